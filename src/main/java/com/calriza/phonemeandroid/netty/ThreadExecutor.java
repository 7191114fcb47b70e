/*
 * Two static cached pools, one at normal and one at minimum thread priority; callers choose the
 * pool by calling executeNormal or executeLow. Idle threads are ended after the cached pool's idle
 * timeout, so neither pool keeps threads for long once work stops.
 */
package com.calriza.phonemeandroid.netty;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Background pools. Both grow on demand, since a connect keeps its thread until the channel closes.
 */
public class ThreadExecutor {

    private static final ExecutorService NORMAL = Executors.newCachedThreadPool(r -> newThread(r, Thread.NORM_PRIORITY));
    private static final ExecutorService LOW = Executors.newCachedThreadPool(r -> newThread(r, Thread.MIN_PRIORITY));

    private static Thread newThread(Runnable r, int priority) {
        Thread thread = new Thread(r);
        // Daemon threads do not keep the JVM running when only they are left.
        thread.setDaemon(true);
        thread.setPriority(priority);
        return thread;
    }

    public static void executeNormal(Runnable runnable) {
        NORMAL.execute(runnable);
    }

    public static void executeLow(Runnable runnable) {
        LOW.execute(runnable);
    }
}

package com.calriza.phonemeandroid.netty;

/**
 * String constants copied into the call signalling fields and sent exactly as written.
 */
public class CallContract {
    public static class CallType {
        public static final String AUDIO = "AUDIO";
    }

    public static class IsSip {
        public static final String YES = "YES";
        public static final String NO = "NO";
    }

    public static class Direction {
        public static final String in = "in";
        public static final String out = "out";
    }
}

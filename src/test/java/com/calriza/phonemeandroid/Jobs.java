package com.calriza.phonemeandroid;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import com.calriza.backend.StubBackend;
import com.calriza.phonemeandroid.bean.AccountBean;
import com.calriza.phonemeandroid.bean.ResponseBean;
import com.calriza.phonemeandroid.helper.Back;
import com.calriza.phonemeandroid.manager.AccountManage;
import com.calriza.phonemeandroid.manager.INetRequestImp;
import com.calriza.phonemeandroid.manager.MessageManage;
import com.calriza.phonemeandroid.netty.NettyClient;
import com.calriza.phonemeandroid.utils.SPUtils;

import org.greenrobot.eventbus.EventBus;

import java.io.IOException;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.BooleanSupplier;

/** Shared test support: the backend stand-in and a signed-in account saved as the app saves one. */
public final class Jobs {
    public static final String PASSWORD = "secret01";
    private static final AtomicInteger SEQ = new AtomicInteger();

    private Jobs() {
    }

    public static StubBackend backend() {
        try {
            return StubBackend.shared();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    public static String newEmail() {
        return "u" + System.nanoTime() + "-" + SEQ.incrementAndGet() + "@mail.test";
    }

    /** The code the stand-in last "sent" to an address or number. */
    public static String code(String address) {
        return backend().outbox(address).replaceAll("\\D", "");
    }

    /**
     * Signs up a new e-mail account with PASSWORD and signs it in, both through the app's calls, as on a
     * fresh start: no TCP session and no screen or service of an earlier test left listening.
     */
    public static AccountBean signedIn() {
        backend();
        NettyClient.getInstance().disconnect();
        freshBus();
        String email = newEmail();
        Replies r = new Replies();
        INetRequestImp.getInstance().sendSignUpCaptcha(email, r);
        assertEquals(0, r.next().getCode());
        INetRequestImp.getInstance().signUp2(email, PASSWORD, "Ann", "Lee", code(email), "email", SPUtils.getString("key_user_sip", ""), r);
        assertEquals(0, r.next().getCode());
        INetRequestImp.getInstance().signIn2(email, PASSWORD, "1", "0", r);
        ResponseBean<AccountBean> in = r.next();
        assertEquals(in.getMsg(), 0, in.getCode());
        // as LoginActivity (password, account, customer-service thread) and MainActivity (sip) save it
        SPUtils.putString("key_user_password", PASSWORD);
        AccountManage.getInstance().updateAccount(in.getData());
        MessageManage.getInstance().createCustomerService();
        SPUtils.putString("key_user_sip", in.getData().getSip());
        return in.getData();
    }

    /** A fresh process's event bus: other tests' services and screens no longer hear this one's events. */
    private static void freshBus() {
        try {
            java.lang.reflect.Field bus = EventBus.class.getDeclaredField("defaultInstance");
            bus.setAccessible(true);
            bus.set(null, null);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** Runs the main looper until the condition holds (replies arrive on other threads), at most 20 s. */
    public static void until(BooleanSupplier done) {
        for (int i = 0; i < 400 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue("timed out", done.getAsBoolean());
    }

    /** The next screen the activity starts, once a reply has led to it. */
    public static Intent next(Activity activity) {
        until(() -> shadowOf(activity).peekNextStartedActivity() != null);
        return shadowOf(activity).getNextStartedActivity();
    }

    /** Types into a field as a user would. */
    public static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /** Collects account replies the way the app's callers get them. */
    public static final class Replies extends Back<AccountBean> {
        private final BlockingQueue<ResponseBean<AccountBean>> queue = new LinkedBlockingQueue<>();

        @Override
        public void onBack(ResponseBean<AccountBean> bean) {
            queue.add(bean);
        }

        public ResponseBean<AccountBean> next() {
            try {
                ResponseBean<AccountBean> bean = queue.poll(20, TimeUnit.SECONDS);
                assertNotNull("no reply", bean);
                return bean;
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
    }
}

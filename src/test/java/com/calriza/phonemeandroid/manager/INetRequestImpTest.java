package com.calriza.phonemeandroid.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import com.calriza.backend.StubBackend;
import com.calriza.phonemeandroid.bean.AccountBean;
import com.calriza.phonemeandroid.bean.ResponseBean;
import com.calriza.phonemeandroid.helper.Back;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class INetRequestImpTest {

    private static StubBackend backend;

    @BeforeClass
    public static void startBackend() throws Exception {
        backend = StubBackend.shared();
        assertEquals("the app must load after the stand-in is set", backend.apiUrl(), INetRequestImp.domain);
    }

    @Test
    public void signsUpADeviceThenSignsInByEmailAndRefusesAWrongPassword() throws Exception {
        Replies replies = new Replies();
        INetRequestImp.getInstance().reqSignUp(replies);
        ResponseBean<AccountBean> device = replies.next();
        assertEquals(0, device.getCode());
        assertNotNull(device.getData().getToken());
        assertEquals(String.valueOf(backend.tcpPort()), device.getData().getImTcpPort());

        String email = "ann@mail.test";
        INetRequestImp.getInstance().sendSignUpCaptcha(email, replies);
        assertEquals(0, replies.next().getCode());
        String code = backend.outbox(email).replaceAll("\\D", "");
        INetRequestImp.getInstance().signUp2(email, "secret-1", "Ann", "Lee", code, "email", device.getData().getSip(), replies);
        assertEquals(0, replies.next().getCode());

        INetRequestImp.getInstance().signIn2(email, "secret-1", "1", "0", replies);
        ResponseBean<AccountBean> in = replies.next();
        assertEquals(0, in.getCode());
        assertEquals(email, in.getData().getEmail());

        INetRequestImp.getInstance().signIn2(email, "secret-2", "1", "0", replies);
        assertEquals(StubBackend.E_PASSWORD, replies.next().getCode());
    }

    /** Collects the replies the way the app's callers get them. */
    static final class Replies extends Back<AccountBean> {
        private final BlockingQueue<ResponseBean<AccountBean>> queue = new LinkedBlockingQueue<>();

        @Override
        public void onBack(ResponseBean<AccountBean> bean) {
            queue.add(bean);
        }

        ResponseBean<AccountBean> next() throws InterruptedException {
            ResponseBean<AccountBean> bean = queue.poll(20, TimeUnit.SECONDS);
            assertNotNull("no reply", bean);
            return bean;
        }
    }
}

/*
 * Drives the network request singleton against the shared StubBackend through one account's life.
 * The steps are a device sign-up, an e-mail captcha, an e-mail sign-up tied to that device's sip,
 * a sign-in by e-mail, and a sign-in with a wrong password. Each request's reply is read back in
 * order from one Jobs.Replies queue. Every step expects code 0 except the last, which expects the
 * backend's password error.
 */
package com.calriza.phonemeandroid.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import com.calriza.backend.StubBackend;
import com.calriza.phonemeandroid.Jobs;
import com.calriza.phonemeandroid.bean.AccountBean;
import com.calriza.phonemeandroid.bean.ResponseBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class INetRequestImpTest {

    @Test
    public void signsUpADeviceThenSignsInByEmailAndRefusesAWrongPassword() {
        StubBackend backend = Jobs.backend();
        Jobs.Replies replies = new Jobs.Replies();
        INetRequestImp.getInstance().reqSignUp(replies);
        ResponseBean<AccountBean> device = replies.next();
        assertEquals(0, device.getCode());
        assertNotNull(device.getData().getToken());
        // The device account must carry the backend's own TCP port as its IM port, compared as a
        // string.
        assertEquals(String.valueOf(backend.tcpPort()), device.getData().getImTcpPort());

        String email = Jobs.newEmail();
        INetRequestImp.getInstance().sendSignUpCaptcha(email, replies);
        assertEquals(0, replies.next().getCode());
        INetRequestImp.getInstance().signUp2(email, "secret-1", "Ann", "Lee", Jobs.code(email), "email", device.getData().getSip(), replies);
        assertEquals(0, replies.next().getCode());

        INetRequestImp.getInstance().signIn2(email, "secret-1", "1", "0", replies);
        ResponseBean<AccountBean> in = replies.next();
        assertEquals(0, in.getCode());
        assertEquals(email, in.getData().getEmail());

        INetRequestImp.getInstance().signIn2(email, "secret-2", "1", "0", replies);
        assertEquals(StubBackend.E_PASSWORD, replies.next().getCode());
    }
}

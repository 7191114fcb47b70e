/*
 * Checks how the app receives an SMS that another user sends. Two accounts are made directly on
 * the StubBackend and each buys a number. One of them is signed in through the app and gets
 * ConnectionService created, and the other sends an SMS through the backend API. The test then
 * polls the app's message table until a row with that text appears, and checks how each number was
 * stored.
 */
package com.calriza.phonemeandroid.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.alibaba.fastjson.JSONObject;
import com.calriza.backend.StubBackend;
import com.calriza.phonemeandroid.App;
import com.calriza.phonemeandroid.Constants;
import com.calriza.phonemeandroid.Jobs;
import com.calriza.phonemeandroid.bean.AccountBean;
import com.calriza.phonemeandroid.db.DBMessageBean;
import com.calriza.phonemeandroid.db.DBMessageBeanDao;
import com.calriza.phonemeandroid.netty.NettyClient;
import com.calriza.phonemeandroid.service.ConnectionService;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;
import java.util.function.Supplier;

@RunWith(RobolectricTestRunner.class)
public class MessageManageTest {

    private final StubBackend backend = Jobs.backend();

    /**
     * Runs both before and after each test, so a TCP session left by an earlier test is closed
     * before this one signs in, and this test's own session is closed when it ends.
     */
    @Before
    @After
    public void disconnect() {
        NettyClient.getInstance().disconnect();
    }

    @Test
    public void storesAnSmsPushedOverTcpFromAnotherUser() throws Exception {
        String bobEmail = Jobs.newEmail(), ann = signUp(Jobs.newEmail()), bob = signUp(bobEmail);
        String annNumber = buyNumber(ann), bobNumber = buyNumber(bob);
        Jobs.Replies replies = new Jobs.Replies();
        INetRequestImp.getInstance().signIn2(bobEmail, Jobs.PASSWORD, "1", "0", replies);
        AccountBean account = replies.next().getData();
        // The signed-in account is saved before the service is created, and the test then waits
        // for the backend to report its sip online.
        AccountManage.getInstance().updateAccount(account);

        Robolectric.buildService(ConnectionService.class).create();
        waitFor(() -> backend.online(account.getSip()));
        Thread.sleep(1000); // the pull of unread messages that follows the login is over: this one can only come by the push
        assertEquals(0, backend.call("sms/send", ann, json("fromNumber", annNumber, "toNumber", bobNumber, "msg", "See you at six"))
                .getIntValue("code"));

        List<DBMessageBean> stored = waitFor(() -> App.getDaoSession().getDBMessageBeanDao().queryBuilder()
                .where(DBMessageBeanDao.Properties.Content.eq("See you at six")).list());
        assertEquals(1, stored.size());
        assertEquals(bobNumber, stored.get(0).getMNum());
        // For a sender number such as 12125550123, the stored display number must be +12125550123
        // and the thread number 2125550123.
        assertEquals("+" + annNumber, stored.get(0).getHDisNum());
        assertEquals("the thread's number is kept without its country code", annNumber.substring(1), stored.get(0).getHNum());
    }

    private String signUp(String email) throws Exception {
        backend.call("user/sendSignUpCaptcha", null, json("email", email));
        return backend.call("user/signUp2", null, json("accountType", "1", "accountId", email, "password", Jobs.PASSWORD, "captcha", Jobs.code(email)))
                .getJSONObject("data").getString("token");
    }

    /** Orders a number and pays it with a purchase token, as the billing flow would. */
    private String buyNumber(String token) throws Exception {
        String number = backend.call("phoneNumber/getByIso", token, json("iso", "US", "size", 1))
                .getJSONArray("data").getJSONObject(0).getString("number");
        String order = backend.call("order/create", token, json("orderType", Constants.OrderType.NUMBER.getStatus(),
                "productId", "sub_number_1m", "phoneNumber", number, "phoneNumberIso", "US")).getJSONObject("data").getString("orderNo");
        backend.call("order/googlePayBuy", token, json("orderNo", order, "productId", "sub_number_1m", "purchaseToken", "paid-" + order));
        return number;
    }

    /**
     * Polls up to 200 times, 100 ms apart, so for about 20 seconds, until the supplier returns
     * Boolean.TRUE or a non-empty list. Any other value, including false, null or an empty list,
     * counts as not ready. On timeout the failing assertion throws, so the null return is never
     * reached.
     */
    private static <T> T waitFor(Supplier<T> check) throws InterruptedException {
        for (int i = 0; i < 200; i++) {
            T value = check.get();
            if (Boolean.TRUE.equals(value) || value instanceof List && !((List<?>) value).isEmpty()) {
                return value;
            }
            Thread.sleep(100);
        }
        assertTrue("timed out", false);
        return null;
    }

    /**
     * Pairs alternating arguments into a fastjson object. Keys must be Strings, and an odd
     * argument count throws on the last key's missing value.
     */
    private static JSONObject json(Object... kv) {
        JSONObject json = new JSONObject();
        for (int i = 0; i < kv.length; i += 2) {
            json.put((String) kv[i], kv[i + 1]);
        }
        return json;
    }
}

package com.calriza.phonemeandroid.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.alibaba.fastjson.JSONObject;
import com.calriza.backend.StubBackend;
import com.calriza.phonemeandroid.App;
import com.calriza.phonemeandroid.Constants;
import com.calriza.phonemeandroid.bean.AccountBean;
import com.calriza.phonemeandroid.db.DBMessageBean;
import com.calriza.phonemeandroid.db.DBMessageBeanDao;
import com.calriza.phonemeandroid.netty.NettyClient;
import com.calriza.phonemeandroid.service.ConnectionService;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;
import java.util.function.Supplier;

@RunWith(RobolectricTestRunner.class)
public class MessageManageTest {

    private static final String PASSWORD = "secret-1";
    private static StubBackend backend;

    @BeforeClass
    public static void startBackend() throws Exception {
        backend = StubBackend.shared();
        assertEquals("the app must load after the stand-in is set", backend.apiUrl(), INetRequestImp.domain);
    }

    @After
    public void disconnect() {
        NettyClient.getInstance().disconnect();
    }

    @Test
    public void storesAnSmsPushedOverTcpFromAnotherUser() throws Exception {
        String ann = signUp("ann@push.test"), bob = signUp("bob@push.test");
        String annNumber = buyNumber(ann), bobNumber = buyNumber(bob);
        INetRequestImpTest.Replies replies = new INetRequestImpTest.Replies();
        INetRequestImp.getInstance().signIn2("bob@push.test", PASSWORD, "1", "0", replies);
        AccountBean account = replies.next().getData();
        AccountManage.getInstance().updateAccount(account);

        Robolectric.buildService(ConnectionService.class).create();
        waitFor(() -> backend.online(account.getSip()));
        assertEquals(0, backend.call("sms/send", ann, json("fromNumber", annNumber, "toNumber", bobNumber, "msg", "See you at six"))
                .getIntValue("code"));

        List<DBMessageBean> stored = waitFor(() -> App.getDaoSession().getDBMessageBeanDao().queryBuilder()
                .where(DBMessageBeanDao.Properties.Content.eq("See you at six")).list());
        assertEquals(bobNumber, stored.get(0).getMNum());
        assertEquals("+" + annNumber, stored.get(0).getHNum());
    }

    private static String signUp(String email) throws Exception {
        backend.call("user/sendSignUpCaptcha", null, json("email", email));
        String code = backend.outbox(email).replaceAll("\\D", "");
        return backend.call("user/signUp2", null, json("accountType", "1", "accountId", email, "password", PASSWORD, "captcha", code))
                .getJSONObject("data").getString("token");
    }

    /** Orders a number and pays it with a purchase token, as the billing flow would. */
    private static String buyNumber(String token) throws Exception {
        String number = backend.call("phoneNumber/getByIso", token, json("iso", "US", "size", 1))
                .getJSONArray("data").getJSONObject(0).getString("number");
        String order = backend.call("order/create", token, json("orderType", Constants.OrderType.NUMBER.getStatus(),
                "productId", "sub_number_1m", "phoneNumber", number, "phoneNumberIso", "US")).getJSONObject("data").getString("orderNo");
        backend.call("order/googlePayBuy", token, json("orderNo", order, "productId", "sub_number_1m", "purchaseToken", "paid-" + order));
        return number;
    }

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

    private static JSONObject json(Object... kv) {
        JSONObject json = new JSONObject();
        for (int i = 0; i < kv.length; i += 2) {
            json.put((String) kv[i], kv[i + 1]);
        }
        return json;
    }
}

package com.calriza.phonemeandroid.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.calriza.phonemeandroid.Constants;
import com.calriza.phonemeandroid.R;
import com.calriza.phonemeandroid.bean.AccountBean;
import com.calriza.phonemeandroid.bean.CallSignalBean;
import com.calriza.phonemeandroid.bean.InGoingSucBean;
import com.calriza.phonemeandroid.db.DBMessageBean;
import com.calriza.phonemeandroid.db.DBRecordBean;
import com.calriza.phonemeandroid.manager.AccountManage;
import com.calriza.phonemeandroid.utils.LanguageUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.util.Locale;

/**
 * The incoming-call screen answers and rejects over the call signalling, the language list applies
 * the picked language, and the protocol screen loads the address it is given.
 */
@RunWith(RobolectricTestRunner.class)
public class ViewsActivitiesTest {

    public static class SucListener {
        int count;

        @Subscribe
        public void on(InGoingSucBean bean) {
            count++;
        }
    }

    private IngoingActivity ringing(String roomId) {
        AccountBean account = new AccountBean();
        account.setSip("8001");
        AccountManage.getInstance().updateAccount(account);
        CallSignalBean signal = new CallSignalBean();
        signal.setCaller("+15550001111");
        signal.setCallee("+15550002222");
        signal.setRoomID(roomId);
        signal.setDirection("in");
        signal.setMsgtag("sip_calling");
        Intent intent = new Intent().putExtra("key_intent_call_signal", signal);
        return Robolectric.buildActivity(IngoingActivity.class, intent).setup().get();
    }

    private boolean sent(String msgtag, String roomId) {
        for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
            if (item.msg.contains("\"msgtag\":\"" + msgtag + "\"") && item.msg.contains(roomId)) return true;
        }
        return false;
    }

    @Test
    public void answerSignalsConnectedAndHandsCallToConverse() {
        SucListener listener = new SucListener();
        EventBus.getDefault().register(listener);
        IngoingActivity activity = ringing("room-answer");
        activity.findViewById(R.id.tv_answer).performClick();
        EventBus.getDefault().unregister(listener);

        assertTrue(sent("sip_connected", "room-answer"));
        assertEquals(1, listener.count);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(ConverseActivity.class.getName(), next.getComponent().getClassName());
        DBMessageBean message = (DBMessageBean) next.getSerializableExtra("key_intent_message");
        assertEquals("room-answer", JSONObject.parseObject(message.getAttach(), DBRecordBean.class).getRoomId());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void rejectSignalsRejectedAndCloses() {
        IngoingActivity activity = ringing("room-reject");
        activity.findViewById(R.id.tv_reject).performClick();
        assertTrue(sent("sip_rejected", "room-reject"));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void pickedLanguageIsStoredAndAppRestarts() {
        LanguageActivity activity = Robolectric.buildActivity(LanguageActivity.class).setup().get();
        RecyclerView rv = activity.findViewById(R.id.rv_languages);
        rv.measure(0, 0);
        rv.layout(0, 0, 1000, 2000);
        rv.findViewHolderForAdapterPosition(1).itemView.performClick();

        assertEquals(Locale.SIMPLIFIED_CHINESE, LanguageUtils.getCurrentLocale());
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(SplashActivity.class.getName(), next.getComponent().getClassName());
        assertTrue((next.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
    }

    @Test
    public void protocolLoadsGivenUrl() {
        String url = Constants.getPrivacyUrl(LanguageUtils.getCurrentLocaleStr());
        ProtocolActivity activity = Robolectric.buildActivity(ProtocolActivity.class,
                new Intent().putExtra("key_intent_url", url)).setup().get();
        WebView webView = activity.findViewById(R.id.web_view);
        assertEquals(url, shadowOf(webView).getLastLoadedUrl());
    }
}

/*
 * Drives the ringing screen for one incoming call. initialize joins the EventBus, fills the labels
 * from the callSignal the base class supplies, and starts the ring. Answer and reject each send a
 * signal through ConnectionClient and then finish, while EventCallSignal events for the same room
 * can close the screen from outside. The isConnected flag is set only on answer and is read in
 * onDestroy to decide whether the RTC engine is destroyed here.
 */
package com.calriza.phonemeandroid.ui.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.calriza.phonemeandroid.R;
import com.calriza.phonemeandroid.base.BaseCallActivity;
import com.calriza.phonemeandroid.bean.CallSignalBean;
import com.calriza.phonemeandroid.bean.InGoingSucBean;
import com.calriza.phonemeandroid.db.DBContactBean;
import com.calriza.phonemeandroid.db.DBMessageBean;
import com.calriza.phonemeandroid.db.DBRecordBean;
import com.calriza.phonemeandroid.event.EventCallSignal;
import com.calriza.phonemeandroid.manager.ContactManage;
import com.calriza.phonemeandroid.manager.MessageManage;
import com.calriza.phonemeandroid.netty.ConnectionClient;
import com.calriza.phonemeandroid.netty.TCPMsgType;

import io.agora.rtc.RtcEngine;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 来电界面
 * Rings until the call is answered, rejected or ended by the caller. Answering sends sip_connected,
 * saves the incoming call record and hands the call to ConverseActivity, which connects at once for
 * direction "in" and hangs up from there.
 */
public class IngoingActivity extends BaseCallActivity implements View.OnClickListener {

    private TextView tvName;
    private TextView tvNumber;

    @Override
    public int getLayout() {
        return R.layout.activity_ingoing;
    }

    @Override
    public void initialize() {
        // EventBus throws if the same subscriber registers twice, so registration is guarded.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        tvName = findViewById(R.id.tv_name);
        tvNumber = findViewById(R.id.tv_number);
        findViewById(R.id.tv_answer).setOnClickListener(this);
        findViewById(R.id.tv_reject).setOnClickListener(this);
        // callSignal is read by the base class.
        super.initialize();
        // callSignal can still be null after the base class runs; the labels then keep their
        // layout text, but the ring still starts.
        if (callSignal != null) {
            // The nickname wins when present; an empty or null nickname shows the raw caller
            // number instead.
            tvNumber.setText(TextUtils.isEmpty(callSignal.getCallerNick()) ? callSignal.getCaller() : callSignal.getCallerNick());
            // tvName is set only when a saved contact matches the caller number exactly; otherwise
            // it keeps its layout text.
            DBContactBean contactBean = ContactManage.getInstance().inquireContactByNumber(callSignal.getCaller());
            if (contactBean != null) {
                tvName.setText(contactBean.getName());
            }
        }
        startAlarm();
    }

    /**
     * The time string passed by the base class is ignored here, since this screen shows no timer.
     */
    @Override
    protected void onTime(String time) {
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_answer:
                onAnswerClick();
                break;
            case R.id.tv_reject:
                onRejectClick();
                break;
        }
    }

    private void onAnswerClick() {
        // Without a signal there is nothing to answer, so nothing is sent and the screen just
        // closes.
        if (callSignal == null) {
            finish();
            return;
        }
        // This is set before finish() so that onDestroy, which runs afterwards, skips
        // RtcEngine.destroy().
        isConnected = true;
        stopAlarm();
        // All six fields of the received signal are echoed back unchanged, including its
        // direction.
        ConnectionClient.getInstance().sipAnswerCall(callSignal.getCaller(), callSignal.getCallee(), callSignal.getCallType(), callSignal.getIsSip(), callSignal.getRoomID(), callSignal.getDirection());
        // Stops MainActivity's no-answer timer.
        EventBus.getDefault().post(new InGoingSucBean());

        // The record holds only the answer time and room id; its toString() form becomes the
        // stored message content.
        DBRecordBean recordBean = new DBRecordBean();
        recordBean.setCallTiming(System.currentTimeMillis());
        recordBean.setRoomId(callSignal.getRoomID());
        DBMessageBean messageBean = MessageManage.getInstance().handlerReceiveCall(callSignal.getCaller(), callSignal.getCallee(), recordBean.toString());

        // ConverseActivity receives both the original signal and the message saved just above.
        Intent intent = new Intent(this, ConverseActivity.class);
        intent.putExtra("key_intent_call_signal", callSignal);
        intent.putExtra("key_intent_message", messageBean);
        startActivity(intent);
        // Finishing removes the ringing screen, so the call screen is not stacked over it.
        finish();
    }

    private void onRejectClick() {
        if (callSignal != null) {
            // isConnected stays false on this path, so onDestroy also destroys the RTC engine.
            ConnectionClient.getInstance().sipReject(callSignal.getCaller(), callSignal.getCallee(), callSignal.getCallType(), callSignal.getIsSip(), callSignal.getRoomID(), callSignal.getDirection());
        }
        finish();
    }

    /**
     * The caller's cancel or hang-up for this room closes the screen, as does the server's answer
     * to the no-answer report MainActivity sends.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void eventCallSignal(EventCallSignal signal) {
        CallSignalBean signalBean = signal.signalBean;
        // Events with no room id, or for another room, are ignored, so signals from a different
        // call cannot close this screen.
        if (callSignal == null || TextUtils.isEmpty(signalBean.getRoomID()) || !signalBean.getRoomID().equals(callSignal.getRoomID())) {
            return;
        }
        // Any other message tag for this room leaves the screen ringing.
        if (signalBean.getMsgtag().equals(TCPMsgType.sip_cancel.getType())
                || signalBean.getMsgtag().equals(TCPMsgType.sip_disconnected.getType())
                || signalBean.getMsgtag().equals(TCPMsgType.sip_no_response_res.getType())) {
            finish();
        }
    }

    /**
     * Back is ignored, as on the call screen: the call is answered or rejected.
     */
    @Override
    public void onBackPressed() {
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregistering stops events from reaching a destroyed activity.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        // This stops the ring again for paths that never called stopAlarm, such as reject or a
        // remote cancel.
        stopAlarm();
        // After an answer ConverseActivity owns the engine.
        if (!isConnected) {
            RtcEngine.destroy();
        }
    }
}

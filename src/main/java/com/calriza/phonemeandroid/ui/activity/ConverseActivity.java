/*
 * Runs the in-call screen of a voice call and keeps the call record stored in a message up to
 * date. initialize registers for EventBus, binds views, runs the base initialisation and reads the
 * message from the intent, parsing a DBRecordBean from its attach for phone messages. Outgoing
 * calls ring until a connected signal arrives; other calls connect at once, and accessConnection
 * guards on the shared isConnected flag so the channel is joined only once. Signaling events from
 * EventBus either connect or end the call, hang-up sends a disconnect or a cancel depending on
 * isConnected, and each ending writes the record end time back into the message. onDestroy leaves
 * the channel, destroys the RTC engine and clears App.IS_ON_THE_PHONE.
 */
package com.calriza.phonemeandroid.ui.activity;

import android.Manifest;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.calriza.phonemeandroid.App;
import com.calriza.phonemeandroid.R;
import com.calriza.phonemeandroid.base.BaseCallActivity;
import com.calriza.phonemeandroid.bean.CallSignalBean;
import com.calriza.phonemeandroid.custom.KeyboardView;
import com.calriza.phonemeandroid.db.DBContactBean;
import com.calriza.phonemeandroid.db.DBMessageBean;
import com.calriza.phonemeandroid.db.DBRecordBean;
import com.calriza.phonemeandroid.event.EventCallSignal;
import com.calriza.phonemeandroid.manager.ContactManage;
import com.calriza.phonemeandroid.manager.MessageManage;
import com.calriza.phonemeandroid.manager.RiskDefenseManage;
import com.calriza.phonemeandroid.manager.SoundPoolManage;
import com.calriza.phonemeandroid.netty.ConnectionClient;
import com.calriza.phonemeandroid.netty.TCPMsgType;
import com.calriza.phonemeandroid.utils.LogUtils;
import com.tbruyelle.rxpermissions.RxPermissions;

import io.agora.rtc.RtcEngine;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.functions.Action1;

/**
 * 通话界面
 */
public class ConverseActivity extends BaseCallActivity implements View.OnClickListener {
    private static final String TAG = ConverseActivity.class.getSimpleName();
    private TextView tvCallStatus;
    private ImageView ivAvatar;
    private TextView tvName;
    private TextView tvNumber;
    private ViewGroup llFunction;
    private ViewGroup llKeyboard;
    private TextView tvMute;
    private TextView tvContact;
    private TextView tvSpeaker;
    private EditText etInput;
    private KeyboardView keyboardView;
    private ImageView tvRecording;
    private ImageView tvHangUp;
    private ImageView tvKeyboard;
    private ImageView iv_record;
    private ImageView iv_contacts;
    private ImageView iv_keyboard;
    private ImageView iv_Mute;
    private ImageView iv_message;
    private ImageView iv_speaker;
    private TextView tv_from;
    /**
     * Message from the intent; its HNum and HDisNum fill the number views and its attach carries
     * the record as JSON.
     */
    private DBMessageBean messageBean;
    /**
     * Its roomId filters end-of-call signals, and its connect flag and end time are written back
     * into messageBean.
     */
    private DBRecordBean recordBean;

    @Override
    public int getLayout() {
        return R.layout.activity_converse;
    }

    @Override
    public void initialize() {
        // EventBus throws if the same subscriber is registered twice, so registration is checked
        // first.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // Stays false until accessConnection marks the call as live.
        App.IS_ON_THE_PHONE = false;
        tvCallStatus = findViewById(R.id.tv_call_status);
        ivAvatar = findViewById(R.id.iv_avatar);
        tvName = findViewById(R.id.tv_name);
        tvNumber = findViewById(R.id.tv_number);
        llFunction = findViewById(R.id.ll_function);
        llKeyboard = findViewById(R.id.ll_keyboard);
        tvMute = findViewById(R.id.tv_mute);
        tvContact = findViewById(R.id.tv_contact);
        tvSpeaker = findViewById(R.id.tv_speaker);
        etInput = findViewById(R.id.et_input);
        keyboardView = findViewById(R.id.keyboard_view);
        tvRecording = findViewById(R.id.tv_recording);
        tvHangUp = findViewById(R.id.tv_hang_up);
        tvKeyboard = findViewById(R.id.tv_keyboard);
        iv_record = findViewById(R.id.iv_record);
        iv_contacts = findViewById(R.id.iv_contacts);
        iv_keyboard = findViewById(R.id.iv_keyboard);
        iv_Mute = findViewById(R.id.iv_Mute);
        iv_message = findViewById(R.id.iv_message);
        iv_speaker = findViewById(R.id.iv_speaker);
        tv_from = findViewById(R.id.tv_from);
        tvMute.setOnClickListener(this);
        tvContact.setOnClickListener(this);
        tvSpeaker.setOnClickListener(this);
        tvRecording.setOnClickListener(this);
        tvHangUp.setOnClickListener(this);
        tvKeyboard.setOnClickListener(this);
        // Keypad presses play tones through the shared SoundPoolManage instance.
        keyboardView.setKeypadTone(true);
        keyboardView.setSoundPoolManager(SoundPoolManage.getInstance());
        keyboardView.setOnEnterListener(new KeyboardView.OnEnterListener() {
            @Override
            public void onEnter(String number) {
                // Each key is shown in the input field and also sent to the far side as DTMF.
                etInput.getText().append(number);
                sendDTMF(number);
            }
        });
        // The screen opens with the function panel visible and the keypad hidden.
        showKeyboard(false);
        super.initialize();
        messageBean = (DBMessageBean) getIntent().getSerializableExtra("key_intent_message");
        LogUtils.e("ConverseActivity initialize recordBean = " + recordBean);
        String attach = messageBean.getAttach();
        // A record exists only for a call message with a non-empty attach; otherwise recordBean
        // stays null and all record updates are skipped.
        if (messageBean.getMsgType() == MessageManage.PHONE_TYPE && !TextUtils.isEmpty(attach)) {
            recordBean = JSONObject.parseObject(attach, DBRecordBean.class);
        }

        // Direction "out" plays the ring and waits for a connected signal; any other direction
        // connects straight away.
        if (callSignal.getDirection().equals("out")) {
            startAlarm();
        } else {
            accessConnection();
        }

        // The label prefers the caller's nickname and falls back to the caller field when the
        // nickname is empty.
        if (callSignal != null) {
            if (!TextUtils.isEmpty(callSignal.getCallerNick())) {
                tv_from.setText("Call From：" + callSignal.getCallerNick());
            } else {
                tv_from.setText("Call From：" + callSignal.getCaller());
            }
        }

        setPhoneNumberDataToView();
        initEvent();
    }

    private void initEvent() {
        /**
         * 录音
         */
        iv_record.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (RxPermissions.getInstance(mContext).isGranted(Manifest.permission.READ_EXTERNAL_STORAGE)) {
                    onRecordClicked();
                } else {
                    RxPermissions.getInstance(mContext)
                            .request(Manifest.permission.READ_EXTERNAL_STORAGE)
                            .subscribe(new Action1<Boolean>() {
                                @Override
                                public void call(Boolean aBoolean) {
                                    if (aBoolean) {
                                        onRecordClicked();
                                    }
                                }
                            });
                }
            }
        });

        /**
         * 通讯录
         */
        iv_contacts.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(ConverseActivity.this, ContactTwoActivity.class));
            }
        });

        /**
         * 键盘
         */
        iv_keyboard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes true while the function panel is visible, so each tap switches between
                // the panel and the keypad.
                showKeyboard(llFunction.getVisibility() == View.VISIBLE);
            }
        });

        /**
         * 静音
         */
        iv_Mute.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onLocalAudioMuteClicked();
            }
        });

        /**
         * 短信
         */
        iv_message.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (messageBean != null) {
                    // Opens the SMS details screen for the same message.
                    SMSDetailsActivity.startThisActivity(ConverseActivity.this, messageBean, 0);
                }
            }
        });

        /**
         * 扬声器
         */
        iv_speaker.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onHandsFreeClicked();
            }
        });
    }

    @Override
    protected void onTime(String timeString) {
        // Receives the formatted call time from the base class timer, replacing the status text.
        tvCallStatus.setText(timeString);
    }

    /**
     * 显示或隐藏 键盘
     *
     * @param isShow
     */
    private void showKeyboard(boolean isShow) {
        // tvKeyboard is shown only together with the keypad, so it acts as the way back to the
        // function panel.
        if (isShow) {
            llFunction.setVisibility(View.GONE);
            llKeyboard.setVisibility(View.VISIBLE);
            tvKeyboard.setVisibility(View.VISIBLE);
        } else {
            tvKeyboard.setVisibility(View.GONE);
            llFunction.setVisibility(View.VISIBLE);
            llKeyboard.setVisibility(View.GONE);
        }
    }

    /*
     * 填入电话号码
     */
    private void setPhoneNumberDataToView() {
        if (messageBean != null) {
            // The displayed number always comes from the message; the name is set only when a
            // stored contact matches HNum.
            DBContactBean dbContactBean = ContactManage.getInstance().inquireContactByNumber(messageBean.getHNum());
            tvNumber.setText(messageBean.getHDisNum());
            if (dbContactBean != null) {
                tvName.setText(dbContactBean.getName());
            }
        }
    }

    /**
     * 接收通话信令事件
     *
     * @param signal
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void eventCallSignal(EventCallSignal signal) {
        CallSignalBean callSignalBean = signal.signalBean;
        LogUtils.e("eventCallSignal = " + callSignalBean);
        // Connected-type signals all go to accessConnection, which ignores repeats, so duplicates
        // are harmless.
        if (callSignalBean.getMsgtag().equals(TCPMsgType.sip_connected.getType())
                || callSignalBean.getMsgtag().equals(TCPMsgType.sip_connected_res.getType())
                || callSignalBean.getMsgtag().equals(TCPMsgType.sip_calling_res)) {
            accessConnection();
        } else if (callSignalBean.getMsgtag().equals(TCPMsgType.sip_disconnected.getType())) {
            if (!TextUtils.isEmpty(callSignalBean.getRoomID())) {
                // An ending signal closes this screen only when it carries a room ID that either
                // matches the record or there is no record; for example, a record in room "A"
                // ignores a disconnect for room "B".
                if (recordBean == null || recordBean.getRoomId().equals(callSignalBean.getRoomID())) {
                    setRecordEndData();
                    finish();
                }
            }
        } else if (callSignalBean.getMsgtag().equals(TCPMsgType.sip_rejected.getType())) {
            if (!TextUtils.isEmpty(callSignalBean.getRoomID())) {
                // Same room check as for a disconnect.
                if (recordBean == null || recordBean.getRoomId().equals(callSignalBean.getRoomID())) {
                    setRecordEndData();
                    finish();
                }
            }
        } else if (callSignalBean.getMsgtag().equals(TCPMsgType.sip_cancel.getType())) {
            if (!TextUtils.isEmpty(callSignalBean.getRoomID())) {
                // Same room check as for a disconnect.
                if (recordBean == null || recordBean.getRoomId().equals(callSignalBean.getRoomID())) {
                    setRecordEndData();
                    finish();
                }
            }
        }
    }

    /*
     * 建立连接
     */
    private void accessConnection() {
        // Connected signals may arrive more than once; only the first marks the record, joins the
        // channel, stops the ring and starts the timer.
        if (!isConnected) {
            isConnected = true;
            App.IS_ON_THE_PHONE = true;
            setRecordConnect();
            joinChannel();
            stopAlarm();
            startCountTime();
        }
    }

    public void onLocalAudioMuteClicked() {
        // Flips the mute state; the engine may already be null, in which case only the icon
        // changes.
        mMuted = !mMuted;
        if (mRtcEngine != null) {
            mRtcEngine.muteLocalAudioStream(mMuted);
        }
        if (mMuted) {
            iv_Mute.setBackgroundResource(R.mipmap.iv_calling_four_select);
        } else {
            iv_Mute.setBackgroundResource(R.mipmap.iv_calling_four_unselect);
        }
    }

    public void onHandsFreeClicked() {
        // Flips the speaker state; as with mute, the engine call is skipped when it is null.
        isHandsFree = !isHandsFree;
        if (mRtcEngine != null) {
            mRtcEngine.setEnableSpeakerphone(isHandsFree);
        }
        if (isHandsFree) {
            iv_speaker.setBackgroundResource(R.mipmap.iv_calling_six_select);
        } else {
            iv_speaker.setBackgroundResource(R.mipmap.iv_calling_six_unselect);
        }
    }

    public void onHangUpClick() {
        // Before connecting a hang-up is sent as a cancel, after connecting as a disconnect; both
        // first write the record end time, and both send the same call identifiers.
        if (callSignal != null) {
            if (isConnected) {
                setRecordEndData();
                ConnectionClient.getInstance().sipDisconnect(callSignal.getCaller(), callSignal.getCallee(), callSignal.getCallType(), callSignal.getIsSip(), callSignal.getRoomID(), callSignal.getDirection());
            } else {
                setRecordEndData();
                ConnectionClient.getInstance().sipCancel(callSignal.getCaller(), callSignal.getCallee(), callSignal.getCallType(), callSignal.getIsSip(), callSignal.getRoomID(), callSignal.getDirection());
            }
        }
        // The screen closes even when there is no call signal.
        finish();
    }

    private void onRecordClicked() {
        // recordingAudio is read again after the toggle, so the icon shows the new state.
        if (recordingAudio) {
            stopAudioRecording();
        } else {
            startAudioRecord();
        }
        if (recordingAudio) {
            iv_record.setBackgroundResource(R.mipmap.iv_calling_one_select);
        } else {
            iv_record.setBackgroundResource(R.mipmap.iv_calling_one_unselect);
        }
    }

    /**
     * Back does nothing, so the call can end only through hang-up or a signaling event.
     */
    @Override
    public void onBackPressed() {
    }

    /*
     * 设置通话记录 已通话
     */
    private void setRecordConnect() {
        // Only marks the record in memory; it reaches the message when setRecordEndData serialises
        // it.
        if (recordBean != null) {
            recordBean.setConnect(true);
        }
    }

    private void sendDTMF(String key) {
        // Sends the key together with the call identifiers; without a call signal nothing is sent.
        if (callSignal != null) {
            ConnectionClient.getInstance().sipDtmf(callSignal.getCaller(), callSignal.getCallee(), callSignal.getCallType(), callSignal.getIsSip(), callSignal.getRoomID(), callSignal.getDirection(), key);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_hang_up:
                onHangUpClick();
                break;
            case R.id.tv_keyboard:
                showKeyboard(llFunction.getVisibility() == View.VISIBLE);
                break;
            case R.id.tv_mute:
                onLocalAudioMuteClicked();
                break;
            case R.id.tv_recording:
                // Same permission gate as the record icon set up in initEvent.
                if (RxPermissions.getInstance(mContext).isGranted(Manifest.permission.READ_EXTERNAL_STORAGE)) {
                    onRecordClicked();
                } else {
                    RxPermissions.getInstance(mContext)
                            .request(Manifest.permission.READ_EXTERNAL_STORAGE)
                            .subscribe(new Action1<Boolean>() {
                                @Override
                                public void call(Boolean aBoolean) {
                                    if (aBoolean) {
                                        onRecordClicked();
                                    }
                                }
                            });
                }
                break;
            case R.id.tv_speaker:
                onHandsFreeClicked();
                break;
            default:
                break;
        }
    }

    private void setRecordEndData() {
        if (recordBean != null) {
            // Sets the end time to now, serialises the record back into attach and updates the
            // stored message; without a record nothing is written.
            recordBean.setEndTiming(System.currentTimeMillis());
            messageBean.setAttach(recordBean.toString());
            MessageManage.getInstance().updateMessage(messageBean);
        }
    }

    @Override
    public void onDestroy() {
        // Teardown clears the RTC engine and both call flags, so a later call screen starts from a
        // disconnected state.
        super.onDestroy();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        leaveChannel();
        RtcEngine.destroy();
        stopAlarm();
        mRtcEngine = null;
        isConnected = false;
        App.IS_ON_THE_PHONE = false;
        // RiskDefenseManage.addSameNumberCount gets the message number only when there is a
        // record, its call status is 0 and the message is the user's own; in every other case it
        // gets the literal "null".
        if(recordBean != null && recordBean.getCallStatus() == 0 && messageBean.getMine()) {
            RiskDefenseManage.addSameNumberCount(messageBean.getHNum());
        } else {
            RiskDefenseManage.addSameNumberCount("null");
        }
    }
}

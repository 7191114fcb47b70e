/*
 * Base for voice call screens. initialize keeps the screen on, wakes and unlocks the device, and
 * sets up proximity handling so the screen goes dark at the ear. It then reads the CallSignalBean
 * from the intent and creates an Agora RtcEngine with the account's app id. Subclasses then call
 * joinChannel, startCountTime and startAudioRecord as the call proceeds. onDestroy stops the
 * recording, stops the timer, re-enables the keyguard and releases the proximity wake lock or
 * listener.
 */
package com.calriza.phonemeandroid.base;

import android.Manifest;
import android.app.KeyguardManager;
import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Build;
import android.os.Handler;
import android.os.PowerManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.WindowManager;

import com.calriza.phonemeandroid.bean.AccountBean;
import com.calriza.phonemeandroid.bean.CallSignalBean;
import com.calriza.phonemeandroid.manager.AccountManage;
import com.calriza.phonemeandroid.manager.SoundPoolManage;
import com.calriza.phonemeandroid.utils.DateUtils;
import com.calriza.phonemeandroid.utils.FileUtils;
import com.calriza.phonemeandroid.utils.LogUtils;
import com.tbruyelle.rxpermissions.RxPermissions;

import io.agora.rtc.IRtcEngineEventHandler;
import io.agora.rtc.RtcEngine;

import java.util.List;

import rx.functions.Action1;

/**
 * 描述 通话的基类
 */

public abstract class BaseCallActivity extends BaseActivity {
    private static final String TAG = BaseCallActivity.class.getSimpleName();

    /**
     * This stays null when the saved account has no Agora app id, so every method that uses it
     * checks for null first.
     */
    protected RtcEngine mRtcEngine;

    protected KeyguardManager mKeyguardManager = null;
    protected KeyguardManager.KeyguardLock mKeyguardLock = null;

    /**
     * This comes from the intent extra "key_intent_call_signal". joinChannel needs a non-empty
     * room id from it.
     */
    protected CallSignalBean callSignal;



    protected boolean isHandsFree = false;
    protected boolean mMuted = false;

    protected PowerManager mPowerManager;
    protected PowerManager.WakeLock mWakeLock;

    protected boolean isConnected;


 //距离感应器
    protected Sensor mProximitySensor;
    // 是否贴在耳边
    protected boolean isProximity;
    protected SensorManager mSensorManager;
    protected SensorEventListener mSensorEventListener;
    /**
     * This is the window brightness captured before the proximity listener dims the screen, and it
     * is restored when the phone moves away from the ear.
     */
    protected float defaultScreenBrightness;

    /**
     * The no-argument Handler binds to the looper of the thread that constructs the activity, so
     * onTime runs on that thread.
     */
    private Handler mHandler = new Handler();
    /**
     * This is the elapsed time in milliseconds, advanced by 1000 on each tick.
     */
    protected long timeSecond = 0L;
    protected TimeRunnable mTimeRunnable;

    @Override
    public void initialize() {
        // The window flag keeps the screen on after openKeyguardLock releases its temporary wake
        // lock.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        mPowerManager = (PowerManager) getSystemService(Context.POWER_SERVICE);

        openKeyguardLock();
        preventTouch();

        // callSignal is read before initAgoraEngine, so it is already set when a subclass later
        // calls joinChannel.
        callSignal = (CallSignalBean) getIntent().getSerializableExtra("key_intent_call_signal");

        initAgoraEngine();
    }

    /**
     * The engine is configured only if creation succeeded. The speakerphone is switched off, so
     * the call starts on the earpiece.
     */
    private void initAgoraEngine() {
        initializeAgoraEngine();

        if (mRtcEngine != null) {
            mRtcEngine.setEnableSpeakerphone(false);
            mRtcEngine.setAudioProfile(2, 0);
            mRtcEngine.setLogFilter(io.agora.rtc.Constants.LOG_FILTER_OFF);
            mRtcEngine.setInEarMonitoringVolume(1);

        }
    }

    /**
     * With no saved account, or with an empty app id, the method returns quietly and the engine
     * stays null. An exception from the SDK, by contrast, is rethrown as a RuntimeException, so a
     * failed init stops the app instead of continuing without audio.
     */
    private void initializeAgoraEngine() {
        try {
            String app_id = "";
            AccountBean accountBean = AccountManage.getInstance().getSaveAccount();
            if (accountBean != null) {
                app_id = accountBean.getAgoraAppId();
            }

            if (TextUtils.isEmpty(app_id)) {
                LogUtils.d(TAG, "agora_app_id is null");
                return;
            }

            mRtcEngine = RtcEngine.create(mContext, app_id, mRtcEventHandler);
        } catch (Exception e) {
            Log.e(TAG, Log.getStackTraceString(e));

            throw new RuntimeException("NEED TO check rtc sdk init fatal error\n" + Log.getStackTraceString(e));
        }
    }

    /**
     * The method does nothing without a room id or an engine, or while the activity is finishing.
     * If RECORD_AUDIO is missing, it is requested, and the join happens only in the grant
     * callback. There the engine is checked again, because it may be gone by the time the user
     * answers.
     */
    protected void joinChannel() {
        if (callSignal == null || TextUtils.isEmpty(callSignal.getRoomID())) {
            return;
        }
        if (mRtcEngine == null || isFinishing()) {
            return;
        }

        boolean isGranted = RxPermissions
                .getInstance(mContext)
                .isGranted(Manifest.permission.RECORD_AUDIO);
        if (isGranted) {
            mRtcEngine.joinChannel(null, callSignal.getRoomID(), "Extra Optional Data", 0);
        } else {
            RxPermissions
                    .getInstance(mContext)
                    .request(Manifest.permission.RECORD_AUDIO)
                    .subscribe(new Action1<Boolean>() {
                        @Override
                        public void call(Boolean granted) {
                            if (granted) {
                                if (mRtcEngine != null) {
                                    mRtcEngine.joinChannel(null, callSignal.getRoomID(), "Extra Optional Data", 0);
                                }
                            }
                        }
                    });
        }

    }

    protected void leaveChannel() {
        if (mRtcEngine != null) {
            mRtcEngine.leaveChannel();
        }
    }

    protected void startAlarm() {
        SoundPoolManage.getInstance().playRingTone(1);
    }

    protected void stopAlarm() {
        SoundPoolManage.getInstance().resume();
    }

    /**
     * Only the first call starts the timer. The first run is posted with no delay and adds 1000
     * before reporting, so onTime receives 1000 at once, 2000 a second later, and so on.
     */
    protected void startCountTime() {
        if (mTimeRunnable == null) {
            mTimeRunnable = new TimeRunnable();
            mHandler.postDelayed(mTimeRunnable, 0);
        }
    }

    /**
     * This is called once per tick with timeSecond formatted by DateUtils.getMSTime.
     */
    protected abstract void onTime(String time);

    /**
     * Each run reposts itself, so the loop continues until onDestroy removes it from the handler.
     */
    private class TimeRunnable implements Runnable {
        @Override
        public void run() {
            timeSecond = timeSecond + 1000;
            onTime(DateUtils.getMSTime(timeSecond));
            mHandler.postDelayed(mTimeRunnable, 1000);
        }
    }

    /**
     * This flag keeps start and stop paired. A second start is ignored, and a stop without a start
     * does nothing.
     */
    protected boolean recordingAudio = false;
    private String filePath;

    /**
     * The file name is the current time in the pattern yyyy_MM_dd_HH_mm_ss followed by .aac. It is
     * appended directly to the directory path, so that path must already end with a separator.
     * filePath is updated even when no recording starts.
     */
    protected void startAudioRecord() {
        String path = FileUtils.getAudioFilePath();
        if (TextUtils.isEmpty(path)) {
            return;
        }
        String saveTime = DateUtils.formatDate(System.currentTimeMillis(), "yyyy_MM_dd_HH_mm_ss");
        saveTime += ".aac";
        filePath = path + saveTime;

        LogUtils.d(TAG, "startAudioRecord PATH = " + filePath);

        if (mRtcEngine != null && !recordingAudio) {
            LogUtils.d(TAG, "startAudioRecord PATH1 = " + filePath);
            recordingAudio = true;

            mRtcEngine.startAudioRecording(filePath, 0);
        }

    }

    /**
     * After the engine stops writing, the file is handed to FileUtils.updateRecordingToCursor so
     * the recording is registered.
     */
    protected void stopAudioRecording() {

        if (mRtcEngine != null && recordingAudio) {
            recordingAudio = false;

            mRtcEngine.stopAudioRecording();

            if (!TextUtils.isEmpty(filePath)) {
                FileUtils.updateRecordingToCursor(this, filePath);
            }

            LogUtils.d(TAG, "stopAudioRecording");

        }
    }


    // 开锁屏
    @SuppressWarnings("deprecation")
    private void openKeyguardLock() {
        PowerManager.WakeLock wakeLock =
                mPowerManager.newWakeLock(
                        PowerManager.SCREEN_DIM_WAKE_LOCK
                                | PowerManager.ACQUIRE_CAUSES_WAKEUP,
                        "wakeLock");
        if (!wakeLock.isHeld()) {
            wakeLock.acquire();
        }
        mKeyguardManager = (KeyguardManager) getSystemService(Context.KEYGUARD_SERVICE);
        mKeyguardLock = mKeyguardManager.newKeyguardLock("");
        mKeyguardLock.disableKeyguard();

        wakeLock.release();
    }



    //---------------- 阻止手机贴耳朵时误触发屏幕 start------------------
    private void preventTouch() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP
                && mPowerManager.isWakeLockLevelSupported(PowerManager.PROXIMITY_SCREEN_OFF_WAKE_LOCK)) {
            mWakeLock = mPowerManager.newWakeLock(PowerManager.PROXIMITY_SCREEN_OFF_WAKE_LOCK,
                    "CALL_ACTIVITY#" + this.getClass().getName());
            if (!mWakeLock.isHeld()) {
                mWakeLock.acquire();
            }
        } else {
            // 获取传感器管理器
            mSensorManager = (SensorManager) getSystemService(SENSOR_SERVICE);
            /**
             * 获取屏幕相关参数
             */
            WindowManager.LayoutParams attributes = getWindow().getAttributes();
            defaultScreenBrightness = attributes.screenBrightness;
            mSensorEventListener = new SensorEventListener() {
                @Override
                public void onSensorChanged(SensorEvent event) {
                    if (event.sensor.getType() != Sensor.TYPE_PROXIMITY) {
                        return;
                    }
                    float[] its = event.values;
                    if (its.length <= 0) {
                        return;
                    }
                    // Only a reading of exactly 0 counts as near the ear, and every other distance
                    // restores the saved brightness.
                    if (its[0] == 0.0) {// 贴近手机
                        LogUtils.d("", "贴近手机");
                        attributes.screenBrightness = 0f;
                        isProximity = true;
                    } else { // 远离手机
                        LogUtils.d("", "远离手机");
                        attributes.screenBrightness = defaultScreenBrightness;
                        isProximity = false;
                    }
                    // The changed attributes take effect only after they are written back to the
                    // window.
                    BaseCallActivity.this.getWindow().setAttributes(attributes);
                }

                @Override
                public void onAccuracyChanged(Sensor sensor, int accuracy) {

                }
            };

            //region 距离感应器
            List<Sensor> sensors = mSensorManager.getSensorList(Sensor.TYPE_PROXIMITY);
            if (sensors.size() > 0) {
                mProximitySensor = sensors.get(0);
            }
            //endregion
        }

    }
    //---------------- 阻止手机贴耳朵时误触发屏幕 end------------------

    @Override
    protected void onResume() {
        // mSensorEventListener is non-null only in the fallback branch of preventTouch, so these
        // registration calls are skipped when the wake lock is used.
        super.onResume();
        if (mSensorEventListener != null) {
            mSensorManager.registerListener(mSensorEventListener, mProximitySensor, SensorManager.SENSOR_DELAY_NORMAL);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (mSensorEventListener != null) {
            mSensorManager.unregisterListener(mSensorEventListener);
        }
    }

    @Override
    public void onDestroy() {
        // Recording is stopped first, so the file is registered while the engine still exists.
        super.onDestroy();

        stopAudioRecording();

        mHandler.removeCallbacks(mTimeRunnable);

        if (mKeyguardLock != null) {
            mKeyguardLock.reenableKeyguard();
        }

        if (mSensorEventListener != null) {
            mSensorManager.unregisterListener(mSensorEventListener);
        }
        if (mWakeLock != null) {
            if (mWakeLock.isHeld()) {
                mWakeLock.release();
            }
            mWakeLock = null;
        }

        if (mPowerManager != null) {
            mPowerManager = null;

        }
    }


    /**
     * This handler is a field initializer, so it exists before initialize passes it to
     * RtcEngine.create. Its callbacks are empty here.
     */
    protected final IRtcEngineEventHandler mRtcEventHandler = new IRtcEngineEventHandler() {
        @Override
        public void onJoinChannelSuccess(String channel, int uid, int elapsed) {
        }

        @Override
        public void onFirstRemoteVideoDecoded(final int uid, int width, int height, int elapsed) {
        }

        @Override
        public void onUserOffline(final int uid, int reason) {
        }

        @Override
        public void onUserMuteVideo(final int uid, final boolean muted) {
        }
    };

}

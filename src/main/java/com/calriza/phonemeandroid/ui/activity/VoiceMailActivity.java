/*
 * Manages a phone number's voicemail greeting: choose the default or a custom greeting, record a
 * custom one of up to 30 seconds, play it back, and save the choice to the server. The number
 * arrives as a serialized intent extra and seeds both the default/custom selection and the on/off
 * switch. Recording and playback share one CountDownTimer field and one progress bar, and each
 * hides the other's button while it runs. Confirming uploads a custom recording first and then
 * sets the voicemail state, posting an event on success so number data is reloaded.
 */
package com.calriza.phonemeandroid.ui.activity;

import android.Manifest;
import android.media.MediaPlayer;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.calriza.easeandroid.custom.XTitleBar;
import com.calriza.phonemeandroid.R;
import com.calriza.phonemeandroid.base.BaseTitleActivity;
import com.calriza.phonemeandroid.bean.ResponseBean;
import com.calriza.phonemeandroid.contract.NetRequestContract;
import com.calriza.phonemeandroid.custom.SwitchButton;
import com.calriza.phonemeandroid.db.DBMyNumberBean;
import com.calriza.phonemeandroid.event.EventReqNum;
import com.calriza.phonemeandroid.helper.Back;
import com.calriza.phonemeandroid.helper.BackFile;
import com.calriza.phonemeandroid.utils.DateUtils;
import com.calriza.phonemeandroid.utils.FileUtils;
import com.calriza.phonemeandroid.utils.LogUtils;
import com.calriza.phonemeandroid.utils.RecordingUtils;
import com.calriza.phonemeandroid.utils.ToastUtil;
import com.tbruyelle.rxpermissions.RxPermissions;

import java.io.IOException;

import org.greenrobot.eventbus.EventBus;

import rx.functions.Action1;

public class VoiceMailActivity extends BaseTitleActivity implements View.OnClickListener,
        MediaPlayer.OnCompletionListener, MediaPlayer.OnPreparedListener{

    private static final String TAG = VoiceMailActivity.class.getSimpleName();

    private TextView tvTime;

    private SwitchButton sbVoiceMail;

    private ProgressBar pbPlayer;

    private TextView tvDefault;
    private TextView tvCustom;

    private LinearLayout llRecording;
    private TextView tvConfirm;
    private TextView tvPlayer;
    private TextView tvRecord;

    /**
     * recordingUtils holds the record state; its isRecording() is what setRecordText,
     * clickRecording and clickConfirm all read.
     */
    private RecordingUtils recordingUtils;
    private MediaPlayer mediaPlayer;

    private boolean isPlayer = false, isPause = false;

    /**
     * Holds whichever timer was started last, recording or playback; stopRecord cancels it
     * directly, so it must only run after startRecord has assigned it.
     */
    private CountDownTimer downTimer;

    private DBMyNumberBean currentMyNumberBean;
    /**
     * Local file used for both playback and upload, set when a recording stops; empty means
     * nothing has been recorded on this screen yet.
     */
    private String currentRecordPath;

    /**
     * maxDuration caps a recording at 30000 ms; duration is the 1000 ms tick of the recording
     * countdown, so the label updates once a second.
     */
    private static final long maxDuration = 30000, duration = 1000;

    @Override
    protected void setTitleBar(XTitleBar titleBar) {
        titleBar.setTitle(R.string.str_voice_mail);
    }

    @Override
    public int getLayout() {
        return R.layout.activity_voice_mail;
    }

    @Override
    public void initialize() {
        // 设置有声邮件开关状态
        sbVoiceMail = findViewById(R.id.sb_voice_mail);
        // 播放控制条
        pbPlayer = findViewById(R.id.pb_player);
        // 设置播放时间
        tvTime = findViewById(R.id.tv_time);
        // 切换默认语音信箱
        tvDefault = findViewById(R.id.tv_default);
        // 自定义
        tvCustom = findViewById(R.id.tv_custom);
        // 提交修改
        tvConfirm = findViewById(R.id.tv_confirm);
        // 播放控制
        tvPlayer = findViewById(R.id.tv_player);
        // 录制控制
        tvRecord = findViewById(R.id.tv_record);
        // 录制布局是否显示
        llRecording = findViewById(R.id.ll_recording);

        tvDefault.setOnClickListener(this);
        tvCustom.setOnClickListener(this);
        tvConfirm.setOnClickListener(this);
        tvPlayer.setOnClickListener(this);
        tvRecord.setOnClickListener(this);

        // One player serves the whole screen: it is reset before each new source and released in
        // onDestroy.
        mediaPlayer = new MediaPlayer();
        mediaPlayer.setOnPreparedListener(this);
        mediaPlayer.setOnCompletionListener(this);

        recordingUtils = new RecordingUtils();

        // May be null if the extra is absent; setVoiceData then leaves the controls at their
        // layout defaults, and clickConfirm refuses to save.
        currentMyNumberBean = (DBMyNumberBean) getIntent().getSerializableExtra("key_intent_my_number");

        setVoiceData();
        setRecordText();
        setPlayerText();
    }

    /**
     * Runs after every change to the record state, including the automatic stop at the time cap,
     * so the label and the play button's visibility follow isRecording().
     */
    private void setRecordText(){
        // 录制按钮文本
        String recordText = getString(recordingUtils.isRecording()? R.string.str_stop:R.string.str_record);
        tvRecord.setText(recordText);
        // 播放与录制不可同时操作，录制时播放不可见
        tvPlayer.setVisibility(recordingUtils.isRecording()?View.GONE:View.VISIBLE);
    }

    private void setPlayerText(){
        // 播放按钮文本
        String playText = getString(isPlayer? R.string.str_stop:R.string.str_play);
        tvPlayer.setText(playText);
        // 播放与录制不可同时操作，播放时录制不可见
        tvRecord.setVisibility(isPlayer?View.GONE:View.VISIBLE);
    }

    /**
     * The two texts act as a two-way toggle through their selected state; clickConfirm and
     * reqSetVoiceMail later read tvDefault.isSelected() as the chosen mode.
     */
    private void setDefaultOrCustom(boolean is_default){
        tvDefault.setSelected(is_default);
        tvCustom.setSelected(!is_default);
        // 自定义语音留言状态才可见
        llRecording.setVisibility(is_default?View.GONE:View.VISIBLE);
    }

    private void setVoiceData(){
        if(currentMyNumberBean != null){
            // 默认或自定义语音留言
            setDefaultOrCustom(currentMyNumberBean.getDefaultVoiceMail());
            // 是否开启有声邮件
            sbVoiceMail.setChecked(currentMyNumberBean.getOpenVoiceMail());
        }
    }

    @Override
    public void onClick(View v) {
        // Record and play pass a permission check first; confirm passes an expiry check first.
        switch (v.getId()){
            case R.id.tv_default:
                setDefaultOrCustom(true);
                break;
            case R.id.tv_custom:
                setDefaultOrCustom(false);
                break;

            case R.id.tv_record:{
                // Recording needs storage access for the output file plus the microphone. If any
                // of these is missing, all three are requested, and recording starts only when the
                // emitted result is true, so a denial leaves the state unchanged.
                if (RxPermissions.getInstance(mContext).isGranted(Manifest.permission.READ_EXTERNAL_STORAGE) &&
                        RxPermissions.getInstance(mContext).isGranted(Manifest.permission.WRITE_EXTERNAL_STORAGE) &&
                        RxPermissions.getInstance(mContext).isGranted(Manifest.permission.RECORD_AUDIO)) {
                    clickRecording();
                } else {
                    RxPermissions.getInstance(mContext)
                            .request(Manifest.permission.READ_EXTERNAL_STORAGE,
                                    Manifest.permission.WRITE_EXTERNAL_STORAGE,
                                    Manifest.permission.RECORD_AUDIO).subscribe(new Action1<Boolean>() {
                        @Override
                        public void call(Boolean aBoolean) {
                            if (aBoolean) {
                                clickRecording();
                            }
                        }
                    });
                }
                break;
            }
            case R.id.tv_player:{
                // Playback asks only for storage access, since it reads a file and does not use
                // the microphone.
                if (RxPermissions.getInstance(mContext).isGranted(Manifest.permission.READ_EXTERNAL_STORAGE) &&
                        RxPermissions.getInstance(mContext).isGranted(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                    clickPlayer();
                } else {
                    RxPermissions.getInstance(mContext)
                            .request(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                            .subscribe(new Action1<Boolean>() {
                                @Override
                                public void call(Boolean aBoolean) {
                                    if (aBoolean) {
                                        clickPlayer();
                                    }
                                }
                            });
                }
                break;
            }
            case R.id.tv_confirm:{
                // The expiry flag comes from the launching intent with false as its default, so a
                // missing extra lets the save go ahead.
                boolean isExprid = getIntent().getBooleanExtra("key_intent_number_isexprid", false);
                if(isExprid){
                    ToastUtil.show(R.string.str_number_has_expired);
                    return;
                }
                clickConfirm();
                break;
            }
        }
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        // When playback ends on its own, the bar jumps to the final position and the flags drop,
        // which restores the Play label and shows the record button again.
        pbPlayer.setProgress(mp.getCurrentPosition());
        isPlayer = false;
        isPause = false;
        setPlayerText();
    }

    /**
     * 播放器状态切换
     */
    private void clickPlayer(){
        // setPlayerText runs here as well as inside startPlay and stopPlay, so the label is
        // correct even when startPlay returns early.
        if(isPlayer){
            stopPlay();
        }else {
            startPlay();
        }
        setPlayerText();
    }

    private void startPlay(){
        // url
        String url = currentMyNumberBean.getVoiceMailGreet();
        String path = currentRecordPath;

        LogUtils.e(TAG,"url = " + url);
        LogUtils.e(TAG,"path = " + path);

        // 验证播放参数
        if(TextUtils.isEmpty(url) && TextUtils.isEmpty(path)){
            ToastUtil.show(R.string.str_no_voicemail_recorded);
            return;
        }

        // 本地音频文件
        if (!TextUtils.isEmpty(path)) {
            try {
                // reset returns the player to idle so a new source can be set after an earlier
                // playback. prepare blocks until the file is ready, so getDuration is valid right
                // after it. An IOException ends the attempt with isPlayer still false.
                mediaPlayer.reset();
                mediaPlayer.setDataSource(path);
                mediaPlayer.prepare();
            } catch (IOException e) {
                e.printStackTrace();
                return;
            }
            int audioDuration = mediaPlayer.getDuration();
            LogUtils.e(TAG,"audioDuration = " + audioDuration);
            pbPlayer.setProgress(0);
            pbPlayer.setMax(audioDuration);
            String time = DateUtils.getMSTime(audioDuration);
            tvTime.setText(time);

            // Ticks every 100 ms for the audio length, copying the player's position into the
            // label and the bar; a 12500 ms file gives about 125 ticks. onFinish is empty because
            // onCompletion resets the flags.
            downTimer = new CountDownTimer(audioDuration,100) {
                @Override
                public void onTick(long onTickMillisUntilFinished) {
                    if(mediaPlayer != null){
                        int position = mediaPlayer.getCurrentPosition();
                        LogUtils.e(TAG,"downTimer position = " + position);
                        String time = DateUtils.getMSTime(position);
                        tvTime.setText(time);
                        pbPlayer.setProgress(position);
                    }
                }

                @Override
                public void onFinish() { }
            };

            // The timer starts just before the player, so the first tick reads a position near
            // zero.
            downTimer.start();
            mediaPlayer.start();
            isPlayer = true;
            setPlayerText();
        }
        else {
            ToastUtil.show(R.string.str_please_record_voice);
        }
    }

    /**
     * Stops only while playing; reset clears the source so the next startPlay can set it again.
     */
    private void stopPlay(){
        if(isPlayer){
            mediaPlayer.stop();
            isPlayer = false;
            mediaPlayer.reset();
        }
        setPlayerText();
    }

    @Override
    public void onPrepared(MediaPlayer mp) { }

    private void downloadAudio(String url){

        String path = FileUtils.getVoiceMailPath();
        String fileName = currentMyNumberBean.getPhoneNumber()+"voice_mail.wav";

        showLoading(R.string.str_downloading);

        NetRequestContract.getInstance().downloadFile(url, path, fileName, new BackFile() {
            @Override
            public void onBack(final ResponseBean<String> backBean) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        handlerDownloadAudioBack(backBean);
                    }
                });
            }
        });

    }

    private void handlerDownloadAudioBack(ResponseBean<String> backBean){
        hideLoading();
        if(backBean.getCode() ==0){
            currentRecordPath = backBean.getData();
            startPlay();
        }else {
            ToastUtil.show(backBean.getMsg());
        }
    }

    private void clickRecording(){
        if(recordingUtils.isRecording()){
            stopRecord();
        }else {
            startRecord();
        }
        setRecordText();
    }

    /**
     * The recording is given the number's phone number, and the bar runs from 0 to 30000 ms.
     */
    private void startRecord(){
        recordingUtils.startRecording(currentMyNumberBean.getPhoneNumber());
        pbPlayer.setMax(((int) maxDuration));
        downTimer = new CountDownTimer(maxDuration,duration) {

            @Override
            public void onTick(long downTimeMillisUntilFinished) {
                // The label shows the time left while the bar fills by time elapsed: with 18000 ms
                // left, progress is 30000 - 18000 = 12000.
                String time = DateUtils.getMSTime(downTimeMillisUntilFinished);
                tvTime.setText(time);

                pbPlayer.setProgress(((int) (maxDuration - downTimeMillisUntilFinished)));
            }

            @Override
            public void onFinish() {
                stopRecord();
                setRecordText();
            }
        };
        downTimer.start();
    }

    /**
     * Cancels the countdown first so its onFinish cannot stop the recording a second time, then
     * stores the finished file's path for playback and upload.
     */
    private void stopRecord(){
        downTimer.cancel();
        recordingUtils.stopRecording();
        currentRecordPath = recordingUtils.getOutputFilePath();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Leaving the screen ends a recording or playback and frees the player.
        if (downTimer != null) {
            // Cancelling first stops any further ticks from updating views or reading the player
            // during teardown.
            downTimer.cancel();
        }
        recordingUtils.stopRecording();
        mediaPlayer.release();
    }

    /**
     * Checks run in order: a number must be present, no recording may be in progress, and custom
     * mode needs a recording. Custom mode then uploads before setting state; default mode sets
     * state directly.
     */
    private void clickConfirm(){
        // 是否选择了一个号码
        if(currentMyNumberBean == null ){
            ToastUtil.show(R.string.str_no_number_found);
            return;
        }

        // 是否正在录制
        if(recordingUtils.isRecording()){
            ToastUtil.show(R.string.str_recording);
            return;
        }

        if(!tvDefault.isSelected()){
            // 判断客户是否未录制过
            if(TextUtils.isEmpty(currentRecordPath)){
                ToastUtil.show(R.string.str_no_voicemail_recorded);
                return;
            }
            // 上传音频文件到服务器
            reqUploadVoiceMail();
        }else {
            reqSetVoiceMail();
        }
    }

    /**
     * The callback posts its handler with runOnUiThread before touching views; the loading
     * indicator shown here is hidden in handlerUploadBack.
     */
    private void reqUploadVoiceMail() {
        showLoading(R.string.str_upload);
        NetRequestContract.getInstance().uploadVoiceMail(currentRecordPath, currentMyNumberBean.getId(), new Back<String>() {
            @Override
            public void onBack(final ResponseBean<String> backBean) {
                LogUtils.e(TAG,"reqUploadVoiceMail = " + backBean);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        handlerUploadBack(backBean);
                    }
                });
            }
        });
    }

    /**
     * Code 0 means success. Only then does the state request run, so a failed upload never sends
     * it and just shows the server message.
     */
    private void handlerUploadBack(ResponseBean<String> backBean){
        hideLoading();
        if(backBean.getCode() == 0){
            // 上传成功，更新语音或是设置状态
            reqSetVoiceMail();
        }else {
            ToastUtil.show(backBean.getMsg());
        }
    }

    /**
     * Sends the switch position and whether default is selected, both read at the moment the call
     * is made.
     */
    private void reqSetVoiceMail(){
        showLoading();

        // 设置语音邮件（更新状态)
        NetRequestContract.getInstance().reqSetVoiceMail(currentMyNumberBean.getId(),
                sbVoiceMail.isChecked(), tvDefault.isSelected(), new Back<String>() {
            @Override
            public void onBack(final ResponseBean<String> back) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        handlerReqSetVoiceMailBack(back);
                    }
                });
            }
        });
    }

    /**
     * On success an EventReqNum is posted on the default EventBus so subscribers reload number
     * data; otherwise the server message is shown.
     */
    private void handlerReqSetVoiceMailBack(ResponseBean<String> backBean){
        hideLoading();
        if(backBean.getCode() == 0){

            ToastUtil.show(R.string.str_set_up_successfully);
            // 通知更新号码数据
            EventBus.getDefault().post(new EventReqNum());

        }else {
            ToastUtil.show(backBean.getMsg());
        }
    }
}

/*
 * Records a voice clip of up to 60 seconds and plays it back inside one view, driven by the state
 * held in currentStatus. record starts AudioManage and a countdown that moves the recording bar
 * and timer text every 200 ms. stop, or the end of the countdown, releases the recorder, sizes the
 * playback bar to the recorded length and passes the file path to MediaManage. The play control
 * switches between playing and pausing. While playing, a Handler loop reads the MediaPlayer
 * position into the playback bar every 100 ms until completion or pause. setViewStatus maps each
 * state to the timers, bars and controls that are visible.
 */
package com.calriza.phonemeandroid.custom;

import android.content.Context;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.calriza.phonemeandroid.R;
import com.calriza.phonemeandroid.manager.AudioManage;
import com.calriza.phonemeandroid.manager.MediaManage;
import com.calriza.phonemeandroid.utils.LogUtils;

public class VoiceRecordView extends LinearLayout implements View.OnClickListener {
    private static final String TAG = VoiceRecordView.class.getSimpleName();

    private Context contentContext;
    private View contentView;
    private TextView tvRecordingTiming;
    private TextView tvPlayTiming;
    private View vPlay;

    private ProgressBar pbRecording;
    private ProgressBar pbPlayer;

    //idle 空闲状态, recording 正在录音, recording end 停止录音, player  播放
    private static final int STATUS_IDLE = 0, STATUS_RECORD = 1, STATUS_RECORD_END = 2, STATUS_PLAYER = 3, STATUS_PLAYER_PAUSE = 4,
            STATUS_PLAYER_END = 5;
    /**
     * States move from IDLE to RECORD through record, to RECORD_END through stop or the time
     * limit, between PLAYER and PLAYER_PAUSE through the play control, and from PLAYER to
     * PLAYER_END on completion.
     */
    private int currentStatus = STATUS_IDLE;

    private AudioManage audioManage;
    private static final int maxRecordTime = 60000;
    /**
     * Counts down the 60000 ms limit in 200 ms ticks and derives elapsed time as the limit minus
     * what remains: 45000 ms left gives recordTime 15000 and the label "15s".
     */
    private CountDownTimer recordCountDownTimer = new CountDownTimer(maxRecordTime, 200) {
        @Override
        public void onTick(long millisUntilFinished) {
            recordTime = (int) (maxRecordTime - millisUntilFinished);
            LogUtils.d(TAG, "当前的时间是:" + recordTime);
            // The animated setProgress overload exists only from API 24 (N), so older devices get
            // the plain call.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                pbRecording.setProgress(recordTime, true);
            } else {
                pbRecording.setProgress(recordTime);
            }
            tvRecordingTiming.setText(formatTime(recordTime));
        }

        @Override
        public void onFinish() {
            // Reaching the limit ends the recording through the same path as stop.
            stopRecord();
        }
    };

    /**
     * Elapsed recording time in ms as of the last tick; it becomes the playback bar's max and the
     * duration label, so it can trail the real length by up to one 200 ms tick.
     */
    private int recordTime; // 录音时间
    private String currentRecord;
    private Handler playHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == WHAT_PLAY_CODE) {
                runPlayerProgress();
            }
        }
    };

    /**
     * Reschedules itself every time, so the loop ends only when stopPlayer, the completion
     * listener or detaching removes the pending WHAT_PLAY_CODE messages.
     */
    private void runPlayerProgress() {
        LogUtils.d(TAG, "runPlayerProgress");

        MediaPlayer mediaPlayer = MediaManage.getInstance().getMediaPlayer();
        if (mediaPlayer != null) {
            int currentPosition = mediaPlayer.getCurrentPosition();
            pbPlayer.setProgress(currentPosition);
        }
        playHandler.sendEmptyMessageDelayed(WHAT_PLAY_CODE, 100);
    }

    private static final int WHAT_PLAY_CODE = 101;

    public VoiceRecordView(Context context) {
        this(context, null);
    }

    public VoiceRecordView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VoiceRecordView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.contentContext = context;
        initView();

    }

    private void initView() {
        contentView = LayoutInflater.from(contentContext).inflate(R.layout.layout_voice_record_view, this);
        tvRecordingTiming = contentView.findViewById(R.id.tv_recording_timing);
        tvPlayTiming = contentView.findViewById(R.id.tv_play_timing);
        vPlay = contentView.findViewById(R.id.v_play);
        pbRecording = contentView.findViewById(R.id.pb_recording);
        pbPlayer = contentView.findViewById(R.id.pb_player);
        vPlay.setOnClickListener(this);

        // The recording bar works in milliseconds, the same unit as recordTime from the timer.
        pbRecording.setMax(maxRecordTime);
        pbRecording.setProgress(0);

        audioManage = AudioManage.getInstance();
        setViewStatus();
    }

    /**
     * 开始录音
     */
    private void startRecord() {
        LogUtils.d(TAG, "startRecord");
        // Ignored while recording or playing; from any other state, including after an earlier
        // recording, a new recording starts.
        if (currentStatus == STATUS_PLAYER || currentStatus == STATUS_RECORD) {
            return;
        }

        audioManage.prepareAudio();
        currentStatus = STATUS_RECORD;
        setViewStatus();
        recordCountDownTimer.start();

    }

    /**
     * 停止录音
     */
    private void stopRecord() {
        LogUtils.d(TAG, "stopRecord");
        if (currentStatus == STATUS_IDLE) {
            return;
        }
        // The recorder is released before its file path is read and handed on to MediaManage.
        audioManage.release();
        currentStatus = STATUS_RECORD_END;

        //设置时间
        pbPlayer.setMax(recordTime);
        // The bar's max is the recorded length in ms, so a 15000 ms clip fills it when the player
        // reports position 15000.
        pbPlayer.setProgress(0);
        setViewStatus();
        currentRecord = audioManage.getCurrentFilePath();
        tvPlayTiming.setText(formatTime(recordTime));
        setMediaData();
    }


    /**
     * 设置录音
     */
    private void setMediaData() {
        LogUtils.d(TAG, "setMediaData currentRecord = " + currentRecord);
        MediaManage.getInstance().setMediaPath(currentRecord);
        // On completion the bar is set to its max, because the last 100 ms poll may stop short.
        // Polling then stops and MediaManage is stopped, which leaves PLAYER_END so the next play
        // goes through the non-paused path.
        MediaManage.getInstance().setCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                LogUtils.d(TAG, "setCompletionListener");
                pbPlayer.setProgress(recordTime);
                currentStatus = STATUS_PLAYER_END;
                setViewStatus();
                playHandler.removeMessages(WHAT_PLAY_CODE);
                MediaManage.getInstance().stop();
            }
        });

        MediaManage.getInstance().setPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {

            }
        });
    }

    private void startPlayer() {
        if (currentStatus == STATUS_RECORD
                || currentStatus == STATUS_PLAYER) {
            return;
        }

        currentStatus = STATUS_PLAYER;
        setViewStatus();
        // Clearing pending messages before sending one keeps a single polling loop, even after
        // quick toggles.
        playHandler.removeMessages(WHAT_PLAY_CODE);
        playHandler.sendEmptyMessage(WHAT_PLAY_CODE);
        // A paused clip resumes where it stopped; otherwise playback starts from the beginning,
        // and only if a media path has been set.
        if (MediaManage.isPauseStatus()) {
            MediaManage.getInstance().resume();
        } else {
            if (!TextUtils.isEmpty(MediaManage.getMediaPath())) {
                MediaManage.getInstance().playerSound();
            }
        }

    }

    private void stopPlayer() {
        // Pausing happens only from PLAYER, but polling is stopped in every case, so the bar
        // freezes.
        if (currentStatus == STATUS_PLAYER) {
            currentStatus = STATUS_PLAYER_PAUSE;
            MediaManage.getInstance().pause();
        }
        playHandler.removeMessages(WHAT_PLAY_CODE);
    }


    /**
     * Called after each state change. IDLE also resets the recording label to "00s", while RECORD
     * leaves the label to the timer ticks. The selected flag on vPlay shows play versus pause.
     */
    private void setViewStatus() {
        if (currentStatus == STATUS_IDLE) {
            tvRecordingTiming.setVisibility(View.VISIBLE);
            tvPlayTiming.setVisibility(View.GONE);
            vPlay.setVisibility(View.GONE);
            pbRecording.setVisibility(View.VISIBLE);
            pbPlayer.setVisibility(View.GONE);
            tvRecordingTiming.setText(formatTime(0));
        } else if (currentStatus == STATUS_RECORD) {
            tvRecordingTiming.setVisibility(View.VISIBLE);
            tvPlayTiming.setVisibility(View.GONE);
            pbRecording.setVisibility(View.VISIBLE);
            vPlay.setVisibility(View.GONE);
            pbPlayer.setVisibility(View.GONE);
        } else if (currentStatus == STATUS_RECORD_END) {
            tvRecordingTiming.setVisibility(View.GONE);
            tvPlayTiming.setVisibility(View.VISIBLE);
            pbRecording.setVisibility(View.GONE);
            vPlay.setVisibility(View.VISIBLE);
            pbPlayer.setVisibility(View.VISIBLE);
            vPlay.setSelected(false);
        } else if (currentStatus == STATUS_PLAYER) {
            tvRecordingTiming.setVisibility(View.GONE);
            tvPlayTiming.setVisibility(View.VISIBLE);
            vPlay.setVisibility(View.VISIBLE);
            pbRecording.setVisibility(View.GONE);
            pbPlayer.setVisibility(View.VISIBLE);
            vPlay.setSelected(true);
        } else if (currentStatus == STATUS_PLAYER_PAUSE) {
            tvRecordingTiming.setVisibility(View.GONE);
            tvPlayTiming.setVisibility(View.VISIBLE);
            vPlay.setVisibility(View.VISIBLE);
            pbRecording.setVisibility(View.GONE);
            pbPlayer.setVisibility(View.VISIBLE);
            vPlay.setSelected(false);
        } else if (currentStatus == STATUS_PLAYER_END) {
            tvRecordingTiming.setVisibility(View.GONE);
            tvPlayTiming.setVisibility(View.VISIBLE);
            vPlay.setVisibility(View.VISIBLE);
            pbRecording.setVisibility(View.GONE);
            pbPlayer.setVisibility(View.VISIBLE);
            vPlay.setSelected(false);
        }
    }

    public void record() {
        startRecord();
    }

    /**
     * Cancelling after stopRecord keeps the countdown's onFinish from calling stopRecord a second
     * time.
     */
    public void stop() {
        stopRecord();
        recordCountDownTimer.cancel();
    }

    @Override
    protected void onDetachedFromWindow() {
        // Detaching stops the poll loop and the countdown, so neither touches the views after the
        // view leaves its window.
        playHandler.removeMessages(WHAT_PLAY_CODE);
        recordCountDownTimer.cancel();
        // The timer's end no longer stops a running recording, so the recorder is released here.
        if (currentStatus == STATUS_RECORD) {
            audioManage.release();
        }
        super.onDetachedFromWindow();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.v_play:
                handlerPlayerClick();
                break;
        }
    }

    private void handlerPlayerClick() {
        // The selected flag on the play control decides the action: selected means playing, so a
        // tap pauses; otherwise a tap starts or resumes playback.
        if (vPlay.isSelected()) {
            vPlay.setSelected(false);
            stopPlayer();
        } else {
            vPlay.setSelected(true);
            startPlayer();
        }

    }

    /**
     * Returns whole seconds, truncated and padded to two digits below ten: 9500 ms gives "09s",
     * 15000 gives "15s" and 60000 gives "60s".
     */
    private String formatTime(int time) {
        int seconds = (time / 1000);
        if (seconds < 10) {
            return "0" + seconds + "s";
        } else {
            return "" + seconds + "s";
        }
    }
}

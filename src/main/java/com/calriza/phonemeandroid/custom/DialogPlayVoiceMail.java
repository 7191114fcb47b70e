/*
 * Plays one stored voice mail in a bottom dialog that shows the caller, the destination number, a
 * time label and a progress bar. The constructor prepares a MediaPlayer synchronously from the
 * message's local file and builds a CountDownTimer that copies the player's position into the
 * label and bar every 100 ms. Taps on the play view cycle through start, pause and resume, tracked
 * by isPlayer and isPause; completion clears both flags and fills the bar. Dismissing releases the
 * player and cancels the timer, after which mediaPlayer is null.
 */
package com.calriza.phonemeandroid.custom;

import android.app.Dialog;
import android.content.Context;
import android.media.MediaPlayer;
import android.os.CountDownTimer;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.calriza.phonemeandroid.R;
import com.calriza.phonemeandroid.db.DBMessageBean;
import com.calriza.phonemeandroid.utils.DateUtils;
import com.calriza.phonemeandroid.utils.LogUtils;

import java.io.IOException;

/**
 * @description 播放语音邮箱
 */
public class DialogPlayVoiceMail extends Dialog implements View.OnClickListener,
        MediaPlayer.OnCompletionListener, MediaPlayer.OnPreparedListener {

    private ProgressBar pbPlayer;
    private View vPlayer;
    private TextView tvName;
    private TextView tvToNumber;
    private TextView tvTime;


    /**
     * This is the length in milliseconds from getDuration, used both as the bar maximum and as the
     * timer length.
     */
    private int audioDuration;
    private MediaPlayer mediaPlayer;
    /**
     * isPlayer is true from the first start until completion or an error. isPause only has meaning
     * while isPlayer is true.
     */
    private boolean isPlayer = false;
    private boolean isPause = false;

    private Context context;
    private DBMessageBean currentVoiceMail;
    /**
     * Stays null if preparing the file fails, because setVoiceMailAudioData returns before
     * creating it.
     */
    private CountDownTimer downTimer;

    public DialogPlayVoiceMail(@NonNull Context context, DBMessageBean voiceMail) {
        super(context, R.style.DialogGeneralStyle);
        setContentView(R.layout.layout_dialog_play_voice_mail);

        Window window = getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setWindowAnimations(R.style.AnimationBottomStyle);
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.width = -1;
        layoutParams.height = -2;
        window.setAttributes(layoutParams);

        this.context = context;
        this.currentVoiceMail = voiceMail;

        pbPlayer = findViewById(R.id.pb_player);
        vPlayer = findViewById(R.id.v_player);
        tvName = findViewById(R.id.tv_name);
        tvToNumber = findViewById(R.id.tv_to_number);
        tvTime = findViewById(R.id.tv_time);

        vPlayer.setOnClickListener(this);
        mediaPlayer = new MediaPlayer();
        mediaPlayer.setOnPreparedListener(this);
        mediaPlayer.setOnCompletionListener(this);
        //语音数据设置到View
        setVoiceMailAudioData();
    }

    private void setVoiceMailAudioData() {
        tvName.setText(currentVoiceMail.getHDisNum());
        tvToNumber.setText("TO: +" + currentVoiceMail.getHNum());
        try {
            // prepare blocks until the file is readable. On failure, the play view is disabled so
            // that clickPlayAudio, which needs downTimer, cannot run.
            mediaPlayer.setDataSource(currentVoiceMail.getLocalPath());
            mediaPlayer.prepare();
        } catch (IOException e) {
            e.printStackTrace();
            vPlayer.setEnabled(false);
            return;
        }
        audioDuration = mediaPlayer.getDuration();
        // The same formatter labels the total length here and the current position on each tick.
        String time = DateUtils.getMSTime(audioDuration);
        tvTime.setText(time);

        pbPlayer.setMax(audioDuration);

        //倒计时
        downTimer = new CountDownTimer(audioDuration, 100) {
            @Override
            public void onTick(long millisUntilFinished) {
                // mediaPlayer is null after dismiss, so a tick arriving late must not touch it.
                if (null != mediaPlayer) {
                    int position = mediaPlayer.getCurrentPosition();
                    LogUtils.e("downTimer position = " + position);
                    String currentTime = DateUtils.getMSTime(position);
                    tvTime.setText(currentTime);
                    pbPlayer.setProgress(position);
                }
            }

            @Override
            public void onFinish() {

            }
        };
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        // Clearing both flags sends the next tap down the fresh-start branch. The bar is pinned to
        // the full length because the last tick may land before the end.
        isPause = false;
        isPlayer = false;
        pbPlayer.setProgress(audioDuration);
        vPlayer.setSelected(false);
    }

    @Override
    public void onPrepared(MediaPlayer mp) {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.v_player: {
                //播放语音
                clickPlayAudio();
                break;
            }
        }
    }

    private void clickPlayAudio() {
        LogUtils.e("clickPlayAudio");
        // There are three states: not started starts the player and timer; playing pauses; paused
        // resumes and restarts the timer.
        if (isPlayer) {
            if (isPause) {
                isPause = false;
                mediaPlayer.start();
                // CountDownTimer.start begins again from the full audio length. Because each tick
                // reads the player's real position, the display still follows playback.
                downTimer.start();
            } else {
                isPause = true;
                mediaPlayer.pause();
            }
        } else {
            downTimer.start();
            // The error listener is installed only on a fresh start, just before the first start
            // call of that cycle.
            mediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                @Override
                public boolean onError(MediaPlayer mp, int what, int extra) {
                    // reset() returns the player to its idle state, then the source is prepared
                    // again so it can be replayed. Returning false also triggers the completion
                    // listener, which clears the selected state.
                    mediaPlayer.reset();
                    try {
                        mediaPlayer.setDataSource(currentVoiceMail.getLocalPath());
                        mediaPlayer.prepare();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    isPlayer = false;
                    isPause = false;
                    return false;
                }
            });
            // After a completion, start plays the clip again from the beginning.
            mediaPlayer.start();
            isPlayer = true;
        }
        // The view is selected only while actually playing: started and not paused.
        vPlayer.setSelected(isPlayer && !isPause ? true : false);
    }

    @Override
    public void dismiss() {
        // Every dismissal passes through here, so the player and timer are released along with the
        // dialog.
        super.dismiss();
        clearMedia();
    }

    private void clearMedia() {
        if (null != mediaPlayer) {
            // A released player cannot be reused. Setting the field to null is what the tick's
            // null check relies on.
            mediaPlayer.release();
            mediaPlayer = null;
        }
        if (null != downTimer) {
            downTimer.cancel();
        }
    }
}

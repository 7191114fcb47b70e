/*
 * Shows one recording passed in through the intent, plays it through the shared MediaManage
 * singleton, and offers share and delete. initialize reads the bean, fills the views and installs
 * prepared and completion listeners that flip the play button's selected state and isPlayerStatus.
 * A CountDownTimer then polls the player position into the progress bar and time label every 100
 * ms. Delete hands the file to FileUtils.deleteFiles and closes the screen when an EventDeleteFile
 * arrives on the bus. onDestroy unregisters, cancels the timer and stops playback.
 */
package com.calriza.phonemeandroid.ui.activity;

import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.core.content.FileProvider;

import com.calriza.easeandroid.custom.XTitleBar;
import com.calriza.phonemeandroid.R;
import com.calriza.phonemeandroid.base.BaseTitleActivity;
import com.calriza.phonemeandroid.bean.AudioRecordingBean;
import com.calriza.phonemeandroid.custom.DialogGeneral;
import com.calriza.phonemeandroid.event.EventDeleteFile;
import com.calriza.phonemeandroid.manager.MediaManage;
import com.calriza.phonemeandroid.utils.DateUtils;
import com.calriza.phonemeandroid.utils.FileUtils;
import com.calriza.phonemeandroid.utils.LogUtils;
import com.calriza.phonemeandroid.utils.ToastUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class PlayAudioActivity extends BaseTitleActivity implements View.OnClickListener {

    /**
     * Max is the recording's getFileTime value, and progress is set from the player position. Both
     * go through DateUtils.getMSTime and the file time also drives the CountDownTimer, so they
     * share one millisecond scale.
     */
    private ProgressBar pbPlayer;
    private TextView tvName;
    private TextView tvTime;
    private View vPlayer;
    private TextView tvShare;
    private TextView tvDelete;

    private AudioRecordingBean audioRecordingBean;
    private CountDownTimer downTimer;
    /**
     * Set true by onPrepared and false by onCompletion. playRecording uses it to choose between a
     * fresh start and pause/resume.
     */
    private boolean isPlayerStatus = false;

    @Override
    protected void setTitleBar(XTitleBar titleBar) {
        titleBar.setTitle(R.string.str_recording_play);
    }

    @Override
    public void initialize() {
        // The guard keeps a second register call from throwing if initialize runs again.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        pbPlayer = findViewById(R.id.pb_player);
        tvName = findViewById(R.id.tv_name);
        tvTime = findViewById(R.id.tv_time);
        vPlayer = findViewById(R.id.v_player);
        tvDelete = findViewById(R.id.tv_delete);
        tvShare = findViewById(R.id.tv_share);

        vPlayer.setOnClickListener(this);
        tvDelete.setOnClickListener(this);
        tvShare.setOnClickListener(this);

        // The key must match the extra name that RecordingActivity puts on the intent.
        audioRecordingBean = (AudioRecordingBean) getIntent()
                .getSerializableExtra("key_intent_audio_recording");
        // Runs before the null check so that a missing bean shows a toast and finishes. The early
        // return then skips listener and timer setup.
        setAudioRecordingDataToView();
        if (null == audioRecordingBean) {
            return;
        }

        MediaManage.getInstance().setPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                LogUtils.e("CurrentPosition = " + mp.getCurrentPosition());
                // The selected state of the play view is what shows the playing icon. It is set
                // only once the player is prepared, not on the tap.
                vPlayer.setSelected(true);
                isPlayerStatus = true;
            }
        });
        MediaManage.getInstance().setCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                // On completion the label shows the full duration and the bar is filled. The timer
                // is cancelled because otherwise it would keep polling a finished player.
                String sTime = DateUtils.getMSTime(mp.getDuration());
                tvTime.setText(sTime);
                vPlayer.setSelected(false);
                isPlayerStatus = false;
                downTimer.cancel();
                pbPlayer.setProgress(mp.getDuration());
            }
        });
        // 设置播放进度条
        downTimer = new CountDownTimer(audioRecordingBean.getFileTime(), 100) {
            @Override
            public void onTick(long millisUntilFinished) {
                MediaPlayer mediaPlayer = MediaManage.getInstance().getMediaPlayer();
                int currentPosition = mediaPlayer.getCurrentPosition();
                String sTime = DateUtils.getMSTime(currentPosition);
                tvTime.setText(sTime);
                pbPlayer.setProgress(currentPosition);
            }
            @Override
            public void onFinish() {

            }
        };
    }

    /**
     * Sets the media path ahead of any tap, and playRecording sets it again before the first
     * start.
     */
    private void setAudioRecordingDataToView() {
        if (null != audioRecordingBean) {
            tvName.setText(audioRecordingBean.getFileName());
            tvTime.setText(DateUtils.getMSTime(audioRecordingBean.getFileTime()));
            pbPlayer.setMax(audioRecordingBean.getFileTime());
            MediaManage.getInstance().setMediaPath(audioRecordingBean.getFilePath());
        } else {
            ToastUtil.show(R.string.str_no_resources_found);
            finish();
        }
    }

    @Override
    public int getLayout() {
        return R.layout.activity_play_audio;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.v_player:
                playRecording();
                break;
            case R.id.tv_delete:
                showDeleteDialog();
                break;
            case R.id.tv_share:
                if (null != audioRecordingBean) {
                    shareAudio(audioRecordingBean);
                }
                break;
        }
    }

    /**
     * Delivered on the main thread, so it can touch the loading view and finish. Any
     * EventDeleteFile closes this screen, whichever file it names.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUpdateFile(EventDeleteFile event) {
        hideLoading();
        ToastUtil.show(R.string.str_successfully_deleted);
        finish();
    }

    private void showDeleteDialog() {
        DialogGeneral.Builder builder = new DialogGeneral
                .Builder()
                .setContext(mContext)
                .setMessage(R.string.str_delete_recording_hint)
                .setConfirm(R.string.str_confirm)
                .setClickListener(new DialogGeneral.OnDialogClickListener() {
                    @Override
                    public void onClickL(boolean isConfirm) {
                        if (isConfirm) {
                            deleteAudio();
                        }
                    }
                });
        // A finishing activity cannot host a new dialog, so the dialog is not shown in that case.
        if (!isFinishing()) {
            builder.build().show();
        }
    }

    /**
     * Wraps the single bean in a list for FileUtils.deleteFiles, which is called here on the UI
     * thread. The loading indicator stays up until onUpdateFile hides it.
     */
    private void deleteAudio() {
        showLoading();
        List<AudioRecordingBean> deleteBeans = new ArrayList<>();
        deleteBeans.add(audioRecordingBean);
        FileUtils.deleteFiles(deleteBeans);
    }

    /**
     * There are three cases. A first tap starts the timer, sets the path and calls playerSound. A
     * tap while playing pauses and cancels the timer. A tap while paused resumes and restarts the
     * timer from full length, which is harmless because ticks read the actual position.
     */
    private void playRecording() {
        LogUtils.e("playRecording");
        //播放中  点击暂停
        if (isPlayerStatus) {
            if (MediaManage.isPauseStatus()) {
                MediaManage.getInstance().resume();
                downTimer.start();
                vPlayer.setSelected(true);
            } else {
                MediaManage.getInstance().pause();
                downTimer.cancel();
                vPlayer.setSelected(false);
            }
        } else {
            // The timer starts before playback is requested. Early ticks simply read the player's
            // current position.
            downTimer.start();
            MediaManage.getInstance().setMediaPath(audioRecordingBean.getFilePath());
            MediaManage.getInstance().playerSound();
        }
    }

    /**
     * The "phonemeandroid" authority must match a FileProvider declared for the app, or
     * getUriForFile throws IllegalArgumentException. The chooser title is the file name.
     */
    private void shareAudio(AudioRecordingBean audioRecordingBean) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Uri shareUri = FileProvider.getUriForFile(mContext, "phonemeandroid",
                new File(audioRecordingBean.getFilePath()));
        intent.putExtra(Intent.EXTRA_STREAM, shareUri);
        intent.setType("audio/*");
        startActivity(Intent.createChooser(intent, audioRecordingBean.getFileName()));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        if (null != downTimer) {
            downTimer.cancel();
        }
        // Stops the shared player so audio does not keep playing after this screen is gone.
        MediaManage.getInstance().stop();
    }
}

/*
 * Lists call recordings from FileUtils.getAudioData in an AudioRecordingAdapter once external
 * storage permissions are granted. Adapter callbacks share a file through a FileProvider chooser,
 * show or hide the title-bar delete tool as selection changes, and open PlayAudioActivity with the
 * bean as an extra. Delete asks for confirmation, snapshots the selected beans, leaves selection
 * mode and removes the files on a background thread. Each EventDeleteFile from the bus removes its
 * bean from the adapter. Back leaves selection mode before it closes the screen.
 */
package com.calriza.phonemeandroid.ui.activity;

import android.Manifest;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.calriza.easeandroid.custom.XTitleBar;
import com.calriza.phonemeandroid.R;
import com.calriza.phonemeandroid.base.BaseTitleActivity;
import com.calriza.phonemeandroid.bean.AudioRecordingBean;
import com.calriza.phonemeandroid.custom.DialogGeneral;
import com.calriza.phonemeandroid.event.EventDeleteFile;
import com.calriza.phonemeandroid.ui.adapter.AudioRecordingAdapter;
import com.calriza.phonemeandroid.utils.DataUtils;
import com.calriza.phonemeandroid.utils.FileUtils;
import com.calriza.phonemeandroid.utils.LogUtils;
import com.tbruyelle.rxpermissions.RxPermissions;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.functions.Action1;

public class RecordingActivity extends BaseTitleActivity implements View.OnClickListener {

    private static final String TAG = RecordingActivity.class.getSimpleName();

    private RecyclerView rvAudioRecording;
    /**
     * The title bar's tool view is reused as the delete button. It is visible only while the
     * adapter reports a selection.
     */
    private TextView tvTool;

    private AudioRecordingAdapter audioRecordingAdapter;

    @Override
    protected void setTitleBar(XTitleBar titleBar) {
        titleBar.setTitle(R.string.str_call_recordings);
        tvTool = titleBar.getTvTools();
        tvTool.setBackgroundResource(R.drawable.ic_line_del);
        tvTool.setVisibility(View.GONE);
        tvTool.setOnClickListener(this);
    }

    @Override
    public void initialize() {
        rvAudioRecording = findViewById(R.id.rv_audio_recording);
        // Registers before any delete can run, so no EventDeleteFile is missed.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        audioRecordingAdapter = new AudioRecordingAdapter(R.layout.item_audio_recording);
        rvAudioRecording.setLayoutManager(new LinearLayoutManager(mContext));
        rvAudioRecording.setAdapter(audioRecordingAdapter);
        // If both permissions are already granted, the list loads at once; otherwise they are
        // requested. A denial leaves the list empty with no message.
        if (RxPermissions
                .getInstance(mContext)
                .isGranted(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                &&RxPermissions
                .getInstance(mContext)
                .isGranted(Manifest.permission.READ_EXTERNAL_STORAGE)) {
            getAudioRecordToView();
        } else {
            RxPermissions
                    .getInstance(mContext)
                    .request(
                            Manifest.permission.WRITE_EXTERNAL_STORAGE,
                            Manifest.permission.READ_EXTERNAL_STORAGE)
                    .subscribe(new Action1<Boolean>() {
                        @Override
                        public void call(Boolean isGranted) {
                            // RxPermissions emits true here only when every requested permission
                            // was granted.
                            if (isGranted) {
                                getAudioRecordToView();
                            }
                        }
                    });
        }
        audioRecordingAdapter.setShareListener(new AudioRecordingAdapter.OnShareListener() {
            @Override
            public void onShare(AudioRecordingBean recordingBean) {
                shareAudio(recordingBean);
            }
        });
        audioRecordingAdapter.setSelectListener(new AudioRecordingAdapter.OnSelectListener() {
            @Override
            public void onSelect(boolean isSelect) {
                tvTool.setVisibility(isSelect ? View.VISIBLE : View.GONE);
            }
        });
        audioRecordingAdapter.setPlayerListener(new AudioRecordingAdapter.OnPlayerListener() {
            @Override
            public void onPlayer(AudioRecordingBean audioRecordingBean) {
                Intent intent = new Intent(mContext, PlayAudioActivity.class);
                // The extra key must match the one PlayAudioActivity reads back.
                intent.putExtra("key_intent_audio_recording", audioRecordingBean);
                startActivity(intent);
            }
        });
    }

    @Override
    public int getLayout() {
        return R.layout.activity_recording;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Only the title-bar tool id is handled, and it opens the delete confirmation.
            case R.id.tv_title_tool:
                showDeleteDialog();
                break;
        }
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
                            doDeleteFiles();
                        }
                    }
                });
        if (!isFinishing()) {
            builder.build().show();
        }
    }

    private void doDeleteFiles() {
        LogUtils.d(TAG, "doDeleteFiles");
        // The snapshot is taken before setSelectStatus(false), so the worker thread deletes from
        // its own list whatever the adapter does afterward.
        final List<AudioRecordingBean> deleteBeans = new ArrayList<>();
        deleteBeans.addAll(audioRecordingAdapter.getSelectBeans());
        LogUtils.d(TAG, "deleteBeans size = " + deleteBeans.size());
        tvTool.setVisibility(View.GONE);
        audioRecordingAdapter.setSelectStatus(false);
        // File deletion runs off the UI thread. The list updates only through the events handled
        // in onDeleteFileEvent.
        new Thread(new Runnable() {
            @Override
            public void run() {
                LogUtils.d(TAG, "Runnable deleteBeans = " + deleteBeans.size());
                FileUtils.deleteFiles(deleteBeans);
            }
        }).start();

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDeleteFileEvent(EventDeleteFile event) {
        if (null != audioRecordingAdapter) {
            audioRecordingAdapter.handlerDeleteData(event.recordingBean);
        }
    }

    /**
     * A null or empty result leaves the adapter's current data untouched.
     */
    private void getAudioRecordToView() {
        List<AudioRecordingBean> audioRecordingBeans = FileUtils.getAudioData(mContext);
        if (!DataUtils.isEmpty(audioRecordingBeans) && null != audioRecordingAdapter) {
            audioRecordingAdapter.replaceData(audioRecordingBeans);
        }
    }

    private void shareAudio(AudioRecordingBean audioRecordingBean) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // The "phonemeandroid" authority must match the app's declared FileProvider, or
        // getUriForFile throws IllegalArgumentException.
        Uri shareUri = FileProvider.getUriForFile(mContext, "phonemeandroid",
                new File(audioRecordingBean.getFilePath()));
        intent.putExtra(Intent.EXTRA_STREAM, shareUri);
        intent.setType("audio/*");
        startActivity(Intent.createChooser(intent, audioRecordingBean.getFileName()));
    }

    @Override
    public void onBackPressed() {
        // While in selection mode, the first back press only clears the selection. The next press
        // closes the screen.
        if (null != audioRecordingAdapter) {
            if (audioRecordingAdapter.isSelectStatus()) {
                audioRecordingAdapter.setSelectStatus(false);
            } else {
                super.onBackPressed();
            }
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregisters so a destroyed screen no longer receives delete events.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }
}

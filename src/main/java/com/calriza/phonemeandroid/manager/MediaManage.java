/*
 * Plays one audio file at a time through a single MediaPlayer held in static fields, so all
 * callers share the player, the current path, the pause flag and the listeners. setMediaPath
 * records the file, while playerSound rebuilds the player from that path, prepares it
 * synchronously and starts it. pause and resume toggle the shared pause flag. release frees the
 * player and drops the instance, so the next getInstance builds a new one with a fresh player.
 */
package com.calriza.phonemeandroid.manager;

import android.media.MediaPlayer;
import android.text.TextUtils;

import com.calriza.phonemeandroid.utils.LogUtils;

import java.io.IOException;

/**
 * 语音播放类
 */
public class MediaManage {
    private static final String TAG = MediaManage.class.getSimpleName();
    private static MediaManage instance;
    /**
     * Static, so it outlives the instance; it is created only in the constructor.
     */
    private static MediaPlayer mediaPlayer;
    // 播放暂停
    private static boolean pauseStatus = false;
    private static String mediaPath;// 播放路径

    /**
     * Applied to the player on each playerSound call, so a listener set later takes effect on the
     * next play.
     */
    private static MediaPlayer.OnPreparedListener preparedListener;

    /**
     * 播放完成监听者
     */
    private static MediaPlayer.OnCompletionListener completionListener;

    public void setCompletionListener(MediaPlayer.OnCompletionListener completionListener) {
        MediaManage.completionListener = completionListener;
    }

    public void setPreparedListener(MediaPlayer.OnPreparedListener preparedListener) {
        MediaManage.preparedListener = preparedListener;
    }

    public static MediaManage getInstance() {
        synchronized (MediaManage.class) {
            if (instance == null) {
                instance = new MediaManage();
            }
        }
        return instance;

    }

    private MediaManage() {
        LogUtils.d(TAG, "MediaManage");
        // After release, constructing a new instance is the only way a player appears again.
        mediaPlayer = new MediaPlayer();
    }

    /**
     * 设置播放路径
     *
     * @param path 播放路径
     */
    public void setMediaPath(String path) {
        LogUtils.d(TAG, "setMediaPath = " + path);
        // 新文本播放的必须释放之前的资源
        if (!TextUtils.isEmpty(MediaManage.mediaPath)) {
            // Reset is skipped when no path was set before, such as on a freshly constructed
            // player.
            mediaPlayer.reset();
        }
        // 因释放了之前的资源，但暂停状态下存在播放新的问题，所以在释放后，停止播放新语音
        if (pauseStatus) {
            pauseStatus = false;
            mediaPlayer.stop();
            mediaPlayer.reset();
        }

        // Stored before setDataSource so the catch below can clear it.
        MediaManage.mediaPath = path;
        try {
            // If this throws, the path is cleared, so playerSound will not try it.
            mediaPlayer.setDataSource(MediaManage.mediaPath);
        } catch (IOException e) {
            e.printStackTrace();
            mediaPlayer.reset();
            MediaManage.mediaPath = null;
        }
    }

    /**
     * 开始播放声音
     */
    public void playerSound() {
        LogUtils.d(TAG, "playerSound = " + mediaPath);
        if (TextUtils.isEmpty(MediaManage.mediaPath)) {
            return;
        }
        try {
            // Returning false makes MediaPlayer then call the completion listener, after the reset
            // here.
            mediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                @Override
                public boolean onError(MediaPlayer mp, int what, int extra) {
                    mediaPlayer.reset();
                    return false;
                }
            });
            // 设置准备监听
            mediaPlayer.setOnPreparedListener(MediaManage.preparedListener);
            // 播放完毕触发
            mediaPlayer.setOnCompletionListener(MediaManage.completionListener);
            // 正在播放时不重新准备
            if (mediaPlayer.isPlaying()) {
                // A second call while playing keeps the current playback instead of restarting it.
                return;
            }
            // Reset drops the data source set in setMediaPath, so the source is set again before
            // the blocking prepare.
            mediaPlayer.reset();
            mediaPlayer.setDataSource(MediaManage.mediaPath);
            LogUtils.d(TAG, "mediaPlayer.prepare()");
            mediaPlayer.prepare();
            mediaPlayer.start();

        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public void pause() {
        LogUtils.d(TAG, "pause");
        if (mediaPlayer != null && mediaPlayer.isPlaying()) {
            mediaPlayer.pause();
            // Set only when something was actually playing, so resume after pausing an idle player
            // does nothing.
            pauseStatus = true;
        }
    }

    public void resume() {
        LogUtils.d(TAG, "resume");
        if (mediaPlayer != null && pauseStatus) {
            mediaPlayer.start();
            // Acts only after pause, continuing from the paused position.
            pauseStatus = false;
        }
    }

    public void stop() {
        LogUtils.d(TAG, "stop");
        if (mediaPlayer != null) {
            mediaPlayer.stop();
        }
    }

    public void release() {
        LogUtils.d(TAG, "release");
        if (mediaPlayer != null) {
            mediaPlayer.release();
            // With the static player nulled, pause, resume and stop do nothing until a new
            // instance is created.
            mediaPlayer = null;//重置播放对象
        }
        if (instance != null) {
            instance = null;//重置单例
        }
    }

    public static boolean isPauseStatus() {
        return pauseStatus;
    }

    public static String getMediaPath() {
        return mediaPath;
    }

    public MediaPlayer getMediaPlayer() {
        return mediaPlayer;
    }
}

// Stand-in for the Agora voice engine (io.agora.rtc, 3.x calls); not the real library, which needs
// native libraries. It carries no audio: it keeps the call state (channel, mute, speaker), reports a
// join to the handler on the main thread, and a recording leaves an empty file at the given path.
package io.agora.rtc;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import java.io.File;
import java.io.IOException;
import java.util.Random;

public class RtcEngine {

    private static RtcEngine instance;

    private final IRtcEngineEventHandler handler;
    private final Handler main = new Handler(Looper.getMainLooper());
    String channel;
    boolean muted;
    boolean speakerphone;

    private RtcEngine(IRtcEngineEventHandler handler) {
        this.handler = handler;
    }

    public static synchronized RtcEngine create(Context context, String appId, IRtcEngineEventHandler handler) {
        instance = new RtcEngine(handler);
        return instance;
    }

    public static synchronized void destroy() {
        if (instance != null) instance.main.removeCallbacksAndMessages(null);
        instance = null;
    }

    public int joinChannel(String token, final String channelName, String optionalInfo, int optionalUid) {
        channel = channelName;
        final int uid = optionalUid != 0 ? optionalUid : 1 + new Random().nextInt(Integer.MAX_VALUE - 1);
        final long start = SystemClock.elapsedRealtime();
        main.post(new Runnable() {
            @Override
            public void run() {
                handler.onJoinChannelSuccess(channelName, uid, (int) (SystemClock.elapsedRealtime() - start));
            }
        });
        return 0;
    }

    public int leaveChannel() {
        channel = null;
        return 0;
    }

    public int muteLocalAudioStream(boolean mute) {
        muted = mute;
        return 0;
    }

    public int setEnableSpeakerphone(boolean enabled) {
        speakerphone = enabled;
        return 0;
    }

    public int setAudioProfile(int profile, int scenario) {
        return 0;
    }

    public int setLogFilter(int filter) {
        return 0;
    }

    public int setInEarMonitoringVolume(int volume) {
        return 0;
    }

    public int startAudioRecording(String filePath, int quality) {
        try {
            File file = new File(filePath);
            file.getParentFile().mkdirs();
            file.createNewFile();
            return 0;
        } catch (IOException e) {
            return -1;
        }
    }

    public int stopAudioRecording() {
        return 0;
    }
}

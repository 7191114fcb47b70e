// Stand-in for the Agora voice engine (io.agora.rtc); not the real library. The engine's callbacks
// the app overrides; the stand-in engine only ever calls onJoinChannelSuccess.
package io.agora.rtc;

public abstract class IRtcEngineEventHandler {

    public void onJoinChannelSuccess(String channel, int uid, int elapsed) {
    }

    public void onFirstRemoteVideoDecoded(int uid, int width, int height, int elapsed) {
    }

    public void onUserOffline(int uid, int reason) {
    }

    public void onUserMuteVideo(int uid, boolean muted) {
    }
}

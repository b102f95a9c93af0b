// Stand-in for the Agora RTC voice engine: there is no voice server or audio device in this build.
// It keeps the channel state (joined channel, role, mixing) and reports the engine's events to the
// handler on the main thread, so live rooms run without sound.
package io.agora.rtc;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import io.agora.rtc.live.LiveTranscoding;
import io.agora.rtc.video.ChannelMediaRelayConfiguration;

public class RtcEngine {
    private static final int MIXING_PLAYING = 710;
    private static final int MIXING_PAUSED = 711;
    private static final int MIXING_STOPPED = 713;
    private static final int RELAY_RUNNING = 2;

    private final IRtcEngineEventHandler handler;
    private final Handler main = new Handler(Looper.getMainLooper());
    private String channel;
    private int role = Constants.CLIENT_ROLE_AUDIENCE;
    private long joinTime;
    private boolean mixing;

    private RtcEngine(IRtcEngineEventHandler handler) {
        this.handler = handler;
    }

    /**
     * Builds a plain object: the app id and context are ignored and nothing is thrown, where the
     * SDK's create starts a native engine and can fail.
     */
    public static synchronized RtcEngine create(Context context, String appId, IRtcEngineEventHandler handler) throws Exception {
        return new RtcEngine(handler);
    }

    public int setChannelProfile(int profile) {
        return 0;
    }

    public int enableAudioVolumeIndication(int interval, int smooth, boolean reportVad) {
        return 0;
    }

    public int setAudioProfile(int profile, int scenario) {
        return 0;
    }

    public int setParameters(String parameters) {
        return 0;
    }

    public int setClientRole(int newRole) {
        final int oldRole = role;
        role = newRole;
        if (channel != null && oldRole != newRole) {
            main.post(() -> handler.onClientRoleChanged(oldRole, newRole));
        }
        return 0;
    }

    public int joinChannel(String token, String channelName, String optionalInfo, int uid) {
        if (channelName == null || channelName.isEmpty()) {
            return -2;
        }
        channel = channelName;
        joinTime = System.currentTimeMillis();
        // Events are posted to the main looper here, while the SDK reports them on its own thread;
        // elapsed is always 0.
        main.post(() -> handler.onJoinChannelSuccess(channelName, uid, 0));
        return 0;
    }

    public int leaveChannel() {
        if (channel == null) {
            return 0;
        }
        channel = null;
        mixing = false;
        final IRtcEngineEventHandler.RtcStats stats = new IRtcEngineEventHandler.RtcStats();
        stats.totalDuration = (int) ((System.currentTimeMillis() - joinTime) / 1000);
        stats.users = 1;
        main.post(() -> handler.onLeaveChannel(stats));
        return 0;
    }

    public int setLiveTranscoding(LiveTranscoding transcoding) {
        return 0;
    }

    public int addPublishStreamUrl(String url, boolean transcodingEnabled) {
        return 0;
    }

    public int removePublishStreamUrl(String url) {
        return 0;
    }

    public int startAudioMixing(String filePath, boolean loopback, boolean replace, int cycle) {
        mixing = true;
        main.post(() -> handler.onAudioMixingStateChanged(MIXING_PLAYING, 0));
        return 0;
    }

    public int pauseAudioMixing() {
        main.post(() -> handler.onAudioMixingStateChanged(MIXING_PAUSED, 0));
        return 0;
    }

    public int resumeAudioMixing() {
        main.post(() -> handler.onAudioMixingStateChanged(MIXING_PLAYING, 0));
        return 0;
    }

    public int stopAudioMixing() {
        mixing = false;
        main.post(() -> handler.onAudioMixingStateChanged(MIXING_STOPPED, 0));
        return 0;
    }

    public int adjustAudioMixingVolume(int volume) {
        return 0;
    }

    /** No sound is decoded, so the position stays at the start. */
    public int getAudioMixingCurrentPosition() {
        return mixing ? 0 : -1;
    }

    public int muteRemoteAudioStream(int uid, boolean muted) {
        return 0;
    }

    public int muteLocalAudioStream(boolean muted) {
        return 0;
    }

    public int adjustRecordingSignalVolume(int volume) {
        return 0;
    }

    public int setLocalVoiceChanger(int voiceChanger) {
        return 0;
    }

    public int startChannelMediaRelay(ChannelMediaRelayConfiguration configuration) {
        if (channel == null) {
            return -7;
        }
        main.post(() -> handler.onChannelMediaRelayStateChanged(RELAY_RUNNING, 0));
        return 0;
    }

    public int stopChannelMediaRelay() {
        main.post(() -> handler.onChannelMediaRelayStateChanged(0, 0));
        return 0;
    }

    /**
     * Every effect is reported finished at once, whatever its file or loop count, where the SDK
     * reports it when playback ends.
     */
    public IAudioEffectManager getAudioEffectManager() {
        return (soundId, filePath, loopCount, pitch, pan, gain, publish) -> {
            main.post(() -> handler.onAudioEffectFinished(soundId));
            return 0;
        };
    }
}

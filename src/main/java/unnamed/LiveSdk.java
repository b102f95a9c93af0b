package unnamed;

import android.app.Activity;
import android.text.TextUtils;

import com.qk.live.room.LiveRoomFragment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The room's one door to the voice engine: it keeps the room's voice state (who is bound to which
 * voice id, mic, publishing, push) and hands each step to LiveAgoraManager.
 */
public class LiveSdk {
    /** True once the engine has started and joined the room's channel. */
    public static boolean initialized;
    public static int status;
    public static int sdkType;
    public static boolean useAgora;
    public static boolean usePkConfig;
    /** Stream push (CDN) as the enter reply gives it; pushReady once publishing has started. */
    public static boolean pushEnabled;
    public static boolean pushReady;
    public static List<String> pushUrls;
    /** A PK link uses the other anchor's voice id; the signed link is the other way. */
    public static boolean qidLinkEnabled = true;
    public static boolean signLinkEnabled;
    public static boolean pc;

    public static long liveUid;
    public static String qid;
    public static boolean micOpen;
    /** The local stream muted (muteAudio), apart from the mic being closed. */
    public static boolean muted;
    public static boolean micEnabled = true;
    public static boolean liveEnabled = true;
    public static boolean publishing;
    public static boolean streamPaused;
    public static int voiceChangeIndex;
    /** uid of each room user -> their voice id in the channel */
    public static final Map<Long, String> boundUsers = new HashMap<>();

    public static boolean isPc() {
        return pc;
    }

    public static boolean checkAvailable(Activity activity, boolean request) {
        return LiveAgoraManager.checkPermissions(activity, request);
    }

    public static boolean hasLivePermissions(Activity activity, boolean request) {
        return LiveAgoraManager.checkPermissions(activity, request);
    }

    /**
     * The room's anchor and their voice id, from the enter reply.
     */
    public static void setUser(long uid, String anchorQid) {
        liveUid = uid;
        qid = anchorQid;
        bindUser(uid, anchorQid);
    }

    public static void bindUser(long uid, String userQid) {
        if (!TextUtils.isEmpty(userQid)) {
            boundUsers.put(uid, userQid);
        }
    }

    public static void initSdk(Activity activity, RoomListener listener, LiveChatListener chatListener, LiveRoomFragment fragment) {
        initSdk(activity, listener, chatListener, liveUid);
    }

    /**
     * Starts the engine for the room and enters its channel; the listener hears onInit and
     * onSdkEnterRoom, the chat listener the room's messages.
     */
    public static void initSdk(Activity activity, RoomListener listener, LiveChatListener chatListener, long roomId) {
        if (roomId > 0) {
            LiveAgoraManager.roomId = String.valueOf(roomId);
        }
        LiveMsgLogic.getInstance().listener = chatListener;
        LiveAgoraManager.init(activity, listener);
        if (LiveAgoraManager.initialized) {
            LiveAgoraManager.enterRoom();
            initialized = LiveAgoraManager.inRoom;
        }
    }

    public static void init(Activity activity, RoomListener listener, LiveChatListener chatListener, long roomId) {
        initSdk(activity, listener, chatListener, roomId);
    }

    public static void setStatus(int newStatus) {
        status = newStatus;
    }

    public static void joinRoomStream(long uid, String userQid) {
        bindUser(uid, userQid);
        streamPaused = false;
        LiveAgoraManager.setMuteRemoteAudio(userQid, false);
    }

    public static void pauseStream() {
        streamPaused = true;
        for (String id : boundUsers.values()) {
            LiveAgoraManager.setMuteRemoteAudio(id, true);
        }
    }

    public static boolean openMic() {
        if (!micEnabled) {
            return false;
        }
        micOpen = LiveAgoraManager.openMic();
        return micOpen;
    }

    public static boolean closeMic() {
        boolean ok = LiveAgoraManager.closeMic();
        if (ok) {
            micOpen = false;
        }
        return ok;
    }

    public static void disableMic() {
        closeMic();
        LiveAgoraManager.closeMicAll();
    }

    public static boolean isMicMuted() {
        return muted;
    }

    public static boolean isSilentMode() {
        return !micOpen;
    }

    public static boolean isMicReady() {
        return initialized && micEnabled;
    }

    public static boolean checkMicStatus() {
        return initialized && micOpen;
    }

    public static void setMuted(boolean muted) {
        if (muted) {
            closeMic();
        } else {
            openMic();
        }
    }

    public static void muteAudio() {
        muted = true;
        LiveAgoraManager.closeMicAll();
    }

    public static void unmuteAudio() {
        muted = false;
        LiveAgoraManager.openMicAll();
    }

    public static void setMicEnabled(boolean enabled) {
        micEnabled = enabled;
        if (!enabled) {
            closeMic();
        }
    }

    public static void setLiveEnabled(boolean enabled) {
        liveEnabled = enabled;
        if (!enabled) {
            stopPublish();
        }
    }

    public static void setMicPublish(boolean publish) {
        if (publish) {
            LiveAgoraManager.openMicAll();
        } else {
            LiveAgoraManager.closeMicAll();
        }
    }

    /** An anchor (or a guest on a seat) speaks in the channel; anyone else only listens. */
    public static void setAnchorRole(boolean anchor) {
        if (anchor) {
            LiveAgoraManager.callIn();
        } else {
            LiveAgoraManager.callOut();
        }
    }

    public static void setRemoteMute(String userQid, boolean mute) {
        if (!TextUtils.isEmpty(userQid)) {
            LiveAgoraManager.setMuteRemoteAudio(userQid, mute);
        }
    }

    public static int getVolume(String userQid, boolean callMicOn) {
        return LiveAgoraManager.getUserVolume(userQid);
    }

    public static void updateSeatUsers(List<String> qids) {
        List<Integer> ids = new ArrayList<>();
        for (String id : qids) {
            if (!TextUtils.isEmpty(id) && TextUtils.isDigitsOnly(id)) {
                ids.add(Integer.parseInt(id));
            }
        }
        LiveAgoraManager.updateCallUserList(ids);
    }

    public static void startPublish() {
        if (!liveEnabled) {
            return;
        }
        publishing = true;
        pushReady = true;
        LiveAgoraManager.startPush();
    }

    public static void stopPublish() {
        publishing = false;
        pushReady = false;
        LiveAgoraManager.stopPush();
    }

    public static void stopPublishing() {
        stopPublish();
    }

    public static void restartPush() {
        LiveAgoraManager.stopPush();
        if (publishing) {
            pushReady = true;
            LiveAgoraManager.startPush();
        }
    }

    public static void reconnect() {
        if (LiveAgoraManager.initialized) {
            LiveAgoraManager.enterRoom();
            initialized = LiveAgoraManager.inRoom;
        }
    }

    /** Links this room's voice to another anchor's room for a PK; the id is their voice id or link sign. */
    public static boolean startLink(String uid, String linkId) {
        return LiveAgoraManager.linkRoom(uid, linkId);
    }

    public static String[] getVoiceChangeNames() {
        return LiveAgoraManager.voiceChangeNames;
    }

    public static int[] getVoiceChangeValues() {
        return LiveAgoraManager.voiceChangeIcons;
    }

    public static boolean setVoiceChangeIndex(int index) {
        voiceChangeIndex = index;
        return LiveAgoraManager.setVoiceType(index);
    }

    public static boolean setMusicSpeed(float speed) {
        return LiveAgoraManager.setMusicSpeedRate(speed);
    }

    /** Plays the sound board's effect at this position; false when it can't start. */
    public static boolean canPlayMusic(int position, AudioEffectListener listener) {
        if (position < 0 || position >= MusicPresets.files.length) {
            return false;
        }
        return LiveAgoraManager.playAudioEffect(MusicPresets.files[position], listener);
    }

    public static void stop() {
        stopPublish();
        LiveAgoraManager.exitRoom();
        initialized = false;
    }

    /** Leaves the room's channel and forgets its voice state. */
    public static void reset() {
        stop();
        boundUsers.clear();
        micOpen = false;
        micEnabled = true;
        liveEnabled = true;
        streamPaused = false;
        status = 0;
    }
}

/*
 * Wraps a single process-wide RTC engine for an audio live room, with every field and method
 * static, so whichever caller invokes it shares one engine, one room and one listener. The
 * expected order is init to create the engine, then enterRoom to join a channel, then exitRoom to
 * leave. In between, callIn/callOut switch the client role and start or stop pushing the mixed
 * stream to CDN URLs. updateCallUserList keeps the transcoding layout in step with the users who
 * are on the call. Engine callbacks write speaker volumes into shared maps that getUserVolume
 * reads, and forward relay, music and effect events to the registered listeners.
 */
package unnamed;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.text.TextUtils;

import com.qk.live.R;

import io.agora.rtc.Constants;
import io.agora.rtc.IRtcEngineEventHandler;
import io.agora.rtc.RtcEngine;
import io.agora.rtc.live.LiveTranscoding;
import io.agora.rtc.video.ChannelMediaInfo;
import io.agora.rtc.video.ChannelMediaRelayConfiguration;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Holds no instance state; the static fields below are read and written from both caller threads
 * and engine callback threads, and only init, stopPush and updateCallUserList are synchronized.
 */
public class LiveAgoraManager {


    /**
     * Set to true only after RtcEngine.create and the profile setup succeed; it stays true
     * afterwards, so later init calls skip engine creation.
     */
    public static boolean initialized;
    /**
     * Holds the application context captured by init; playAudioEffect uses it to resolve effect
     * file paths, so init must run first.
     */
    public static Context context;
    /**
     * Null before init and after a failed init; most methods check for null and log instead of
     * calling into it, but enterRoom does not check.
     */
    public static RtcEngine rtcEngine;
    /**
     * Target of room events; exitRoom clears it first, which stops the relay, music and volume
     * callbacks from reaching the old room.
     */
    public static RoomListener roomListener;
    /**
     * Set by enterRoom after joinChannel even when the join result is an error, and cleared by
     * exitRoom, which leaves the channel only while this is true.
     */
    public static boolean inRoom;

    public static String appId;
    public static String roomId;
    // token of the source channel used for media relay
    public static String linkToken;
    public static String token;
    /**
     * Local user id used to join the channel, as the relay destination id, and always kept in the
     * transcoding user list; volume reports for uid 0 are stored under this id.
     */
    public static int uid;

    /**
     * CDN URLs already handed to addPublishStreamUrl, kept so startPush adds each URL only once
     * and stopPush knows which URLs to remove.
     */
    public static List<String> publishUrls;

    /**
     * Turns an engine return code into a log line: 0 becomes "success" and any other value "error
     * <code>", for example -2 gives "error -2". Both outcomes go through logError.
     */
    public static void logResult(String message, int result) {
        String msg = message + " : " + (result == 0 ? "success" : "error " + result);
        logger.logError("LiveAgoraManager", msg);
    }

    public static void logLocal(String message, int result) {
        logResult(message, result);
    }

    public static boolean isSuccess(int result) {
        return result == 0;
    }


    /**
     * Shared log sink; init clears it and exitRoom flushes it, so it collects one room session.
     */
    public static final LogBuffer logger = new LogBuffer();

    public static LogBuffer getLogger() {
        return logger;
    }


    /**
     * Returns true when nothing is missing, and always returns true below Android M, where runtime
     * permissions do not exist. RECORD_AUDIO is checked only when the current user is hosting the
     * live room. When any permission is missing, the method asks for all missing ones in a single
     * request if request is true, and returns false either way, so the caller has to check again
     * in its permission-result callback.
     */
    public static boolean checkPermissions(Activity activity, boolean request) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            List<String> permissions = new ArrayList<>();


            if (activity.checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                permissions.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
            }
            if (LiveRoomRepository.getInstance().isSelfLive()) {
                if (activity.checkSelfPermission(Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED) {
                    permissions.add(Manifest.permission.RECORD_AUDIO);
                }
            }
            if (activity.checkSelfPermission(Manifest.permission.WAKE_LOCK) != PackageManager.PERMISSION_GRANTED) {
                permissions.add(Manifest.permission.WAKE_LOCK);
            }

            if (activity.checkSelfPermission(Manifest.permission.MODIFY_AUDIO_SETTINGS) != PackageManager.PERMISSION_GRANTED) {
                permissions.add(Manifest.permission.MODIFY_AUDIO_SETTINGS);
            }

            if (permissions.size() > 0) {
                if (request) {
                    activity.requestPermissions(permissions.toArray(new String[permissions.size()]), 6);
                }
                return false;
            }
        }

        return true;
    }

    public static void destroy() {
        LogUtil.e("LiveAgoraManager", "destroy");
    }

    /**
     * Last wall-clock time in ms at which each user id had a non-zero volume; enterRoom creates or
     * clears it, and the volume callback fills it.
     */
    public static Map<String, Long> lastVolumeTimes;
    /**
     * Latest non-zero volume per user id, paired key for key with lastVolumeTimes.
     */
    public static Map<String, Integer> volumeLevels;

    /**
     * Current mixing layout entries, one per user on the call; only updateCallUserList rebuilds
     * it, and it is created lazily there.
     */
    public static ArrayList<LiveTranscoding.TranscodingUser> transcodingUsers;

    /**
     * Audio profile requested for the next enterRoom; a value of 0 or below falls back to profile
     * 3.
     */
    public static int audioProfile;

    /**
     * True from the relay-started callback until unlinkRoom or the next enterRoom; unlinkRoom uses
     * it to decide whether a relay needs stopping.
     */
    public static boolean relaying;

    /**
     * Synchronized so two concurrent calls cannot both create an engine. The logger is cleared on
     * every call, including repeated ones. The listener is replaced only by a non-null argument,
     * so passing null keeps the one from the previous call. onInit is reported on every call, with
     * true for an engine that already exists.
     */
    public static synchronized void init(Context context, RoomListener listener) {
        logger.clear();
        logger.logError("LiveAgoraManager", "init start");
        LiveAgoraManager.context = context.getApplicationContext();
        if (listener != null) {
            roomListener = listener;
        }
        if (initialized) {
            logger.logError("LiveAgoraManager", "init again");
        } else {
            try {
                // An empty appId is only logged; create is still attempted, and if it throws, the
                // catch below reports failure.
                if (TextUtils.isEmpty(appId)) {
                    logger.logError("LiveAgoraManager", "init appId null");
                }
                rtcEngine = RtcEngine.create(LiveAgoraManager.context, appId, new IRtcEngineEventHandler() {
                    @Override
                    public void onError(int err) {
                        getLogger().logError("LiveAgoraManager", "onError : " + err);
                    }

                    @Override
                    public void onConnectionLost() {
                        getLogger().logError("LiveAgoraManager", "onConnectionLost");
                    }

                    @Override
                    public void onLocalAudioStateChanged(int state,int error) {
                        super.onLocalAudioStateChanged(state, error);
                        logLocal("onLocalAudioStateChanged state : " + state,error);
                    }

                    @Override
                    public void onChannelMediaRelayStateChanged(int state, int code) {
                        super.onChannelMediaRelayStateChanged(state, code);
                        getLogger().logError("LiveAgoraManager", "onChannelMediaRelayStateChanged state : " + state + " code " + code);
                        // Only these two relay states are acted on: state 2 marks the relay as
                        // running and reports success, and state 3 reports failure with the engine
                        // code in the message; any other state is only logged.
                        if (state == 2) {
                            setRelaying(true);
                            if (getRoomListener() != null) {
                                getRoomListener().onLinkRoom(true, "");
                            }
                        } else if (state == 3) {
                            if (getRoomListener() != null) {
                                getRoomListener().onLinkRoom(false, "error " + code);
                            }
                        }
                    }

                    @Override
                    public void onChannelMediaRelayEvent(int code) {
                        super.onChannelMediaRelayEvent(code);
                        getLogger().logError("LiveAgoraManager", "onChannelMediaRelayEvent code : " + code);
                    }

                    @Override
                    public void onRemoteAudioStateChanged(int uid, int state, int reason, int elapsed) {
                        super.onRemoteAudioStateChanged(uid, state, reason, elapsed);
                        LogUtil.e("LiveAgoraManager", "onRemoteAudioStateChanged : " + uid + " " + state + " " + reason + " " + elapsed);
                    }

                    @Override
                    public void onWarning(int warn) {
                        getLogger().logError("LiveAgoraManager", "onWarning : " + warn);
                    }

                    @Override
                    public void onJoinChannelSuccess(String channel, int uid, int elapsed) {
                        getLogger().logError("LiveAgoraManager", "onJoinChannelSuccess : " + uid + " " + elapsed);
                    }

                    @Override
                    public void onRejoinChannelSuccess(String channel, int uid, int elapsed) {
                        getLogger().logError("LiveAgoraManager", "onRejoinChannelSuccess : " + uid + " " + elapsed);
                    }

                    @Override
                    public void onClientRoleChanged(int oldRole, int newRole) {
                        LogUtil.e("LiveAgoraManager", "onClientRoleChanged : " + oldRole + " " + newRole);
                    }

                    @Override
                    public void onActiveSpeaker(int uid) {
                        LogUtil.e("LiveAgoraManager", "onActiveSpeaker : " + uid);
                    }

                    @Override
                    public void onLeaveChannel(RtcStats stats) {
                        LogUtil.e("LiveAgoraManager", "onLeaveChannel : " + stats.users);
                    }

                    @Override
                    public void onUserOffline(int uid, int reason) {
                        LogUtil.e("LiveAgoraManager", "onUserOffline : " + uid + " " + reason);
                    }

                    @Override
                    public void onUserJoined(int uid, int elapsed) {
                        LogUtil.e("LiveAgoraManager", "onUserJoined : " + uid + " " + elapsed);
                    }

                    @Override
                    public void onAudioEffectFinished(int soundId) {
                        getLogger().logError("LiveAgoraManager", "onAudioEffectFinished");
                        // The effect listener is not cleared after the callback, so it also hears
                        // the end of any later effect until playAudioEffect replaces it.
                        if (getAudioEffectListener() != null) {
                            getAudioEffectListener().onEffectFinished(true);
                        }
                    }

                    @Override
                    public void onAudioMixingStateChanged(int state, int errorCode) {
                        super.onAudioMixingStateChanged(state, errorCode);

                    }

                    @Override
                    public void onAudioMixingFinished() {
                        getLogger().logError("LiveAgoraManager", "onAudioMixingFinished");
                        if (getRoomListener() != null) {
                            getRoomListener().onMusicFinished();
                        }
                    }

                    @Override
                    public void onAudioVolumeIndication(AudioVolumeInfo[] speakers, int totalVolume) {
                        // Stores only speakers above zero, so a user who goes quiet keeps an old
                        // timestamp and decays to 0 through the 500 ms rule in getUserVolume.
                        // Nothing is stored before enterRoom creates the maps or after exitRoom
                        // drops the listener.
                        if (speakers == null) return;
                        if (getRoomListener() != null && getLastVolumeTimes() != null && getVolumeLevels() != null) {
                            for (AudioVolumeInfo speaker : speakers) {
                                if (speaker != null && speaker.volume > 0) {
                                    // uid 0 stands for the local user
                                    int u = speaker.uid == 0 ? uid : speaker.uid;
                                    String userId = String.valueOf(u);
                                    getLastVolumeTimes().put(userId, System.currentTimeMillis());
                                    getVolumeLevels().put(userId, speaker.volume);
                                }
                            }
                        }
                    }
                });
                // Live-broadcasting profile is set before any join, which is what lets enterRoom,
                // callIn and callOut switch between broadcaster and audience roles.
                rtcEngine.setChannelProfile(Constants.CHANNEL_PROFILE_LIVE_BROADCASTING);
                // Asks for volume reports every 300 ms with smoothing 3; this interval sits below
                // the 500 ms silence window used in getUserVolume, so a steady speaker never times
                // out between reports.
                rtcEngine.enableAudioVolumeIndication(300, 3, false);

                // Reached only if create and both setup calls did not throw, so a failure leaves
                // initialized false and triggers onInit(false) below.
                initialized = true;
            } catch (Exception e) {
                e.printStackTrace();
                rtcEngine = null;
            }
            logger.logError("LiveAgoraManager", "init end");
        }
        if (roomListener != null) {
            roomListener.onInit(initialized);
        }
    }


    /**
     * Returns the stored level only if it was recorded under 500 ms ago. For example, a level of
     * 80 stored at t=1000 gives 80 when queried at t=1400 but 0 at t=1500. Unknown ids, missing
     * maps and any exception all give 0.
     */
    public static int getUserVolume(String uid) {
        try {
            if (lastVolumeTimes != null && volumeLevels != null && lastVolumeTimes.containsKey(uid)) {
                long lastTime = lastVolumeTimes.get(uid);
                boolean silent = System.currentTimeMillis() - lastTime >= 500;
                return silent ? 0 : volumeLevels.get(uid);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }


    /**
     * Silently does nothing unless pushing is enabled and ready and the client is not a PC. It
     * applies the transcoding settings, then resets the user list to only the local uid, which
     * applies them again. It then adds each configured URL that is not already in publishUrls, so
     * calling it twice does not publish the same URL twice.
     */
    public static void startPush() {
        if (!LiveSdk.pushEnabled) {
            logger.logError("LiveAgoraManager", "startPush off");
            return;
        }
        if (!LiveSdk.pushReady) return;
        if (LiveSdk.isPc()) {
            logger.logError("LiveAgoraManager", "startPush PC");
            return;
        }
        if (rtcEngine != null) {
            if (LiveSdk.pushUrls != null && LiveSdk.pushUrls.size() > 0) {
                logResult("startPush setLiveTranscoding", rtcEngine.setLiveTranscoding(getLiveTranscoding()));
                updateCallUserList(null);

                if (publishUrls == null) {
                    publishUrls = new ArrayList<>();
                }
                String url;
                for (int i = 0, size = LiveSdk.pushUrls.size(); i < size; i++) {
                    url = LiveSdk.pushUrls.get(i);
                    if (publishUrls.contains(url)) continue;
                    publishUrls.add(url);
                    // The true flag asks the engine to publish this URL with the transcoding
                    // settings above rather than the raw stream.
                    logResult("startPush addPublishStreamUrl " + url, rtcEngine.addPublishStreamUrl(url, true));
                }
            }
        } else {
            logger.logError("LiveAgoraManager", "startPush null");
        }
    }

    /**
     * publishUrls is cleared after removal.
     */
    public static synchronized void stopPush() {
        // When nothing is being published, neither the URL list nor the transcoding user list is
        // touched.
        if (rtcEngine != null) {
            if (publishUrls != null && publishUrls.size() > 0) {
                for (String url : publishUrls) {
                    logResult("stopPush removePublishStreamUrl " + url, rtcEngine.removePublishStreamUrl(url));
                }
                publishUrls.clear();
                // Resets the mixing layout to only the local user, so a later startPush begins
                // from the same state.
                updateCallUserList(null);
            }
        } else {
            logger.logError("LiveAgoraManager", "stopPush null");
        }
    }

    /**
     * Needs a listener, so init or a caller must set one first; it also assumes init created the
     * engine, because rtcEngine is used without a null check. Volume maps and publishUrls are
     * reset here, so nothing carries over from a previous room. inRoom becomes true and
     * onEnterRoom reports the join result whether or not joinChannel returned 0.
     */
    public static void enterRoom() {
        logger.logError("LiveAgoraManager", "enterRoom start");

        if (roomListener == null) {
            logger.logError("LiveAgoraManager", "enterRoom cancel");
            return;
        }

        relaying = false;

        // The starting role follows BuildFlags.isLink.
        rtcEngine.setClientRole(BuildFlags.isLink ? Constants.CLIENT_ROLE_BROADCASTER : Constants.CLIENT_ROLE_AUDIENCE);

        // An audioProfile of 0 or below becomes profile 3, and the scenario is always 3. Because
        // the check below uses the raw field, any value up to 3 (including 0) also forces the
        // HE-AAC stereo codec parameter.
        rtcEngine.setAudioProfile(audioProfile <= 0 ? 3 : audioProfile, 3);
        if (audioProfile <= 3) {
            rtcEngine.setParameters("{\"che.audio.specify.codec\":\"HEAAC_2ch\"}");
        }

        if (lastVolumeTimes == null) {
            lastVolumeTimes = new HashMap<>();
        } else {
            lastVolumeTimes.clear();
        }

        if (volumeLevels == null) {
            volumeLevels = new HashMap<>();
        } else {
            volumeLevels.clear();
        }

        // Only the local record of URLs is cleared here; no removePublishStreamUrl calls are made.
        if (publishUrls != null) {
            publishUrls.clear();
        }

        // Passes an empty optional-info string; roomId, token and uid must already be set by the
        // caller.
        final int result = rtcEngine.joinChannel(token, roomId, "", uid);
        logResult("enterRoom joinChannel : roomId " + roomId + " id " + uid, result);
        if (roomListener != null) {
            inRoom = true;
            roomListener.onEnterRoom(isSuccess(result), null);
        } else {
            rtcEngine.leaveChannel();
        }
    }

    /**
     * The listener is dropped before anything else, so the relay-stopped and leave callbacks are
     * no longer forwarded. The order is: stop any relay, remove the CDN URLs, then leave the
     * channel. The log is flushed even when the user was not in a room.
     */
    public static void exitRoom() {
        roomListener = null;
        if (inRoom) {
            logger.logError("LiveAgoraManager", "exitRoom start");
            inRoom = false;
            unlinkRoom(false);
            stopPush();
            if (rtcEngine != null) {
                logResult("exitRoom", rtcEngine.leaveChannel());
            }
        }
        logger.flushDelayed("LiveAgoraManager", 0);
    }

    public static boolean playMusic(String filePath) {
        if (rtcEngine != null) {
            // Plays the file once, as the last argument is a cycle count of 1; a non-zero result
            // is shown to the user in a toast carrying the code.
            int result = rtcEngine.startAudioMixing(filePath, false, false, 1);
            logResult("playMusic", result);
            boolean success = isSuccess(result);
            if (!success) {
                ToastUtil.show("播放失败 " + result);
            }
            return success;
        } else {
            ToastUtil.show("播放异常");
            return false;
        }
    }

    public static boolean resumeMusic() {
        if (rtcEngine != null) {
            int result = rtcEngine.resumeAudioMixing();
            logResult("resumeMusic", result);
            return isSuccess(result);
        } else {
            logger.logError("LiveAgoraManager", "resumeMusic null");
            return false;
        }
    }

    public static void pauseMusic() {
        if (rtcEngine != null) {
            logResult("pauseMusic", rtcEngine.pauseAudioMixing());
        } else {
            logger.logError("LiveAgoraManager", "pauseMusic null");
        }
    }

    public static void stopMusic() {
        if (rtcEngine != null) {
            logResult("stopMusic", rtcEngine.stopAudioMixing());
        } else {
            logger.logError("LiveAgoraManager", "stopMusic null");
        }
    }

    public static boolean setMusicSpeedRate(float speedRate) {
        if (rtcEngine != null) {
            logger.logError("LiveAgoraManager", "setMusicSpeedRate speedRate " + speedRate);
            return false;
        } else {
            logger.logError("LiveAgoraManager", "setMusicSpeedRate null speedRate " + speedRate);
            return false;
        }
    }

    public static void setMusicVolume(int volume) {
        if (rtcEngine != null) {
            logResult("setMusicVolume percent " + volume, rtcEngine.adjustAudioMixingVolume(volume));
        } else {
            logger.logError("LiveAgoraManager", "setMusicVolume null percent " + volume);
        }
    }

    public static void setMuteRemoteAudio(String id, boolean mute) {
        if (rtcEngine != null) {
            // The id has to be a decimal integer string; anything else makes Integer.parseInt
            // throw a NumberFormatException that is not caught here.
            int result = rtcEngine.muteRemoteAudioStream(Integer.parseInt(id), mute);
            logResult("setMuteRemoteAudio id" + id + " " + mute, result);
        } else {
            logger.logError("LiveAgoraManager", "setMuteRemoteAudio null");
        }
    }

    /**
     * Sets the capture signal volume to 100 rather than unmuting the stream, so it works
     * separately from openMicAll/closeMicAll. On PC it reports success without touching the
     * engine.
     */
    public static boolean openMic() {
        if (LiveSdk.isPc()) {
            logger.logError("LiveAgoraManager", "openMic PC");
            return true;
        }
        if (rtcEngine != null) {
            int result = rtcEngine.adjustRecordingSignalVolume(100);
            logResult("openMic", result);
            return isSuccess(result);
        }
        return false;
    }


    /**
     * Mirror of openMic: the signal volume goes to 0 while the local audio stream stays published.
     */
    public static boolean closeMic() {
        if (LiveSdk.isPc()) {
            logger.logError("LiveAgoraManager", "closeMic PC");
            return true;
        }
        if (rtcEngine != null) {
            int result = rtcEngine.adjustRecordingSignalVolume(0);
            logResult("closeMic", result);
            return isSuccess(result);
        }
        return false;

    }

    /**
     * Unmutes the published local audio stream, which is a separate switch from the recording
     * volume that openMic/closeMic change.
     */
    public static boolean openMicAll() {
        if (LiveSdk.isPc()) {
            logger.logError("LiveAgoraManager", "openMicAll PC");
            return true;
        }
        if (rtcEngine != null) {
            int result = rtcEngine.muteLocalAudioStream(false);
            logResult("openMicAll", result);
            return isSuccess(result);
        } else {
            logger.logError("LiveAgoraManager", "openMicAll null");
            return false;
        }
    }

    public static boolean closeMicAll() {
        if (LiveSdk.isPc()) {
            logger.logError("LiveAgoraManager", "closeMicAll PC");
            return true;
        }
        if (rtcEngine != null) {
            int result = rtcEngine.muteLocalAudioStream(true);
            logResult("closeMicAll", result);
            return isSuccess(result);
        } else {
            logger.logError("LiveAgoraManager", "closeMicAll null");
            return false;
        }

    }

    public static RoomListener getRoomListener() {
        return roomListener;
    }

    /**
     * Raw Map types are returned, so the volume callback's puts compile without generic checks;
     * the contents are String to Long and String to Integer.
     */
    public static Map getLastVolumeTimes() {
        return lastVolumeTimes;
    }

    public static Map getVolumeLevels() {
        return volumeLevels;
    }


    /**
     * These three arrays are parallel and indexed by UI position; the type at each position is the
     * value passed to the engine, so position 1 sends type 2 and position 3 sends type 1.
     */
    public static final int[] voiceChangeTypes = {0, 2, 3, 1, 4, 6, 5};
    public static final String[] voiceChangeNames = {"原声", "捣蛋熊娃", "萌音萝莉", "温暖大叔", "金属制造", "困兽之斗", "空灵之音"};
    public static final int[] voiceChangeIcons = {
            R.drawable.live_ic_voice_change_original_sound,
            R.drawable.live_ic_voice_change_xiong_wa,
            R.drawable.live_ic_voice_change_loli,
            R.drawable.live_ic_voice_change_uncle,
            R.drawable.live_ic_voice_change_metal,
            R.drawable.live_ic_voice_change_sleepy_beast,
            R.drawable.live_ic_voice_change_ethereal_voice
    };

    /**
     * The index must be between 0 and 6; anything else throws ArrayIndexOutOfBoundsException
     * before the engine is called.
     */
    public static boolean setVoiceType(int index) {
        if (rtcEngine != null) {
            int result = rtcEngine.setLocalVoiceChanger(voiceChangeTypes[index]);
            logResult("setVoiceType " + index, result);
            return isSuccess(result);
        } else {
            logger.logError("LiveAgoraManager", "setVoiceType null type " + index);
            return false;
        }

    }

    /**
     * Returns 0 when there is no engine; otherwise it returns whatever the engine reports for the
     * current mixing position.
     */
    public static int getMusicPosition() {
        if (rtcEngine != null) {
            return rtcEngine.getAudioMixingCurrentPosition();
        } else {
            return 0;
        }
    }



    /**
     * Created once by getLiveTranscoding and reused; updateCallUserList replaces its user list
     * before every setLiveTranscoding.
     */
    public static LiveTranscoding liveTranscoding;


    /**
     * Appends to transcodingUsers without a null check, so it relies on updateCallUserList having
     * created the list. Every user gets the same 16x16 box at the origin, because the output is
     * audio-only and the layout only has to list the users.
     */
    public static void addTranscodingUser(int uid) {
        LiveTranscoding.TranscodingUser user = new LiveTranscoding.TranscodingUser();
        user.uid = uid;
        user.alpha = 1.0f;
        user.zOrder = 0;
        user.audioChannel = 1;
        user.x = 0;
        user.y = 0;
        user.width = 16;
        user.height = 16;
        transcodingUsers.add(user);
    }

    /**
     * Builds the settings on first use only: 48 kHz stereo audio at 128 kbps, with a minimal 16x16
     * video canvas at bitrate 1.
     */
    public static LiveTranscoding getLiveTranscoding() {
        if (liveTranscoding == null) {
            liveTranscoding = new LiveTranscoding();
            liveTranscoding.audioSampleRate = LiveTranscoding.AudioSampleRateType.TYPE_48000;
            liveTranscoding.audioBitrate = 128;
            liveTranscoding.audioChannels = 2;
            liveTranscoding.width = 16;
            liveTranscoding.height = 16;
            liveTranscoding.videoBitrate = 1;
        }
        return liveTranscoding;
    }

    /**
     * A null list resets the layout to only the local uid. Otherwise the given list is changed in
     * place, since the local uid is appended when it is missing. The engine is updated only when
     * something changed. Example: layout [10,20], local uid 10, list [20,30] gives list
     * [20,30,10]; nothing is removed, 30 is added, and the transcoding settings are reapplied.
     */
    public static synchronized void updateCallUserList(List<Integer> list) {
        if (transcodingUsers == null) {
            transcodingUsers = new ArrayList<>();
        }
        boolean change;
        if (list == null) {
            change = true;
            transcodingUsers.clear();
            addTranscodingUser(uid);
            logger.logError("LiveAgoraManager", "updateCallUserList init " + uid);
        } else {
            change = false;
            if (!list.contains((Integer) uid)) {
                list.add((Integer) uid);
            }

            // Walks backwards, so removing an entry does not shift the entries still to be
            // checked.
            for (int i = transcodingUsers.size() - 1; i >= 0; i--) {
                LiveTranscoding.TranscodingUser user = transcodingUsers.get(i);
                if (!list.contains(user.uid)) {
                    change = true;
                    transcodingUsers.remove(user);
                    logger.logError("LiveAgoraManager", "updateCallUserList remove " + user.uid);
                }
            }


            // Adds each listed id that has no layout entry yet; an id listed twice is added only
            // once, because the first add makes it present for the second check.
            for (int id : list) {
                boolean ok = true;
                for (LiveTranscoding.TranscodingUser user : transcodingUsers) {
                    if (user.uid == id) {
                        ok = false;
                        break;
                    }
                }
                if (ok) {
                    change = true;
                    addTranscodingUser(id);
                    logger.logError("LiveAgoraManager", "updateCallUserList add " + id);
                }
            }
        }

        if (change) {
            getLiveTranscoding().setUsers(transcodingUsers);
            logger.logError("LiveAgoraManager", "updateCallUserList size " + transcodingUsers.size());
            if (rtcEngine != null) {
                logResult("updateCallUserList setLiveTranscoding", rtcEngine.setLiveTranscoding(getLiveTranscoding()));
            }
        }
    }

    /**
     * A true result only means the engine accepted the relay request; the outcome arrives later
     * through onChannelMediaRelayStateChanged and onLinkRoom. On PC it returns true at once. Only
     * the linkToken parameter is checked for emptiness, and that token is used for the destination
     * channel.
     */
    public static boolean linkRoom(String linkRoomId, String linkToken) {
        if (LiveSdk.isPc()) {
            logger.logError("LiveAgoraManager", "linkRoom PC");
            return true;
        }
        if (TextUtils.isEmpty(linkToken)) {
            logger.logInfo("LiveAgoraManager", "linkRoom no linkToken");
            return false;
        }
        if (rtcEngine != null) {
            try {
                ChannelMediaRelayConfiguration configuration = new ChannelMediaRelayConfiguration();
                // The source side uses the current room, the stored field linkToken and uid 0,
                // while the destination uses the parameter token and the local uid.
                configuration.setSrcChannelInfo(new ChannelMediaInfo(roomId, LiveAgoraManager.linkToken, 0));
                logger.logError("LiveAgoraManager", "linkRoom src roomId " + roomId + "   uid 0");

                configuration.setDestChannelInfo(linkRoomId, new ChannelMediaInfo(linkRoomId, linkToken, uid));
                logger.logError("LiveAgoraManager", "linkRoom des roomId " + linkRoomId + "    uid " + uid);

                int result = rtcEngine.startChannelMediaRelay(configuration);
                logResult("linkRoom roomId " + linkRoomId, result);
                return isSuccess(result);
            } catch (Exception e) {
                e.printStackTrace();
                logger.logError("LiveAgoraManager", "linkRoom error " + linkRoomId);
            }
        } else {
            logger.logError("LiveAgoraManager", "linkRoom null");
        }
        return false;
    }

    /**
     * Returns the value it was given, so callers can set and test in one expression.
     */
    public static boolean setRelaying(boolean relaying) {
        LiveAgoraManager.relaying = relaying;
        return relaying;
    }


    /**
     * Always returns true. The relay is stopped only when the relaying flag is set or must is
     * true, and the flag is cleared before the engine call, so it stays false even if stopping
     * fails or throws.
     */
    public static boolean unlinkRoom(boolean must) {
        if (LiveSdk.isPc()) {
            logger.logError("LiveAgoraManager", "unlinkRoom PC");
            return true;
        }
        if (relaying || must) {
            setRelaying(false);
            if (rtcEngine != null) {
                try {
                    int result = rtcEngine.stopChannelMediaRelay();
                    logResult("unlinkRoom isMust " + must, result);

                } catch (Exception e) {
                    e.printStackTrace();
                    logger.logError("LiveAgoraManager", "unlinkRoom error isMust " + must);
                }
            } else {
                logger.logError("LiveAgoraManager", "unlinkRoom null isMust " + must);
            }
        }
        return true;
    }

    /**
     * Switches to broadcaster and starts the CDN push only if the role change succeeded; the
     * listener hears the outcome in both cases. On PC it returns without touching the engine or
     * calling the listener.
     */
    public static void callIn() {
        if (LiveSdk.isPc()) {
            logger.logError("LiveAgoraManager", "callIn PC");
            return;
        }
        if (rtcEngine != null) {
            int result = rtcEngine.setClientRole(Constants.CLIENT_ROLE_BROADCASTER);
            logResult("callIn", result);
            boolean success = isSuccess(result);
            if (success) {
                startPush();
            }
            if (roomListener != null) {
                roomListener.onCallIn(success, "");
            }
        } else {
            logger.logError("LiveAgoraManager", "callIn null");
        }
    }

    /**
     * Mirror of callIn: it switches to audience and stops the push only on success, then reports
     * the result to the listener.
     */
    public static void callOut() {
        if (LiveSdk.isPc()) {
            logger.logError("LiveAgoraManager", "callOut PC");
            return;
        }
        if (rtcEngine != null) {
            int result = rtcEngine.setClientRole(Constants.CLIENT_ROLE_AUDIENCE);
            logResult("callOut", result);
            boolean success = isSuccess(result);
            if (success) {
                stopPush();
            }
            if (roomListener != null) {
                roomListener.onCallOut(success, "");
            }
        } else {
            logger.logError("LiveAgoraManager", "callOut null");
        }
    }

    /**
     * Replaces any earlier effect listener before playing. It uses sound id 1 every time, with 0
     * extra loops, pitch 1.0, pan 0.0 and gain 100, and publishes the effect to remote users. The
     * path comes from the context stored by init.
     */
    public static boolean playAudioEffect(String fileName, AudioEffectListener listener) {
        if (rtcEngine != null) {
            audioEffectListener = listener;
            String path = AppFileUtils.getFilePath(context, fileName);
            int result = rtcEngine.getAudioEffectManager().playEffect(1, path, 0, 1.0, 0.0, 100.0, true);
            logResult("playAudioEffect fileName " + fileName + " url " + path, result);
            return isSuccess(result);
        } else {
            logger.logError("LiveAgoraManager", "playAudioEffect null fileName " + fileName);
            return false;
        }
    }



    /**
     * Last listener passed to playAudioEffect; the effect-finished callback reads it and it is
     * never reset.
     */
    public static AudioEffectListener audioEffectListener;

    public static AudioEffectListener getAudioEffectListener() {
        return audioEffectListener;
    }

}

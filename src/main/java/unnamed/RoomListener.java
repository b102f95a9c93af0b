package unnamed;

/**
 * What the voice engine (LiveAgoraManager) and the room's connection report to the room they
 * serve: engine start, joining the channel, mic on and off, a PK link, the end of a song, and the
 * room connection being entered, lost and regained.
 */
public interface RoomListener {
    void onInit(boolean success);

    void onSdkEnterRoom(boolean success, String msg);

    void onMicResult(boolean success, String msg);

    void onLeaveMic(boolean success, String msg);

    void onOperationResult(boolean success, String msg);

    void refreshMicDialog();

    void onEnterComplete(boolean success, String msg);

    void onReconnect(boolean success, String msg);

    void reconnectRoom();

    default void onLinkRoom(boolean success, String msg) { onOperationResult(success, msg); }

    default void onMusicFinished() { refreshMicDialog(); }

    default void onEnterRoom(boolean success, String msg) { onSdkEnterRoom(success, msg); }

    default void onCallIn(boolean success, String msg) { onMicResult(success, msg); }

    default void onCallOut(boolean success, String msg) { onLeaveMic(success, msg); }
}

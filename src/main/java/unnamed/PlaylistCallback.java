package unnamed;

/**
 * What a screen hears back from the pay flow and the player's playlist. A pay result (PayCallback's
 * onPayResult, 1 paid) is handed on to onRefreshEvent, under which the course page takes it;
 * onPlaylistAction is a tap on a playlist row (action 1 play it, 2 remove it). A screen overrides
 * the one it takes part in.
 */
public interface PlaylistCallback extends PayCallback {

    @Override
    default void onPayResult(int resultCode) {
        onRefreshEvent(resultCode);
    }

    default void onRefreshEvent(int code) {
    }

    default void onPlaylistAction(int position, int action) {
    }
}

package unnamed;

/**
 * What a screen hears back from the player and the pay flow: onPayResult (as PayCallback),
 * onRefreshEvent once the player has refreshed its play record (code 1 done), and onPlaylistAction
 * for a tap on a playlist row (action 1 play it, 2 remove it). A screen overrides the ones it
 * takes part in.
 */
public interface PlaylistCallback extends PayCallback {

    @Override
    default void onPayResult(int resultCode) {
    }

    default void onRefreshEvent(int code) {
    }

    default void onPlaylistAction(int position, int action) {
    }
}

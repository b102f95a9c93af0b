/*
 * Callbacks for playlist changes and for the player closing; onPlayListUpdated only forwards to
 * onPlayListChanged.
 */
package unnamed;

/**
 * 播放列表变化
 */
public interface PlayInfoListener {
    void onPlayListChanged();

    default void onPlayListUpdated() {
        onPlayListChanged();
    }

    void onPlayClosed();
}

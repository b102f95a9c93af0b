package unnamed;

/**
 * The pull-down header of a refreshing list: it follows the finger, starts a refresh on release
 * when pulled far enough, and folds away when the refresh is done.
 */
public interface RefreshHeader {

    void moveHeader(float deltaY);

    boolean releaseToRefresh();

    void finishRefresh();
}

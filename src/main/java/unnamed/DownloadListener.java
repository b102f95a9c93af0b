package unnamed;

/**
 * Told of an apk download's progress: state 0 started, 1 in progress, 2 finished; sizes in bytes.
 */
public interface DownloadListener {
    void onStateChanged(int state, String name, int downloaded, int total);
}

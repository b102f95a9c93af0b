package unnamed;

import com.qk.freshsound.download.DownloadInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the program downloads that are in progress (at most 20 at once, see ProgramDownloader).
 * AudioCache adds a download when it starts one and removes it when it ends.
 */
public class DownloadManager {
    private static final List<DownloadInfo> downloading = new ArrayList<>();

    public static synchronized void init() {
        downloading.clear();
    }

    public static synchronized void add(DownloadInfo info) {
        if (getDownloadInfo(info.id, info.url) == null) {
            downloading.add(info);
        }
    }

    public static synchronized void remove(DownloadInfo info) {
        downloading.remove(info);
    }

    public static synchronized int getDownloadingCount() {
        return downloading.size();
    }

    /**
     * The download in progress of this program and audio url, or null.
     */
    public static synchronized DownloadInfo getDownloadInfo(long id, String url) {
        for (DownloadInfo info : downloading) {
            if (info.id == id && url != null && url.equals(info.url)) {
                return info;
            }
        }
        return null;
    }

    /**
     * On relogin: the downloads of the account that left are forgotten.
     */
    public static synchronized void reset() {
        downloading.clear();
    }
}

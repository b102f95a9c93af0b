package unnamed;

import com.qk.freshsound.download.DownloadInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * The program downloads in progress: AudioCache adds each one when it starts and removes it when
 * it ends; the list is empty at start-up and after sign-out.
 */
public class DownloadManager {

    public static final List<DownloadInfo> downloads = new ArrayList<>();

    public static synchronized void init() {
        downloads.clear();
    }

    public static synchronized void reset() {
        downloads.clear();
    }

    public static synchronized void add(DownloadInfo info) {
        downloads.add(info);
    }

    public static synchronized void remove(DownloadInfo info) {
        downloads.remove(info);
    }

    public static synchronized int getDownloadingCount() {
        return downloads.size();
    }

    /**
     * The download of this program (by id, or by its audio url), or null.
     */
    public static synchronized DownloadInfo getDownloadInfo(long id, String url) {
        for (DownloadInfo info : downloads) {
            if (info.id == id || (url != null && url.equals(info.url))) {
                return info;
            }
        }
        return null;
    }
}

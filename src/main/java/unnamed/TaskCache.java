/*
 * Process-wide singleton holding a concurrent map from keys to TaskEntry, a per-url count map and
 * a last-update timestamp; put, remove and getCount ignore empty keys. Its static helpers look up
 * a download's info and delete the downloaded file, but only when that download's settings have
 * delete_file_after_install set to nonzero.
 */
package unnamed;

import android.text.TextUtils;

import androidx.annotation.WorkerThread;

import java.io.File;
import java.util.HashMap;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public class TaskCache {
    /**
     * volatile so the double-checked lock in getInstance never hands another thread a partly built
     * instance.
     */
    public static volatile TaskCache INSTANCE;

    public ConcurrentHashMap<String, TaskEntry> bounceMap;
    public long lastUpdateTime = 0;

    public HashMap<String, Integer> flagMap;


    public TaskCache() {
        bounceMap = new ConcurrentHashMap<>();
        flagMap = new HashMap<>();
        new CopyOnWriteArrayList<>();
    }

    public static TaskCache getInstance() {
        if (INSTANCE == null) {
            synchronized (TaskCache.class) {
                if (INSTANCE == null) {
                    INSTANCE = new TaskCache();
                }
            }
        }
        return INSTANCE;
    }

    public void remove(String key) {
        if (!TextUtils.isEmpty(key)) {
            bounceMap.remove(key);
        }
    }

    public void put(String key, TaskEntry componentKey) {
        if (!TextUtils.isEmpty(key)) {
            bounceMap.put(key, componentKey);
        }
    }

    public int getCount(String url) {
        if (TextUtils.isEmpty(url)) {
            return 0;
        }

        // A null flagMap is replaced with an empty map, so the lookup below returns 0 instead of
        // throwing.
        if (flagMap == null) {
            flagMap = new HashMap<>();
        }

        // Checking containsKey first makes a missing url return 0 instead of unboxing null.
        if (flagMap.containsKey(url)) {
            return flagMap.get(url);
        }

        return 0;
    }

    public long getLastUpdateTime() {
        return lastUpdateTime;
    }

    public void touch() {
        this.lastUpdateTime = System.currentTimeMillis();
    }

    @WorkerThread
    public static void deleteTaskFile(DownloadTask download) {
        if (download == null) {
            return;
        }

        long downloadId = download.getId();
        // Ids of zero or below are treated as no download and skipped.
        if (downloadId <= 0) {
            return;
        }

        // The lookup uses getDownloadId(), not the getId() value checked above.
        com.ss.android.socialbase.downloader.g.c downloadInfo = DownloadManager2.getInstance(AppContext.getContext()).getDownloadInfo(download.getDownloadId());
        if (downloadInfo == null) {
            return;
        }

        deleteDownloadFile(downloadInfo);
    }

    @WorkerThread
    public static void deleteDownloadFile(com.ss.android.socialbase.downloader.g.c downloadInfo) {
        if (downloadInfo == null) {
            return;
        }

        SettingsStore downloadSettings = SettingsStore.forId(downloadInfo.X1());
        // optInt defaults to 0, so a missing setting keeps the file.
        boolean deleteAfterInstall = downloadSettings.optInt("delete_file_after_install", 0) != 0;
        if (!deleteAfterInstall) {
            return;
        }

        try {
            String filePath = downloadInfo.r2() + File.separator + downloadInfo.c2();
            if (TextUtils.isEmpty(filePath)) {
                return;
            }

            File file = new File(filePath);
            // Only an existing regular file is deleted. The boolean result of delete is ignored,
            // and any exception is printed rather than thrown.
            if (file.isFile() && file.exists()) {
                file.delete();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}

/*
 * Downloads audio into the app's audio_cache folder under a name made from the id and url, so a
 * file's presence there is what marks it as downloaded. startDownload answers at once for cached
 * or in-progress items. Otherwise it registers the info with DownloadManager and runs fetch on its
 * own thread, which writes a temporary file and renames it when done. Every state change goes out
 * through send.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.qk.freshsound.download.DownloadInfo;
import com.qk.lib.common.BaseApplication;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 已下载的音频（节目、背景音乐）：按 id 和地址存放在应用目录，下载进度以 "com.qk.download" 本地广播通知
 * （TYPE、ID、STATE：1 下载中带 SIZE/TOTAL，3 完成，4 失败）
 */
public class AudioCache {
    public static final String ACTION = "com.qk.download";

    /**
     * Example: id 7 and url ".../a/song.m4a?x=1" give "7_<hex hash of the url>.m4a"; a last
     * segment without a dot or ending in one keeps mp3, and a null url hashes as the text "null".
     */
    public static String getCachePath(long id, String url) {
        File dir = new File(BaseApplication.appContext.getFilesDir(), "audio_cache");
        dir.mkdirs();
        String ext = "mp3";
        if (!TextUtils.isEmpty(url)) {
            String last = lastSegment(url);
            int dot = last.lastIndexOf('.');
            if (dot >= 0 && dot < last.length() - 1) {
                ext = last.substring(dot + 1);
            }
        }
        return new File(dir, id + "_" + Integer.toHexString(String.valueOf(url).hashCode()) + "." + ext).getAbsolutePath();
    }

    public static String lastSegment(String url) {
        // Query and fragment are cut first, so "dir/b.ogg?x#y" yields "b.ogg".
        String path = url.split("[?#]")[0];
        return path.substring(path.lastIndexOf('/') + 1);
    }

    public static boolean isCached(long id, String url) {
        return !TextUtils.isEmpty(url) && new File(getCachePath(id, url)).isFile();
    }

    public static boolean isDownloaded(long id, String url) {
        return isCached(id, url);
    }

    //开始下载，已在下载或已下载时不重复
    public static boolean startDownload(Context context, DownloadInfo info) {
        if (info == null || TextUtils.isEmpty(info.url)) {
            return false;
        }
        // An existing file is reported as state 3 with size and total 0, without a download.
        if (isCached(info.id, info.url)) {
            send(context, info, 3, 0, 0);
            return true;
        }
        // The same id and url already in the registry counts as started, so no second thread runs.
        if (DownloadManager.getDownloadInfo(info.id, info.url) != null) {
            return true;
        }
        DownloadManager.add(info);
        Context app = context.getApplicationContext();
        new Thread(() -> {
            boolean ok = fetch(app, info);
            // The info leaves the registry before the final broadcast of 3 or 4.
            DownloadManager.remove(info);
            send(app, info, ok ? 3 : 4, 0, 0);
        }, "AudioCache").start();
        return true;
    }

    public static boolean fetch(Context context, DownloadInfo info) {
        File target = new File(getCachePath(info.id, info.url));
        // Bytes go to a .tmp file and only the rename makes the target exist, so a partial
        // download never passes isCached.
        File temp = new File(target.getPath() + ".tmp");
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(info.url).openConnection();
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(10000);
            if (connection.getResponseCode() >= 400) {
                return false;
            }
            // This is -1 when the server sends no length, and that value goes out as TOTAL.
            long total = connection.getContentLengthLong();
            long done = 0;
            long last = 0;
            try (InputStream in = connection.getInputStream(); FileOutputStream out = new FileOutputStream(temp)) {
                byte[] buf = new byte[8192];
                int n;
                while ((n = in.read(buf)) > 0) {
                    out.write(buf, 0, n);
                    done += n;
                    // last starts at 0, so the first chunk is reported, then at most one progress
                    // broadcast per 500 ms.
                    if (System.currentTimeMillis() - last > 500) {
                        last = System.currentTimeMillis();
                        send(context, info, 1, done, total);
                    }
                }
            }
            info.path = target.getAbsolutePath();
            return temp.renameTo(target);
        } catch (Exception e) {
            LogUtil.e("AudioCache", "download " + info.url + " " + e);
            temp.delete();
            return false;
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    public static void send(Context context, DownloadInfo info, int state, long size, long total) {
        // The info object keeps the last state sent.
        info.state = state;
        Intent intent = new Intent(ACTION);
        intent.putExtra("TYPE", info.type);
        intent.putExtra("ID", info.id);
        intent.putExtra("STATE", state);
        intent.putExtra("SIZE", size);
        intent.putExtra("TOTAL", total);
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }
}

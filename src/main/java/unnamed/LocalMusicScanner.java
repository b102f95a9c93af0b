/*
 * Queries the device media store for music files on a new named thread and delivers the list on
 * the activity's UI thread through the registered callback. The callback must be set before the
 * scan ends, and the result is dropped when the fragment is no longer added. query can also be
 * called directly and returns an empty list when nothing matches or the query throws a
 * RuntimeException.
 */
package unnamed;

import android.database.Cursor;
import android.provider.MediaStore;

import androidx.fragment.app.Fragment;

import com.qk.audiotool.addaudio.AudioInfo;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 后台查询系统媒体库中的本地音乐，结果在主线程回调
 */
public class LocalMusicScanner {
    public interface ScanCallback {
        void onScanned(List<AudioInfo> list);
    }

    public Fragment fragment;
    public ScanCallback callback;

    public LocalMusicScanner(Fragment fragment) {
        this.fragment = fragment;
    }

    public void setCallback(ScanCallback callback) {
        this.callback = callback;
    }

    public void scan() {
        // Without an attached activity there is no context or UI thread to use, so nothing is
        // scanned.
        if (fragment.getActivity() == null) {
            return;
        }
        android.app.Activity activity = fragment.getActivity();
        new Thread(() -> {
            List<AudioInfo> list = query(activity);
            activity.runOnUiThread(() -> {
                if (callback != null && fragment.isAdded()) {
                    callback.onScanned(list);
                }
            });
        }, "LocalMusicScanner").start();
    }

    public static List<AudioInfo> query(android.content.Context context) {
        List<AudioInfo> list = new ArrayList<>();
        String[] columns = {MediaStore.Audio.Media._ID, MediaStore.Audio.Media.TITLE, MediaStore.Audio.Media.ARTIST,
                MediaStore.Audio.Media.DURATION, MediaStore.Audio.Media.DATA};
        try (Cursor c = context.getContentResolver().query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, columns,
                MediaStore.Audio.Media.IS_MUSIC + "!=0", null, MediaStore.Audio.Media.TITLE)) {
            while (c != null && c.moveToNext()) {
                String path = c.getString(4);
                // Rows whose file path is missing or no longer points to a regular file are
                // skipped.
                if (path == null || !new File(path).isFile()) {
                    continue;
                }
                AudioInfo info = new AudioInfo();
                info.id = c.getLong(0);
                info.name = c.getString(1);
                info.setTitle(c.getString(1));
                info.setArtist(c.getString(2));
                info.setDuration(c.getLong(3));
                info.setPath(path);
                list.add(info);
            }
        } catch (RuntimeException e) {
            LogUtil.e("LocalMusicScanner", "query " + e);
        }
        return list;
    }
}

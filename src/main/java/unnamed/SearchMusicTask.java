/*
 * run scans with LocalMusicScanner and wraps each AudioInfo in a LocalMusic. It then posts one
 * block to the UI thread that closes the loading dialog, stores the list on the activity, gives it
 * to the adapter and shows either the list or the empty view.
 */
package unnamed;

import android.view.View;

import com.qk.audiotool.addaudio.AudioInfo;
import com.qk.freshsound.module.live.music.LocalMusicActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * Finds the songs on the phone (its media library) and lists them; with none, the empty view
 * says so.
 */
public class SearchMusicTask implements Runnable {
    public final LocalMusicActivity activity;

    public SearchMusicTask(LocalMusicActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        final List<LocalMusic> items = new ArrayList<>();
        for (AudioInfo info : LocalMusicScanner.query(activity)) {
            items.add(new LocalMusic(info));
        }
        // Views may be changed only on the UI thread, so the update is posted. items is final so
        // the inner Runnable can read it.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                activity.dismissLoadingDialog();
                LocalMusicActivity.setMusicItems(activity, items);
                LocalMusicActivity.getAdapter(activity).setData(items);
                // The list and the empty view take opposite visibilities from the same emptiness
                // test, so exactly one of them shows.
                LocalMusicActivity.getMusicList(activity).setVisibility(items.isEmpty() ? View.GONE : View.VISIBLE);
                LocalMusicActivity.getEmptyView(activity).setVisibility(items.isEmpty() ? View.VISIBLE : View.GONE);
                if (items.isEmpty()) {
                    LocalMusicActivity.getEmptyView(activity).setText("没有找到本地音乐");
                }
            }
        });
    }
}

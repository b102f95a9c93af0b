/*
 * Deletes a local song's file, drops it from the activity's list and keeps the adapter's playing
 * position pointing at the same song.
 */
package unnamed;

import android.view.View;

import com.qk.freshsound.module.live.music.LocalMusicActivity;

import java.io.File;

/**
 * The user confirmed: the song's file is deleted from the phone and its row leaves the list.
 */
public class DeleteMusicListener implements View.OnClickListener {
    public final LocalMusicActivity activity;
    public final LocalMusic item;
    public final int where;

    public DeleteMusicListener(LocalMusicActivity activity, LocalMusic item, int where) {
        this.activity = activity;
        this.item = item;
        this.where = where;
    }

    @Override
    public void onClick(View v) {
        // Deleting the playing row cancels the search and sets the playing position to -1.
        // Deleting a row above it shifts it down by one: playing 5, delete 2, playing becomes 4.
        if (LocalMusicActivity.getAdapter(activity).getPlayingPosition() == where) {
            activity.cancelSearch();
            LocalMusicActivity.getAdapter(activity).setPlayingPosition(-1);
        } else if (LocalMusicActivity.getAdapter(activity).getPlayingPosition() > where) {
            LocalMusicActivity.getAdapter(activity).setPlayingPosition(LocalMusicActivity.getAdapter(activity).getPlayingPosition() - 1);
        }
        // The result of delete is not checked, so the row leaves the list even if the file stays.
        new File(item.getPath()).delete();
        LocalMusicActivity.getMusicItems(activity).remove(item);
        LocalMusicActivity.getAdapter(activity).notifyDataSetChanged();
    }
}

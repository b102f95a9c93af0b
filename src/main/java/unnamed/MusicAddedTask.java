package unnamed;

import com.qk.freshsound.module.live.music.LocalMusicActivity;

/**
 * A song was added to the room's playlist: the playlist is read again, so the room plays it.
 */
public class MusicAddedTask implements Runnable {
    public final LocalMusicActivity activity;

    public MusicAddedTask(LocalMusicActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        DialogUtil.getMusicList(true);
    }
}

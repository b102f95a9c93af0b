package unnamed;

import android.media.MediaPlayer;

import com.qk.freshsound.module.live.music.LocalMusicActivity;

/**
 * The song played from the local music list has ended: no row is marked playing.
 */
public class MusicPlayListener implements MediaPlayer.OnCompletionListener {
    public final LocalMusicActivity activity;

    public MusicPlayListener(LocalMusicActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        LocalMusicActivity.getAdapter(activity).setPlayingPosition(-1);
        LocalMusicActivity.getAdapter(activity).notifyDataSetChanged();
    }
}

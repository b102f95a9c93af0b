package unnamed;

import android.media.MediaPlayer;

/**
 * Plays one song of the phone at a time, for listening before it is added; the listener hears its
 * end.
 */
public class MusicPlayer {
    public MediaPlayer player;

    /** Plays the file at path; false when it can't be played. */
    public boolean play(String path, MediaPlayer.OnCompletionListener listener) {
        stop();
        try {
            player = new MediaPlayer();
            player.setDataSource(path);
            player.setOnCompletionListener(listener);
            player.prepare();
            player.start();
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            stop();
            return false;
        }
    }

    public void stop() {
        if (player != null) {
            player.release();
            player = null;
        }
    }
}

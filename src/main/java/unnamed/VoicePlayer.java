/*
 * Keeps chat files in a chat folder under the app's cache directory, fetches missing ones over
 * HTTP, and plays one file at a time through a single MediaPlayer field. play always stops the
 * previous player first. Each way a playback ends (completion, error or a failed start) goes
 * through stop and then reports success or failure to the callback along with the path. play and
 * stop share the player field under the object's lock.
 */
package unnamed;

import android.media.MediaPlayer;

import com.qk.lib.common.BaseApplication;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Plays chat voice lines, one at a time, from files cached under a chat key.
 */
public class VoicePlayer {
    public interface Callback {
        void onPlayed(boolean isSuccess, String source);
    }

    public MediaPlayer player;

    /** The folder of cached chat files (voice and pictures). */
    public static File cacheDir() {
        File dir = new File(BaseApplication.appContext.getCacheDir(), "chat");
        // mkdirs runs on every call, so the folder is created again if the cache was cleared; its
        // result is not checked.
        dir.mkdirs();
        return dir;
    }

    public static File cacheFile(String key) {
        return new File(cacheDir(), key);
    }

    public static void deleteCache(String key) {
        cacheFile(key).delete();
    }

    public File getCachedFile(String key) {
        File file = cacheFile(key);
        // An empty file counts as not cached, so a file of length 0 gets fetched again.
        return file.exists() && file.length() > 0 ? file : null;
    }

    /** Fetches url into the cache under key; null when it fails. */
    public File downloadFile(String url, String key) {
        File file = cacheFile(key);
        HttpURLConnection conn = null;
        try {
            conn = (HttpURLConnection) new URL(url).openConnection();
            conn.setConnectTimeout(10000);
            conn.setReadTimeout(20000);
            // Any status other than 200 returns before the target file is opened, so no file is
            // written.
            if (conn.getResponseCode() != 200) {
                return null;
            }
            try (InputStream in = conn.getInputStream(); OutputStream out = new FileOutputStream(file)) {
                byte[] buf = new byte[8192];
                int n;
                while ((n = in.read(buf)) > 0) {
                    out.write(buf, 0, n);
                }
            }
            return file;
        } catch (Exception e) {
            e.printStackTrace();
            // A partial file is deleted so that getCachedFile cannot later hand back truncated
            // data.
            file.delete();
            return null;
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
    }

    public synchronized void play(final String path, final Callback callback) {
        // Releases any current player first, so starting a new line silences the old one.
        stop();
        try {
            player = new MediaPlayer();
            player.setDataSource(path);
            player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    stop();
                    callback.onPlayed(true, path);
                }
            });
            player.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                @Override
                public boolean onError(MediaPlayer mp, int what, int extra) {
                    stop();
                    callback.onPlayed(false, path);
                    // Returning true marks the error as handled, so MediaPlayer does not also call
                    // the completion listener.
                    return true;
                }
            });
            // prepare is synchronous and blocks until the source is ready to play.
            player.prepare();
            player.start();
        } catch (Exception e) {
            e.printStackTrace();
            stop();
            // A failing setDataSource, prepare or start reports false with the same path, after
            // the half-built player is released.
            callback.onPlayed(false, path);
        }
    }

    public synchronized void stop() {
        if (player != null) {
            try {
                // stop can throw when the player was never started; the exception is ignored so
                // that release still runs.
                player.stop();
            } catch (Exception ignored) {
            }
            player.release();
            player = null;
        }
    }
}

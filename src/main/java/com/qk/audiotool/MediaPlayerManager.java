/*
 * Wraps one MediaPlayer at a time: play stops any current player, then builds, prepares and starts
 * a new one from a path, optionally from an offset. Completion, error and stop all go through
 * release, which drops the player and resets index and paused, so isPlaying and isPaused depend
 * only on those two fields. PlayerListener receives completion and error reports, and PlayListener
 * learns which list index stopped and when a path played to its end.
 */
package com.qk.audiotool;

import android.content.Context;
import android.media.MediaPlayer;

import java.io.IOException;

/**
 * 试听一个音频文件（MediaPlayer），记住上一次播放的列表下标
 */
public class MediaPlayerManager {
    public interface PlayerListener {
        void onCompletion(boolean normalStop, String msg);

        void onError(int errorType);
    }

    public interface PlayListener {
        void onPlayFinish(boolean isLoop, String path);

        void onPreviousStop(int prePlayerIndex);
    }

    public Context context;
    public MediaPlayer player;
    public PlayerListener listener;
    public PlayListener playListener;
    public String path;
    /**
     * -1 means no list position; release puts it back to -1.
     */
    public int index = -1;
    public boolean paused;

    public MediaPlayerManager(Context context) {
        this.context = context;
    }

    public void setListener(PlayerListener listener) {
        this.listener = listener;
    }

    public void setPlayListener(PlayListener playListener) {
        this.playListener = playListener;
    }

    public boolean play(String path, int startMs) {
        return play(path, startMs, -1);
    }

    //从 startMs 开始播放列表第 index 首，先停掉上一首
    public boolean play(String path, int startMs, int index) {
        // The old index is read before stop, because stop calls release, which resets index to -1.
        int previous = this.index;
        stop();
        if (playListener != null && previous >= 0) {
            playListener.onPreviousStop(previous);
        }
        this.path = path;
        this.index = index;
        // The new player is stored only after start succeeds, so a failure here leaves player
        // null, as stop already left it.
        MediaPlayer mp = new MediaPlayer();
        try {
            mp.setDataSource(path);
            mp.prepare();
            if (startMs > 0) {
                mp.seekTo(startMs);
            }
            // On a natural end the player is released first; then PlayListener gets
            // onPlayFinish(false, path) and PlayerListener gets onCompletion(true, path), where
            // true marks a normal end.
            mp.setOnCompletionListener(p -> {
                release();
                if (playListener != null) {
                    playListener.onPlayFinish(false, path);
                }
                if (listener != null) {
                    listener.onCompletion(true, path);
                }
            });
            // Returning true marks the error as handled, so MediaPlayer does not also call the
            // completion listener.
            mp.setOnErrorListener((p, what, extra) -> {
                release();
                if (listener != null) {
                    listener.onError(what);
                }
                return true;
            });
            mp.start();
        } catch (IOException | IllegalStateException e) {
            // This player was never stored, so it is released here; the listener gets -1 as the
            // error type.
            mp.release();
            if (listener != null) {
                listener.onError(-1);
            }
            return false;
        }
        player = mp;
        paused = false;
        return true;
    }

    /**
     * A held player that is not paused counts as playing; after completion, error or stop the
     * player is null, so this turns false.
     */
    public boolean isPlaying() {
        return player != null && !paused;
    }

    public boolean isPaused() {
        return player != null && paused;
    }

    public int getCurrentPosition() {
        return player == null ? 0 : player.getCurrentPosition();
    }

    public int getPosition() {
        return getCurrentPosition();
    }

    public void pause() {
        if (player != null && !paused) {
            player.pause();
            paused = true;
        }
    }

    public void resume() {
        if (player != null && paused) {
            player.start();
            paused = false;
        }
    }

    /**
     * A manual stop reports onCompletion(false, path), and false separates it from a natural end;
     * play calls this method, so starting a new file also reports the old one's stop.
     */
    public void stop() {
        if (player != null) {
            try {
                // stop can throw IllegalStateException in some player states; the exception is
                // ignored so that release still runs.
                player.stop();
            } catch (IllegalStateException e) {
            }
            release();
            if (listener != null) {
                listener.onCompletion(false, path);
            }
        }
    }

    public void release() {
        if (player != null) {
            player.release();
            player = null;
        }
        // Also runs from the completion and error listeners, so index returns to -1 whenever
        // playback ends.
        index = -1;
        paused = false;
    }
}

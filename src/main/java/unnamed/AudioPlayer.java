/*
 * One player with two modes. Raw pcm files are streamed by a worker thread into an AudioTrack,
 * with the position kept in positionMs. Other files play through a MediaPlayer, with a thread that
 * polls its position every 100 ms. Whether mediaPlayer is null decides which mode pause, resume,
 * seekTo and stop act on. Both threads loop while the volatile playing flag is set, so clearing it
 * is how either one stops, and every play call first stops whatever ran before.
 */
package unnamed;

import android.media.AudioAttributes;
import android.media.AudioFormat;
import android.media.AudioTrack;
import android.media.MediaPlayer;

import java.io.IOException;
import java.io.RandomAccessFile;

/**
 * 试听：play(path) 播放录音 pcm（44100Hz 双声道 16 位），play(path, index) 用 MediaPlayer 播放列表中的一首背景音乐
 */
public class AudioPlayer {
    //录音试听回调
    public interface PlayListener {
        /**
         * Both values are in milliseconds and come from the pcm thread.
         */
        void onProgress(int duration, int position);

        void onCompletion();

        void onPause();
    }

    //背景音乐回调，position 为列表下标
    public interface OnPlaybackListener {
        void onProgress(int position, int millis);

        void onPause();

        void onCompletion();
    }

    public PlayListener playListener;
    public OnPlaybackListener playbackListener;
    public String currentPath;
    public int currentIndex;
    /**
     * The pcm thread reapplies it before each chunk, so a change takes effect within one chunk.
     */
    public float volume = 1f;
    public volatile boolean playing;
    public volatile boolean paused;
    /**
     * Written by the pcm thread after each chunk; resume and seekTo start a new thread from it.
     */
    public volatile int positionMs;
    public Thread pcmThread;
    public MediaPlayer mediaPlayer;
    public Thread progressThread;

    public void setPlayListener(PlayListener listener) {
        playListener = listener;
    }

    public void setOnPlaybackListener(OnPlaybackListener listener) {
        playbackListener = listener;
    }

    public boolean isPlaying() {
        return playing;
    }

    public boolean isPaused() {
        return paused;
    }

    public String getCurrentPath() {
        return currentPath;
    }

    public void setCurrentIndex(int index) {
        currentIndex = index;
    }

    public void setVolume(float volume) {
        this.volume = volume;
        if (mediaPlayer != null) {
            mediaPlayer.setVolume(volume, volume);
        }
    }

    public void play(String pcmPath) {
        stop();
        currentPath = pcmPath;
        positionMs = 0;
        startPcm();
    }

    /**
     * prepare runs synchronously here, so a file that cannot be read returns false before playing
     * is set.
     */
    public boolean play(String path, int index) {
        stop();
        currentPath = path;
        currentIndex = index;
        try {
            mediaPlayer = new MediaPlayer();
            mediaPlayer.setDataSource(path);
            mediaPlayer.setVolume(volume, volume);
            mediaPlayer.setOnCompletionListener(mp -> {
                // Clearing playing also ends the progress loop.
                playing = false;
                if (playbackListener != null) {
                    playbackListener.onCompletion();
                }
            });
            mediaPlayer.prepare();
            mediaPlayer.start();
        } catch (IOException | IllegalStateException e) {
            LogUtil.e("AudioPlayer", "play " + path + " " + e);
            mediaPlayer.release();
            mediaPlayer = null;
            return false;
        }
        playing = true;
        paused = false;
        startProgress();
        return true;
    }

    //背景音乐进度回调线程，暂停时结束，继续播放时重新开始
    public void startProgress() {
        if (progressThread != null) {
            // An interrupt makes the old thread's sleep throw, which breaks its loop.
            progressThread.interrupt();
        }
        progressThread = new Thread(() -> {
            while (playing && mediaPlayer != null) {
                try {
                    if (playbackListener != null) {
                        playbackListener.onProgress(currentIndex, mediaPlayer.getCurrentPosition());
                    }
                    Thread.sleep(100);
                } catch (Exception e) {
                    break;
                }
            }
        });
        progressThread.start();
    }

    public void seekTo(int millis) {
        if (mediaPlayer != null) {
            mediaPlayer.seekTo(millis);
            return;
        }
        // In pcm mode a seek stops the thread, and a new one starts at the new place if the player
        // was playing or paused; a seek while paused therefore resumes playback, since startPcm
        // clears paused.
        boolean wasPlaying = playing;
        stopPcmThread();
        positionMs = millis;
        if (wasPlaying || paused) {
            startPcm();
        }
    }

    public void pause() {
        if (!playing) {
            return;
        }
        if (mediaPlayer != null) {
            mediaPlayer.pause();
            playing = false;
        } else {
            // Stopping the pcm thread leaves positionMs where it was, which is where resume
            // continues.
            stopPcmThread();
        }
        paused = true;
        // Only the listener of the active mode hears the pause.
        if (playListener != null && mediaPlayer == null) {
            playListener.onPause();
        }
        if (playbackListener != null && mediaPlayer != null) {
            playbackListener.onPause();
        }
    }

    public void resume() {
        if (!paused) {
            return;
        }
        if (mediaPlayer != null) {
            mediaPlayer.start();
            playing = true;
            paused = false;
            startProgress();
        } else {
            startPcm();
        }
    }

    public void stop() {
        paused = false;
        if (mediaPlayer != null) {
            playing = false;
            try {
                mediaPlayer.stop();
            } catch (IllegalStateException e) {
            }
            mediaPlayer.release();
            mediaPlayer = null;
        } else {
            // positionMs is not reset here; play(String) sets it to 0.
            stopPcmThread();
        }
    }

    public void stopPcmThread() {
        playing = false;
        // The join is skipped when a listener callback on the pcm thread itself stops the player,
        // since a thread cannot wait for its own end.
        if (pcmThread != null && pcmThread != Thread.currentThread()) {
            try {
                pcmThread.join();
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        pcmThread = null;
    }

    public void startPcm() {
        playing = true;
        paused = false;
        pcmThread = new Thread(this::playPcm, "AudioPlayer");
        pcmThread.start();
    }

    public void playPcm() {
        int minSize = AudioTrack.getMinBufferSize(44100, AudioFormat.CHANNEL_OUT_STEREO, AudioFormat.ENCODING_PCM_16BIT);
        // One chunk holds PcmLoader.toBytes(100) bytes, and the track buffer is at least that
        // large and at least the platform minimum.
        byte[] buf = new byte[PcmLoader.toBytes(100)];
        AudioTrack track = new AudioTrack.Builder()
                .setAudioAttributes(new AudioAttributes.Builder().setUsage(AudioAttributes.USAGE_MEDIA).build())
                .setAudioFormat(new AudioFormat.Builder().setSampleRate(44100).setChannelMask(AudioFormat.CHANNEL_OUT_STEREO)
                        .setEncoding(AudioFormat.ENCODING_PCM_16BIT).build())
                .setBufferSizeInBytes(Math.max(minSize, buf.length)).build();
        // completed stays false on stop, pause or any error, so onCompletion fires only when the
        // file runs out.
        boolean completed = false;
        try (RandomAccessFile file = new RandomAccessFile(currentPath, "r")) {
            int duration = PcmLoader.toMs(file.length());
            long offset = PcmLoader.toBytes(positionMs);
            file.seek(offset);
            track.setVolume(volume);
            track.play();
            long startTime = System.currentTimeMillis();
            int startMs = positionMs;
            int n;
            while (playing && (n = file.read(buf)) > 0) {
                track.setVolume(volume);
                track.write(buf, 0, n);
                offset += n;
                positionMs = PcmLoader.toMs(offset);
                //写入不阻塞时按真实时间推进
                long ahead = (positionMs - startMs) - (System.currentTimeMillis() - startTime);
                if (ahead > 0) {
                    Thread.sleep(ahead);
                }
                if (playListener != null) {
                    playListener.onProgress(duration, positionMs);
                }
            }
            // playing is still set only if the loop ended because the file ran out.
            completed = playing;
        } catch (IOException | InterruptedException | IllegalStateException e) {
            LogUtil.e("AudioPlayer", "playPcm " + e);
        } finally {
            track.release();
        }
        if (completed) {
            playing = false;
            // A file that finished rewinds its position to 0.
            positionMs = 0;
            if (playListener != null) {
                playListener.onCompletion();
            }
        }
    }
}

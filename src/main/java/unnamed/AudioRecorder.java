/*
 * Records stereo 16-bit pcm from the mic on a worker thread that appends each frame to one file.
 * Each frame has the background song mixed in before it is written, and a peak height is reported
 * per frame. pause and stop both end the thread, wait for it and report the file. The background
 * settings are static and shared. Each change bumps a serial; mixSong sees it on the capture
 * thread and opens the song on a helper thread, and setSong installs the song only if no newer
 * change has come.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;
import android.text.TextUtils;

import com.qk.audiotool.fmod.FmodUtils;
import com.qk.lib.common.BaseApplication;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayList;

/**
 * 录音：麦克风 44100Hz 双声道 16 位 pcm 追加写入用户目录下的文件，暂停/停止后可在同一文件上继续录
 */
public class AudioRecorder {
    public interface RecordListener {
        void onRecordFileSaved(String filePath);

        void onRecording(ArrayList<Short> samples, int recordMillis);
    }

    //背景音乐（录音时播放的伴奏）：每次设置记一个序号，录音线程见到新序号就从 backgroundStartMs 起把这首混进录音，播完即止
    public static volatile String backgroundAudio = "";
    public static volatile int backgroundStartMs;
    public static volatile float backgroundVolume = 1f;
    public static volatile int backgroundSerial;

    public String uid;
    public String filePath;
    public RecordListener listener;
    public volatile boolean recording;
    public boolean paused;
    public boolean headsetOn;
    /**
     * Bytes in the whole file, earlier sessions included; the reported milliseconds and the song
     * offset are taken from it.
     */
    public long recordedBytes;
    public Thread thread;
    //正在混入的背景音乐，它在录音文件里开始的位置
    public volatile FmodUtils.Track song;
    /**
     * Starting from the current serial means a setting made before this recorder existed is not
     * mixed until the next change.
     */
    public volatile int songSerial = backgroundSerial;
    /**
     * Value of recordedBytes when the current song was chosen, so the song's own time is the bytes
     * recorded since then.
     */
    public long songStartBytes;

    public AudioRecorder(String uid) {
        this.uid = uid;
    }

    public static void setBackgroundAudio(String path) {
        resumeBackgroundAudio(path, 0);
    }

    public static void resumeBackgroundAudio(String path, int millis) {
        backgroundAudio = path;
        backgroundStartMs = millis;
        backgroundSerial++;
    }

    public static void setBackgroundVolume(float volume) {
        backgroundVolume = volume;
    }

    //与 setBackgroundVolume 同为 0~1 的增益（AudioView.getDb）
    public static void setBackgroundDb(float db) {
        backgroundVolume = db;
    }

    public void setRecordListener(RecordListener listener) {
        this.listener = listener;
    }

    public void setHeadsetOn(boolean headsetOn) {
        this.headsetOn = headsetOn;
    }

    public boolean isPaused() {
        return paused;
    }

    //新文件开始录
    public void start() {
        filePath = FileUtils.createFilePath(uid, "pcm");
        recordedBytes = 0;
        songStartBytes = 0;
        startCapture();
    }

    public void resume() {
        if (filePath == null) {
            start();
            return;
        }
        startCapture();
    }

    public void pause() {
        stopCapture();
    }

    public void stop() {
        stopCapture();
    }

    //接着上次的录音文件录，返回已录毫秒数
    public int loadHistory(String path, ArrayList<Short> samples) {
        filePath = path;
        // The existing length becomes the starting count, and paused lets a later resume append to
        // this file.
        recordedBytes = new File(path).length();
        paused = true;
        return PcmLoader.toMs(recordedBytes);
    }

    public void startCapture() {
        if (recording) {
            return;
        }
        recording = true;
        paused = false;
        thread = new Thread(this::capture, "AudioRecorder");
        thread.start();
    }

    public void stopCapture() {
        if (!recording) {
            return;
        }
        recording = false;
        try {
            // Waiting for the thread means the file is closed before onRecordFileSaved reports it.
            thread.join();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        paused = true;
        if (listener != null) {
            listener.onRecordFileSaved(filePath);
        }
    }

    @SuppressLint("MissingPermission")
    public void capture() {
        int minSize = AudioRecord.getMinBufferSize(44100, AudioFormat.CHANNEL_IN_STEREO, AudioFormat.ENCODING_PCM_16BIT);
        int frameBytes = PcmLoader.toBytes(AudioConfig.FRAME_MS);
        AudioRecord record = new AudioRecord(MediaRecorder.AudioSource.MIC, 44100, AudioFormat.CHANNEL_IN_STEREO,
                AudioFormat.ENCODING_PCM_16BIT, Math.max(minSize, frameBytes) + 3 & ~3);
        int maxHeight = ContextDensityUtil.dp2px(BaseApplication.appContext, 10);
        byte[] buf = new byte[frameBytes];
        // Opened in append mode, so each resumed session extends the same file.
        try (FileOutputStream out = new FileOutputStream(filePath, true)) {
            record.startRecording();
            long startTime = System.currentTimeMillis();
            long sessionBytes = 0;
            while (recording) {
                int n = record.read(buf, 0, buf.length);
                if (n <= 0) {
                    continue;
                }
                //读取不阻塞的设备上按真实时间录
                sessionBytes += n;
                // sessionBytes restarts with each session, so the clock runs from this session's
                // start; if 500 ms of audio is read in 450 ms, it waits 50 ms.
                long ahead = PcmLoader.toMs(sessionBytes) - (System.currentTimeMillis() - startTime);
                if (ahead > 0) {
                    try {
                        Thread.sleep(ahead);
                    } catch (InterruptedException e) {
                        break;
                    }
                }
                // Mixing comes before the write, so the file holds the mixed sound, and before
                // recordedBytes grows, so the song offset covers only the bytes before this frame.
                mixSong(buf, n);
                out.write(buf, 0, n);
                recordedBytes += n;
                ArrayList<Short> samples = new ArrayList<>();
                samples.add(PcmLoader.toHeight(PcmLoader.peak(ByteBuffer.wrap(buf, 0, n).order(ByteOrder.LITTLE_ENDIAN)), maxHeight));
                if (listener != null) {
                    listener.onRecording(samples, PcmLoader.toMs(recordedBytes));
                }
            }
        } catch (IOException | IllegalStateException e) {
            LogUtil.e("AudioRecorder", "capture " + e);
        } finally {
            try {
                record.stop();
            } catch (IllegalStateException e) {
            }
            record.release();
        }
    }

    //背景音乐按音量叠加到本帧（解码在另一个线程，不耽误录音）
    public void mixSong(byte[] buf, int n) {
        int serial = backgroundSerial;
        if (serial != songSerial) {
            songSerial = serial;
            // The old song is closed at once; frames recorded until the helper thread installs the
            // new one get no music.
            setSong(null, serial);
            songStartBytes = recordedBytes;
            String path = backgroundAudio;
            int startMs = backgroundStartMs;
            if (!TextUtils.isEmpty(path)) {
                new Thread(() -> openSong(path, startMs, serial), "AudioRecorderBg").start();
            }
        }
        FmodUtils.Track track = song;
        if (track == null) {
            return;
        }
        ByteBuffer pcm = ByteBuffer.wrap(buf, 0, n).order(ByteOrder.LITTLE_ENDIAN);
        // n / 4 stereo frames of two samples each, e.g. 8 bytes give 4 sample values; bytes after
        // the last whole frame are not mixed.
        float[] mix = new float[n / 4 * 2];
        for (int i = 0; i < mix.length; i++) {
            mix[i] = pcm.getShort();
        }
        track.volume = backgroundVolume;
        try {
            // The song position in ms is the bytes since songStartBytes times 1000 over
            // BYTES_PER_SECOND, and mix.length / 2 is the frame count.
            track.mixInto(mix, (recordedBytes - songStartBytes) * 1000f / PcmLoader.BYTES_PER_SECOND, mix.length / 2);
        } catch (IOException e) {
            LogUtil.e("AudioRecorder", "mix " + e);
        }
        System.arraycopy(FmodUtils.toPcm(mix), 0, buf, 0, mix.length * 2);
    }

    public void openSong(String path, int startMs, int serial) {
        try {
            FmodUtils.Track track = new FmodUtils.Track(path);
            track.pitch = 1f;
            track.sourceStartMs = startMs;
            track.timelineEndMs = Float.MAX_VALUE;
            setSong(track, serial);
        } catch (IOException e) {
            // A song that fails to open is only logged, and that serial stays without music.
            LogUtil.e("AudioRecorder", "open " + path + " " + e);
        }
    }

    //换下旧的；已被更新的设置取代的不再用
    public synchronized void setSong(FmodUtils.Track track, int serial) {
        // Runs on both the capture thread and the helper thread; a track opened for a serial
        // already replaced is closed instead of installed.
        if (serial != songSerial) {
            track.close();
            return;
        }
        if (song != null) {
            song.close();
        }
        song = track;
    }
}

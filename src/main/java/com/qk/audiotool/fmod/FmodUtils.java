/*
 * Mixes several audio segments into 44100 Hz stereo 16-bit PCM, 100 ms at a time. open turns each
 * path into a Track; for every slice each Track adds its volume-scaled samples into a float
 * buffer, and toPcm clamps the sums to shorts. effects writes the slices to an AudioTrack, pacing
 * itself against the wall clock until the end or until stop clears the shared playing flag, while
 * saveEffects writes them to a wav file and writes the header a second time once the data size is
 * known. Both close every opened Track when done, and the single instance keeps whichever
 * listeners were last passed to getInstance.
 */
package com.qk.audiotool.fmod;

import android.media.AudioAttributes;
import android.media.AudioFormat;
import android.media.AudioTrack;

import com.qk.lib.common.BaseApplication;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

import unnamed.LogUtil;
import unnamed.Mp3Decoder;
import unnamed.PcmToWavConverter;

/**
 * 多音轨混音：每段音频按音量、音调（变速）与时间轴位置叠加为 44100Hz 双声道 16 位。
 * effects 边混边播放，saveEffects 混音导出 wav（68 字节头）。
 */
public class FmodUtils {
    public interface PlayListener {
        void onProgress(int currentMs, int totalMs, boolean isPlaying);
    }

    public interface ExportListener {
        void onProgress(int progress, int total, boolean state);
    }

    /**
     * Output sample rate; for every output frame at this rate, each track picks one source frame
     * by its position.
     */
    public static final int RATE = 44100;
    /**
     * Slice length: 100 ms is 4410 frames, so each slice buffer holds 8820 floats.
     */
    public static final int CHUNK_MS = 100;

    public static FmodUtils instance;
    public PlayListener playListener;
    public ExportListener exportListener;
    /**
     * volatile so that a stop from another thread is seen by the effects loop, which checks the
     * flag once per slice.
     */
    public volatile boolean playing;

    /**
     * Creates the instance on first use. A listener of either type replaces the stored one of that
     * type; any other object, null included, leaves both listeners as they were.
     */
    public static synchronized FmodUtils getInstance(Object listener) {
        if (instance == null) {
            instance = new FmodUtils();
        }
        if (listener instanceof PlayListener) {
            instance.playListener = (PlayListener) listener;
        } else if (listener instanceof ExportListener) {
            instance.exportListener = (ExportListener) listener;
        }
        return instance;
    }

    public void stop() {
        playing = false;
    }

    //一段音频：解码成 pcm 临时文件后按需读取
    public static class Track {
        public RandomAccessFile file;
        public int rate;
        public int channels;
        /**
         * Counts sample frames, one 16-bit sample per channel, so it equals the byte length
         * divided by 2 * channels.
         */
        public long frames;
        public float pitch;
        public float volume;
        public float sourceStartMs;
        public float timelineStartMs;
        public float timelineEndMs;

        /**
         * Byte offset of the first sample: the wav data offset for a file read in place, or 0 for
         * the decoded temp file.
         */
        public long dataStart;
        private File temp;

        //wav 直接读，其它格式先解码成 pcm 临时文件
        public Track(String path) throws IOException {
            // The code takes wav[0] as the data offset, wav[1] as the data byte length, wav[2] as
            // the rate and wav[3] as the channel count; the file is read in place only when wav[4]
            // is 16 and wav[5] is 0, and is decoded otherwise.
            long[] wav = Mp3Decoder.wavData(path);
            if (wav != null && wav[4] == 16 && wav[5] == 0) {
                file = new RandomAccessFile(path, "r");
                dataStart = wav[0];
                rate = (int) wav[2];
                channels = (int) wav[3];
                // For example, 176400 data bytes in stereo make 44100 frames.
                frames = wav[1] / (2L * channels);
                return;
            }
            // Decoded output goes to a temp file in the cache that close deletes; deleteOnExit
            // covers the case where close never runs.
            File pcm = File.createTempFile("mix", ".pcm", BaseApplication.appContext.getCacheDir());
            pcm.deleteOnExit();
            temp = pcm;
            Mp3Decoder decoder = new Mp3Decoder(BaseApplication.appContext, path);
            decoder.decodeTo(pcm.getAbsolutePath());
            rate = decoder.sampleRate;
            channels = decoder.channels;
            file = new RandomAccessFile(pcm, "r");
            // The temp file holds raw pcm from its first byte, so dataStart keeps its default of
            // 0.
            frames = file.length() / (2L * channels);
        }

        //时间轴 [fromMs, fromMs + n 帧) 内本段的贡献叠加到 mix（双声道）
        public void mixInto(float[] mix, float fromMs, int n) throws IOException {
            // Spacing of output frames in milliseconds, about 0.0227.
            float step = 1000f / RATE;
            // A first pass finds the range of source frames this slice needs, so that the second
            // pass can fetch it with a single seek and read.
            long first = -1;
            long last = -1;
            for (int i = 0; i < n; i++) {
                float t = fromMs + i * step;
                // Output frames outside the segment's timeline window are skipped, so a segment
                // can cover only part of a slice.
                if (t < timelineStartMs || t >= timelineEndMs) {
                    continue;
                }
                // The source frame for timeline time t is sourceStartMs plus the elapsed ms times
                // pitch, converted to frames at the track's own rate. For example, with pitch 2
                // and sourceStartMs 0, a t 500 ms after the start at 22050 Hz gives frame 22050,
                // one second into the source; pitch therefore changes the speed as well.
                long f = (long) ((sourceStartMs + (t - timelineStartMs) * pitch) * rate / 1000);
                // Frames past the end of the source add nothing.
                if (f >= frames) {
                    continue;
                }
                if (first < 0) {
                    first = f;
                }
                last = f;
            }
            // No output frame of this slice falls inside the segment.
            if (first < 0) {
                return;
            }
            // Reads the whole range of last-first+1 frames at 2*channels bytes each; when pitch or
            // the source rate is low, neighbouring output frames reuse the same source frame.
            byte[] bytes = new byte[(int) ((last - first + 1) * 2 * channels)];
            file.seek(dataStart + first * 2 * channels);
            file.readFully(bytes);
            ByteBuffer b = ByteBuffer.wrap(bytes).order(ByteOrder.LITTLE_ENDIAN);
            for (int i = 0; i < n; i++) {
                float t = fromMs + i * step;
                if (t < timelineStartMs || t >= timelineEndMs) {
                    continue;
                }
                long f = (long) ((sourceStartMs + (t - timelineStartMs) * pitch) * rate / 1000);
                // The mapping repeats the first pass exactly, so f lies in the read range whenever
                // the first pass counted it.
                if (f < first || f > last) {
                    continue;
                }
                int at = (int) (f - first) * 2 * channels;
                // Samples are signed 16-bit little-endian; a mono source fills both output
                // channels with the same sample, and with more than two channels only the first
                // two are used.
                float l = b.getShort(at);
                float r = channels > 1 ? b.getShort(at + 2) : l;
                // The samples are added rather than assigned, so overlapping segments sum; volume
                // scales them linearly, and toPcm clamps the total.
                mix[2 * i] += l * volume;
                mix[2 * i + 1] += r * volume;
            }
        }

        /**
         * Errors while closing are ignored, and the temp file, if any, is deleted afterwards.
         */
        public void close() {
            try {
                file.close();
            } catch (IOException e) {
            }
            if (temp != null) {
                temp.delete();
            }
        }
    }

    /**
     * Opens one Track per path using the i-th entry of each array, so every array must be at least
     * as long as paths. If one path fails, the tracks already opened are closed before the
     * exception is rethrown.
     */
    public Track[] open(String[] paths, float[] pitches, float[] volumes, float[] sourceStarts, float[] timelineStarts,
                        float[] timelineEnds) throws IOException {
        Track[] tracks = new Track[paths.length];
        for (int i = 0; i < paths.length; i++) {
            try {
                tracks[i] = new Track(paths[i]);
            } catch (IOException e) {
                close(tracks);
                throw e;
            }
            // A pitch of 0 or less becomes 1, normal speed, because the source mapping multiplies
            // by it.
            tracks[i].pitch = pitches[i] <= 0 ? 1f : pitches[i];
            tracks[i].volume = volumes[i];
            tracks[i].sourceStartMs = sourceStarts[i];
            tracks[i].timelineStartMs = timelineStarts[i];
            tracks[i].timelineEndMs = timelineEnds[i];
        }
        return tracks;
    }

    /**
     * Each float is clamped to -32768..32767 and truncated, so two loud segments summing to 40000
     * give 32767.
     */
    public static byte[] toPcm(float[] mix) {
        ByteBuffer out = ByteBuffer.allocate(mix.length * 2).order(ByteOrder.LITTLE_ENDIAN);
        for (float v : mix) {
            out.putShort((short) Math.max(Short.MIN_VALUE, Math.min(Short.MAX_VALUE, v)));
        }
        return out.array();
    }

    /**
     * 从时间轴 startMs 处播放：milliseconds 为各段在源文件中开始读的位置，delays 为距 startMs 的等待，durations 为各段在时间轴上的结束。
     * 播完或 stop 后返回。
     */
    public void effects(String[] paths, float[] pitches, float[] volumes, float[] milliseconds, float[] delays,
                        float[] durations, int startMs) {
        // Set first, so a stop that arrives while the tracks are opening keeps the loop from
        // starting.
        playing = true;
        int total = 0;
        float[] starts = new float[paths.length];
        for (int i = 0; i < paths.length; i++) {
            // Delays become absolute timeline starts here; durations are already absolute ends,
            // and the largest end becomes the total.
            starts[i] = startMs + delays[i];
            total = Math.max(total, (int) durations[i]);
        }
        Track[] tracks = null;
        AudioTrack out = null;
        int current = startMs;
        try {
            tracks = open(paths, pitches, volumes, milliseconds, starts, durations);
            // The buffer holds two slices: 44100 * 4 bytes per stereo frame * 100/1000 is 17640
            // bytes per slice, doubled.
            out = new AudioTrack.Builder()
                    .setAudioAttributes(new AudioAttributes.Builder().setUsage(AudioAttributes.USAGE_MEDIA).build())
                    .setAudioFormat(new AudioFormat.Builder().setSampleRate(RATE).setChannelMask(AudioFormat.CHANNEL_OUT_STEREO)
                            .setEncoding(AudioFormat.ENCODING_PCM_16BIT).build())
                    .setBufferSizeInBytes(RATE * 4 * CHUNK_MS / 1000 * 2).build();
            out.play();
            // After each slice the loop sleeps until real time catches up with the audio already
            // written; for example, after three slices written in 120 ms it sleeps 180 ms.
            long begin = System.currentTimeMillis();
            int n = RATE * CHUNK_MS / 1000;
            // Ends when stop clears playing or the timeline reaches total; a startMs at or past
            // total plays nothing.
            while (playing && current < total) {
                float[] mix = new float[2 * n];
                for (Track t : tracks) {
                    t.mixInto(mix, current, n);
                }
                // The byte count is twice the float count: 8820 floats give 17640 bytes.
                out.write(toPcm(mix), 0, mix.length * 2);
                current += CHUNK_MS;
                long ahead = (current - startMs) - (System.currentTimeMillis() - begin);
                if (ahead > 0) {
                    Thread.sleep(ahead);
                }
                if (playListener != null) {
                    playListener.onProgress(Math.min(current, total), total, playing);
                }
            }
        } catch (IOException | InterruptedException | IllegalStateException e) {
            // An error ends playback early; it is only logged, and finally still frees the
            // AudioTrack and the tracks.
            LogUtil.e("FmodUtils", "effects " + e);
        } finally {
            if (out != null) {
                out.release();
            }
            close(tracks);
        }
        // The closing report with false is sent only when the loop ended by reaching total or by
        // an error; after stop, playing is already false and no report is sent.
        boolean wasPlaying = playing;
        playing = false;
        if (wasPlaying && playListener != null) {
            playListener.onProgress(current, total, false);
        }
    }

    /**
     * 混音导出：positions 为各段在源文件中的开始位置，delays 为时间轴开始，milliseconds 为时间轴结束。
     * 进度以毫秒回调（state 为 true），写完后回调 state 为 false；出错时 wav 先被删掉，调用方见文件不在即知导出失败。
     */
    public void saveEffects(String[] paths, float[] pitches, float[] volumes, float[] positions, float[] delays,
                            float[] milliseconds, String wavPath) {
        // Total length is the largest timeline end; slices advance 100 ms from 0, so a 250 ms
        // total writes three slices, or 300 ms of audio.
        int total = 0;
        for (float end : milliseconds) {
            total = Math.max(total, (int) end);
        }
        Track[] tracks = null;
        // If opening the tracks fails, the catch deletes the file that was just created.
        try (RandomAccessFile out = new RandomAccessFile(wavPath, "rw")) {
            tracks = open(paths, pitches, volumes, positions, delays, milliseconds);
            // Drops any earlier content before the placeholder header is written.
            out.setLength(0);
            // Placeholder header with a data size of 0, overwritten once the real size is known.
            out.write(PcmToWavConverter.header(0, RATE, 2, 16, 16));
            int n = RATE * CHUNK_MS / 1000;
            long size = 0;
            for (int current = 0; current < total; current += CHUNK_MS) {
                float[] mix = new float[2 * n];
                for (Track t : tracks) {
                    t.mixInto(mix, current, n);
                }
                byte[] pcm = toPcm(mix);
                out.write(pcm);
                size += pcm.length;
                if (exportListener != null) {
                    // Reports the milliseconds written so far, which can pass total by up to one
                    // slice: 300 for a 250 ms total.
                    exportListener.onProgress(current + CHUNK_MS, total, true);
                }
            }
            // Rewrites the header at the start of the file with the real data size; both header
            // writes must have the same length, or the second would overwrite pcm.
            out.seek(0);
            out.write(PcmToWavConverter.header(size, RATE, 2, 16, 16));
        } catch (IOException e) {
            LogUtil.e("FmodUtils", "saveEffects " + e);
            new File(wavPath).delete();
        } finally {
            close(tracks);
        }
        if (exportListener != null) {
            exportListener.onProgress(total, total, false);
        }
    }

    /**
     * Skips null entries, which open leaves behind when a path fails partway through.
     */
    public void close(Track[] tracks) {
        if (tracks != null) {
            for (Track t : tracks) {
                if (t != null) {
                    t.close();
                }
            }
        }
    }
}

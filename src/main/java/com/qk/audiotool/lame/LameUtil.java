/*
 * Wraps one static encoder shared by all calls, so only one encoding can run at a time, and every
 * method that touches it is synchronized on the class. Calls must come in this order: init, then
 * encode any number of times, then flush once, then close. encodeFile takes the place of the
 * encode and flush steps for a whole file. Progress goes to a single static listener through the
 * instance method progress.
 */
package com.qk.audiotool.lame;

import de.sciss.jump3r.lowlevel.LameEncoder;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

import javax.sound.sampled.AudioFormat;

/**
 * The MP3 encoder: the native libmp3lame can't be loaded here, so each call hands on to jump3r,
 * the pure-Java port of LAME (de.sciss:jump3r). Input is 16-bit little-endian PCM.
 */
public class LameUtil {
    private static LameEncoder encoder;
    private static int inChannels;


    public interface ProgressListener {
        public void onProgress(long millis);
    }

    private static ProgressListener listener;

    public static void setListener(ProgressListener listener) {
        LameUtil.listener = listener;
    }

    public static synchronized void init(int inSampleRate, int inChanNum, int outSampleRate, int outBitRate, int quality) {
        inChannels = inChanNum;
        // The input format is signed 16-bit little-endian at the given rate; one channel selects
        // mono output, and any other count selects joint stereo.
        encoder = new LameEncoder(new AudioFormat(inSampleRate, 16, inChanNum, true, false), outBitRate,
                inChanNum == 1 ? LameEncoder.CHANNEL_MODE_MONO : LameEncoder.CHANNEL_MODE_JOINT_STEREO, quality, false);
    }

    public static synchronized int encode(short[] leftData, short[] rightData, int nread, byte[] buff) {
        // Two bytes per sample per channel, interleaved; for example, 1152 stereo samples give
        // 4608 bytes.
        byte[] pcm = new byte[nread * inChannels * 2];
        for (int i = 0, o = 0; i < nread; i++) {
            for (int c = 0; c < inChannels; c++) {
                // Channel 0 reads leftData, and every later channel reads rightData.
                short v = c == 0 ? leftData[i] : rightData[i];
                // Low byte first, so 0x1234 is stored as 0x34 and then 0x12.
                pcm[o++] = (byte) v;
                pcm[o++] = (byte) (v >> 8);
            }
        }
        // Returns the number of MP3 bytes placed in buff.
        return encoder.encodeBuffer(pcm, 0, pcm.length, buff);
    }

    public static synchronized int flush(byte buffer[]) {
        return encoder.encodeFinish(buffer);
    }

    public static synchronized void close() {
        if (encoder != null) encoder.close();
        encoder = null;
    }


    public void progress(long millis) {
        if (listener != null)
            listener.onProgress(millis);
    }


    /** Encodes the whole file with the settings of init; the listener hears the percent done. Returns 0, or -1. */
    public static synchronized int encodeFile(String wavFilePath, String mp3FilePath) {
        try (InputStream in = new FileInputStream(wavFilePath); OutputStream out = new FileOutputStream(mp3FilePath)) {
            // Kept at 1 or more, so the percent math never divides by zero on an empty file.
            long total = Math.max(1, new java.io.File(wavFilePath).length()), done = 0;
            byte[] pcm = new byte[encoder.getPCMBufferSize()];
            byte[] mp3 = new byte[encoder.getMP3BufferSize()];
            for (int n; (n = in.readNBytes(pcm, 0, pcm.length)) > 0; ) {
                // Drops a trailing partial frame: stereo frames are 4 bytes, so n = 4099 encodes
                // 4096 bytes.
                out.write(mp3, 0, encoder.encodeBuffer(pcm, 0, n - n % (2 * inChannels), mp3));
                done += n;
                // Percent of file bytes read so far; for example, 50000 of 200000 gives 25.
                new LameUtil().progress(done * 100 / total);
            }
            out.write(mp3, 0, encoder.encodeFinish(mp3));
            return 0;
        } catch (Exception e) {
            e.printStackTrace();
            return -1;
        }
    }

}

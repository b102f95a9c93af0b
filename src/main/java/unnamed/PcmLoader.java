/*
 * Runs on its own thread and turns a raw PCM recording into waveform heights in pixels. It first
 * checks that the path is a regular file, or else reports onLoadFailed. It then reads the file in
 * chunks that each hold AudioConfig.FRAME_MS of audio and takes each chunk's largest absolute
 * sample. Each peak is scaled against maxHeightDp converted to pixels. The listener gets the
 * heights and the largest raw peak on this loader thread, and run reads the listener field, so
 * setListener has to be called before start.
 */
package unnamed;

import android.content.Context;

import java.io.BufferedInputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayList;

/**
 * 后台读取录音 pcm（44100Hz 双声道 16 位），每 AudioConfig.FRAME_MS 毫秒取一个峰值，换算为波形高度（像素）
 */
public class PcmLoader extends Thread {
    /**
     * 44100 samples a second, times 2 channels, times 2 bytes a sample, gives 176400 bytes each
     * second.
     */
    public static final int BYTES_PER_SECOND = 44100 * 2 * 2;

    /**
     * Multiplies before dividing so the fraction is not lost, and the cast truncates; for example
     * 88200 bytes gives 88200*1000/176400 = 500 ms.
     */
    public static int toMs(long bytes) {
        return (int) (bytes * 1000 / BYTES_PER_SECOND);
    }

    //按 4 字节（一帧双声道样本）对齐
    public static int toBytes(long ms) {
        // The cast binds before the mask, which clears the low two bits and rounds down to a
        // multiple of 4; for example 25 ms gives 4410 bytes, masked to 4408.
        return (int) (ms * BYTES_PER_SECOND / 1000) & ~3;
    }

    public interface OnPcmLoadListener {
        void onPcmLoaded(ArrayList<Short> pcmData, long maxAmplitude);

        void onLoadFailed();
    }

    public String path;
    public Context context;
    public int screenWidth;
    public int maxHeightDp;
    public OnPcmLoadListener listener;

    public PcmLoader(String path, Context context, int screenWidth, int maxHeightDp) {
        this.path = path;
        this.context = context;
        this.screenWidth = screenWidth;
        this.maxHeightDp = maxHeightDp;
    }

    public void setListener(OnPcmLoadListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        // A null path, a missing file or a directory reports failure without reading anything.
        if (path == null || !new java.io.File(path).isFile()) {
            if (listener != null) {
                listener.onLoadFailed();
            }
            return;
        }
        ArrayList<Short> peaks = readPeaks(path);
        // maxAmplitude is the largest unscaled peak over all frames, while the list holds the
        // scaled heights.
        int maxHeight = ContextDensityUtil.dp2px(context, maxHeightDp);
        long max = 0;
        ArrayList<Short> heights = new ArrayList<>();
        for (short p : peaks) {
            max = Math.max(max, p);
            heights.add(toHeight(p, maxHeight));
        }
        if (listener != null) {
            listener.onPcmLoaded(heights, max);
        }
    }

    public static short toHeight(int peak, int maxHeight) {
        // Linear scale with the product in long; for example a peak of 16383 with maxHeight 200
        // gives 16383*200/32767 = 99.
        return (short) (peak * (long) maxHeight / Short.MAX_VALUE);
    }

    //每帧峰值
    public static ArrayList<Short> readPeaks(String path) {
        ArrayList<Short> peaks = new ArrayList<>();
        if (path == null) {
            return peaks;
        }
        // One buffer sized to a frame, reused on every pass.
        byte[] frame = new byte[toBytes(AudioConfig.FRAME_MS)];
        try (BufferedInputStream in = new BufferedInputStream(new FileInputStream(path))) {
            int n;
            // readNBytes fills the whole buffer unless the stream ends, so only the last frame can
            // be short. It returns 0 at the end, which stops the loop, and only the n bytes read
            // are wrapped.
            while ((n = in.readNBytes(frame, 0, frame.length)) > 0) {
                peaks.add(peak(ByteBuffer.wrap(frame, 0, n).order(ByteOrder.LITTLE_ENDIAN)));
            }
        } catch (IOException e) {
            // On an I/O error the peaks read so far are still returned.
            e.printStackTrace();
        }
        return peaks;
    }

    public static short peak(ByteBuffer pcm) {
        int max = 0;
        while (pcm.remaining() >= 2) {
            // Each 16-bit sample is taken as an absolute value whatever its channel; -32768
            // becomes 32768 as an int.
            max = Math.max(max, Math.abs((int) pcm.getShort()));
        }
        // The clamp keeps 32768 from wrapping to a negative short; a buffer of fewer than 2 bytes
        // gives 0.
        return (short) Math.min(max, Short.MAX_VALUE);
    }
}

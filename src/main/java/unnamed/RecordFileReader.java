/*
 * Reads a recording's per-frame peaks on its own thread; the path must exist when the reader is
 * built, and the listener must be set before start to get the result.
 */
package unnamed;

import java.io.File;
import java.util.ArrayList;

/**
 * 后台读取录音 pcm 的每帧峰值（原始振幅），读完回调一次
 */
public class RecordFileReader extends Thread {
    public interface Listener {
        void onFramesRead(ArrayList<Short> allFrames, long totalReadSizeInBytes);
    }

    public String path;
    public int priority;
    public Listener listener;

    public RecordFileReader(String path, int priority) {
        // Checked up front, so a missing file fails in the caller rather than inside the thread.
        if (path == null || !new File(path).exists()) {
            throw new IllegalArgumentException("no record file " + path);
        }
        this.path = path;
        this.priority = priority;
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        // Clamped to Thread's 1 to 10 range, so e.g. 20 becomes 10 and setPriority never throws.
        setPriority(Math.max(MIN_PRIORITY, Math.min(MAX_PRIORITY, priority)));
        ArrayList<Short> frames = PcmLoader.readPeaks(path);
        if (listener != null) {
            // Called on this reader thread, not the UI thread; the size is the file's length in
            // bytes when reading ends.
            listener.onFramesRead(frames, new File(path).length());
        }
    }
}

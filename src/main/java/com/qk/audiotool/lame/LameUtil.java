package com.qk.audiotool.lame;

public class LameUtil {


    public interface ProgressListener {
        public void onProgress(long millis);
    }

    /**
     * One listener for the whole process; a later setListener replaces it, and null turns
     * callbacks off.
     */
    private static ProgressListener listener;

    public static void setListener(ProgressListener listener) {
        LameUtil.listener = listener;
    }

    static {
        // Runs once, on first use of the class; every native method needs this library loaded.
        System.loadLibrary("mp3lame");
    }

    public static native void init(int inSampleRate, int inChanNum, int outSampleRate, int outBitRate, int quality);

    public static native int encode(short[] leftData, short[] rightData, int nread, byte[] buff);

    public static native int flush(byte buffer[]);

    public static native void close();


    public void progress(long millis) {
        if (listener != null)
            listener.onProgress(millis);
    }


    public static native int encodeFile(String wavFilePath, String mp3FilePath);

}

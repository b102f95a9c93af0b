/*
 * Each getter maps an audio path to one file in the cache folder audio_wave. The bean, frame and
 * level files of a path differ only by extension.
 */
package unnamed;

import android.content.Context;

import java.io.File;

/**
 * 已解析音频的缓存文件：以音频路径区分
 */
public class CachePaths {
    public static String getBeanFile(Context context, String audioPath) {
        return getFile(context, audioPath, "bean");
    }

    public static String getFrameFile(Context context, String audioPath) {
        return getFile(context, audioPath, "frame");
    }

    public static String getLevelFile(Context context, String audioPath) {
        return getFile(context, audioPath, "level");
    }

    public static String getFile(Context context, String audioPath, String ext) {
        File dir = new File(context.getCacheDir(), "audio_wave");
        // mkdirs runs on every call and has no effect when the folder already exists.
        dir.mkdirs();
        // The name is the path's hashCode in hex: "a" hashes to 97, giving "61.bean". A negative
        // hash prints as 8 hex digits, and a null path hashes as the text "null".
        return new File(dir, Integer.toHexString(String.valueOf(audioPath).hashCode()) + "." + ext).getAbsolutePath();
    }
}

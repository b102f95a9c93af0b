/*
 * Converts between audio time and wave drawing width through the one mutable scale, in pixels per
 * millisecond, and hands out paths in the audiotool folder; each get-prefixed method returns the
 * same value as the method it calls.
 */
package unnamed;

import android.content.Context;

import com.qk.lib.common.BaseApplication;

import java.io.File;

/**
 * 录音/编辑波形的刻度：scale 为每毫秒的像素数，一帧波形对应 FRAME_MS 毫秒
 */
public class AudioConfig {
    public static final int FRAME_MS = 50;
    public static final float defaultScale = 0.1f;
    public static final float minScale = 0.01f;
    public static float scale = defaultScale;

    public static float pixelsPerMs(Context context) {
        return scale;
    }

    public static float getMsToPixelScale(Context context) {
        return pixelsPerMs(context);
    }

    public static float msPerPixel(Context context) {
        // With the default 0.1 this is 10 ms per pixel.
        return 1f / scale;
    }

    public static float getMillisPerPixel(Context context) {
        return msPerPixel(context);
    }

    public static float frameWidth(Context context) {
        // One 50 ms frame at scale 0.1 is 5 pixels wide.
        return FRAME_MS * scale;
    }

    public static float getSampleSpacing(Context context) {
        return frameWidth(context);
    }

    public static float getPixelScale(Context context) {
        return frameWidth(context);
    }

    public static float waveStrokeWidth(Context context) {
        // One dp converted to pixels for the context's screen.
        return ContextDensityUtil.dp2px(context, 1);
    }

    public static float getBarWidth(Context context) {
        return waveStrokeWidth(context);
    }

    //音频工具临时文件
    public static String getFilePath(String name) {
        File dir = new File(BaseApplication.appContext.getFilesDir(), "audiotool");
        // The folder is created on each call if absent.
        dir.mkdirs();
        return new File(dir, name).getAbsolutePath();
    }

    public static String getOutputPath(String name) {
        return getFilePath(name);
    }
}

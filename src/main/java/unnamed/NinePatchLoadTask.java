/*
 * Downloads a bubble image for setPopBackground and records the result in popBitmapCache. A
 * nine-patch bitmap is cached and passed to NinePatchApplyTask on the UI thread. A plain bitmap is
 * cached as null so later binds stop retrying. A failed load leaves no entry. setPopBackground
 * creates the cache before scheduling this task.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.NinePatch;
import android.view.View;

public class NinePatchLoadTask implements Runnable {

    public final ChatMessageAdapter adapter;
    public final String url;
    public final View view;
    /**
     * Carry setPopBackground's useBubbleColor and bubbleColor to the apply step.
     */
    public final boolean hasAltColor;
    public final int altColor;

    public NinePatchLoadTask(
            ChatMessageAdapter adapter,
            String url,
            View view,
            boolean useBubbleColor,
            int bubbleColor) {
        this.adapter = adapter;
        this.url = url;
        this.view = view;
        this.hasAltColor = useBubbleColor;
        this.altColor = bubbleColor;
    }

    @Override
    public void run() {
        try {
            Bitmap bitmap = ImageUtils.getBitmapScaled(url);
            if (bitmap != null) {
                // Only a bitmap with a valid nine-patch chunk can be stretched as a bubble.
                if (NinePatch.isNinePatchChunk(bitmap.getNinePatchChunk())) {//9.png

                    adapter.popBitmapCache.put(url, bitmap);

                    adapter.activity.runOnUiThread(new NinePatchApplyTask(this, bitmap));
                } else {
                    LogUtil.error(adapter.tag, "setPop load no 9");
                    adapter.popBitmapCache.put(url, null);
                }
            } else {
                LogUtil.error(adapter.tag, "setPop load fail");
            }
        } catch (Exception e) {
            e.printStackTrace();
            LogUtil.warn(adapter.tag, "setPop e2:" + e.getMessage());
        }
    }
}

/*
 * Sets a downloaded nine-patch bubble as a view's background on the UI thread, but only while the
 * view's tag still equals the url. Then, if the bind asked for it, it applies the bubble text
 * color.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.Rect;
import android.graphics.drawable.NinePatchDrawable;

public class NinePatchApplyTask implements Runnable {

    public final NinePatchLoadTask task;
    public final Bitmap bitmap;

    public NinePatchApplyTask(NinePatchLoadTask task, Bitmap bitmap) {
        this.task = task;
        this.bitmap = bitmap;
    }

    @Override
    public void run() {
        try {
            Object tag = task.view.getTag();
            // Rejects views rebound to another url or to none.
            if (tag != null && tag.equals(task.url)) {
                task.view.setBackground(new NinePatchDrawable(task.adapter.activity.getResources(), bitmap, bitmap.getNinePatchChunk(), new Rect(), null));
                if (task.hasAltColor) {
                    task.adapter.setTextColorIfNotZero(task.view, task.altColor);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            LogUtil.warn(task.adapter.tag, "setPop e3:" + e.getMessage());
        }
    }
}

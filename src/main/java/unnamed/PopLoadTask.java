package unnamed;

import android.graphics.Bitmap;
import android.graphics.NinePatch;
import android.graphics.Rect;
import android.graphics.drawable.NinePatchDrawable;
import android.widget.TextView;

import com.qk.freshsound.module.live.LivePopChangeActivity;

/**
 * Fetches a bubble's image. A nine-patch one is kept and shown on the view, with the bubble's
 * colour, if the view still shows that bubble; one that is no nine-patch is kept as null, so it is
 * not fetched again.
 */
public class PopLoadTask implements Runnable {
    public final LivePopChangeActivity activity;
    public final String name;
    public final TextView textView;
    public final boolean hasPopColor;
    public final int popColor;

    public PopLoadTask(LivePopChangeActivity activity, String name, TextView textView, boolean hasPopColor, int popColor) {
        this.activity = activity;
        this.name = name;
        this.textView = textView;
        this.hasPopColor = hasPopColor;
        this.popColor = popColor;
    }

    @Override
    public void run() {
        final Bitmap bitmap = ImageUtils.getBitmapScaled(name);
        if (bitmap == null) {
            return;
        }
        if (!NinePatch.isNinePatchChunk(bitmap.getNinePatchChunk())) {
            activity.bitmapCache.put(name, null);
            return;
        }
        activity.bitmapCache.put(name, bitmap);
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (name.equals(textView.getTag())) {
                    textView.setBackground(new NinePatchDrawable(activity.getResources(), bitmap, bitmap.getNinePatchChunk(), new Rect(), null));
                    if (hasPopColor) {
                        textView.setTextColor(popColor);
                    }
                }
            }
        });
    }
}

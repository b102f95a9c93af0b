/*
 * Resizes the medal icon to a 14dp height with its aspect ratio kept, loads the URL into it and
 * shows the container.
 */
package unnamed;

import android.view.View;

public class MedalSizeTask implements Runnable {
    public final MedalBitmapCallback callback;
    public final int width;
    public final int height;

    public MedalSizeTask(MedalBitmapCallback callback, int width, int height) {
        this.callback = callback;
        this.width = width;
        this.height = height;
    }

    @Override
    public void run() {
        try {
            if (width > 0 && height > 0) {
                // Example: a 60 by 20 bitmap, with 14dp at 42px, gives 60*42/20 = 126px; zero
                // dimensions skip the resize but the image is still shown.
                callback.imageView.getLayoutParams().width = width * DensityUtil.dp2px(14.0F) / height;
                callback.imageView.requestLayout();
            }
            ImageUtils.displayFitCenter(callback.imageView, callback.url);
            callback.container.setVisibility(View.VISIBLE);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}

/*
 * Resizes the sign icon to a 14dp height with its aspect ratio kept, loads the URL into it,
 * records that URL on the view and shows the container.
 */
package unnamed;

import android.view.View;

import com.qk.live.R;

public class SignSizeTask implements Runnable {
    public final SignTypeLoader loader;
    public final int width;
    public final int height;

    public SignSizeTask(SignTypeLoader loader, int width, int height) {
        this.loader = loader;
        this.width = width;
        this.height = height;
    }

    @Override
    public void run() {
        try {
            if (width > 0 && height > 0) {
                loader.imageView.getLayoutParams().width = width * DensityUtil.dp2px(14.0F) / height;
                loader.imageView.requestLayout();
            }
            ImageUtils.displayFitCenter(loader.imageView, loader.url);
            // The stored URL lets bindSignType show the same URL directly next time, without the
            // background size lookup.
            loader.imageView.setTag(R.id.tag_url_cur, loader.url);
            loader.container.setVisibility(View.VISIBLE);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}

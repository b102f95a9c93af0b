/*
 * Receives the medal bitmap fetched by ImageUtils.fetchBitmap. It posts a MedalSizeTask with the
 * bitmap's width and height to the icon view, so sizing and display run on the view's UI thread.
 */
package unnamed;

import android.graphics.Bitmap;
import android.view.View;

import com.facebook.drawee.view.SimpleDraweeView;

public final class MedalBitmapCallback implements ImageCallback {
    public final SimpleDraweeView imageView;
    public final String url;
    public final View container;

    public MedalBitmapCallback(SimpleDraweeView imageView, String url, View container) {
        this.imageView = imageView;
        this.url = url;
        this.container = container;
    }

    @Override
    public void onBitmapLoaded(Bitmap bitmap) {
        // A null bitmap posts nothing, so the container stays INVISIBLE.
        if (bitmap != null) {
            try {
                int width = bitmap.getWidth();
                int height = bitmap.getHeight();
                imageView.post(new MedalSizeTask(this, width, height));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}

/*
 * Runs through TaskExecutor.executeTimed and reads the sign image's size with
 * ImageUtils.getImageSize, with the width at index 0 and the height at index 1. It then posts a
 * SignSizeTask to the icon view to apply that size.
 */
package unnamed;

import android.view.View;

import com.facebook.drawee.view.SimpleDraweeView;

public final class SignTypeLoader implements Runnable {
    public final String url;
    public final SimpleDraweeView imageView;
    public final View container;

    public SignTypeLoader(String url, SimpleDraweeView imageView, View container) {
        this.url = url;
        this.imageView = imageView;
        this.container = container;
    }

    @Override
    public void run() {
        int[] size = ImageUtils.getImageSize(url);
        final int width = size[0];
        final int height = size[1];
        imageView.post(new SignSizeTask(this, width, height));
    }
}

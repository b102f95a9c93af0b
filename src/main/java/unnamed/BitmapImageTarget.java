package unnamed;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.bumptech.glide.request.target.BitmapImageViewTarget;

/**
 * Glide's bitmap target for an ImageView.
 */
public class BitmapImageTarget extends BitmapImageViewTarget implements ImageTarget<ImageView, Bitmap> {

    public BitmapImageTarget(ImageView view) {
        super(view);
    }
}

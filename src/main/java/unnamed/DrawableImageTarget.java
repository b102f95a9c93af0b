package unnamed;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.bumptech.glide.request.target.DrawableImageViewTarget;

/**
 * Glide's drawable target for an ImageView.
 */
public class DrawableImageTarget extends DrawableImageViewTarget implements ImageTarget<ImageView, Drawable> {

    public DrawableImageTarget(ImageView view) {
        super(view);
    }
}

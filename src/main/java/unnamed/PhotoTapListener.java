package unnamed;

import android.view.View;

/**
 * A tap on the picture of a PhotoDraweeView, at x and y as fractions of the picture's size.
 */
public interface PhotoTapListener {

    void onPhotoTap(View view, float x, float y);
}

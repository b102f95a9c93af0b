package unnamed;

import android.view.View;

/**
 * A tap on a PhotoDraweeView outside its picture, at x and y in the view's pixels.
 */
public interface ViewTapListener {

    void onViewTap(View view, float x, float y);
}

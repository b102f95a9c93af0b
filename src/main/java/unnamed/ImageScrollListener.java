package unnamed;

import android.widget.AbsListView;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.qk.lib.common.image.select.ImageSelectActivity;

/**
 * Holds back image decoding while the list is flung, and lets it go on once the list slows.
 */
public class ImageScrollListener implements AbsListView.OnScrollListener {
    public final ImageSelectActivity activity;

    public ImageScrollListener(ImageSelectActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if (!Fresco.hasBeenInitialized()) {
            return;
        }
        if (scrollState == SCROLL_STATE_FLING) {
            Fresco.getImagePipeline().pause();
        } else {
            Fresco.getImagePipeline().resume();
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    }
}

/*
 * Runs ImageSelectActivity.loadImages on the calling thread and reads its outcome back on the UI
 * thread. The image list is held by the activity and fetched through its static accessor rather
 * than returned.
 */
package unnamed;

import android.view.View;
import android.view.animation.AlphaAnimation;

import com.qk.lib.common.image.select.ImageSelectActivity;

import java.util.List;

/**
 * Reads the device's images off the main thread, then shows them, or fades in the empty text
 * when there are none or the query failed.
 */
public class LoadImagesTask implements Runnable {
    public final ImageSelectActivity activity;

    public LoadImagesTask(ImageSelectActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        final boolean loaded = ImageSelectActivity.loadImages(activity);
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // A finishing activity gets no view updates, since the query may end after the
                // user has left.
                if (activity.isFinishing()) {
                    return;
                }
                List images = ImageSelectActivity.getImageList(activity);
                if (!loaded || images == null || images.isEmpty()) {
                    // The returned animation fades the empty text from transparent to opaque over
                    // 300 ms.
                    AlphaAnimation animation = ImageSelectActivity.setAlphaAnimation(activity, new AlphaAnimation(0f, 1f));
                    animation.setDuration(300);
                    ImageSelectActivity.getEmptyTextView(activity).setVisibility(View.VISIBLE);
                    ImageSelectActivity.getEmptyTextView(activity).startAnimation(animation);
                } else {
                    ImageSelectActivity.getAdapter(activity).setImages(images);
                }
            }
        });
    }
}

package unnamed;

import android.graphics.Bitmap;

/**
 * Receives a fetched picture (null when the fetch failed). The callers name the method in several
 * ways; each default hands on to the next, so the one a caller overrides is the one that runs:
 * onBitmap, onBitmapLoaded, onLoaded.
 */
public interface ImageCallback {

    default void onBitmap(Bitmap bitmap) {
        onBitmapLoaded(bitmap);
    }

    default void onBitmapLoaded(Bitmap bitmap) {
        onLoaded(bitmap);
    }

    default void onLoaded(Bitmap bitmap) {
    }
}

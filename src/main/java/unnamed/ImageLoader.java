package unnamed;

import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;

/**
 * Picture loading under the names the older screens use; the work is done by ImageUtils.
 */
public class ImageLoader {

    public static void load(View view, String url) {
        ImageUtils.displayCenterCrop(view, url);
    }

    /**
     * A picture sized width x height (0: the view's size) with corners rounded by radius pixels.
     */
    public static void load(View view, String url, int width, int height, int radius) {
        if (width > 0 && height > 0) {
            ImageUtils.loadImage(view, url, 0, radius, width, height);
        } else {
            ImageUtils.displayWithRadius(view, url, radius);
        }
    }

    public static void loadImage(View view, String url) {
        load(view, url);
    }

    public static void loadImage(View view, String url, int width, int height, int radius) {
        load(view, url, width, height, radius);
    }

    public static void display(View view, String url) {
        load(view, url);
    }

    public static void loadAvatar(View view, String url) {
        ImageUtils.loadAvatar(view, url);
    }

    /**
     * The head picture, or the fallback picture when there is no head; the sex sets the ring.
     */
    public static void loadAvatar(View view, String url, String fallbackUrl, int sex) {
        ImageUtils.loadAvatar(view, TextUtils.isEmpty(url) ? fallbackUrl : url, sex);
    }

    public static void loadResource(View view, int resId) {
        ImageUtils.displayResource(view, resId);
    }

    public static void loadRes(View view, int resId) {
        loadResource(view, resId);
    }

    public static void clear(View view) {
        ImageUtils.clearViews(view);
    }

    public static Bitmap decodeResource(int resId) {
        return ImageUtils.decodeResourceBitmap(resId);
    }
}

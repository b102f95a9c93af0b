package unnamed;

import android.text.TextUtils;

import com.opensource.svgaplayer.SVGAImageView;
import com.opensource.svgaplayer.SVGAParser;
import com.opensource.svgaplayer.SVGAVideoEntity;

import java.net.URL;

/**
 * Page URLs of the app's server, and SVGA animations loaded from a URL into a view.
 */
public class UrlHelper {

    /** Hears whether an SVGA loaded. */
    public interface LoadCallback {
        void onComplete(SVGAVideoEntity videoItem);

        void onError();
    }

    public static String buildUrl(String path) {
        return UrlBuilder.buildUrl(path);
    }

    public static String getWebUrl(String path) {
        return UrlBuilder.buildUrl(path);
    }

    public static boolean isValidUrl(String url) {
        return !TextUtils.isEmpty(url) && (url.startsWith("http://") || url.startsWith("https://"));
    }

    /** An http(s) URL whose path ends in .svga. */
    public static boolean isSvgaUrl(String url) {
        if (!isValidUrl(url)) {
            return false;
        }
        int end = url.indexOf('?');
        return (end < 0 ? url : url.substring(0, end)).toLowerCase().endsWith(".svga");
    }

    /**
     * Loads the animation at url for view: clear first drops the one shown, loops (when not
     * negative) is how often it plays. The callback hears the result on the main thread.
     */
    public static void loadSvga(SVGAImageView view, String url, boolean clear, int loops, final LoadCallback callback) {
        if (clear) {
            clearSvga(view);
        }
        if (loops >= 0) {
            view.setLoops(loops);
        }
        try {
            new SVGAParser(view.getContext()).decodeFromURL(new URL(url), new SVGAParser.ParseCompletion() {
                @Override
                public void onComplete(SVGAVideoEntity videoItem) {
                    callback.onComplete(videoItem);
                }

                @Override
                public void onError() {
                    callback.onError();
                }
            });
        } catch (Exception e) {
            callback.onError();
        }
    }

    public static void clearSvga(SVGAImageView view) {
        if (view != null) {
            view.stopAnimation();
            view.setImageDrawable(null);
        }
    }
}

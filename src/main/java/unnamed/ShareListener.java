/*
 * Declares the share calls an implementation must provide, all returning nothing, so any outcome
 * travels only through the ProgressListener argument. Every call but shareImage takes the object's
 * id and such a listener.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;

import com.qk.lib.common.base.BaseActivity;

/**
 * The app's sharing, as ShareDispatcher hands it on from the library side: an object, a text, a
 * link, a poster, an image, a bitmap, or a native card.
 */
public interface ShareListener {

    /**
     * Takes no text, image or url, only the id, the listener, an untyped uiContext and the echo
     * flag.
     */
    void shareObject(BaseActivity activity, long objectId, ProgressListener progressListener, Object uiContext, boolean echo);

    void shareWithText(BaseActivity activity, long objectId, ProgressListener progressListener, String imgUrl,
                       String contextTitle, String text, Object uiContext, String postfix, boolean echo);

    /**
     * The only call with neither an id nor a listener; the bitmap itself is the content.
     */
    void shareImage(Context context, boolean echo, Bitmap bitmap);

    void shareWithLink(BaseActivity activity, long objectId, ProgressListener progressListener, String imgUrl,
                       boolean hasPoster, String text, Object uiContext, String url, String postfix);

    /**
     * Takes the same arguments as shareNativeAlt except the seventh string, an objectUrl here and
     * an imgUrl there.
     */
    void shareNative(Activity activity, long objectId, ProgressListener progressListener, String title, String content,
                     String url, String objectUrl, String postfix);

    void shareNativeAlt(Activity activity, long objectId, ProgressListener progressListener, String title,
                        String content, String url, String imgUrl, String postfix);

    void shareWithImage(BaseActivity activity, long objectId, ProgressListener progressListener, String imgUrl,
                        String thumb, String content, Object uiContext, boolean echo);

    /**
     * Like shareWithLink but without a url or postfix.
     */
    void shareWithPoster(BaseActivity activity, long objectId, ProgressListener progressListener, String imgUrl,
                         boolean hasPoster, String text, Object uiContext);
}

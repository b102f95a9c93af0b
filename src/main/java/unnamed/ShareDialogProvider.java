/*
 * Declares three share entry points for implementers: sharing a Uri with result, dialog and event
 * listeners, sharing a room by media id and text, and building a share Dialog.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.net.Uri;

public interface ShareDialogProvider {

    boolean shareUri(Context context, Uri uri, ShareResultListener listener, ShareDialogListener dialogListener,
                     ShareEventListener shareListener);

    boolean shareRoom(Context context, long mediaId, String plainText, ShareMediaCallback listener, int type);

    Dialog createShareDialog(Context context, String imageUrl, boolean fromMine, ShareResultListener listener,
                             ShareDialogListener dialogListener, ShareEventListener shareListener,
                             ShareMediaCallback shareMediaLocal, int shareType);

}

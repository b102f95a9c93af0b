/*
 * Passes an empty string to the loader's callback on each dismissal of the dialog this listener is
 * attached to.
 */
package unnamed;

import android.content.DialogInterface;

public class ProfileDismissListener implements DialogInterface.OnDismissListener {
    public final UserCardLoader loader;

    public ProfileDismissListener(UserCardLoader loader) {
        this.loader = loader;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        loader.callback.onResult("");
    }
}

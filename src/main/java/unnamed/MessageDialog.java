/*
 * Thin constructors over ConfirmDialog that pass their arguments straight through, except the
 * first two, which fix cancelable to true and the button to 知道了, and the icon form, which also
 * shows an icon.
 */
package unnamed;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;

import com.qk.lib.common.R;

/**
 * The prompt of ConfirmDialog, plus the short forms that show a text under a heading with one
 * "知道了" button, and an icon form.
 */
public class MessageDialog extends ConfirmDialog {

    /**
     * Takes content before title, the reverse of the other constructors, and passes them to
     * ConfirmDialog in title-then-content order.
     */
    public MessageDialog(Activity activity, Object content, String title) {
        super(activity, true, title, content, "知道了");
    }

    public MessageDialog(Activity activity, String iconUrl, String title, String content) {
        super(activity, true, title, content, "知道了");
        // The iv_icon view is made visible and loaded only for a non-empty iconUrl; otherwise it
        // keeps the visibility the layout gives it.
        if (!TextUtils.isEmpty(iconUrl)) {
            findViewById(R.id.iv_icon).setVisibility(View.VISIBLE);
            setIconUrl(iconUrl);
        }
    }

    public MessageDialog(Activity activity, boolean cancelable, Object title, Object content) {
        super(activity, cancelable, title, content);
    }

    public MessageDialog(Activity activity, boolean cancelable, Object title, Object content, String buttonName) {
        super(activity, cancelable, title, content, buttonName);
    }

    public MessageDialog(Activity activity, boolean cancelable, Object title, Object content, String buttonName,
                         View.OnClickListener listener, boolean closeOnClick) {
        super(activity, cancelable, title, content, buttonName, listener, closeOnClick);
    }

    /**
     * Two buttons, with a listener only for the right one.
     */
    public MessageDialog(Activity activity, boolean cancelable, Object title, Object content, String leftName,
                         String rightName, View.OnClickListener rightListener, boolean closeOnClick) {
        super(activity, cancelable, title, content, leftName, rightName, rightListener, closeOnClick);
    }

    /**
     * Each button gets its own listener; closeOnClick goes to ConfirmDialog unchanged.
     */
    public MessageDialog(Activity activity, boolean cancelable, Object title, Object content, String leftName,
                         View.OnClickListener leftListener, String rightName, View.OnClickListener rightListener,
                         boolean closeOnClick) {
        super(activity, cancelable, title, content, leftName, leftListener, rightName, rightListener, closeOnClick);
    }
}

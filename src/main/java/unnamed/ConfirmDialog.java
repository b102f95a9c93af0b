package unnamed;

import android.app.Activity;
import android.view.View;

import com.qk.lib.common.R;

/**
 * A prompt with a title, a text and one or two buttons. A button tap closes the dialog first when
 * closeOnClick is set, then runs its listener; a button with no name is hidden (the right one
 * falls back to "确定"). showClose shows the close mark in the corner.
 */
public class ConfirmDialog extends CommonDialog {

    public ConfirmDialog(Activity activity, boolean cancelable, Object title, Object content) {
        this(activity, cancelable, false, title, content, null, null, null, null, true);
    }

    public ConfirmDialog(Activity activity, boolean cancelable, Object title, Object content, String buttonName) {
        this(activity, cancelable, false, title, content, null, null, buttonName, null, true);
    }

    public ConfirmDialog(Activity activity, boolean cancelable, Object title, Object content, String buttonName,
                         View.OnClickListener listener, boolean closeOnClick) {
        this(activity, cancelable, false, title, content, null, null, buttonName, listener, closeOnClick);
    }

    public ConfirmDialog(Activity activity, boolean cancelable, Object title, Object content, String leftName,
                         String rightName, View.OnClickListener rightListener, boolean closeOnClick) {
        this(activity, cancelable, false, title, content, leftName, null, rightName, rightListener, closeOnClick);
    }

    public ConfirmDialog(Activity activity, boolean cancelable, Object title, Object content, String leftName,
                         View.OnClickListener leftListener, String rightName, View.OnClickListener rightListener,
                         boolean closeOnClick) {
        this(activity, cancelable, false, title, content, leftName, leftListener, rightName, rightListener, closeOnClick);
    }

    public ConfirmDialog(Activity activity, boolean cancelable, boolean showClose, Object title, Object content,
                         String buttonName, View.OnClickListener listener, boolean closeOnClick) {
        this(activity, cancelable, showClose, title, content, null, null, buttonName, listener, closeOnClick);
    }

    public ConfirmDialog(Activity activity, boolean cancelable, boolean showClose, Object title, Object content,
                         String leftName, View.OnClickListener leftListener, String rightName,
                         View.OnClickListener rightListener, boolean closeOnClick) {
        super(activity, cancelable, R.layout.common_dialog_confirm, showClose, 0, title, content, null, false,
                leftName, leftListener, rightName, rightListener, closeOnClick);
        // With no title the layout's placeholder heading goes too.
        if (title == null || "".equals(title)) {
            findViewById(R.id.tv_title).setVisibility(View.GONE);
        }
    }
}

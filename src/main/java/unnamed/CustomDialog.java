package unnamed;

import android.app.Activity;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;

import com.qk.lib.common.R;

/**
 * A dialog around a given layout, placed by the caller as a bottom sheet or full-width box.
 */
public class CustomDialog extends CommonDialog {

    public CustomDialog(Activity activity, boolean cancelable, int layoutResId) {
        super(activity, cancelable, layoutResId);
    }

    /**
     * A bottom sheet across the screen, dimmed behind, sliding in.
     */
    public void setup() {
        setBottom(false, true);
    }

    /**
     * A bottom sheet without the dim behind it.
     */
    public void setupSheet() {
        setBottom(true, true);
    }

    public void setFullWidth() {
        Window window = getWindow();
        if (window != null) {
            window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
            window.setGravity(Gravity.CENTER);
        }
    }

    /**
     * Whether the back key and a tap outside close the dialog.
     */
    public void setDismissOptions(boolean cancelable, boolean cancelOnTouchOutside) {
        setCancelable(cancelable);
        setCanceledOnTouchOutside(cancelOnTouchOutside);
    }
}

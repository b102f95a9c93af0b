package unnamed;

import android.app.Activity;

import com.qk.live.room.LiveModeView;

/**
 * The room's menu sheet (LiveModeView.showMenuDialog, which nothing in the app opens). It holds
 * no rows of its own, so refresh has nothing to redo.
 */
public class MenuDialog extends CommonDialog {
    public final LiveModeView modeView;

    public MenuDialog(Activity activity, LiveModeView modeView, boolean cancelable) {
        super(activity, cancelable);
        this.modeView = modeView;
    }

    public void refresh() {
    }
}

/*
 * Holds loading-indicator settings and passes them to the inherited loading call. withMessage sets
 * the text and cancel flag and returns the same task, so calls can be chained before show.
 */
package unnamed;

import android.view.View;

import com.qk.lib.common.base.BaseActivity;

public abstract class LoadingTask extends AsyncLoadTask {
    public boolean customMessage;
    public String message;
    public boolean cancelable;
    public int loadingType;
    public ThrottledClickListener cancelListener;

    public LoadingTask withMessage(String message, boolean cancelable) {
        this.customMessage = true;
        this.message = message;
        this.cancelable = cancelable;
        return this;
    }

    public void show(BaseActivity activity) {
        // A null target view is passed through to showInView.
        showInView(activity, null);
    }

    public void showInView(BaseActivity activity, View targetView) {
        loading(activity, loadingType, customMessage, targetView, message, cancelable, cancelListener);
    }
}

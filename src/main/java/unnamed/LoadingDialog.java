package unnamed;

import android.app.Activity;
import android.text.TextUtils;
import android.widget.TextView;

import com.qk.lib.common.R;

/**
 * The "loading" box that screens show while a request runs.
 */
public class LoadingDialog extends CommonDialog {

    public LoadingDialog(Activity activity) {
        super(activity, false, R.layout.common_dialog_loading);
        setCanceledOnTouchOutside(false);
    }

    /**
     * Shows the box with the text (the layout's "加载中..." when empty); cancelable lets the back
     * key and an outside tap close it.
     */
    public void showLoading(String text, boolean cancelable) {
        TextView textView = (TextView) findViewById(R.id.tv_content);
        textView.setText(TextUtils.isEmpty(text) ? "加载中..." : text);
        setCancelable(cancelable);
        setCanceledOnTouchOutside(cancelable);
        if (!isShowing()) {
            show();
        }
    }

    public void showMessage(String text, boolean cancelable) {
        showLoading(text, cancelable);
    }

    public void showDialog() {
        if (!isShowing()) {
            show();
        }
    }

    public void hideLoading() {
        if (isShowing()) {
            dismiss();
        }
    }

    public void dismissLoading() {
        hideLoading();
    }

    public void dismissDialog() {
        hideLoading();
    }
}

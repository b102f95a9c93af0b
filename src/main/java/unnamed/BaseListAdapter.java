package unnamed;

import android.content.Context;
import android.widget.BaseAdapter;

import com.qk.lib.common.base.BaseActivity;

/**
 * Base of the app's list adapters; context or activity is set by the adapter that needs it.
 */
public abstract class BaseListAdapter extends BaseAdapter {
    public Context context;
    public BaseActivity activity;

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * The loading dialog of the page the adapter sits in; any thread may call these.
     */
    public void showLoading() {
        showLoading(null);
    }

    public void showLoading(String text) {
        activity.showLoadingDialog(text);
    }

    public void hideLoading() {
        activity.hideLoadingDialog();
    }

    public void dismissLoading() {
        activity.dismissLoadingDialog();
    }
}

package unnamed;

import android.view.View;

import com.qk.lib.common.base.BaseActivity;

/**
 * Routes readiness, login state, current user id and tip display through one static
 * LiveActionHandler, which must be set with setDelegate first; until then, every other method
 * throws NullPointerException because delegate is null. showTip is showTipWithListener with no
 * click listener.
 */
public class ViewDelegateHelper {

    public static LiveActionHandler delegate;

    public static void setDelegate(LiveActionHandler delegate) {
        ViewDelegateHelper.delegate = delegate;
    }

    public static boolean isReady() {
        return delegate.isReady();
    }

    public static boolean isLoggedIn() {
        return delegate.isLoggedIn();
    }

    public static long getCurrentUserId() {
        return delegate.getUid();
    }

    public static void showTip(BaseActivity activity, View view, String tip) {
        showTipWithListener(activity, view, tip, null);
    }

    public static void showTipWithListener(BaseActivity activity, View view, String msg,
                                           View.OnClickListener listener) {
        delegate.showTip(activity, view, msg, listener);
    }

}

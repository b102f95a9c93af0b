package unnamed;

import android.view.View;

import com.qk.lib.common.base.BaseActivity;

/**
 * Shows an action on an anchor view for a user id. The defaults make isReady follow isShown and
 * isLoggedIn follow isEnabled, and showTip calls showAction.
 */
public interface LiveActionHandler {
    boolean isEnabled();

    void showAction(BaseActivity activity, View anchor, String uid, View.OnClickListener listener);

    boolean isShown();

    // 当前操作目标
    long getUid();

    default boolean isReady() { return isShown(); }

    default boolean isLoggedIn() { return isEnabled(); }

    default void showTip(BaseActivity activity, View anchor, String uid, View.OnClickListener listener) { showAction(activity, anchor, uid, listener); }
}

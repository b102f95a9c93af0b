package unnamed;

import com.qk.lib.common.base.BaseActivity;

/**
 * Whether young mode blocks an action; with showToast, the blocked notice is shown.
 */
public interface YoungModeChecker {

    boolean checkYoungMode(BaseActivity activity, boolean showToast);
}

package unnamed;

import com.qk.lib.common.base.BaseActivity;

/**
 * A view told which page it is in.
 */
public interface ActivityAware {

    void setActivity(BaseActivity activity);

    /**
     * The name the dialogs use when they hand their activity to their root view.
     */
    default void attachActivity(BaseActivity activity) {
        setActivity(activity);
    }
}

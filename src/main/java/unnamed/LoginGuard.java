package unnamed;

import com.qk.lib.common.base.BaseActivity;

/**
 * Stops a tap that needs a signed-in user.
 */
public class LoginGuard {

    /**
     * True for a visitor, who with prompt set gets the base activity's sign-in prompt; false for a
     * signed-in user.
     */
    public static boolean checkLogin(BaseActivity activity, boolean prompt) {
        return prompt ? activity.handleClick(null, null) : activity.isLoggedIn();
    }
}

package unnamed;

import com.qk.lib.common.base.BaseActivity;
import com.qk.lib.common.base.BaseDialogFragment;

/**
 * Holds the app's message-side handler for the live library: the private-chat dialogs and the
 * follow and gag actions reach the app through it. ModuleBridges.registerAll installs it.
 */
public class MessageFactory {

    public static VipActionHandler handler;

    public static void setHandler(VipActionHandler vipActionHandler) {
        handler = vipActionHandler;
    }

    public static boolean isReady() {
        return handler != null && handler.checkToday();
    }

    // The chat list dialog.
    public static BaseDialogFragment create(BaseActivity activity, boolean first) {
        return handler.createDialog(activity, first);
    }

    // The private chat with one user.
    public static BaseDialogFragment createProfileDialog(BaseActivity activity, long uid, String name, String avatar) {
        return handler.createConversationDialog(activity, uid, name, avatar);
    }

    // Whether the follow just made is mutual.
    public static boolean isMutualFollow() {
        return handler != null && handler.isBothSides();
    }

    public static boolean isMutualMode() {
        return isMutualFollow();
    }

    public static boolean updateGag(long uid, int type, int action, String reason, int option, long time) {
        return handler.submitVote(uid, type, action, reason, option, time);
    }
}

package unnamed;

import com.qk.lib.common.base.BaseActivity;
import com.qk.lib.common.base.BaseDialogFragment;

/**
 * The live module's way to the app's user actions and dialogs: each call goes to the handler the
 * app installs (ModuleBridges), under the handler's name for it.
 */
public class MessageFactory {

    public static VipActionHandler handler;

    public static void setHandler(VipActionHandler handler) {
        MessageFactory.handler = handler;
    }

    /**
     * The chat dialog of the room.
     */
    public static BaseDialogFragment create(BaseActivity activity, boolean first) {
        return handler == null ? null : handler.createDialog(activity, first);
    }

    /**
     * The chat dialog with one user.
     */
    public static BaseDialogFragment createProfileDialog(BaseActivity activity, long uid, String name, String head) {
        return handler == null ? null : handler.createConversationDialog(activity, uid, name, head);
    }

    /**
     * Whether the last follow made the follow mutual.
     */
    public static boolean isMutualFollow() {
        return handler != null && handler.isBothSides();
    }

    public static boolean isMutualMode() {
        return isMutualFollow();
    }

    public static boolean isReady() {
        return handler != null && handler.checkToday();
    }

    /**
     * Sets or lifts a gag on uid in the room.
     */
    public static boolean updateGag(long uid, int type, int action, String reason, int duration, long roomId) {
        return handler != null && handler.submitVote(uid, type, action, reason, duration, roomId);
    }
}

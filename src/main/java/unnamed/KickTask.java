/*
 * Sends the kick request in the background, choosing the endpoint by the viewer's standing in the
 * room. On success it closes the card and shows a toast.
 */
package unnamed;

import android.view.View;

import com.qk.lib.common.base.BaseActivity;

public class KickTask extends AsyncLoadTask {

    public final KickConfirmListener kickConfirmListener;

    public KickTask(KickConfirmListener kickConfirmListener, BaseActivity activity, String msg) {
        super(activity, msg);
        this.kickConfirmListener = kickConfirmListener;

    }

    @Override
    public Object loadData() {
        // Because && binds tighter than ||, this reads hasBanner or isAnchor or (hasCall and role
        // 3), and any of these sends room action 7. Example: hasCall true with role 2 misses this
        // branch and goes on to the admin check.
        if (UserProfileDialog.getLiveModeView(kickConfirmListener.kickListener.clickListener.loader.dialog).hasBanner || UserProfileDialog.getLiveModeView(kickConfirmListener.kickListener.clickListener.loader.dialog).isAnchor || UserProfileDialog.getLiveModeView(kickConfirmListener.kickListener.clickListener.loader.dialog).hasCall && UserProfileDialog.getLiveModeView(kickConfirmListener.kickListener.clickListener.loader.dialog).roomBean.role == 3) {
            return LiveRoomRepository.getInstance().sendRoomAction(kickConfirmListener.kickListener.clickListener.loader.uid, 7, null, 0L);
        }
        // Otherwise only an admin loader can kick, through detail action 13 on the room id. Any
        // other caller returns false, and loadOK then does nothing.
        if (kickConfirmListener.kickListener.clickListener.loader.admin) {
            return LiveRoomRepository.getInstance().sendDetailAction(UserProfileDialog.getLiveModeView(kickConfirmListener.kickListener.clickListener.loader.dialog).roomId, kickConfirmListener.kickListener.clickListener.loader.uid, 13, 0L, null, 0, 0);
        }
        return false;
    }

    @Override
    public void loadOK(View view, Object obj) {
        if ((boolean) obj) {
            kickConfirmListener.kickListener.clickListener.loader.dialog.cancel();
            ToastUtil.show("已踢出");
        }
    }
}

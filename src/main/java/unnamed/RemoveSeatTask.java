/*
 * Removes the card's user from a seat in the background, choosing the endpoint by the loader's
 * admin flag. On success it closes the card and shows a toast.
 */
package unnamed;

import android.view.View;

import com.qk.lib.common.base.BaseActivity;

public class RemoveSeatTask extends AsyncLoadTask {

    public final RemoveSeatConfirmListener removeSeatConfirmListener;

    public RemoveSeatTask(RemoveSeatConfirmListener removeSeatConfirmListener, BaseActivity activity, String msg) {
        super(activity, msg);
        this.removeSeatConfirmListener = removeSeatConfirmListener;
    }

    @Override
    public Object loadData() {
        // Admins go through detail action 12 with the room id, and all others use room action 2.
        // Unlike KickTask, no branch here returns false without sending a request.
        if (removeSeatConfirmListener.removeSeatListener.clickListener.loader.admin) {
            return LiveRoomRepository.getInstance().sendDetailAction(UserProfileDialog.getLiveModeView(removeSeatConfirmListener.removeSeatListener.clickListener.loader.dialog).roomId, removeSeatConfirmListener.removeSeatListener.clickListener.loader.uid, 12, 0L, null, 0, 0);
        } else {
            return LiveRoomRepository.getInstance().sendRoomAction(removeSeatConfirmListener.removeSeatListener.clickListener.loader.uid, 2, null, 0L);
        }
    }

    @Override
    public void loadOK(View view, Object obj) {
        // A false result keeps the card open and shows no message.
        if ((boolean) obj) {
            removeSeatConfirmListener.removeSeatListener.clickListener.loader.dialog.cancel();
            ToastUtil.show("已请离");
        }
    }
}

/*
 * Sends cover action 2 for the card's user in the background and closes the profile card on
 * success; only that code differs from InviteSeatTask.
 */
package unnamed;

import android.view.View;

import com.qk.lib.common.base.BaseActivity;

public class InviteTask extends AsyncLoadTask {

    public final InviteClickListener inviteListener;

    public InviteTask(InviteClickListener inviteListener, BaseActivity activity, String msg) {
        super(activity, msg);
        this.inviteListener = inviteListener;
    }

    @Override
    public Object loadData() {
        return LiveRoomRepository.getInstance().sendCoverAction(inviteListener.clickListener.loader.uid, 2);
    }

    @Override
    public void loadOK(View view, Object obj) {
        // The cast expects a Boolean result; false keeps the card open with no message.
        if ((boolean) obj) {
            inviteListener.clickListener.loader.dialog.cancel();
        }
    }
}

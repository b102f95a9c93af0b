/*
 * Sends cover action 1 for the card's user in the background and closes the profile card when the
 * request reports success.
 */
package unnamed;

import android.view.View;

import com.qk.lib.common.base.BaseActivity;

public class InviteSeatTask extends AsyncLoadTask {

    public final InviteSeatClickListener inviteSeatListener;

    public InviteSeatTask(InviteSeatClickListener inviteSeatListener, BaseActivity activity, String msg) {
        super(activity, msg);
        this.inviteSeatListener = inviteSeatListener;
    }

    @Override
    public Object loadData() {
        return LiveRoomRepository.getInstance().sendCoverAction(inviteSeatListener.clickListener.loader.uid, 1);
    }

    @Override
    public void loadOK(View view, Object obj) {
        // No toast is shown on success, and a false result leaves the card open.
        if ((boolean) obj) {
            inviteSeatListener.clickListener.loader.dialog.cancel();
        }
    }
}

/*
 * Sends the blacklist request for the card's user in the background and, on success, closes the
 * profile card and shows a toast.
 */
package unnamed;

import android.view.View;

import com.qk.lib.common.base.BaseActivity;

public class BlacklistTask extends AsyncLoadTask {

    public final BlacklistConfirmListener blacklistConfirmListener;

    public BlacklistTask(BlacklistConfirmListener blacklistConfirmListener, BaseActivity activity, String msg) {
        super(activity, msg);
        this.blacklistConfirmListener = blacklistConfirmListener;
    }

    @Override
    public Object loadData() {
        // Room action 8 is sent with a null argument and 0L, targeting the uid held by the card
        // loader.
        return LiveRoomRepository.getInstance().sendRoomAction(blacklistConfirmListener.blacklistListener.clickListener.loader.uid, 8, null, 0L);
    }

    @Override
    public void loadOK(View view, Object obj) {
        // The result is unboxed to boolean, so loadData must return a Boolean; on false the card
        // stays open.
        if ((boolean) obj) {
            blacklistConfirmListener.blacklistListener.clickListener.loader.dialog.cancel();
            ToastUtil.show("已拉黑");
        }
    }
}

/*
 * Runs the anchor sound change as an AsyncLoadTask: loadData sends cover action 3 when the open
 * flag is set and 4 otherwise, and loadOK acts only on a true result.
 */
package unnamed;

import android.view.View;

import com.qk.lib.common.base.BaseActivity;
import com.qk.live.bean.LiveRoomBean;

public class MuteAnchorTask extends AsyncLoadTask {

    private final AnchorMuteClickListener listener;

    public MuteAnchorTask(AnchorMuteClickListener listener, BaseActivity activity, String message) {
        super(activity, message);
        this.listener = listener;
    }

    @Override
    public Object loadData() {
        return LiveRoomRepository.getInstance()
                .sendCoverAction(listener.card.loader.uid, listener.open ? 3 : 4);
    }

    @Override
    public void loadOK(View view, Object object) {
        if ((boolean) object) {
            LiveRoomBean room = UserProfileDialog.getLiveModeView(listener.card.loader.dialog).roomBean;
            // The room bean stores the inverse of open, and ProfileCardClickListener reads this
            // field back as the next open flag, so a successful change makes the next menu offer
            // the opposite action.
            room.isAnchorPassMute = !listener.open;
            ToastUtil.show(listener.open ? "已打开此嘉宾声音" : "已关闭此嘉宾的声音");
            listener.card.loader.dialog.cancel();
        }
    }
}

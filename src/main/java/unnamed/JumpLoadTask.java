/*
 * Runs the server check before jumping to another room. loadData passes roomId to
 * LiveRoomRepository.checkLive; loadOK enters that room when the result is true and otherwise
 * calls leaveSeat with the same room id.
 */
package unnamed;

import android.view.View;

import com.qk.lib.common.base.BaseActivity;

/**
 * 异步操作类
 */
public class JumpLoadTask extends AsyncLoadTask {
    public final JumpClickListener clickListener;

    public JumpLoadTask(JumpClickListener clickListener, BaseActivity activity, String hint, boolean isCancelAble) {
        super(activity, hint, isCancelAble);
        this.clickListener = clickListener;
    }

    @Override
    public Object loadData() {
        return LiveRoomRepository.getInstance().checkLive(clickListener.roomId, false);
    }

    @Override
    public void loadOK(View view, Object result) {
        if ((boolean) result) {
            LiveNoticeManager.getLiveModeView(clickListener.manager).enterRoom(clickListener.roomId, "18", true);
        } else {
            LiveNoticeManager.getLiveModeView(clickListener.manager).leaveSeat(clickListener.roomId);
        }
    }
}

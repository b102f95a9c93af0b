/*
 * Handles the confirm button of the leave-room dialog built by JumpClickListener. It checks again
 * that the target room differs from the current one before entering it through the manager's live
 * view.
 */
package unnamed;

import android.view.View;

//确定事件监听器
public class ConfirmJumpListener implements View.OnClickListener {
    public final JumpClickListener clickListener;

    public ConfirmJumpListener(JumpClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public void onClick(View v) {
        // 使用clickListener，获取liveModeView的当前房间号
        if (LiveNoticeManager.getLiveModeView(clickListener.manager).roomId == clickListener.roomId) {
            ToastUtil.show("已在当前直播间");
        } else {
            LiveNoticeManager.getLiveModeView(clickListener.manager)
                    .enterRoom(clickListener.roomId, "18", true);
        }
    }
}

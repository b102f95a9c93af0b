/*
 * Handles a tap on a notice's tail text. It either opens an H5 page, asks before leaving an active
 * call, checks the target room on the server, or refuses with a toast. Room state is read fresh
 * from the manager's live view on each tap.
 */
package unnamed;

import android.text.TextUtils;
import android.view.View;

public class JumpClickListener implements View.OnClickListener {

    public final LiveNoticeManager manager;
    public final String jumpUrl;
    public final long roomId;

    /**
     * The third argument is stored as roomId, so a notice's targetUid is used as the room to
     * enter.
     */
    public JumpClickListener(LiveNoticeManager liveNoticeManager, String h5, long targetUid) {
        manager = liveNoticeManager;
        jumpUrl = h5;
        roomId = targetUid;
    }

    @Override
    public void onClick(View v) {
        // A non-empty URL takes priority over roomId, so a notice with both only opens the web
        // dialog.
        if (!TextUtils.isEmpty(jumpUrl)) {
            LiveWebDialogManager.getInstance().showAlert(LiveNoticeManager.getLiveModeView(manager).activity, jumpUrl);
        } else if (roomId > 0) {
            // During a call the jump goes through a confirm dialog. Its confirm handler,
            // ConfirmJumpListener, enters the room without the server check.
            if (LiveNoticeManager.getLiveModeView(manager).hasCall) {
                ConfirmDialog confirmDialog = new ConfirmDialog(LiveNoticeManager.getLiveModeView(manager).activity, true, "提示", "您即将离开房间?", "取消", "确认",
                        new ConfirmJumpListener(this), true);
                confirmDialog.show();
            } else if (!LiveNoticeManager.getLiveModeView(manager).isAnchor && LiveNoticeManager.getLiveModeView(manager).roomBean.role != 5) {
                if (!LiveNoticeManager.getLiveModeView(manager).forceShow) {
                    // 判断当前要跳转的房间号是不是当前所在的房间号
                    if (LiveNoticeManager.getLiveModeView(manager).roomId == roomId) {
                        ToastUtil.show("已在当前直播间");
                    } else {
                        // 做跳转之前的服务器校验
                        JumpLoadTask jumpLoadTask = new JumpLoadTask(this, LiveNoticeManager.getLiveModeView(manager).activity, "跳转中...", false);
                    }
                } else {
                    ToastUtil.show("正在连麦中，不可操作");
                }
            } else {
                ToastUtil.show("正在直播中，不可操作");
            }
        } else {
            ToastUtil.show("无跳转信息");
        }
    }
}

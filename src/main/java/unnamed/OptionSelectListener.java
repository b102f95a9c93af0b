/*
 * Handles the option picked from the menu for one message's sender. It keeps the uid and scene to
 * act on, and the VipMsgClickListener whose adapter supplies the activity. Unmuting goes through a
 * confirmation dialog whose UnmuteClickListener reads uid and scene back from this object.
 */
package unnamed;

public class OptionSelectListener implements OnOptionSelectListener {
    public final VipMsgClickListener itemListener;
    public final long uid;
    public final int scene;

    public OptionSelectListener(VipMsgClickListener itemListener, long uid, int scene) {
        this.itemListener = itemListener;
        this.uid = uid;
        this.scene = scene;
    }

    /**
     * Button values follow the option order built in VipMsgClickListener: 0 profile, 1 super-admin
     * handling, 2 unmute after confirmation. Any other value does nothing.
     */
    @Override
    public void onOptionSelected(int index, int button) {
        if (button != 0) {
            if (button == 1) {
                JumpUtil.openSuperAdminHandle(MessageListAdapter.getPunishActivity(itemListener.adapter), uid, scene, "", "", 0L, true, -1);
            } else if (button == 2) {
                new ConfirmDialog(MessageListAdapter.getConfirmDialogActivity(itemListener.adapter), true, null, "确定解除禁言？",
                        "取消", "确定", new UnmuteClickListener(this), true).show();
            }
        } else {
            JumpUtil.openUserProfile(MessageListAdapter.getMuteReleaseActivity(itemListener.adapter), uid);
        }
    }
}

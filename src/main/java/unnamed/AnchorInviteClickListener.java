package unnamed;

import android.view.View;

/**
 * The profile card's anchor row in other rooms: asks the card user to leave the live seat (room action 15) or invites them to go live next (room action 14).
 */
public class AnchorInviteClickListener implements View.OnClickListener {
    public final ProfileCardClickListener clickListener;
    public final boolean hostMode;

    public AnchorInviteClickListener(ProfileCardClickListener clickListener, boolean hostMode) {
        this.clickListener = clickListener;
        this.hostMode = hostMode;
    }

    @Override
    public void onClick(View v) {
        new AsyncLoadTask(UserProfileDialog.getActivity(clickListener.loader.dialog), "正在操作...") {
            @Override
            public Object loadData() {
                return LiveRoomRepository.getInstance().sendRoomAction(AnchorInviteClickListener.this.clickListener.loader.uid, hostMode ? 15 : 14, null, 0L);
            }

            @Override
            public void loadOK(View view, Object obj) {
                if ((boolean) obj) {
                    ToastUtil.show(hostMode ? "已请离直播" : "已发送邀请");
                    AnchorInviteClickListener.this.clickListener.loader.dialog.cancel();
                }
            }
        };
    }
}

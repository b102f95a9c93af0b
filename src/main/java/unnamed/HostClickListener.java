package unnamed;

import android.view.View;

/**
 * The profile card's host row in call rooms: the owner takes the host seat (room action 13) or the card user is invited to host (room action 12).
 */
public class HostClickListener implements View.OnClickListener {
    public final ProfileCardClickListener clickListener;
    public final boolean hostMode;

    public HostClickListener(ProfileCardClickListener clickListener, boolean hostMode) {
        this.clickListener = clickListener;
        this.hostMode = hostMode;
    }

    @Override
    public void onClick(View v) {
        new AsyncLoadTask(UserProfileDialog.getActivity(clickListener.loader.dialog), "正在操作...") {
            @Override
            public Object loadData() {
                return LiveRoomRepository.getInstance().sendRoomAction(HostClickListener.this.clickListener.loader.uid, hostMode ? 13 : 12, null, 0L);
            }

            @Override
            public void loadOK(View view, Object obj) {
                if ((boolean) obj) {
                    ToastUtil.show(hostMode ? "已上麦主持" : "已发送主持邀请");
                    HostClickListener.this.clickListener.loader.dialog.cancel();
                }
            }
        };
    }
}

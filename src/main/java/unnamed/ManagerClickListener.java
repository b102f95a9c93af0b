package unnamed;

import android.view.View;

import com.qk.lib.common.base.BaseActivity;

/**
 * The profile card's admin row: makes the card user a room admin (room action 5) or removes them
 * (room action 6, as in the admin list); the card closes on success.
 */
public class ManagerClickListener implements View.OnClickListener {
    public final ProfileCardClickListener clickListener;
    public final boolean set;

    public ManagerClickListener(ProfileCardClickListener clickListener, boolean set) {
        this.clickListener = clickListener;
        this.set = set;
    }

    @Override
    public void onClick(View v) {
        BaseActivity activity = UserProfileDialog.getActivity(clickListener.loader.dialog);
        new AsyncLoadTask(activity, "正在操作...") {
            @Override
            public Object loadData() {
                return LiveRoomRepository.getInstance().sendRoomAction(ManagerClickListener.this.clickListener.loader.uid, set ? 5 : 6, null, 0L);
            }

            @Override
            public void loadOK(View view, Object obj) {
                if ((boolean) obj) {
                    ManagerClickListener.this.clickListener.user.role = set ? 3 : 0;
                    ToastUtil.show(set ? "已设置为管理员" : "已取消管理员");
                    ManagerClickListener.this.clickListener.loader.dialog.cancel();
                }
            }
        };
    }
}

/*
 * On tap, runs an AsyncLoadTask with a busy message that sends user action 2 for the card's uid
 * through LiveRoomRepository. On a true result it toasts and closes the profile dialog. The loader
 * reached through ProfileCardClickListener supplies both the uid and the dialog.
 */
package unnamed;

import android.view.View;

/**
 * The profile card's points row: gives the card user the room's points reward (user action 2).
 */
public class PointsClickListener implements View.OnClickListener {
    public final ProfileCardClickListener clickListener;
    public PointsClickListener(ProfileCardClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public void onClick(View v) {
        new AsyncLoadTask(UserProfileDialog.getActivity(clickListener.loader.dialog), "正在操作...") {
            @Override
            public Object loadData() {
                return LiveRoomRepository.getInstance().sendUserAction(PointsClickListener.this.clickListener.loader.uid, 2);
            }

            @Override
            public void loadOK(View view, Object obj) {
                // The result is unboxed as a boolean; on false the dialog stays open and nothing
                // is shown.
                if ((boolean) obj) {
                    ToastUtil.show("已赠送积分");
                    PointsClickListener.this.clickListener.loader.dialog.cancel();
                }
            }
        };
    }
}

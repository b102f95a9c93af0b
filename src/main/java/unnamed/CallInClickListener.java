/*
 * Sends action 1 for the card's uid through LiveRoomRepository while a progress dialog shows. When
 * the result is true, it shows a toast and cancels the profile dialog.
 */
package unnamed;

import android.view.View;

/**
 * The profile card's call-in row: invites the card user to a call with the anchor (user action 1).
 */
public class CallInClickListener implements View.OnClickListener {
    public final ProfileCardClickListener clickListener;
    public CallInClickListener(ProfileCardClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public void onClick(View v) {
        // The progress dialog needs an activity, which UserProfileDialog.getActivity takes from
        // the profile dialog.
        new AsyncLoadTask(UserProfileDialog.getActivity(clickListener.loader.dialog), "正在操作...") {
            @Override
            public Object loadData() {
                return LiveRoomRepository.getInstance().sendUserAction(CallInClickListener.this.clickListener.loader.uid, 1);
            }

            @Override
            public void loadOK(View view, Object obj) {
                // On false the profile card stays open.
                if ((boolean) obj) {
                    ToastUtil.show("已发送连麦邀请");
                    CallInClickListener.this.clickListener.loader.dialog.cancel();
                }
            }
        };
    }
}

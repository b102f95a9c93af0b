/*
 * Requests the sign-in through ActionManager.getSignDays and acts on the integer result. Result 1
 * notifies the callback. If the dialog can offer live-room rewards, the sign button is swapped for
 * the enter-live panel; otherwise the dialog closes with a toast.
 */
package unnamed;

import android.view.View;

import com.qk.freshsound.module.action.DailySignInfo;
import com.qk.lib.common.base.BaseActivity;
import com.qk.live.R;

import java.util.List;

public class SignInTask extends AsyncLoadTask{
    public final SignInClickListener clickListener;
    public SignInTask(SignInClickListener clickListener, BaseActivity activity, String string){
        super(activity, string);
        this.clickListener= clickListener;
    }

    @Override
    public Object loadData() {

        return ActionManager.getInstance().getSignDays();
    }

    @Override
    public void loadOK(View v, Object data) {

        // data must be an Integer.
        int result = (Integer)data;
        if(result != 0 ) {
            // Only 1 counts as success; 0 and any other value leave the dialog unchanged.
            if(result == 1) {
                if(clickListener.listener != null) {
                    clickListener.listener.onResult(true);
                }
                // Both a positive liveUid and a non-empty liveRewardList are needed for the
                // live-room path.
                if(clickListener.info.liveUid > 0) {
                    List<DailySignInfo.DailySignRewardInfo> list = clickListener.info.liveRewardList;
                    if (list != null && list.size() > 0) {

                        // Marking claimed makes the close button log the after-claim event.
                        clickListener.claimed[0] = true;
                        clickListener.signButton.setVisibility(View.GONE);
                        clickListener.enterLivePanel.setVisibility(View.VISIBLE);
                        clickListener.dialog.findViewById(R.id.tv_enter_live_room).setOnClickListener(new EnterLiveRoomClickListener(this));

                        // Returning here keeps the dialog open so the user can tap the enter-live
                        // button.
                        return;
                    }
                }

                clickListener.dialog.cancel();
                ToastUtil.show("签到成功，奖励已领取");

            }
        }
    }
}

/*
 * Handles the enter-live-room button that SignInTask shows after a successful sign-in. It logs two
 * events, closes the sign-in dialog and opens the room of info.liveUid. It reaches the activity,
 * dialog and info through the task's clickListener.
 */
package unnamed;

import android.view.View;

public class EnterLiveRoomClickListener implements View.OnClickListener{
    private final SignInTask task;
    public EnterLiveRoomClickListener(SignInTask task) {
        this.task = task;
    }
    @Override
    public void onClick(View v) {
        Analytics.onEvent("sign_in_enter_live_room_btn");
        Analytics.onEvent("sign_in_get_enter_live_room_btn");

        task.clickListener.dialog.cancel();
        LiveRoomNavigator.enterRoomWithOptions(task.clickListener.activity, task.clickListener.info.liveUid, false, false, 0, 1, "8", null);
    }
}

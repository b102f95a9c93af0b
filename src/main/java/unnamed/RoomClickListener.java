package unnamed;

import android.view.View;

import com.qk.live.room.LiveRoomActivity;

/**
 * The profile card's "TA的直播间" row: leaves this room for the card user's own room.
 */
public class RoomClickListener implements View.OnClickListener {
    public final ProfileCardClickListener clickListener;

    public RoomClickListener(ProfileCardClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public void onClick(View v) {
        LiveRoomActivity activity = UserProfileDialog.getActivity(clickListener.loader.dialog);
        clickListener.loader.dialog.cancel();
        activity.pendingUid = clickListener.loader.uid;
        activity.finishRoom();
    }
}

/*
 * Hands TaskRunner a request that sets the page's channel to the opposite of its current follow
 * state.
 */
package unnamed;

import android.view.View;

import com.qk.freshsound.module.radio.RadioChannelActivity;

/**
 * The follow button follows the channel, or unfollows it when it is followed.
 */
public class ChannelFollowClickListener implements View.OnClickListener {
    public final RadioChannelActivity activity;

    public ChannelFollowClickListener(RadioChannelActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Read once, so the task works on the channel object shown at the moment of the tap.
        final ChannelInfo info = activity.channelInfo;
        TaskRunner.execute(new Runnable() {
            @Override
            public void run() {
                // Sends !isFollow as the wanted state, so with isFollow true it asks to unfollow.
                // The flag flips only when the call returns true, and the toast shows the new
                // state.
                if (activity.radioManager.followChannel(info.id, !info.isFollow)) {
                    info.isFollow = !info.isFollow;
                    ToastUtil.show(info.isFollow ? "已关注" : "已取消关注");
                }
            }
        });
    }
}

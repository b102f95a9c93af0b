/*
 * Starts the channel's recommend page and passes the channel's id and name as the "id" and "name"
 * extras.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.qk.freshsound.module.radio.RadioChannelActivity;
import com.qk.freshsound.module.radio.RadioChannelRecommendActivity;

/**
 * The channel page's more button opens all of the channel's programs.
 */
public class ChannelMoreClickListener implements View.OnClickListener {
    public final RadioChannelActivity activity;

    public ChannelMoreClickListener(RadioChannelActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // channelInfo is read only when the button is tapped, so it must be loaded by then; if it
        // is still null, this line throws a NullPointerException.
        activity.startActivity(new Intent(activity, RadioChannelRecommendActivity.class)
                .putExtra("id", activity.channelInfo.id).putExtra("name", activity.channelInfo.name));
    }
}

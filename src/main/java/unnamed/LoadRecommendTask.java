package unnamed;

import com.qk.freshsound.module.radio.RadioChannelRecommendActivity;

/**
 * Loads the channel's programs and shows them; the screen closes when the channel can't be had
 * (the request has said why).
 */
public class LoadRecommendTask implements Runnable {
    public final RadioChannelRecommendActivity activity;

    public LoadRecommendTask(RadioChannelRecommendActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        final ChannelInfo info = new ChannelInfo();
        info.id = activity.channelId;
        final boolean ok = activity.radioManager.getChannel(info);
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                activity.listView.stopRefresh();
                if (!ok) {
                    activity.finish();
                    return;
                }
                activity.closeLoading(null);
                activity.programList = info.programs;
                activity.adapter.setData(info.programs);
            }
        });
    }
}

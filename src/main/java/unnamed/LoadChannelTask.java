/*
 * Fetches the channel on the calling thread, then on the UI thread stops the refresh and either
 * finishes the screen on failure or fills the header and program list. getChannel writes into
 * activity.channelInfo, so the UI step reads that object's updated fields rather than a returned
 * value.
 */
package unnamed;

import com.qk.freshsound.module.radio.RadioChannelActivity;

/**
 * Loads the channel's page and shows it; the screen closes when the channel can't be had (the
 * request has said why).
 */
public class LoadChannelTask implements Runnable {
    public final RadioChannelActivity activity;

    public LoadChannelTask(RadioChannelActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        final boolean ok = activity.radioManager.getChannel(activity.channelInfo);
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                activity.listView.stopRefresh();
                if (!ok) {
                    activity.finish();
                    return;
                }
                activity.closeLoading(null);
                ChannelInfo info = activity.channelInfo;
                ImageUtils.loadImage(activity.headerImage, info.cover);
                // Only playCountText is checked; the other three counters and descText are set
                // without a check of their own.
                if (activity.playCountText != null) {
                    activity.playCountText.setText(String.valueOf(info.playNum));
                    activity.programCountText.setText(String.valueOf(info.programNum));
                    activity.shareCountText.setText(String.valueOf(info.shareNum));
                    activity.followCountText.setText(String.valueOf(info.followNum));
                    activity.descText.setText(info.des);
                }
                activity.adapter.setData(info.programs);
            }
        });
    }
}

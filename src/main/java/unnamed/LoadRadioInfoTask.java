/*
 * Fetches the anchor into activity.radioInfo on the calling thread, then on the UI thread stops
 * the refresh. On failure it finishes the screen; otherwise it fills the title, name, avatar,
 * follow button and program list from that object.
 */
package unnamed;

import android.view.View;

import com.qk.freshsound.module.radio.RadioInfoActivity;

/**
 * Loads the anchor's radio page and shows it; the screen closes when the anchor can't be had (the
 * request has said why).
 */
public class LoadRadioInfoTask implements Runnable {
    public final RadioInfoActivity activity;

    public LoadRadioInfoTask(RadioInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        final boolean ok = activity.radioManager.getRadioInfo(activity.radioInfo);
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                activity.listView.stopRefresh();
                if (!ok) {
                    activity.finish();
                    return;
                }
                activity.closeLoading(null);
                RadioInfo info = activity.radioInfo;
                activity.setTitleText(info.name);
                activity.nameText.setText(info.name);
                ImageUtils.loadHead(activity.avatarView, info.head);
                // The follow button hides when the anchor is already followed or its uid equals
                // the current session's uid, so users never see a button to follow themselves.
                activity.followButton.setVisibility(info.isFollow || info.uid == UserSession.getUid() ? View.GONE : View.VISIBLE);
                activity.programAdapter.setData(info.programs);
            }
        });
    }
}

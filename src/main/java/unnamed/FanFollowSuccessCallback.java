/*
 * Marks the row's fan as followed (relation 2) and redraws the fans list through the activity's
 * adapter, so the button reads 已关注.
 */
package unnamed;

import com.qk.freshsound.module.radio.FansActivity;

/**
 * The fan is now followed: the row says so.
 */
public class FanFollowSuccessCallback implements Runnable {
    public final FansActivity activity;
    public final FanItem item;

    public FanFollowSuccessCallback(FansActivity activity, FanItem item) {
        this.activity = activity;
        this.item = item;
    }

    @Override
    public void run() {
        item.relation = 2;
        FansActivity.getListAdapter(activity).notifyDataSetChanged();
    }
}

package unnamed;

import com.qk.freshsound.module.radio.FansActivity;

/**
 * The fan is no longer followed (the unfollow went through): the row says so.
 */
public class FanFollowFailCallback implements Runnable {
    public final FansActivity activity;
    public final FanItem item;

    public FanFollowFailCallback(FansActivity activity, FanItem item) {
        this.activity = activity;
        this.item = item;
    }

    @Override
    public void run() {
        item.relation = 1;
        FansActivity.getListAdapter(activity).notifyDataSetChanged();
    }
}

/*
 * Marks the anchor as followed and redraws the anchors page's list, so its follow button reads
 * 已关注.
 */
package unnamed;

import com.qk.freshsound.module.radio.AnchorListActivity;

/**
 * The anchor is followed: the page shows it so.
 */
public class AnchorFollowSuccessCallback implements Runnable {
    public final AnchorListActivity activity;
    public final AnchorItem item;

    public AnchorFollowSuccessCallback(AnchorListActivity activity, AnchorItem item) {
        this.activity = activity;
        this.item = item;
    }

    @Override
    public void run() {
        // This overwrites any earlier value, including 3, and AnchorListAdapter shows every value
        // above 1 as 已关注.
        item.relation = 2;
        AnchorListActivity.getListAdapter(activity).notifyDataSetChanged();
    }
}

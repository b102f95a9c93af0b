package unnamed;

import com.qk.freshsound.module.radio.AnchorListActivity;

/**
 * The anchor is no longer followed: the page shows it so.
 */
public class AnchorFollowFailCallback implements Runnable {
    public final AnchorListActivity activity;
    public final AnchorItem item;

    public AnchorFollowFailCallback(AnchorListActivity activity, AnchorItem item) {
        this.activity = activity;
        this.item = item;
    }

    @Override
    public void run() {
        item.relation = 1;
        AnchorListActivity.getListAdapter(activity).notifyDataSetChanged();
    }
}

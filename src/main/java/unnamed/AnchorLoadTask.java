/*
 * Loads the anchors data through the activity's DataManager on the thread that calls run, then
 * fills the screen on the UI thread. The header is added once, then the five-slot top row is
 * filled and the random anchor rows are rebuilt. Finally the notice tip, the empty view and the
 * list adapter are set.
 */
package unnamed;

import android.view.View;

import com.qk.freshsound.module.radio.AnchorListActivity;

import java.util.List;

/**
 * Loads the anchors page and shows it: the top five in the header's slots, the random ones as
 * rows under them, the notice, and the list. The screen closes when it can't be had (the request
 * has said why).
 */
public class AnchorLoadTask implements Runnable {
    public final AnchorListActivity activity;

    public AnchorLoadTask(AnchorListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        final DataManager data = AnchorListActivity.getPresenter(activity);
        // The blocking load happens before the switch to the UI thread, and only its success flag
        // is carried across.
        final boolean ok = data.loadAnchors();
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The refresh spinner stops on both success and failure.
                AnchorListActivity.getXListView(activity).stopRefresh();
                if (!ok) {
                    activity.finish();
                    return;
                }
                activity.closeLoading(null);
                View header = AnchorListActivity.getHeaderView(activity);
                // A header that already has a parent was added by an earlier load, so a reload
                // does not add it a second time.
                if (header.getParent() == null) {
                    AnchorListActivity.getXListView(activity).addHeaderView(header);
                }
                List<AnchorItem> top = data.topAnchors;
                for (int i = 0; i < AnchorListActivity.getAvatarViews(activity).length; i++) {
                    // Example: with three top anchors, slots 0 to 2 are filled and the later slots
                    // become INVISIBLE with empty names, which keeps the row's spacing.
                    boolean has = i < top.size();
                    AnchorListActivity.getAvatarViews(activity)[i].setVisibility(has ? View.VISIBLE : View.INVISIBLE);
                    AnchorListActivity.getNameViews(activity)[i].setText(has ? top.get(i).nickname : "");
                    AnchorListActivity.getLevelViews(activity)[i].setVisibility(has ? View.VISIBLE : View.INVISIBLE);
                    if (has) {
                        ImageLoader.loadAvatar(AnchorListActivity.getAvatarViews(activity)[i], top.get(i).avatar);
                        AnchorListActivity.getAvatarViews(activity)[i].setOnClickListener(new AnchorItemClickListener(activity, top.get(i)));
                    }
                }
                // Cleared before the rows are added again, so a reload does not duplicate them.
                AnchorListActivity.getListContainer(activity).removeAllViews();
                for (AnchorItem item : data.randomAnchors) {
                    AnchorListActivity.addRandomItemView(activity, item);
                }
                AnchorListActivity.getTipView(activity).setVisibility(android.text.TextUtils.isEmpty(data.anchorNotice) ? View.GONE : View.VISIBLE);
                // Empty only when both the top anchors and the list are empty; the random anchors
                // do not count.
                AnchorListActivity.getEmptyView(activity).setVisibility(top.isEmpty() && data.anchorList.isEmpty() ? View.VISIBLE : View.GONE);
                AnchorListActivity.getListAdapter(activity).setData(data.anchorList);
            }
        });
    }
}

/*
 * Fetches the followed anchors on the calling thread, then on the UI thread stops the refresh and
 * picks a state from the result: null means the request failed and brings the network view, an
 * empty list brings the empty view, and anything else goes to the adapter.
 */
package unnamed;

import com.qk.freshsound.module.me.FollowAnchorActivity;

import org.json.JSONObject;

import java.util.List;

/**
 * Loads the anchors the user follows into the follow page's list.
 */
public class LoadFollowTask implements Runnable {
    public final FollowAnchorActivity activity;

    public LoadFollowTask(FollowAnchorActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        final List<JSONObject> anchors = activity.manager.getFollowAnchors();
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                activity.listView.stopRefresh();
                if (anchors == null) {
                    activity.showLoadingNet(null);
                } else if (anchors.isEmpty()) {
                    activity.showEmptyView(null, 0, "还没有关注主播");
                } else {
                    activity.closeLoading(null);
                    activity.adapter.setList(anchors);
                }
            }
        });
    }
}

/*
 * Fetches one rank tab and fills its page view: run does the network fetch on the calling thread,
 * then posts to the UI thread, where RankTask.rankRows turns the result into text rows. An empty
 * result shows the page's nothing view; otherwise loading closes and a new ListView is added into
 * the tab's view.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.qk.freshsound.module.live.LiveRankActivity;
import com.qk.live.bean.LivePartyRankBean;

import java.util.List;

/**
 * Loads one tab of the room's ranks into its page: the givers of the room's gifts, today's for
 * the current live's tab (1), the last 7 days' for the others.
 */
public class RankLoadTask implements Runnable {
    public final LiveRankActivity activity;
    public final int type;
    public final View view;

    public RankLoadTask(LiveRankActivity activity, int type, View view) {
        this.activity = activity;
        this.type = type;
        this.view = view;
    }

    @Override
    public void run() {
        long uid = LiveRankActivity.accessUid(activity);
        // Tab 1 passes 5 as the second argument and every other tab passes 0; the room uid is sent
        // twice, with the signed-in user's uid between.
        final LivePartyRankBean bean = UrlBuilder.fetchBean(LivePartyRankBean.class,
                LiveApi.partyRankByPageUrl(uid, type == 1 ? 5 : 0, 0, UserSession.getUid(), uid, 0), true);
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // rankRows gives an empty list for a null bean or a null list, so a failed fetch
                // and a room with no givers both end in the nothing view.
                List<String> rows = RankTask.rankRows(bean);
                if (rows.isEmpty()) {
                    activity.showLoadingNothing(view);
                    return;
                }
                // The tab's view must be a ViewGroup or the cast fails; each run adds another
                // ListView rather than replacing one.
                activity.closeLoading(view);
                ListView list = new ListView(activity);
                list.setAdapter(new ArrayAdapter<>(activity, android.R.layout.simple_list_item_1, rows));
                ((ViewGroup) view).addView(list);
            }
        });
    }
}

package unnamed;

import android.view.View;
import android.widget.ArrayAdapter;

import com.qk.freshsound.main.activity.MyActivity;
import com.qk.freshsound.module.live.LiveFunRankActivity;
import com.qk.live.bean.LivePartyRankBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Loads who gave the most gifts in the room over the last 7 days and lists them, highest first;
 * the empty view shows when nobody has given.
 */
public class RankTask implements Runnable {
    public final LiveFunRankActivity activity;
    public final MyActivity context;

    public RankTask(LiveFunRankActivity activity, MyActivity context) {
        this.activity = activity;
        this.context = context;
        TaskRunner.execute(this);
    }

    @Override
    public void run() {
        final LivePartyRankBean bean = UrlBuilder.fetchBean(LivePartyRankBean.class,
                LiveApi.partyRankByPageUrl(activity.uid, 0, 0, UserSession.getUid(), activity.uid, 0), true);
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                List<String> rows = rankRows(bean);
                activity.rankList.setAdapter(new ArrayAdapter<>(context, android.R.layout.simple_list_item_1, rows));
                activity.rankList.setVisibility(rows.isEmpty() ? View.GONE : View.VISIBLE);
                activity.emptyView.setVisibility(rows.isEmpty() ? View.VISIBLE : View.GONE);
            }
        });
    }

    /** One row a user: place, name and gold, e.g. "1  小听众  50". */
    public static List<String> rankRows(LivePartyRankBean bean) {
        List<String> rows = new ArrayList<>();
        for (int i = 0; bean != null && bean.list != null && i < bean.list.size(); i++) {
            rows.add((i + 1) + "  " + bean.list.get(i).name + "  " + bean.list.get(i).gold);
        }
        return rows;
    }
}

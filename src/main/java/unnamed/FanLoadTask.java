/*
 * Pages the fans list, using the tms of the last fan shown as the cursor; the fetch runs off the
 * UI thread and the result is appended on it.
 */
package unnamed;

import com.qk.freshsound.module.radio.FansActivity;

/**
 * Loads the fans after the last one shown and adds them to the list.
 */
public class FanLoadTask implements Runnable {
    public final FansActivity activity;

    public FanLoadTask(FansActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        final FansDetail shown = FansActivity.getDetailData(activity);
        // A missing or empty list starts from cursor 0, the same as a fresh load.
        long ytime = shown == null || shown.list.isEmpty() ? 0 : shown.list.get(shown.list.size() - 1).tms;
        final FansDetail more = FansActivity.getPresenter(activity).getFans(FansActivity.getUid(activity), ytime);
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                FansActivity.getXListView(activity).stopLoadMore();
                // The load-more spinner stops first in every case; a failed fetch, or no list to
                // add to, leaves the list as it was.
                if (more == null || shown == null) {
                    return;
                }
                shown.list.addAll(more.list);
                FansActivity.getListAdapter(activity).notifyDataSetChanged();
                // More pages stay on only while this page brought fans and the shown count is
                // under num, e.g. 40 shown of 45 keeps it on.
                FansActivity.getXListView(activity).setPullLoadEnable(!more.list.isEmpty() && shown.list.size() < shown.num);
            }
        });
    }
}

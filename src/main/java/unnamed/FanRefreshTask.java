/*
 * Fetches the first page (cursor 0) off the UI thread, then on the UI thread stops the refresh,
 * stores the result as the activity's detail for later paging and hands its list to the adapter.
 */
package unnamed;

import com.qk.freshsound.module.radio.FansActivity;

/**
 * Loads the anchor's fans from the start and shows them.
 */
public class FanRefreshTask implements Runnable {
    public final FansActivity activity;

    public FanRefreshTask(FansActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        final FansDetail detail = FansActivity.getPresenter(activity).getFans(FansActivity.getUid(activity), 0);
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                FansActivity.getXListView(activity).stopRefresh();
                // A failed fetch keeps the list already shown.
                if (detail == null) {
                    return;
                }
                FansActivity.setDetailData(activity, detail);
                FansActivity.getListAdapter(activity).setData(detail.list);
                // Load-more is on while fewer fans came than num, e.g. 20 of 45.
                FansActivity.getXListView(activity).setPullLoadEnable(detail.list.size() < detail.num);
            }
        });
    }
}

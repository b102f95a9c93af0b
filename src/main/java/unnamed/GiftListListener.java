/*
 * Pages the received gifts back in time: load-more uses the timestamp of the last gift shown as
 * the cursor, fetches on a TaskRunner worker, and on the UI thread appends the page and refreshes
 * the adapter.
 */
package unnamed;

import com.qk.freshsound.module.me.MyReceiveGiftActivity;
import com.qk.lib.common.view.xlv.XListView;

/**
 * The received gifts' list: more loads the gifts older than the last one shown.
 */
public class GiftListListener implements XListView.XListViewListener {
    public final MyReceiveGiftActivity activity;

    public GiftListListener(MyReceiveGiftActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh() {
    }

    @Override
    public void onLoadMore() {
        final PagedList gifts = MyReceiveGiftActivity.getGiftList(activity);
        // With no gifts shown, 0 is sent as the cursor; a last gift with tms 5000 sends 5000.
        final long tms = gifts.isEmpty() ? 0 : ((Gift) gifts.get(gifts.size() - 1)).tms;
        TaskRunner.execute(new Runnable() {
            @Override
            public void run() {
                final PagedList<Gift> more = MyReceiveGiftActivity.getClient(activity).getReceivedGifts(tms);
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The loading footer stops even when the request failed; a null page
                        // leaves the list and paging state as they were.
                        MyReceiveGiftActivity.getListView(activity).stopLoadMore();
                        if (more != null) {
                            gifts.addAll(more);
                            MyReceiveGiftActivity.getAdapter(activity).notifyDataSetChanged();
                            // An empty page means no older gifts remain, so load-more is switched
                            // off.
                            MyReceiveGiftActivity.getListView(activity).setPullLoadEnable(!more.isEmpty());
                        }
                    }
                });
            }
        });
    }
}

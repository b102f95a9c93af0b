/*
 * Drives the dynamics page's pull-to-refresh list from the page's repository. A refresh loads the
 * newest page and stores it in page.dynamicList; load-more reads that list's last item's tms as
 * the cursor, fetches the older page and appends it, and turns load-more off once a page comes
 * back empty.
 */
package unnamed;

import com.qk.freshsound.module.dynamic.DynamicActivity;
import com.qk.lib.common.view.xlv.XListView;

/**
 * The anchors' dynamics list: a pull reloads the newest, pulling up adds the older ones until
 * none come.
 */
public class DynamicListListener implements XListView.XListViewListener {
    public final DynamicActivity page;

    public DynamicListListener(DynamicActivity page) {
        this.page = page;
    }

    @Override
    public void onRefresh() {
        new ListLoadTask<PagedList<DynamicInfo>>(page, page.listView, true) {
            @Override
            public PagedList<DynamicInfo> loadData() {
                return page.dataRepo.getDynamicList();
            }

            @Override
            public void onLoaded(PagedList<DynamicInfo> list) {
                // The stored list is what onLoadMore later appends to and takes its cursor from.
                page.dynamicList = list;
                page.bindData(list);
            }

            @Override
            public void onFinish() {
                // Stopping the refresh indicator here leaves it to the task's finish step rather
                // than onLoaded.
                page.listView.stopRefresh();
            }
        };
    }

    @Override
    public void onLoadMore() {
        // With nothing loaded there is no cursor, so the spinner is just stopped.
        if (page.dynamicList == null || page.dynamicList.isEmpty()) {
            page.listView.stopLoadMore();
            return;
        }
        // The last row is the oldest; if its tms is 1000, the next request asks for dynamics older
        // than 1000.
        final long tms = page.dynamicList.get(page.dynamicList.size() - 1).tms;
        new ListLoadTask<PagedList<DynamicInfo>>(page, page.listView, false) {
            @Override
            public PagedList<DynamicInfo> loadData() {
                return page.dataRepo.getDynamicList(tms);
            }

            @Override
            public void onLoaded(PagedList<DynamicInfo> more) {
                // Appends in place and redraws through the page's adapter.
                page.dynamicList.addAll(more);
                page.adapter.notifyDataSetChanged();
                // An empty page means no older dynamics, so pulling up no longer triggers
                // requests.
                if (more.isEmpty()) {
                    page.listView.setPullLoadEnable(false);
                }
            }

            @Override
            public void onFinish() {
                page.listView.stopLoadMore();
            }
        };
    }
}

/*
 * Drives pull-up paging on the course list page. Each load-more fetches the next page through the
 * page's data manager and appends it to the page's list data. It then redraws the adapter and
 * turns paging off once nothing more can come. Pull-down refresh does nothing.
 */
package unnamed;

import com.qk.freshsound.module.course.CourseListActivity;
import com.qk.lib.common.view.xlv.XListView;

import java.util.List;

/**
 * The course list: pulling up adds the next page; when none comes the list stops asking.
 */
public class CourseListListener implements XListView.XListViewListener {
    public final CourseListActivity page;

    public CourseListListener(CourseListActivity page) {
        this.page = page;
    }

    @Override
    public void onRefresh() {
    }

    @Override
    public void onLoadMore() {
        // Before the first list has loaded there is nothing to page from, so only the footer's
        // loading state is stopped.
        if (page.listData == null) {
            page.listView.stopLoadMore();
            return;
        }
        new ListLoadTask<List<CourseInfo>>(page, page.listView, false) {
            @Override
            public List<CourseInfo> loadData() {
                return page.dataManager.loadMore(page.listData);
            }

            @Override
            public void onLoaded(List<CourseInfo> more) {
                page.listData.courses.addAll(more);
                page.listAdapter.notifyDataSetChanged();
                // Paging ends when a page comes back empty, or when the server reports none
                // remaining and gives no cursor; for example, remainCount 0 with a null cursor
                // disables pull-up even if this page had items.
                if (more.isEmpty() || (page.listData.remainCount <= 0 && page.listData.cursor == null)) {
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

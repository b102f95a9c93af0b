/*
 * Handles only load-more, and pull-to-refresh does nothing. onLoadMore checks the page's loading
 * flag and reads the keyword and the next page index. It then loads through AsyncLoadTask,
 * appending the results to both the page's result list and the adapter, and loadEnd completes the
 * footer and clears the flag.
 */
package unnamed;

import android.view.View;

import com.qk.freshsound.module.search.SearchResultMoreActivity;
import com.qk.freshsound.module.search.SearchResultInfo;
import com.qk.lib.common.view.rv.XRecyclerView;

import java.util.List;

/**
 * The programs' search page's list: the next page of the same search is added below the results.
 */
public class SearchLoadingListener implements XRecyclerView.LoadingListener {
    public final SearchResultMoreActivity page;

    public SearchLoadingListener(SearchResultMoreActivity page) {
        this.page = page;
    }

    @Override
    public void onRefresh() {
    }

    @Override
    public void onLoadMore() {
        // The flag blocks a second request while one is running. It is cleared only in loadEnd.
        if (page.isLoadingMore()) {
            return;
        }
        page.setLoadingMore(true);
        // Keyword and page index are read before the task starts, so the background load uses the
        // values from the moment of the pull.
        final String keyword = page.getKeyword();
        final int pageIndex = page.nextPage();
        new AsyncLoadTask(page.getMainActivity()) {
            @Override
            public Object loadData() {
                return page.getDataStore().searchByType(keyword, page.getSearchType(), pageIndex);
            }

            @Override
            public void loadOK(View view, Object data) {
                List<SearchResultInfo> more = (List<SearchResultInfo>) data;
                page.getResults().addAll(more);
                page.getAdapter().addData(more);
                // More pages are offered only when this page had more than 15 results. For
                // example, 16 keeps loading on, while 15 or fewer turns it off.
                page.getResultList().setLoadingMoreEnabled(more.size() > 15);
            }

            @Override
            public void loadEnd(View view, Object data) {
                page.getResultList().loadMoreComplete();
                page.setLoadingMore(false);
            }
        };
    }
}

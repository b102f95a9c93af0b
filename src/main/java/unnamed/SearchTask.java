package unnamed;

import android.view.View;

import com.qk.freshsound.module.search.SearchResultMoreActivity;
import com.qk.lib.common.base.BaseActivity;

/**
 * A new search on the programs' search page: the first page of the keyword in the page's type
 * replaces the results; the page may search again once it ends.
 */
public class SearchTask extends AsyncLoadTask {
    public final SearchResultMoreActivity page;
    public final String keyword;

    public SearchTask(SearchResultMoreActivity page, BaseActivity activity, String message, String keyword) {
        super(activity, message);
        this.page = page;
        this.keyword = keyword;
    }

    @Override
    public Object loadData() {
        return page.getDataStore().searchByType(keyword, page.getSearchType(), 0);
    }

    @Override
    public void loadOK(View view, Object data) {
        page.onLoaded(data);
    }

    @Override
    public void loadEnd(View view, Object data) {
        page.setSearching(false);
    }
}

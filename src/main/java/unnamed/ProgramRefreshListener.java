/*
 * Reloads the hot program rank on a pull. It builds a ListLoadTask whose loadData fetches the
 * programs through the page's rankData. onLoaded hands the list to the adapter and redraws, and
 * onFinish closes the pull header.
 */
package unnamed;

import com.qk.freshsound.bean.ProgramBean;
import com.qk.freshsound.module.rank.RankProgramActivity;
import com.qk.lib.common.view.xlv.XListView;

import java.util.List;

/**
 * The hot programs' rank list: a pull reloads the rank and shows it; there is no next page.
 */
public class ProgramRefreshListener implements XListView.XListViewListener {
    public final RankProgramActivity page;

    public ProgramRefreshListener(RankProgramActivity page) {
        this.page = page;
    }

    @Override
    public void onRefresh() {
        new ListLoadTask<List<ProgramBean>>(page, page.listView, true) {
            @Override
            public List<ProgramBean> loadData() {
                return page.rankData.loadPrograms();
            }

            @Override
            public void onLoaded(List<ProgramBean> list) {
                // The adapter only redraws after notifyDataSetChanged, so setting the list alone
                // would leave old rows on screen.
                page.programAdapter.setPrograms(list);
                page.programAdapter.notifyDataSetChanged();
            }

            @Override
            public void onFinish() {
                page.listView.stopRefresh();
            }
        };
    }

    @Override
    public void onLoadMore() {
    }
}

/*
 * Shows a paged list of the user's purchased specials. The first page comes from getSpecialList(0)
 * in loadDataInBackground and reaches the adapter through onDataLoaded. Each load-more asks for
 * the page after the tms of the last item the adapter holds. Both paths use the adapter that
 * onInitData creates, so it has to exist before any result arrives.
 */
package com.qk.freshsound.module.me;

import android.os.Bundle;

import com.qk.freshsound.R;
import com.qk.freshsound.main.activity.MyActivity;
import com.qk.lib.common.view.rv.XRecyclerView;

import java.util.List;

import unnamed.PageEntrySource;
import unnamed.ListLoadTask;
import unnamed.LayoutManagers;
import unnamed.UserDataManager;

public class MyBuySpecialActivity extends MyActivity {
    private XRecyclerView recyclerView;
    private BuyAndProfileSpecialAdapter adapter;
    private UserDataManager dataManager = UserDataManager.getInstance();

    @Override
    public Object loadDataInBackground() {
        return dataManager.getSpecialList(0);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initContentView(R.layout.activity_my_updates);
        PageEntrySource.source = "10";
    }

    @Override
    public void onInitData() {
        setTitleBarText("我的购买");
        recyclerView = findViewById(R.id.xrv);
        LayoutManagers.createHorizontalLayoutManager(recyclerView, true);
        // Only load-more is used on this list; pull-to-refresh is switched off, which leaves
        // onRefresh below with nothing to do.
        recyclerView.setPullRefreshEnabled(false);
        recyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
            }

            @Override
            public void onLoadMore() {
                new ListLoadTask(self, recyclerView, false) {
                    @Override
                    public Object loadInBackground() {
                        // The last loaded item's tms is the cursor for the next page. This needs
                        // the adapter to hold at least one item, because get(size()-1) on an empty
                        // list throws.
                        return dataManager.getSpecialList(adapter.mData.get(adapter.mData.size()-1).tms);
                    }

                    @Override
                    public void onLoaded(Object result) {
                        // Appends the new page, while onDataLoaded replaces the whole list.
                        adapter.addDataAndSetLoadMoreEnabled(recyclerView,(List) result);
                    }
                };
            }
        });
        adapter = new BuyAndProfileSpecialAdapter(self, 0);
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void onDataLoaded(Object result) {
        adapter.loadDataAndSetLoadMoreEnabled(recyclerView,(List) result);
    }

    @Override
    public void onInitListener() {
        // Starts the first load through the base class, passing the empty-state image and message.
        loadDataWithParams(null, false, R.drawable.no_message_bg, "没有已购买的节目");
    }
}

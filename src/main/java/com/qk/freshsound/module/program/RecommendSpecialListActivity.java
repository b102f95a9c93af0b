/*
 * Shows recommended specials in a paged list. The first page is fetched with 0 as the cursor.
 * onDataLoaded creates the adapter only then, because the cover shape for every row comes from the
 * first special's isCoverOblong. Load-more then fetches the next page after the last loaded
 * special's tms. Pull-to-refresh is turned off.
 */
package com.qk.freshsound.module.program;

import android.os.Bundle;

import com.qk.freshsound.R;
import com.qk.freshsound.bean.SpecialBean;
import com.qk.freshsound.main.activity.MyActivity;
import com.qk.lib.common.base.BaseList;
import com.qk.lib.common.view.rv.XRecyclerView;

import java.util.List;

import unnamed.ListLoadTask;
import unnamed.LayoutManagers;
import unnamed.ProgramRepository;

public class RecommendSpecialListActivity extends MyActivity {

    public XRecyclerView recyclerView;
    public SpecialListAdapter adapter;

    @Override
    public void onDataLoaded(Object data) {
        BaseList<SpecialBean> list = (BaseList<SpecialBean>) data;
        // get(0) needs at least one special in the first page, and that special's cover shape is
        // applied to every row.
        adapter = new SpecialListAdapter(self, list.get(0).isCoverOblong);
        recyclerView.setAdapter(adapter);
        adapter.loadDataAndSetLoadMoreEnabled(recyclerView, list);
    }

    @Override
    public Object loadDataInBackground() {
        // 0 is passed as the cursor for the first page; load-more passes a tms instead.
        return ProgramRepository.getInstance().getSpecialsForProgram(0);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initContentView(R.layout.public_xrv);
    }

    @Override
    public void onInitData() {
        setTitleBarText("推荐课程");
        recyclerView = findViewById(R.id.recyclerView);
        LayoutManagers.createHorizontalLayoutManager(recyclerView, true);
        recyclerView.setPullRefreshEnabled(false);
        recyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {

            @Override
            public void onRefresh() {
            }

            @Override
            public void onLoadMore() {
                new ListLoadTask(self, recyclerView, false) {
                    @Override
                    public Object doInBackground() {
                        // adapter is assigned only in onDataLoaded, so this relies on the first
                        // page having loaded; the cursor is the tms of the last special in mData.
                        return ProgramRepository.getInstance().getSpecialsForProgram(adapter.mData.get(adapter.mData.size() - 1).tms);
                    }

                    @Override
                    public void onSuccess(Object data) {
                        adapter.addDataAndSetLoadMoreEnabled(recyclerView, (List<SpecialBean>) data);
                    }
                };
            }
        });
    }

    @Override
    public void onInitListener() {
        loadDataAsync(null);
    }

}

/*
 * Shows a paged list of album entries for one id passed in the intent. isIntentValid stores the id
 * and title, onInitListener starts the first load, and loadDataInBackground fetches page one with
 * cursor 0. onDataLoaded then builds the adapter from that page. Later pages come from onLoadMore,
 * which passes the last shown item's tms as the cursor.
 */
package com.qk.freshsound.module.program;

import android.content.Intent;
import android.os.Bundle;

import com.qk.freshsound.R;
import com.qk.freshsound.bean.SpecialBean;
import com.qk.freshsound.main.activity.MyActivity;
import com.qk.lib.common.base.BaseList;
import com.qk.lib.common.view.rv.XRecyclerView;

import java.util.List;

import unnamed.ListLoadTask;
import unnamed.LayoutManagers;
import unnamed.ToastUtil;
import unnamed.ProgramRepository;

public class SpecialListActivity extends MyActivity {
    public XRecyclerView recyclerView;
    public SpecialListAdapter adapter;
    public String title;

    @Override
    public void onInitData() {
        setTitleBarText(title);
        recyclerView = (XRecyclerView) findViewById(R.id.rv);
        LayoutManagers.setLinearLayoutManager(recyclerView, true);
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
                        // The cursor is the tms of the last loaded item: if the list ends with an
                        // item whose tms is 1200, the next request passes 1200 with the same id.
                        // adapter is only assigned in onDataLoaded, so this depends on the first
                        // page having arrived.
                        return ProgramRepository.getInstance().getSpecialsPaged(adapter.mData.get(adapter.mData.size() - 1).tms, pageEnterTime);
                    }

                    @Override
                    public void onLoadSuccess(Object data) {
                        adapter.addDataAndSetLoadMoreEnabled(recyclerView, (List<SpecialBean>) data);
                    }
                };
            }
        });
    }

    @Override
    public void onDataLoaded(Object object) {
        BaseList<SpecialBean> data = (BaseList<SpecialBean>) object;
        // The oblong-cover flag of the first entry decides the row layout for the whole list.
        adapter = new SpecialListAdapter(self, data.get(0).isCoverOblong);
        recyclerView.setAdapter(adapter);
        adapter.loadDataAndSetLoadMoreEnabled(recyclerView, data);
    }

    @Override
    public boolean isIntentValid(Intent intent) {
        // The id arrives under the "id" extra. A missing extra yields 0, which is rejected with a
        // toast and a false return.
        pageEnterTime = intent.getLongExtra("id", 0);
        if (pageEnterTime == 0) {
            ToastUtil.showToast("缺少分类id");
            return false;
        }
        title = intent.getStringExtra("name");
        return true;
    }


    @Override
    public void onInitListener() {
        loadDataAsync(null);
    }

    @Override
    public Object loadDataInBackground() {
        return ProgramRepository.getInstance().getSpecialsPaged(0, pageEnterTime);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initContentView(R.layout.activity_special_list);
    }
}

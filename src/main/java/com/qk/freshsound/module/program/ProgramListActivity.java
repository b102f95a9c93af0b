/*
 * Shows the programs of one category. isIntentValid takes the category id from the intent and
 * rejects the page without one. loadDataInBackground fetches the first page, and onDataLoaded sets
 * the title and fills the adapter. Each load-more request fetches the next page, keyed on the last
 * item's tms. onDataLoaded uses the recyclerView and adapter that onInitData creates, so
 * onInitData has to run before the first result is delivered. Pull-to-refresh is turned off, so
 * paging is the only further loading.
 */
package com.qk.freshsound.module.program;

import android.content.Intent;
import android.os.Bundle;

import com.qk.freshsound.R;
import com.qk.freshsound.bean.ProgramBean;
import com.qk.freshsound.main.activity.MyActivity;
import com.qk.lib.common.view.rv.XRecyclerView;

import java.util.List;

import unnamed.ListLoadTask;
import unnamed.LayoutManagers;
import unnamed.ProgramRepository;
import unnamed.ToastUtil;

public class ProgramListActivity extends MyActivity {

    public XRecyclerView recyclerView;
    public ProgramListAdapter adapter;
    public String title;

    @Override
    public void onDataLoaded(Object data) {
        TypeProgramInfo info = (TypeProgramInfo) data;
        // The category name from the response replaces the title taken from the intent.
        setTitleText(info.name);
        adapter.loadDataAndSetLoadMoreEnabled(recyclerView, info.programList);
    }

    @Override
    public Object loadDataInBackground() {
        return ProgramRepository.getInstance().getTypeProgram(pageEnterTime);
    }

    @Override
    public boolean isIntentValid(Intent intent) {
        // The category id is kept in the inherited pageEnterTime field, and both fetch calls read
        // it from there. A missing extra gives 0, which rejects the page with a toast.
        pageEnterTime = intent.getLongExtra("id", 0);
        if (pageEnterTime == 0) {
            ToastUtil.show("缺少分类id");
            return false;
        }
        // The title may be null if the extra is absent; it is only an initial title until
        // onDataLoaded sets the server's name.
        title = intent.getStringExtra("title");
        return true;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initContentView(R.layout.public_xrv);
    }

    @Override
    public void onInitData() {
        setTitleBarText(title);
        recyclerView = findViewById(R.id.recyclerView);
        LayoutManagers.createHorizontalLayoutManager(recyclerView, true);
        adapter = new ProgramListAdapter(self, 0);
        recyclerView.setAdapter(adapter);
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
                        // The next page is requested after the tms of the last item already in the
                        // adapter, so it continues where the list ends.
                        return ProgramRepository.getInstance().getProgramsByType(pageEnterTime, adapter.getLastData().tms);
                    }

                    @Override
                    public void onSuccess(Object data) {
                        adapter.addDataAndSetLoadMoreEnabled(recyclerView, (List<ProgramBean>) data);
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

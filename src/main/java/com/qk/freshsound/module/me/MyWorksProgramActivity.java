/*
 * Lists programs for the id passed in the intent in an XRecyclerView with pull-to-refresh off and
 * load-more on. isIntentValid reads id and program_num before onInitData builds the title and the
 * adapter. The first page is requested with a 0 cursor through loadDataInBackground and
 * onDataLoaded, and each further page uses the tms of the last loaded item as its cursor.
 */
package com.qk.freshsound.module.me;

import android.content.Intent;
import android.os.Bundle;

import com.qk.freshsound.R;
import com.qk.freshsound.main.activity.MyActivity;
import com.qk.freshsound.module.program.ProgramListAdapter;
import com.qk.lib.common.view.rv.XRecyclerView;

import java.util.List;

import unnamed.ListLoadTask;
import unnamed.LayoutManagers;
import unnamed.UserDataManager;

public class MyWorksProgramActivity extends MyActivity {

    public XRecyclerView recyclerView;
    public ProgramListAdapter adapter;
    public int programNum;
    public long id;

    public UserDataManager dataManager = UserDataManager.getInstance();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initContentView(R.layout.activity_my_works_program);
    }

    @Override
    public boolean isIntentValid(Intent intent) {
        // Missing extras fall back to 0, giving the title "节目(0)" and a request for id 0.
        id = intent.getLongExtra("id", 0);
        programNum = intent.getIntExtra("program_num", 0);
        return super.isIntentValid(intent);
    }

    @Override
    public void onInitData() {
        setTitleBarText("节目(" + programNum + ")");
        recyclerView = findViewById(R.id.recycler_view);
        LayoutManagers.createHorizontalLayoutManager(recyclerView, true);
        recyclerView.setPullRefreshEnabled(false);
        recyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onLoadMore() {
                new ListLoadTask(self, recyclerView, false) {

                    @Override
                    public Object loadInBackground() {
                        // The cursor is the last loaded item's tms, so this needs at least one
                        // loaded item; an empty list would throw here.
                        return dataManager.getProgramList(id, adapter.mData.get(adapter.mData.size() - 1).tms);
                    }

                    @Override
                    public void onLoadSuccess(Object data) {
                        // Appends the page and, judging by the call, lets the adapter decide
                        // whether load-more stays available.
                        adapter.addDataAndSetLoadMoreEnabled(recyclerView, (List) data);
                    }
                };
            }

            @Override
            public void onRefresh() {

            }
        });
        // Created in onInitData, before any load finishes; both onDataLoaded and the load-more
        // callbacks use this field.
        adapter = new ProgramListAdapter(self, 1);
        recyclerView.setAdapter(adapter);
    }

    @Override
    public Object loadDataInBackground() {
        // A 0 cursor asks for the first page; later pages pass the last item's tms instead.
        return dataManager.getProgramList(id, 0L);
    }

    @Override
    public void onDataLoaded(Object data) {
        // Replaces the adapter's contents rather than appending, unlike the load-more path.
        adapter.loadDataAndSetLoadMoreEnabled(recyclerView, (List) data);
    }

    @Override
    public void onInitListener() {
        loadDataAsync(null);
    }
}

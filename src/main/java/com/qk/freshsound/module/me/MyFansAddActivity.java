/*
 * Lists all new fans of the uid passed in the intent, calling loadMyFans with type 1 and the
 * manager's fansTms2. onInitListener triggers autoRefresh, which loads the first page from cursor
 * 0 and replaces the list. Load-more asks from newFansTms and appends to fansList. Load-more is
 * only enabled after a refresh returns a full page.
 */
package com.qk.freshsound.module.me;

import android.content.Intent;
import android.os.Bundle;

import com.qk.freshsound.R;
import com.qk.freshsound.gson.MyFansNewInfo;
import com.qk.freshsound.main.activity.MyActivity;
import com.qk.lib.common.view.xlv.XListView;

import java.util.List;

import unnamed.ListLoadTask;
import unnamed.NewFansAdapter;
import unnamed.UserDataManager;

public class MyFansAddActivity extends MyActivity implements XListView.XListViewListener {
    private XListView listView;
    private List<MyFansNewInfo.FansClass> fansList;
    private long uid;
    private NewFansAdapter headerAdapter;
    private UserDataManager dataManager = UserDataManager.getInstance();

    @Override
    public boolean isIntentValid(Intent intent) {
        // Set by MyFansActivity under "uid"; defaults to 0 when absent.
        uid = getIntent().getLongExtra("uid", 0);
        return super.isIntentValid(intent);
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initContentView(R.layout.activity_my_add_fans);
    }

    @Override
    public void onInitData() {
        setTitleBarText("新增粉丝");
        listView = findViewById(R.id.xlv);
        listView.setPullRefreshEnable(true);
        // Stays off until a refresh brings back at least ten entries.
        listView.setPullLoadEnable(false);
        listView.setXListViewListener(this);
        headerAdapter = new NewFansAdapter(this);
        listView.setAdapter(headerAdapter);
    }

    @Override
    public void onInitListener() {
        listView.autoRefresh();
    }

    @Override
    public void onRefresh() {
        new ListLoadTask(this, listView, true) {
            @Override
            public Object loadInBackground() {
                return dataManager.loadMyFans(0,uid,1,dataManager.fansTms2);
            }

            @Override
            public void onLoaded(Object result) {
                // A first page of 10 turns load-more on; a page of 9 leaves it off.
                if(dataManager.newFansList!=null&&dataManager.newFansList.size()>=10){
                    listView.setPullLoadEnable(true);
                }
                // fansList points at the list object the manager exposed, and load-more appends to
                // that reference.
                fansList = dataManager.newFansList;
                headerAdapter.setData(fansList);
                headerAdapter.notifyDataSetChanged();
            }
        };
    }

    @Override
    public void onLoadMore() {
        new ListLoadTask(this, listView, false) {
            @Override
            public Object loadInBackground() {
                return dataManager.loadMyFans(dataManager.newFansTms,uid,1,dataManager.fansTms2);
            }

            @Override
            public void onLoaded(Object result) {
                if(dataManager.newFansList!=null){
                    // An empty page ends paging. A page of any other size appends and keeps
                    // load-more on.
                    if(dataManager.newFansList.size()==0){
                        listView.setPullLoadEnable(false);
                    }
                    fansList.addAll(dataManager.newFansList);
                    headerAdapter.setData(fansList);
                    headerAdapter.notifyDataSetChanged();
                }
            }
        };
    }
}

/*
 * Shows the fans of the user given by the intent, split into a "new fans" header and a scrolling
 * list of all fans. Every load goes through the shared UserDataManager singleton. Each call fills
 * its newFansList and fansList fields, and the code reads those fields instead of the returned
 * object. The first load and refresh start from cursor 0, and load-more passes the manager's
 * fansTms. The header is a ListView inside a view added as the recycler adapter's header, so it
 * scrolls with the list.
 */
package com.qk.freshsound.module.me;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.qk.freshsound.R;
import com.qk.freshsound.main.activity.MyActivity;
import com.qk.lib.common.view.rv.XRecyclerView;

import unnamed.ListLoadTask;
import unnamed.LayoutManagers;
import unnamed.NewFansAdapter;
import unnamed.UserDataManager;

public class MyFansActivity extends MyActivity implements XRecyclerView.LoadingListener {
    private View headerView;
    private TextView addFansView, allFansTitleView, newFansCountView;
    private View newFansLayout;
    private ListView listView;
    private NewFansAdapter headerAdapter;
    private XRecyclerView recyclerView;
    private MyFansRecyclerAdapter adapter;
    private UserDataManager dataManager = UserDataManager.getInstance();
    private long targetUid;
    private int fansType;

    @Override
    public void onDataLoaded(Object result) {
        // The page counts as empty only when both lists are null or empty. In that case both
        // sections are hidden and the empty view replaces them, and closeLoading is skipped.
        if ((dataManager.fansList == null || dataManager.fansList.size() == 0)
                && (dataManager.newFansList == null || dataManager.newFansList.size() == 0)) {
            newFansLayout.setVisibility(View.GONE);
            recyclerView.setVisibility(View.GONE);
            showEmptyView(null, 0, "这里一个人都没有");
            return;
        }
        closeLoading(null);
        if (dataManager.newFansList != null && dataManager.newFansList.size() > 0) {
            newFansLayout.setVisibility(View.VISIBLE);
            newFansCountView.setText("新增粉丝 ( " + dataManager.newFansList.size() + " ) ");
            newFansCountView.setVisibility(View.VISIBLE);
            // With 9 new fans the link to the full new-fans page stays hidden; with 10 or more it
            // shows.
            if (dataManager.newFansList.size() >= 10) {//显示添加更多粉丝
                addFansView.setVisibility(View.VISIBLE);
            } else {
                addFansView.setVisibility(View.GONE);
            }
            headerAdapter.setData(dataManager.newFansList);
            headerAdapter.notifyDataSetChanged();
        } else {
            newFansLayout.setVisibility(View.GONE);
        }
        if (dataManager.fansList != null && dataManager.fansList.size() > 0) {
            allFansTitleView.setVisibility(View.VISIBLE);
        } else {
            allFansTitleView.setVisibility(View.GONE);
        }
        // The recycler is fed from the manager's fansList, not from result.
        adapter.loadDataAndSetLoadMoreEnabled(recyclerView, dataManager.fansList);
    }

    @Override
    public boolean isIntentValid(Intent intent) {
        // Reads the extras from getIntent() rather than the intent parameter. A missing extra
        // gives uid 0 and type 0, and super still decides whether the intent is valid.
        targetUid = getIntent().getLongExtra("desUid", 0);
        fansType = getIntent().getIntExtra("type", 0);
        return super.isIntentValid(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initContentView(R.layout.activity_my_fans);
    }

    @Override
    public Object loadDataInBackground() {
        // The first argument is the paging cursor (0 = first page), the slot that onLoadMore fills
        // with fansTms.
        return dataManager.loadMyFans(0, targetUid, fansType,0);
    }

    @Override
    public void onInitData() {
        setTitleBarText("粉丝");
        // Inflated with no parent, because the adapter attaches it as a header below.
        headerView = LayoutInflater.from(self).inflate(R.layout.fans_expand_layout, null);
        newFansLayout = headerView.findViewById(R.id.ll_new_fans);
        listView = headerView.findViewById(R.id.lv);
        addFansView = headerView.findViewById(R.id.tv_add_more_fans);
        newFansCountView = headerView.findViewById(R.id.tv_new_fans_count);
        allFansTitleView = headerView.findViewById(R.id.tv_all_fans);
        headerAdapter = new NewFansAdapter(self);
        listView.setAdapter(headerAdapter);
        recyclerView = findViewById(R.id.rv);
        LayoutManagers.createHorizontalLayoutManager(recyclerView, true);
        // Load-more starts off. Later adapter load/add calls receive the recycler view so they can
        // change it.
        recyclerView.setLoadMoreEnabled(false);
        recyclerView.setLoadingListener(this);
        adapter = new MyFansRecyclerAdapter(self);
        recyclerView.setAdapter(adapter);
        adapter.addHeaderView(headerView);
        // Passes targetUid under "uid", the extra that MyFansAddActivity reads.
        addFansView.setOnClickListener(v -> {
            startActivity(new Intent(self, MyFansAddActivity.class)
                    .putExtra("uid", targetUid));
        });
    }

    @Override
    public void onInitListener() {
        loadDataWithParams(null, false, 0, "这里一个人都没有");
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void handleData(View targetView, Object data, boolean useCache) {
        // Cached and fresh data both take the same path through onDataLoaded.
        onDataLoaded(data);
    }

    @Override
    public void onRefresh() {
        new ListLoadTask(this, recyclerView, true) {
            @Override
            public Object loadInBackground() {
                return dataManager.loadMyFans(0, targetUid, fansType,0);
            }

            @Override
            public void onLoaded(Object result) {
                // A refresh replaces only the recycler list. The new-fans header keeps whatever
                // the last onDataLoaded put there.
                if ((dataManager.fansList == null || dataManager.fansList.size() == 0)
                        && (dataManager.newFansList == null || dataManager.newFansList.size() == 0)) {
                    showEmptyView(null, 0, "这里一个人都没有");
                    return;
                }
                adapter.loadDataAndSetLoadMoreEnabled(recyclerView, dataManager.fansList);
            }
        };
    }

    @Override
    public void onLoadMore() {
        new ListLoadTask(this, recyclerView, false) {
            @Override
            public Object loadInBackground() {
                // fansTms is the cursor left by the previous loadMyFans call.
                return dataManager.loadMyFans(dataManager.fansTms, targetUid, fansType,0);
            }

            @Override
            public void onLoaded(Object result) {
                // After this call the manager's fansList holds just the next page, and it is
                // appended to the adapter.
                adapter.addDataAndSetLoadMoreEnabled(recyclerView, dataManager.fansList);
            }
        };
    }
}

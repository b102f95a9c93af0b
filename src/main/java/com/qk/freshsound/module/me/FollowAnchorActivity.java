/*
 * Shows the anchors the user follows in a list with pull-to-refresh and load-more both turned off;
 * a background LoadFollowTask started from loadData fills it.
 */
package com.qk.freshsound.module.me;

import android.os.Bundle;

import com.qk.freshsound.R;
import com.qk.freshsound.main.activity.MyActivity;
import com.qk.freshsound.view.xlist.XListView;

import unnamed.MineManager;
import unnamed.AnchorListListener;
import unnamed.LoadFollowTask;
import unnamed.TaskRunner;
import unnamed.AnchorAdapter;

public class FollowAnchorActivity extends MyActivity {

    public XListView listView;
    public AnchorAdapter adapter;

    public MineManager manager = MineManager.getInstance();

    @Override
    public void clearState() {
        // Clears a cache on the shared MineManager singleton, so every screen that uses the same
        // manager sees the cleared state.
        manager.incomeInfoCache = null;
    }

    @Override
    public void initViews() {
        setTopTitle("关注主播");
        listView = (XListView) findViewById(R.id.listview);
        listView.setPullRefreshEnable(false);
        listView.setPullLoadEnable(false);
        adapter = new AnchorAdapter(context);
        listView.setAdapter(adapter);
        listView.setXListViewListener(new AnchorListListener(this));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentLayout(R.layout.me_favorite_anchor);
    }

    @Override
    public void loadData() {
        // The loading state is shown before the load task starts.
        resetList();
        TaskRunner.execute(new LoadFollowTask(this));
    }

    /**
     * Only switches the screen to its loading state; it does not touch the adapter or its items.
     */
    public void resetList() {
        showLoading();
    }

}

/*
 * Shows live replays for the user whose uid is passed in the intent; a uid of 0 shows a toast and
 * finishes. initViews only configures the XListView, with both pull gestures disabled and a
 * ReplayRefreshListener installed, and no adapter is set here. loadData shows loading and runs
 * ReplayLoadTask. The static setters let that code store the fetched items and the ReplayAdapter.
 */
package com.qk.freshsound.module.radio;

import android.content.Intent;
import android.os.Bundle;

import com.qk.freshsound.R;
import com.qk.freshsound.main.activity.MyActivity;
import com.qk.freshsound.view.xlist.XListView;

import java.util.List;

import unnamed.DataManager;
import unnamed.ToastUtil;
import unnamed.ReplayRefreshListener;
import unnamed.ReplayLoadTask;
import unnamed.ReplayAdapter;
import unnamed.ReplayItem;
import unnamed.TaskRunner;

public class LiveRepalyActivity extends MyActivity {


    public long uid;
    /**
     * Null until set through setItems.
     */
    public List<ReplayItem> items;
    public XListView xListView;
    /**
     * Also null after initViews; it is only assigned through setListAdapter.
     */
    public ReplayAdapter listAdapter;
    public DataManager presenter = DataManager.getInstance();

    public static long getUid(LiveRepalyActivity activity) {
        return activity.uid;
    }

    public static List getItems(LiveRepalyActivity activity) {
        return activity.items;
    }

    public static DataManager getPresenter(LiveRepalyActivity activity) {
        return activity.presenter;
    }

    public static ReplayAdapter getListAdapter(LiveRepalyActivity activity) {
        return activity.listAdapter;
    }

    public static XListView getXListView(LiveRepalyActivity activity) {
        return activity.xListView;
    }

    public static MyActivity getActivityContext(LiveRepalyActivity activity) {
        return activity.mActivity;
    }

    /**
     * The raw List parameter is stored as-is and returned, so an assignment and its use can be
     * written as one expression.
     */
    public static List setItems(LiveRepalyActivity activity, List items) {
        activity.items = items;
        return items;
    }

    public static ReplayAdapter setListAdapter(LiveRepalyActivity activity, ReplayAdapter listAdapter) {
        activity.listAdapter = listAdapter;
        return listAdapter;
    }

    @Override
    public void initViews() {
        setTitleText("直播回放");
        xListView = (XListView) findViewById(R.id.xListView);
        xListView.setPullRefreshEnable(false);
        xListView.setPullLoadEnable(false);
        xListView.setXListViewListener(new ReplayRefreshListener(this));

    }

    @Override
    public void loadData() {
        showLoading();
        TaskRunner.execute(new ReplayLoadTask(this));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentLayout(R.layout.activity_live_replay);
    }

    @Override
    public boolean parseIntent(Intent intent) {
        uid = intent.getLongExtra("uid", 0);
        if (uid == 0) {
            ToastUtil.show("鲜声号错误");
            // Finishes the activity here as well as returning false, so an invalid uid closes the
            // screen.
            finish();
            return false;
        }
        return true;
    }
}

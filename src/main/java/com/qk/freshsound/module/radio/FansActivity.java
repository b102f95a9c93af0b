/*
 * Lists the fans of the user whose uid arrives in the intent. parseIntent rejects a uid of 0 with
 * a toast. loadData only calls xListView.startRefresh, pull-to-refresh is enabled, and onRefresh
 * and onLoadMore hand FanRefreshTask and FanLoadTask to TaskRunner. The adapter reports row
 * actions to onItemAction: id 2 opens the fan's home page and id 1 toggles following. Static
 * accessors and the detailData setter expose state to helper classes.
 */
package com.qk.freshsound.module.radio;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.qk.freshsound.R;
import com.qk.freshsound.main.activity.MyActivity;
import com.qk.freshsound.view.xlist.XListView;

import unnamed.DataManager;
import unnamed.FanFollowFailCallback;
import unnamed.FanFollowSuccessCallback;
import unnamed.FanItem;
import unnamed.FanLoadTask;
import unnamed.FanRefreshTask;
import unnamed.FansAdapter;
import unnamed.FansDetail;
import unnamed.ItemActionListener;
import unnamed.RadioUtil;
import unnamed.TaskRunner;
import unnamed.ToastUtil;

/**
 * 主播的粉丝
 */
public class FansActivity extends MyActivity implements XListView.XListViewListener, ItemActionListener {


    public long uid;
    /**
     * Null until a task stores a result through setDetailData.
     */
    public FansDetail detailData;
    public XListView xListView;
    public FansAdapter listAdapter;
    public DataManager presenter = DataManager.getInstance();

    public static FansDetail getDetailData(FansActivity activity) {
        return activity.detailData;
    }

    /**
     * Returns the value it stores, so a caller can assign and use it in one expression.
     */
    public static FansDetail setDetailData(FansActivity activity, FansDetail detailData) {
        activity.detailData = detailData;
        return detailData;
    }

    public static long getUid(FansActivity activity) {
        return activity.uid;
    }

    public static DataManager getPresenter(FansActivity activity) {
        return activity.presenter;
    }

    public static FansAdapter getListAdapter(FansActivity activity) {
        return activity.listAdapter;
    }

    public static XListView getXListView(FansActivity activity) {
        return activity.xListView;
    }

    @Override
    public void onRefresh() {
        //加载粉丝列表数据
        TaskRunner.execute(new FanRefreshTask(this));
    }

    @Override
    public void onLoadMore() {
        // Load-more is disabled in initViews, so this runs only if that setting is changed
        // elsewhere.
        TaskRunner.execute(new FanLoadTask(this));
    }

    @Override
    public void loadData() {
        // Starts the list's own refresh instead of running a task here; the fan loading itself is
        // done in onRefresh.
        xListView.startRefresh();
    }

    @Override
    public void onItemAction(int position, int id) {
        //从适配器获取对应的实体
        FanItem item = (FanItem) listAdapter.getItem(position);
        // The item is fetched before the switch, so getItem runs even for an id that matches no
        // case.
        switch (id) {
            case 2:
                RadioUtil.openUserHome((Context) mActivity, item.uid, item.nickname);
                break;
            case 1:
                // Same rule as elsewhere: relation 0 or 1 counts as followed and is passed as the
                // toggle direction.
                boolean isFollowed = item.relation <= 1;
                RadioUtil.changeFollow(mActivity, item.uid, isFollowed, 0,
                        new FanFollowSuccessCallback(this, item), new FanFollowFailCallback(this, item), true);
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentLayout(R.layout.activity_fans);
    }

    @Override
    public void initViews() {
        setTitleText("主播的粉丝");
        xListView = (XListView) findViewById(R.id.xListView);
        xListView.setPullRefreshEnable(true);
        xListView.setPullLoadEnable(false);

        listAdapter = new FansAdapter(this, this);
        xListView.setAdapter(listAdapter);
        xListView.setXListViewListener(this);
    }

    @Override
    public boolean parseIntent(Intent intent) {
        // A missing extra yields 0, which is rejected. This method returns false but does not call
        // finish itself.
        uid = intent.getLongExtra("uid", 0);
        if (uid == 0) {
            ToastUtil.show("鲜声号错误");
            return false;
        }
        return true;
    }


}

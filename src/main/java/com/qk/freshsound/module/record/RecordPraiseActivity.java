/*
 * Shows received praises in a pull-to-refresh list, with the activity acting as its own XListView
 * listener. Pull-down runs LoadPraisesTask and load-more runs LoadMorePraisesTask, each given this
 * activity so it can reach the store, list and adapter through the getters. initData fills the
 * list from the shared MsgManager when loadPraises returns true, stops the refresh indicator and
 * calls markRead with 10008. onRelease nulls the shared praise list.
 */
package com.qk.freshsound.module.record;

import android.os.Bundle;

import com.qk.freshsound.R;
import com.qk.freshsound.main.activity.MyActivity;
import com.qk.freshsound.view.xlist.XListView;

import unnamed.ToastUtil;
import unnamed.MsgManager;
import unnamed.LoadPraisesTask;
import unnamed.TaskRunner;
import unnamed.LoadMorePraisesTask;
import unnamed.PraiseAdapter;

/**
 * 页面：赞列表页
 */
public class RecordPraiseActivity extends MyActivity implements XListView.XListViewListener {

    // -- 数据模块 --
    private MsgManager dataStore = MsgManager.getInstance();

    // -- 视图和数据集 --
    private XListView listView;
    private PraiseAdapter adapter;

    @Override
    public void initView() {
        // -- 设置标题 --
        initTitle("赞");
        // -- 列表 --
        listView = (XListView) findViewById(R.id.xlist_view);
        listView.setPullRefreshEnable(true);
        // Load-more stays off until showPraises sees a non-empty list.
        listView.setPullLoadEnable(false);
        // -- 列表adapter --
        adapter = new PraiseAdapter(this);
        listView.setAdapter(adapter);
        // -- 刷新和加载监听 --
        listView.setXListViewListener(this);
    }

    @Override
    public void initData() {

        // -- 更新数据 --
        if (dataStore.loadPraises()) {
            showPraises();
        }

        // -- 滑动视图恢复原样 --
        listView.stopRefresh();

        // -- 标记为已读 --
        MsgManager.getInstance().markRead((10008));
    }

    /**
     * 清空赞列表
     */
    @Override
    public void onRelease() {
        // praises belongs to the shared MsgManager instance, so this clears it for everyone
        // using that instance.
        dataStore.praises = null;
    }

    /**
     * 下拉刷新的监听器
     */
    @Override
    public void onRefresh() {
        // -- 刷新赞列表 --
        TaskRunner.execute(new LoadPraisesTask(this));
    }

    /**
     * 上滑自动加载的监听器
     */
    @Override
    public void onLoadMore() {
        // Runs on TaskRunner with this activity, so the task can update the list through
        // getListView and getAdapter.
        TaskRunner.execute(new LoadMorePraisesTask(this));
    }

    /**
     * 显示赞列表
     */
    public void showPraises() {
        try {
            // A null praises list, such as after onRelease, throws here; the catch only prints it
            // and the list is left unchanged.
            if (dataStore.praises.size() == 0) {
                ToastUtil.show("还没有收到赞");
                listView.setPullLoadEnable(false);
            } else {
                adapter.setData(dataStore.praises);
                adapter.notifyDataSetChanged();
                // Load-more is turned on only once there is at least one praise.
                listView.setPullLoadEnable(true);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    // -- 设置布局 --
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentLayout(R.layout.activity_record_praise);
    }

    public MsgManager getDataStore() {
        return dataStore;
    }

    public XListView getListView() {
        return listView;
    }

    public PraiseAdapter getAdapter() {
        return adapter;
    }
}

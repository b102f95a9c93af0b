/*
 * Shows the gifts the user has received in a list. fetchData asks the ApiClient singleton for the
 * gifts, and onDataLoaded wraps the result in a fresh GiftAdapter. Loading further pages is
 * switched on only when the first result is long enough. GiftListListener reaches this screen's
 * state through the static accessors.
 */
package com.qk.freshsound.module.me;

import android.os.Bundle;
import android.view.View;

import com.qk.freshsound.R;
import com.qk.freshsound.main.activity.MyActivity;
import com.qk.freshsound.module.gift.ReceiveGiftActivity;
import com.qk.freshsound.view.xlist.XListView;

import unnamed.ApiClient;
import unnamed.Gift;
import unnamed.GiftAdapter;
import unnamed.GiftListListener;
import unnamed.PagedList;

public class MyReceiveGiftActivity extends MyActivity {
    public ApiClient client = ApiClient.getInstance();
    public XListView listView;
    public PagedList<Gift> giftList;
    public GiftAdapter adapter;

    // Accessors used by the list listener
    public static MyActivity getActivity(MyReceiveGiftActivity activity) {
        return activity.activity;
    }

    public static XListView getListView(MyReceiveGiftActivity activity) {
        return activity.listView;
    }

    public static PagedList getGiftList(MyReceiveGiftActivity activity) {
        return activity.giftList;
    }

    public static ApiClient getClient(MyReceiveGiftActivity activity) {
        return activity.client;
    }

    public static GiftAdapter getAdapter(MyReceiveGiftActivity activity) {
        return activity.adapter;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentLayout(R.layout.my_receive_gift);
    }

    @Override
    public void initViews() {
        setTopTitleWithButton("收到的礼物", Integer.valueOf(R.drawable.nav_btn_add_bg));
        this.listView = (XListView) findViewById(R.id.listView);
        // Both pull gestures start off; onDataLoaded may turn pull-load on later, and this class
        // does not enable pull-refresh anywhere.
        this.listView.setPullRefreshEnable(false);
        this.listView.setPullLoadEnable(false);
    }

    @Override
    public void refreshView() {
        startLoad((View) null);
    }

    @Override
    public Object fetchData() {
        return this.client.getReceivedGifts(0L);
    }

    @Override
    public void onDataLoaded(Object result) {
        // Each load replaces the list and builds a new adapter, so listView must already be set by
        // initViews.
        this.giftList = (PagedList) result;
        this.adapter = new GiftAdapter(this);
        this.adapter.setList(this.giftList);
        this.listView.setAdapter(this.adapter);
        // More than five items turns on load-more and attaches the listener; with five or fewer,
        // e.g. 3 gifts, the list stays fixed and no listener is set.
        if (this.giftList.size() > 5) {
            this.listView.setXListViewListener(new GiftListListener(this));
            this.listView.setPullLoadEnable(true);
        }
    }

    @Override
    public void onClickTopRight(View v) {
        // The top-right button, given its icon in initViews, opens ReceiveGiftActivity.
        openActivity(ReceiveGiftActivity.class);
    }
}

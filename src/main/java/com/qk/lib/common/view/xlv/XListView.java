/*
 * Wraps ListView with two request flags, refreshing and loadingMore, that gate calls to the
 * XListViewListener. A refresh starts from autoRefresh or from a downward drag that ends at the
 * top. A page load starts from a footer tap or when scrolling comes to rest on the last row.
 * stopRefresh and stopLoadMore clear the flags, and the registered DataSetObserver also calls both
 * on any adapter change. The view keeps itself as the real scroll listener and forwards events to
 * the one callers set.
 */
package com.qk.lib.common.view.xlv;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import unnamed.DensityUtil;

/**
 * A ListView that asks its XListViewListener for a refresh when pulled down at the top and for
 * more rows when scrolled to the end or when its footer is tapped. Each request runs until the
 * matching stopRefresh or stopLoadMore.
 */
public class XListView extends ListView implements AbsListView.OnScrollListener {

    public interface XListViewListener {
        void onRefresh();

        void onLoadMore();
    }

    private XListViewListener listener;
    private OnScrollListener scrollListener;
    private boolean pullRefreshEnabled = true;
    private boolean pullLoadEnabled = true;
    public boolean refreshing;
    public boolean loadingMore;
    private final TextView footerView;
    /**
     * Raw screen y of the current press; -1 means no press is being tracked.
     */
    private float downY = -1;

    public XListView(Context context) {
        this(context, null);
    }

    public XListView(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.listViewStyle);
    }

    public XListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        footerView = new TextView(context);
        footerView.setGravity(Gravity.CENTER);
        footerView.setMinHeight(DensityUtil.dp(44));
        footerView.setText("查看更多");
        footerView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                startLoadMore();
            }
        });
        // Added as a non-selectable footer with no data, so taps reach only its own click
        // listener.
        addFooterView(footerView, null, false);
        // Registers this view directly. The overriding setOnScrollListener below only stores the
        // caller's listener, so that listener cannot displace this one.
        super.setOnScrollListener(this);
    }

    /**
     * Any change of the rows ends a running refresh or page load.
     */
    private final DataSetObserver dataObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            stopRefresh();
            stopLoadMore();
        }
    };
    private ListAdapter observedAdapter;

    @Override
    public void setAdapter(ListAdapter adapter) {
        // Unregisters from the previous adapter so its later changes no longer end requests, and
        // so the observer is never registered twice.
        if (observedAdapter != null) {
            observedAdapter.unregisterDataSetObserver(dataObserver);
        }
        observedAdapter = adapter;
        if (adapter != null) {
            adapter.registerDataSetObserver(dataObserver);
        }
        super.setAdapter(adapter);
    }

    public void setXListViewListener(XListViewListener listener) {
        this.listener = listener;
    }

    public void setPullRefreshEnable(boolean enable) {
        pullRefreshEnabled = enable;
    }

    /**
     * Shows or hides the "more" footer and the paging it starts.
     */
    public void setPullLoadEnable(boolean enable) {
        pullLoadEnabled = enable;
        footerView.setVisibility(enable ? VISIBLE : GONE);
        footerView.setText("查看更多");
    }

    @Override
    public void setOnScrollListener(OnScrollListener l) {
        scrollListener = l;
    }

    /**
     * Starts a refresh as a pull would, scrolled back to the top.
     */
    public void autoRefresh() {
        if (listener != null && !refreshing) {
            refreshing = true;
            // refreshing is set before onRefresh, so a listener that calls back in cannot start a
            // second refresh.
            setSelection(0);
            listener.onRefresh();
        }
    }

    public void startRefresh() {
        autoRefresh();
    }

    public void stopRefresh() {
        refreshing = false;
    }

    public void stopLoadMore() {
        loadingMore = false;
        footerView.setText("查看更多");
    }

    private void startLoadMore() {
        // A running refresh blocks paging. Paging is also skipped when it is disabled, when a page
        // is already loading or when no listener is set.
        if (pullLoadEnabled && !loadingMore && !refreshing && listener != null) {
            loadingMore = true;
            footerView.setText("正在加载...");
            listener.onLoadMore();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getRawY();
                break;
            case MotionEvent.ACTION_UP:
                // A pull of 80dp or more from the top refreshes.
                if (pullRefreshEnabled && downY >= 0 && ev.getRawY() - downY >= DensityUtil.dp(80)
                        && getFirstVisiblePosition() == 0) {
                    autoRefresh();
                }
                downY = -1;
                break;
            case MotionEvent.ACTION_CANCEL:
                downY = -1;
                break;
        }
        // Every event is still passed on, so the list keeps scrolling and handling clicks.
        return super.onTouchEvent(ev);
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // getCount includes the footer, so with ten rows it is 11, and a last visible position of
        // 10 triggers loading.
        if (scrollState == SCROLL_STATE_IDLE && getLastVisiblePosition() >= getCount() - 1) {
            startLoadMore();
        }
        if (scrollListener != null) {
            scrollListener.onScrollStateChanged(view, scrollState);
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        if (scrollListener != null) {
            scrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
        }
    }
}

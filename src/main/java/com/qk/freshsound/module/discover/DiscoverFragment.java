/*
 * Builds the discover screen: a header holding a recommended-anchor grid and a live-section marker
 * sits above a two-column recycler list of live rooms. Data comes from DiscoverRepository, either
 * through loadInBackground after initData starts a load or through the ListLoadTask in onRefresh.
 * Both hand the DiscoverBean to preProcess, which stores it in data and redraws both sections.
 * initView must run before preProcess, because preProcess writes to the views and adapters it
 * creates. The grid shows four anchors at a time, and anchorOffset records which window is
 * showing.
 */
package com.qk.freshsound.module.discover;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.qk.freshsound.R;
import com.qk.freshsound.databinding.FragmentDiscoverBinding;
import com.qk.freshsound.main.activity.MyFragment;
import com.qk.lib.common.view.MyGridView;
import com.qk.lib.common.view.rv.XRecyclerView;
import com.qk.live.LiveListAdapter;

import java.util.ArrayList;
import java.util.List;

import unnamed.ListLoadTask;
import unnamed.DiscoverAnchorAdapter;
import unnamed.DiscoverRepository;
import unnamed.JumpUtil;
import unnamed.LayoutManagers;

public class DiscoverFragment extends MyFragment implements XRecyclerView.LoadingListener {
    public DiscoverRepository model;
    public FragmentDiscoverBinding binding;

    /**
     * Last response given to preProcess; null until the first load completes, and read by the grid
     * and button click handlers and by onVisibilityChanged.
     */
    public DiscoverBean data;

    public DiscoverAnchorAdapter anchorAdapter;

    public View liveEmptyView;

    public LinearLayout anchorLayout;    // 主播容器
    public LinearLayout liveLayout;    // 直播容器

    public LiveListAdapter liveAdapter;        // 列表适配器

    public TextView anchorMoreButton;

    /**
     * Index in data.anchorList of the first anchor in the visible window of four; reset to 0
     * whenever a list of more than four arrives.
     */
    public int anchorOffset;

    public DiscoverFragment() {
        this.model = DiscoverRepository.getInstance();
    }

    @Override
    public Object loadInBackground() {
        return model.getDiscoverData();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = FragmentDiscoverBinding.inflate(getLayoutInflater());
        setContentBinding(binding);
        setupStatusBar();
    }

    @Override
    public void initView() {
        // Inflated without a parent and then attached to the live adapter as its header, so both
        // sections share one scrolling list.
        View headerView = LayoutInflater.from(activity).inflate(R.layout.view_discover_header, null);
        {
            anchorLayout = headerView.findViewById(R.id.gl_anchor_layout);

            MyGridView myGridView = headerView.findViewById(R.id.m_gv_anchor_layout);
            {
                anchorAdapter = new DiscoverAnchorAdapter(activity);
                myGridView.setAdapter(anchorAdapter);
                myGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        // A special user always goes to the profile, as does any anchor not live;
                        // only a non-special user tapping a live anchor enters the room. Position
                        // indexes the adapter's current window, not data.anchorList.
                        if (data != null && !data.isSpecialUser && anchorAdapter.anchors.get(position).isLive) {
                            JumpUtil.enterLiveRoom(activity, anchorAdapter.anchors.get(position).uid, null, "0");
                        } else {
                            JumpUtil.openProfile(activity, anchorAdapter.anchors.get(position).uid, anchorAdapter.anchors.get(position).name);
                        }
                    }
                });
            }

            anchorMoreButton = headerView.findViewById(R.id.tv_anchor_more);
            {
                // 换一批：每次向后取 4 个主播，越界后从头循环
                anchorMoreButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(final View v) {
                        if (data.anchorList != null && !data.anchorList.isEmpty()) {
                            List<DiscoverAnchorInfo> list = new ArrayList();
                            int sum = data.anchorList.size();
                            // Advance by four and wrap: with 10 anchors the offset goes 0, 4, 8,
                            // then 12-10=2. The button is visible only with more than four
                            // anchors, so every wrapped index stays below sum.
                            anchorOffset = anchorOffset + 4 < sum ? anchorOffset + 4 : anchorOffset + 4 - sum;
                            for (int i = 0; i < 4; i++) {
                                if (anchorOffset + i < sum) {
                                    list.add(data.anchorList.get(anchorOffset + i));
                                } else {
                                    // Wrapped tail: offset 8 with 10 anchors takes indices 8, 9,
                                    // then 10-10=0 and 11-10=1.
                                    list.add(data.anchorList.get(anchorOffset + i - sum));
                                }
                                anchorAdapter.setAnchors(list);
                            }
                        }
                    }
                });
            }

            liveEmptyView = headerView.findViewById(R.id.v_live_empty);
            liveLayout = headerView.findViewById(R.id.ll_live_layout);
        }

        //初始化列表
        LayoutManagers.setupLayoutManager(binding.recyclerView, true, 2);
        binding.recyclerView.setLoadingListener(this);
        // Only pull-to-refresh is used; onLoadMore has no body.
        binding.recyclerView.setLoadMoreEnabled(false);
        liveAdapter = new LiveListAdapter(activity);
        binding.recyclerView.setAdapter(liveAdapter);
        liveAdapter.addHeaderView(headerView);
    }

    @Override
    public void preProcess(Object response) {
        // Stored before redrawing so the click handlers and onVisibilityChanged see the latest
        // response.
        data = (DiscoverBean) response;

        //推荐主播
        updateAnchorSection();

        //直播列表
        updateLiveSection();
    }

    private void updateAnchorSection() {
        List<DiscoverAnchorInfo> anchorList = data.anchorList;
        if (anchorList == null || anchorList.isEmpty()) {
            anchorLayout.setVisibility(View.GONE);
        } else {
            anchorLayout.setVisibility(View.VISIBLE);
            // More than four anchors shows the first window of four and the change-batch button;
            // four or fewer shows them all and hides the button.
            if (anchorList.size() > 4) {
                anchorOffset = 0;
                anchorAdapter.setAnchors(anchorList.subList(0, 4));
                anchorMoreButton.setVisibility(View.VISIBLE);
            } else {
                anchorAdapter.setAnchors(anchorList);
                anchorMoreButton.setVisibility(View.GONE);
            }
        }
    }

    private void updateLiveSection() {
        // 刷新适配器
        liveAdapter.loadData(data.liveList);

        // The adapter is loaded before this check, so it receives the new list even when null or
        // empty; the marker and container are then hidden together.
        if (data.liveList == null || data.liveList.size() == 0) {
            liveLayout.setVisibility(View.GONE);
            liveEmptyView.setVisibility(View.GONE);
        } else {
            liveEmptyView.setVisibility(View.VISIBLE);
            liveLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void initData() {
        // Starts the first load through the base class, passing an empty-state drawable, empty
        // text and retry label.
        loadAsync(null, false, R.drawable.default_empty, "暂无内容", "刷新");
    }

    @Override
    public void onVisibilityChanged(boolean visible) {
        // Acts only on becoming not visible: with data present it triggers the recycler's refresh,
        // otherwise it shows the retry view.
        if (!visible) {
            if (data != null && !data.checkNoData()) {
                binding.recyclerView.refresh();
            } else {
                showRetryView(null, "刷新");
            }
        }
    }

    @Override
    public void onRefresh() {
        // Marks a request in flight before the task starts; onFinish clears the mark again.
        compareAndSetRequestInFlight(false, true);
        new ListLoadTask(activity, binding.recyclerView, true) {
            @Override
            public void onFinish(Object cmdFlag) {
                compareAndSetRequestInFlight(true, false);
            }

            @Override
            public Object doInBackground() {
                return model.getDiscoverData();
            }

            @Override
            public void onSuccess(Object result) {
                // An empty result shows the empty view and leaves data and both sections as they
                // were; otherwise preProcess redraws them.
                if (((DiscoverBean) result).isNoDate()) {
                    showEmptyViewWithText(null, "刷新");
                } else {
                    preProcess(result);
                }
            }
        };
    }

    @Override
    public void onLoadMore() {
        //上拉加载更多
    }

    @Override
    public void onRetry() {
        // Retry dispatches a not-visible state, the only value onVisibilityChanged acts on.
        dispatchVisibility(false);
    }
}

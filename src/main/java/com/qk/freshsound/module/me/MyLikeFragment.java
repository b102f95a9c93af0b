/*
 * Lists what a user liked, under three tabs: programs (likeType 2), albums (3) and themes (10).
 * fetchData picks the first-page request from likeType, and applyResult and then preProcess load
 * it into the adapter and decide whether load-more stays on. onLoadMore pages with the last item's
 * tms as cursor. A tab click, or any resume after the first, hides the list and calls loadAsync,
 * which refetches for the current likeType. likeType is shared state: the tab listener writes it
 * and both fetch paths read it.
 */
package com.qk.freshsound.module.me;

import android.graphics.Color;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import com.qk.freshsound.R;
import com.qk.freshsound.bean.ContentBaseInfo;
import com.qk.freshsound.databinding.FragmentMyLikeBinding;
import com.qk.freshsound.main.account.MyInfo;
import com.qk.freshsound.module.program.ThemePlaybillPageAdapter;
import com.qk.lib.common.base.BaseFragment;
import com.qk.lib.common.base.BaseList;
import com.qk.lib.common.view.HorizontalMenuView;
import com.qk.lib.common.view.rv.XRecyclerView;

import java.util.ArrayList;
import java.util.List;

import unnamed.Analytics;
import unnamed.ListLoadTask;
import unnamed.DensityUtil;
import unnamed.LayoutManagers;
import unnamed.ProgramRepository;

public class MyLikeFragment extends BaseFragment implements XRecyclerView.LoadingListener {
    private ThemePlaybillPageAdapter adapter;
    private ProgramRepository dataManager = ProgramRepository.getInstance();
    private long uid;
    private int likeType;
    private FragmentMyLikeBinding binding;
    private boolean skipResumeLoad;

    /**
     * The uid and likeType go into the arguments bundle, where onCreate reads them back, so they
     * survive when the fragment is recreated.
     */
    public static MyLikeFragment newInstance(long uid, int likeType) {
        MyLikeFragment fragment = new MyLikeFragment();
        Bundle args = new Bundle();
        args.putLong("uid", uid);
        args.putInt("likeType", likeType);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onRefresh() {

    }

    @Override
    public void onLoadMore() {
        // An exception while creating the task is swallowed, so a failed load-more does nothing
        // visible.
        try{
            new ListLoadTask(activity, binding.recyclerView, false) {
                @Override
                public Object loadInBackground() {
                    // The adapter's last item must be a ContentBaseInfo; its tms is the next-page
                    // cursor.
                    ContentBaseInfo lastItem = (ContentBaseInfo) adapter.getLastData();
                    // likeType 2 pages programs and 10 pages themes; any other value, such as 3,
                    // pages albums.
                    if (likeType == 2) {
                        return dataManager.getLikedPrograms(uid, 2, lastItem.tms);
                    } else {
                        return likeType == 10 ? dataManager.getLikedThemes(uid, lastItem.tms) : dataManager.getLikedAlbums(uid, 2, -1, lastItem.tms);
                    }
                }

                @Override
                public void onLoaded(Object result) {
                    // When tryEnterRequest() returns true, the page is dropped without touching
                    // the adapter.
                    if (tryEnterRequest()) {
                        return;
                    }
                    List<ContentBaseInfo> more = (List<ContentBaseInfo>) result;
                    adapter.addDataAndSetLoadMoreEnabled(binding.recyclerView, more);
                }
            };
        }catch (Exception e){}
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        // Without arguments, uid and likeType stay 0, and fetchData then falls through to the
        // themes request.
        if (bundle != null) {
            uid = bundle.getLong("uid");
            likeType = bundle.getInt("likeType");

        }
        // Inflated in onCreate, so binding exists before initView and the load callbacks use it.
        binding = FragmentMyLikeBinding.inflate(getLayoutInflater());
        setContentBinding(binding);
    }

    @Override
    public void initView() {
        // Makes the next onResume skip its reload once and clear the flag; every resume after that
        // reloads.
        skipResumeLoad = true;
        adapter = new ThemePlaybillPageAdapter(activity, 3, uid, 1);
        LayoutManagers.setupLayoutManager(binding.recyclerView, true, 3);
        // The loading footer is added only when the shown user is not the logged-in user.
        if (uid != MyInfo.getUid()) {
            View footer = View.inflate(activity, R.layout.item_recycler_view_loading, null);
            adapter.addFooterView(footer);
        }
        binding.recyclerView.setAdapter(adapter);
        binding.recyclerView.setPullRefreshEnabled(false);
        binding.recyclerView.setLoadingListener(this);

        List<String> btnTexts = new ArrayList<>();
        btnTexts.add("节目");
        btnTexts.add("专辑");
        btnTexts.add("主题播单");
        binding.menuView.setExpand(false);
        binding.menuView.setTabPadding(8);
        binding.menuView.initMenu(btnTexts, ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT,
                R.drawable.bg_top_menu_tab_left_selector, R.drawable.bg_top_menu_tab_right_selector,
                new Rect(DensityUtil.dp2px(8.0f), DensityUtil.dp2px(4.0f),
                        DensityUtil.dp2px(8.0f), DensityUtil.dp2px(4.0f)),
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT,
                Color.TRANSPARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        binding.menuView.setSelectPosition(0);
        binding.menuView.setOnTabClickListener(new HorizontalMenuView.TabClickListener() {
            @Override
            public void onTabClick(int position, boolean refresh) {
                // Tab positions map to the likeType values that fetchData and onLoadMore branch
                // on: 0 → 2, 1 → 3, anything else → 10.
                if (position == 0) {
                    Analytics.onEvent("profile_click_profile_like_voice_btn");
                    likeType = 2;
                } else if (position == 1) {
                    Analytics.onEvent("profile_click_profile_like_album_btn");
                    likeType = 3;
                } else {
                    Analytics.onEvent("profile_click_profile_like_theme_btn");
                    likeType = 10;
                }
                // The list stays hidden until applyResult shows it again for the new tab.
                binding.recyclerView.setVisibility(View.GONE);
                loadAsync(null);
            }
        });
    }

    @Override
    public void initData() {
        loadAsync(null);
    }

    @Override
    public Object fetchData() {
        if (likeType == 2) {
            return dataManager.getLikedPrograms(uid, 2, 0);
        } else if (likeType == 3) {
            return dataManager.getLikedAlbums(uid, 2, -1, 0);
        } else {
            return dataManager.getLikedThemes(uid, 0);
        }
    }

    @Override
    public void applyResult(View targetView, Object data, boolean useCache) {
        binding.recyclerView.setVisibility(View.VISIBLE);
        preProcess(data);
    }

    @Override
    public void onResume() {
        super.onResume();
        if (!skipResumeLoad) {
            binding.recyclerView.setVisibility(View.GONE);
            loadAsync(null);
        } else {
            skipResumeLoad = false;
        }
    }

    @Override
    public void preProcess(Object data) {
        // There are three outcomes. A success with items loads them. A success with no items
        // clears the list and shows the empty view. A failure clears the list and calls
        // setClickListener(null).
        BaseList list = (BaseList) data;
        if (list.isSuccess()) {
            if (list.size() > 0) {
                adapter.loadData(list);
                hideViewLoading(null);
            }else{
                adapter.mData.clear();
                adapter.notifyDataSetChanged();
                binding.recyclerView.setVisibility(View.VISIBLE);
                showEmptyView(null);
            }
        } else {
            adapter.mData.clear();
            adapter.notifyDataSetChanged();
            binding.recyclerView.setVisibility(View.VISIBLE);
            setClickListener(null);
        }
        // Load-more needs at least ten items in this page: 10 turns it on, 9 turns it off.
        binding.recyclerView.setLoadMoreEnabled(list != null && list.size() >= 10);
    }
}

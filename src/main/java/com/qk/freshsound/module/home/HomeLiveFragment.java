/*
 * Builds the live-streaming home tab: a ViewPager with one list fragment per live category, and a
 * title tab strip bound to it. initData either uses a page response cached in the
 * HomeLiveRepository singleton or starts an async load. preProcess reads the response, picks the
 * default and current categories, and hands them to setupPages. The fragment registers itself as
 * MessageLogic's notify listener in initData, and onDestroy clears that only if it is still the
 * registered one. FollowWindowManager is created in initView and is null-checked in the resume,
 * visitor-mode and release callbacks, so those paths tolerate it not existing yet.
 */
package com.qk.freshsound.module.home;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.qk.freshsound.MyApplication;
import com.qk.freshsound.R;
import com.qk.freshsound.databinding.FragmentHomeLiveBinding;
import com.qk.freshsound.main.account.MyInfo;
import com.qk.freshsound.main.activity.MyFragment;
import com.qk.freshsound.module.footprint.FootprintActivity;
import com.qk.freshsound.module.search.SearchActivity;
import com.qk.lib.common.adapter.MyFragmentPagerAdapter;
import com.qk.lib.common.base.BaseList;
import com.qk.lib.common.view.TitleMenuView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import unnamed.BuildFlags;
import unnamed.BooleanCallback;
import unnamed.CopyHelper;
import unnamed.EventTracker;
import unnamed.FollowWindowManager;
import unnamed.HomeLiveRepository;
import unnamed.LogUtil;
import unnamed.MessageLogic;
import unnamed.ThrottledClickListener;
import unnamed.ToastUtil;
import unnamed.UrlBuilder;
import unnamed.UserManager;
import unnamed.MessageListener;
import unnamed.WebNavigator;

public class HomeLiveFragment extends MyFragment implements MessageListener {
    private HomeLiveRepository store = HomeLiveRepository.getInstance();
    /**
     * Created in initView around the header view; scroll callbacks from every child list hide its
     * badge or schedule showing it again.
     */
    private FollowWindowManager helper;
    private FragmentHomeLiveBinding binding;
    /**
     * Rebuilt on each setupPages call; index i matches pager position i and liveTypes entry i.
     */
    private List<HomeLiveListFragment> fragments;
    private FragmentPagerAdapter pagerAdapter;
    /**
     * Position of the first category whose type is 1; if none matches it keeps its previous value,
     * initially 0. onResult code 2 jumps to it.
     */
    private int defaultIndex;
    private List<HomeLivePageBean.LiveTypeBean> liveTypes;

    /**
     * 设置直播列表页面
     */
    private void setupPages(HomeLivePageBean response, int currentIndex) {
        fragments = new BaseList<>();
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < liveTypes.size(); i++) {
            HomeLivePageBean.LiveTypeBean type = liveTypes.get(i);
            // Only the page at currentIndex receives the response already fetched; every other
            // page gets null. For example, with three types and currentIndex 1, pages 0 and 2 get
            // null.
            HomeLiveListFragment fragment = HomeLiveListFragment.newInstance(type.type, type.type_name, currentIndex == i ? response : null);
            fragment.setScrollListener(new BooleanCallback<Boolean>() {
                @Override
                public void onCallback(Boolean arg) {
                    // True hides the header badge; false schedules showing it again.
                    if (arg) {
                        helper.hideBadge();
                    } else {
                        helper.scheduleShowBadge();
                    }
                }
            });
            fragments.add(fragment);
            titles.add(type.type_name);
        }
        // 绑定
        pagerAdapter = new MyFragmentPagerAdapter(getChildFragmentManager(), new ArrayList<>(fragments));
        binding.viewPager.setAdapter(pagerAdapter);
        binding.viewPager.setCurrentItem(currentIndex);
        binding.titleMenu.setTitles(titles);
        binding.titleMenu.setViewPager(binding.viewPager);
        binding.titleMenu.setOnTabClickListener(new TitleMenuView.OnTabClickListener() {
            @Override
            public void onTabClick(final int position, boolean repeat) {
                // 重复点击则刷新
                if (repeat) {
                    // A second tap on the already selected tab refreshes only the current page,
                    // via onRetry.
                    onRetry();
                }
            }
        });
        binding.viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int i) {
                // Reports the title of the newly selected tab.
                EventTracker.trackWithParam("live_page_click_top_tag", "label", binding.titleMenu.getTitle(i));
            }

            @Override
            public void onPageScrollStateChanged(int i) {
            }
        });

        // 特定用户长按tab显示列表下直播间数量
        if (UserManager.isAdmin() || UserManager.isManager() || BuildFlags.debug) {
            binding.titleMenu.setOnTabLongClickListener(new TitleMenuView.OnTabLongClickListener() {
                @Override
                public boolean onTabLongClick(int position, boolean repeat) {
                    if (fragments != null) {
                        ToastUtil.show("此列表下有直播间：" + fragments.get(position).getTotalItemCount());
                    }
                    return false;
                }
            });
        }

        // 修正下标
        handler.post(new Runnable() {
            @Override
            public void run() {
                binding.titleMenu.setCurrentPosition(binding.viewPager.getCurrentItem(), 0.0001f);
                binding.titleMenu.setCurrentPosition(binding.viewPager.getCurrentItem(), 0f);
            }
        });
    }

    @Override
    public void initView() {
        // Needs binding.header, so binding must already be inflated, which onCreate does.
        helper = new FollowWindowManager(activity2, binding.header);
        // 搜索
        binding.tabLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventTracker.trackWithParam("home_nav_click_search", "type", "2");
                openActivity(SearchActivity.class);
            }
        });
        // The footprint entry is wired and shown only when checkSuper or checkLiveQK passes;
        // otherwise the icon keeps its layout visibility.
        if (MyInfo.checkSuper() || MyInfo.checkLiveQK()) {
            binding.liveIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    openActivity(FootprintActivity.class);
                }
            });
            binding.liveIcon.setVisibility(View.VISIBLE);
        }
        binding.moreIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventTracker.track("live_page_rank_btn");
                WebNavigator.getInstance().openWebPageWithTitle(activity2, -1, UrlBuilder.buildUrl("app/rank/popularity.html"), "排行榜");
            }
        });
        if (BuildFlags.isLiveEnabled()) {
            // Start-live clicks are throttled with 3L. If startLoginPage returns true, the flow
            // stops before CopyHelper.startLive, passing "from" data with the request.
            binding.searchIcon.setOnClickListener(new ThrottledClickListener(3L) {
                @Override
                public void onThrottledClick(View v) {
                    EventTracker.track("live_page_start_live_btn");
                    Map<String, String> data = new HashMap<>();
                    data.put("from", "直播页_开播");
                    if (HomeLiveFragment.this.startLoginPage(v, null, null, data))
                        return;
                    CopyHelper.startLive(activity2, this, "3");
                }
            });
        } else {
            binding.searchIcon.setVisibility(View.GONE);
        }

        MyApplication.initSdk(getActivity().getApplication());
    }

    @Override
    public void initData() {
        // The cached home page is used once and then cleared, so a later initData loads fresh data
        // instead of reusing it.
        if (HomeLiveRepository.getInstance().homePage != null) {
            preProcess(HomeLiveRepository.getInstance().homePage);
            HomeLiveRepository.getInstance().homePage = null;
        } else {
            // 进入后主动刷新一次
            loadAsyncWithFlag(null, false, R.drawable.drawable_09df, "暂无直播信息", "刷新");
        }

        // Registers for MessageLogic notifications; this replaces any listener set before.
        MessageLogic.getInstance().notifyListener = this;
    }

    @Override
    public Object requestData() {
        return store.loadHomePage(0, true);
    }

    @Override
    public void onVisitorModeChanged() {
        if (helper != null) {
            helper.loadFollowList();
        }
    }

    @Override
    public void onRetry() {
        // When tryEnterRefresh returns false, the retry is dropped.
        if (!tryEnterRefresh())
            return;
        // 注意：这里刷新的是当前区域，而不是全部区域
        fragments.get(binding.viewPager.getCurrentItem()).onRetry();
    }

    @Override
    public void onPositionChanged(final int position) {
        if (!tryEnterRefresh())
            return;
        // Switches pages without animation.
        if (binding.titleMenu != null) {
            binding.viewPager.setCurrentItem(position, false);
        }
    }

    @Override
    public void onResult(final int code, Object arg) {
        if (!tryEnterRefresh())
            return;
        // Handled on the handler's thread. Code 1 does nothing, 2 returns to the type-1 category,
        // 3 opens the followed-live list; other codes are ignored.
        handler.post(new Runnable() {
            @Override
            public void run() {
                switch (code) {
                    case 1:
                        break;
                    case 2:
                        binding.viewPager.setCurrentItem(defaultIndex);
                        break;
                    case 3:
                        openActivity(FollowLiveListActivity.class);
                        break;
                }
            }
        });
    }

    @Override
    public void onRelease() {
        if (helper != null) {
            helper.hide();
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        attachEventBus();

        binding = FragmentHomeLiveBinding.inflate(getLayoutInflater());
        setContentBinding(binding);

        setupStatusBar();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onDestroy() {
        // Clears the listener only if no other instance has replaced it since.
        if (MessageLogic.getInstance().notifyListener == this) {
            MessageLogic.getInstance().notifyListener = null;
        }
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (helper != null) {
            helper.loadFollowList();
        }
    }

    @Override
    public void preProcess(Object object) {
        HomeLivePageBean response = (HomeLivePageBean) object;

        // Must be set before setupPages, which builds one page per entry of liveTypes.
        liveTypes = response.typeList;
        // 查找类型为1的分区
        for (int i = 0; i < response.typeList.size(); i++) {
            if (response.typeList.get(i).type == 1) {
                defaultIndex = i;
                break;
            }
        }
        // 查找当前分区
        int currentIndex = 0;
        // Example: with typeList types [1, 3, 5] and response.type 5, currentIndex becomes 2 and
        // defaultIndex 0. If no type matches response.type, the first page is shown.
        for (int i = 0; i < response.typeList.size(); i++) {
            if (response.typeList.get(i).type == response.type) {
                currentIndex = i;
                break;
            }
        }

        setupPages(response, currentIndex);
        // Leaves the refreshing state once the pages are built.
        compareAndSetRefreshing(false, true);
        LogUtil.e(tag, "updateUI");
    }
}

/*
 * Drives the home discovery tab: a two-column staggered list whose header holds a banner carousel
 * and a row of category shortcuts. The first load, pull-to-refresh and tab reselection fetch page
 * zero from FindRepository, and a page with content goes to preProcess. preProcess stores it in
 * pageBean and fills the banner, the shortcut adapter and the list. Load-more appends further
 * pages keyed by the last row's tms. Exposure events come from banner page changes and from the
 * list's visible range, and pending ones are uploaded on pause, on resume and a second after each
 * fill. Header click handlers read pageBean, so they depend on a page having been processed first.
 */
package com.qk.freshsound.module.home;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.qk.freshsound.R;
import com.qk.freshsound.bean.AudioBookBean;
import com.qk.freshsound.databinding.FragmentHomeRecommendBinding;
import com.qk.lib.common.base.BaseBannerBean;
import com.qk.lib.common.base.BaseFragment;
import com.qk.lib.common.bean.ExposureBean;
import com.qk.lib.common.view.rv.StaggeredDividerItemDecoration;
import com.qk.lib.common.view.rv.XRecyclerView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import unnamed.AsyncLoadTask;
import unnamed.ListLoadTask;
import unnamed.Analytics;
import unnamed.PageEntrySource;
import unnamed.BannerController;
import unnamed.DensityUtil;
import unnamed.ExposureManager;
import unnamed.ExposureTracker;
import unnamed.FindRepository;
import unnamed.ItemClickListener;
import unnamed.LayoutManagers;
import unnamed.LogUtil;
import unnamed.ProfileManager;

public class HomeFindFragment extends BaseFragment implements XRecyclerView.LoadingListener {

    //包含视图id
    public FragmentHomeRecommendBinding binding;
    public HomeFindAdapter adapter;
    /**
     * Latest page from a first load or refresh; load-more never replaces it, so banner and
     * shortcut clicks index into this page's lists.
     */
    public HomeFindPageBean pageBean;
    /**
     * Created in initView; onPause and onResume check it for null so they do nothing before
     * initView has run.
     */
    public BannerController bannerView;
    public HomeFindTypeAdapter typeAdapter;
    /**
     * The same manager installed on binding.recyclerView, kept so the scroll listener can query
     * each span's visible positions.
     */
    public StaggeredGridLayoutManager layoutManager;

    public FindRepository repository = FindRepository.getInstance();

    @Override
    public void initView() {
        View headerView = View.inflate(activity, R.layout.head_home_find, null);

        bannerView = new BannerController(activity, headerView.findViewById(R.id.rlBanner), null);
        // Banner clicks log the banner id and position, then follow the banner's own jump; the
        // logging sits in try/catch so a failure there, such as a position outside
        // pageBean.bannerList, still lets the jump run.
        bannerView.setClickListener(new BannerController.BannerClickListener() {
            @Override
            public void onBannerClick(final int position, BaseBannerBean bean) {
                try {
                    Map<String, String> map = new HashMap<>();
                    map.put("content_id", String.valueOf(pageBean.bannerList.get(position).id));
                    map.put("num", String.valueOf(position));
                    Analytics.track("click_home_find_banner", map);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                bean.jump(activity);
            }
        });
        bannerView.setPageListener(new BannerController.BannerPageListener() {
            @Override
            public void onBannerChanged(int position, int positionOffsetPixels) {
                try {
                    // Each page the carousel settles on is submitted as a single exposure; the
                    // bounds check skips positions the current banner list does not cover, and any
                    // exception is swallowed so paging continues.
                    if (pageBean.bannerList != null && position < pageBean.bannerList.size()) {
                        List<ExposureBean> exposureBeanList = new ArrayList<>();
                        exposureBeanList.add(new ExposureBean(2, position, pageBean.bannerList.get(position).id));
                        ExposureManager.getInstance().addAndSubmit(activity, exposureBeanList);
                    }
                } catch (Exception e) {
                }
            }
        });
        typeAdapter = new HomeFindTypeAdapter(activity);
        RecyclerView recyclerView = headerView.findViewById(R.id.rv_type_home_find);
        LayoutManagers.createVerticalLayoutManager(recyclerView, true);
        recyclerView.setAdapter(typeAdapter);
        typeAdapter.setOnClickListener(new ItemClickListener() {
            @Override
            public void onItemClick(int position, int type) {
                Analytics.trackWithLabel("click_home_find_first_guild_tag_btn", "label", pageBean.typeList.get(position).name);
                // Only jumps of type 12 overwrite the shared entry-source tag, and they do so
                // before jump() is called; other types leave whatever tag was already there.
                if (pageBean.typeList.get(position).jump.type == 12) {
                    PageEntrySource.sourceTag = "18";
                }
                pageBean.typeList.get(position).jump(activity);
            }
        });
        // Two spans; the cast holds because the scroll listener below relies on the staggered-only
        // findFirstCompletelyVisibleItemPositions.
        layoutManager = (StaggeredGridLayoutManager) LayoutManagers.createStaggeredLayoutManager(binding.recyclerView, true, 2);
        // With no item animator, the notifyDataSetChanged calls below and in onVisitorModeChanged
        // redraw rows without change animations.
        binding.recyclerView.setItemAnimator(null);
        binding.recyclerView.setLoadingListener(this);
        // The guard stops a second divider from being added when initView runs again on the same
        // RecyclerView, which would apply the spacing twice.
        if (binding.recyclerView.getItemDecorationCount() == 0) {
            binding.recyclerView.addItemDecoration(new StaggeredDividerItemDecoration(12));
        }
        adapter = new HomeFindAdapter(activity);
        // The header is added before the adapter is attached, so adapter positions count it as the
        // first row.
        adapter.addHeaderView(headerView);
        binding.recyclerView.setAdapter(adapter);
        binding.recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Receives the first completely visible position of each of the two spans.
                int[] constraints = new int[2];
                layoutManager.findFirstCompletelyVisibleItemPositions(constraints);
                // && binds tighter than ||, so this reads (idle and span 0 starts at position 0)
                // or (span 1 starts at position 1 in any state). Example: mid-fling with {0, 1}
                // still redraws; idle with {4, 5} does not.
                if ((newState == 0 && constraints[0] == 0 || constraints[1] == 1) && adapter != null) {
                    adapter.notifyDataSetChanged();
                }
            }
        });
        binding.recyclerView.setVisibleRangeListener(new XRecyclerView.VisibleRangeListener() {
            @Override
            public void onVisibleRangeChanged(int firstVisibleItem, int visibleItemCount) {
                // Turns a count into an inclusive end: first 4 with 6 visible reports positions 4
                // to 9.
                reportVisibleExposure(firstVisibleItem, firstVisibleItem + visibleItemCount - 1);
            }
        });
    }

    @Override
    public void initData() {
        loadAsyncWithFlag(null, false, R.drawable.common_default_empty, "暂无推荐内容", "刷新");
    }

    @Override
    public Object loadData() {
        // Cursor 0 is used for both the first load and refresh; onLoadMore() passes the last item's tms
        // instead.
        return repository.loadFindPage(0L);
    }

    @Override
    public void onVisitorModeChanged() {
        // Gathers the anchor uid of every type-2 row, duplicates included, so follow badges can be
        // refreshed after the visitor mode switch.
        List<Long> userIds = new ArrayList<>();
        for (AudioBookBean data : adapter.getDataList()) {
            if (data != null && data.type == 2) {
                userIds.add(data.anchor.uid);
            }
        }
        // Nothing is requested when no type-2 row is loaded.
        if (userIds.size() > 0) {
            new AsyncLoadTask(activity, false) {

                @Override
                public Object loadData() {
                    return ProfileManager.getInstance().getFollowStates(userIds);
                }

                @SuppressWarnings("unchecked")
                @Override
                public void loadOK(View view, Object data) {
                    // The result maps uid to follow state; the list is walked again here, so every
                    // type-2 row whose anchor shares a uid gets the same state.
                    HashMap<Long, Integer> hashMap = (HashMap<Long, Integer>) data;
                    for (AudioBookBean datum : adapter.getDataList()) {
                        if (datum != null && datum.type == 2) {
                            datum.anchor.follow_state = hashMap.get(datum.anchor.uid);
                        }
                    }
                    adapter.notifyDataSetChanged();
                }
            };
        }
    }

    @Override
    public void onRetry() {
        dispatchVisibility(false);
    }

    @Override
    public void onRefresh() {
        // Marks a refresh in flight, cleared again in onFinish. onLoadMore() drops its page whenever
        // tryEnterRequest() returns true.
        compareAndSetRequestInFlight(false, true);
        new ListLoadTask(activity, binding.recyclerView, true) {
            @Override
            public Object load() {
                return repository.loadFindPage(0L);
            }

            @Override
            public void onSuccess(Object bean) {
                HomeFindPageBean homeUpdatePageBean = (HomeFindPageBean) bean;
                // An empty refresh shows the empty view but still stores the page, so later checks
                // of pageBean see this result instead of the previous page; banners, shortcuts and
                // the list are not rebuilt.
                if (homeUpdatePageBean.isNoDate()) {
                    showEmptyViewWithText(null, "刷新");
                    pageBean = (HomeFindPageBean) bean;
                } else {
                    // A page with content takes the same preProcess path as the first load.
                    HomeFindFragment.this.preProcess(bean);
                }
            }

            @Override
            public void onFinish(Object e) {
                compareAndSetRequestInFlight(true, false);
            }
        };
    }

    // Loads the next page after the last item's timestamp.
    @Override
    public void onLoadMore() {
        new ListLoadTask(activity, binding.recyclerView, false) {

            @Override
            public Object load() {
                // The cursor is the tms of the last row currently in the adapter, not of the last
                // page fetched.
                return repository.loadFindPage(adapter.getLastData().tms);
            }

            @Override
            public void onSuccess(Object data) {
                if (tryEnterRequest()) {
                    return;
                }
                // This local shadows the field: appended pages only extend the list, while
                // pageBean, banners and shortcuts stay as the last refresh left them.
                HomeFindPageBean pageBean = (HomeFindPageBean) data;
                adapter.addDataAndSetLoadMoreEnabled(binding.recyclerView, pageBean.list);
            }
        };
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        attachEventBus();
        // The binding is created here because initView reads binding.recyclerView and needs it to
        // exist.
        binding = FragmentHomeRecommendBinding.inflate(getLayoutInflater());
        bindLayout(binding);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Banner autoplay runs only between resume and pause; pending exposures are flushed on
        // both transitions.
        if (bannerView != null) {
            bannerView.stopAutoPlay();
        }
        ExposureTracker.uploadPending(activity);
    }

    @Override
    public void onResume() {
        super.onResume();
        if (bannerView != null) {
            bannerView.startAutoPlay();
        }
        ExposureTracker.uploadPending(activity);
    }

    @Override
    public void onVisibilityChanged(boolean visible) {
        if (!visible) {
            // Runs when visible is false: with no page yet, or a page with neither banners nor
            // list rows, it performs a full load; otherwise it scrolls to the top and lets the
            // list refresh.
            if (pageBean == null || pageBean.checkNoData()) {
                loadAsyncWithMessage(null, "刷新");
            } else {
                binding.recyclerView.scrollToTopAndRefresh();
            }
        }
    }

    @Override
    public void preProcess(Object bean) {
        pageBean = (HomeFindPageBean) bean;
        loadBannerList(pageBean.bannerList == null ? null : pageBean.bannerList.getDataString());
        setupListData();
        // For 1 to 5 types, the width left after n icons of 56 dp is split into 2n side margins;
        // e.g. a 1080 px screen at 168 px per 56 dp with 4 types gives (1080 - 672) / 8 = 51 px
        // per side. Any other count, zero included, uses (width - 294 dp) / 11. Integer division
        // drops remainders.
        if (pageBean.typeList.size() >= 1 && pageBean.typeList.size() <= 5) {
            int itemMargin = (DensityUtil.screenWidth - pageBean.typeList.size() * DensityUtil.dpToPx(56.0F)) / (pageBean.typeList.size() * 2);
            typeAdapter.setItemMargin(itemMargin);
        }else{
            int itemMargin = (DensityUtil.screenWidth - DensityUtil.dpToPx(294.0F)) / 11;
            typeAdapter.setItemMargin(itemMargin);
        }
        // The margin is set before loadData, so the rows bound by this load already use it.
        typeAdapter.loadData(pageBean.typeList);
        // One second later the visible range is reported, taking the smallest first-visible and
        // the largest last-visible position across spans, so positions are read after the new rows
        // have had time to lay out; pending exposures are uploaded even when the list is empty.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (pageBean.list != null && pageBean.list.size() > 0) {
                    RecyclerView.LayoutManager layoutManager = binding.recyclerView.getLayoutManager();
                    if (layoutManager instanceof StaggeredGridLayoutManager) {
                        StaggeredGridLayoutManager staggeredGridLayoutManager = (StaggeredGridLayoutManager) layoutManager;
                        int[] firstVisibleItems = new int[staggeredGridLayoutManager.getSpanCount()];
                        staggeredGridLayoutManager.findFirstVisibleItemPositions(firstVisibleItems);
                        int firstVisibleItem = XRecyclerView.minPosition(firstVisibleItems);
                        int[] lastVisibleItems = new int[staggeredGridLayoutManager.getSpanCount()];
                        staggeredGridLayoutManager.findLastVisibleItemPositions(lastVisibleItems);
                        int lastVisibleItem = XRecyclerView.maxPosition(lastVisibleItems);
                        reportVisibleExposure(firstVisibleItem, lastVisibleItem);
                    }
                }
                ExposureTracker.uploadPending(activity);
            }
        }, 1000L);
    }

    public final void loadBannerList(String bannerStr) {
        // The carousel is rebuilt only when updateDataKey returns true for this page's banner
        // string, and it receives its own copy of the list, or an empty list when the page has
        // none.
        if (bannerView.updateDataKey(bannerStr)) {
            bannerView.setData(pageBean.bannerList == null ? new ArrayList<BaseBannerBean>() : new ArrayList<BaseBannerBean>(pageBean.bannerList));
        }
    }

    public void setupListData() {
        // Replaces the list contents with this page's rows, then flushes pending exposures a
        // second later.
        adapter.loadDataAndSetLoadMoreEnabled(binding.recyclerView, pageBean.list);
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                ExposureTracker.uploadPending(activity);
            }
        }, 1000L);
    }

    /**
     * Entered from the visible-range listener and from preProcess's delayed runnable, and marked
     * synchronized; the adapter data is copied first so the loop works on a snapshot.
     */
    public final synchronized void reportVisibleExposure(int start, int end) {
        LogUtil.e(logTag, "visibleRangeChanged from " + start + " to " + end);
        List<ExposureBean> visibleList = new ArrayList<>();
        List<AudioBookBean> dataList = new ArrayList<>();
        dataList.addAll(adapter.getDataList());
        try {
            String ids = "";
            String names = "";

            // Only type-3 rows are reported, each with its position, program id and from value;
            // indexes outside the snapshot are skipped rather than failing. ids and names only
            // feed the log line.
            for (int i = start; i < end - 1; i++) {
                if (i >= 0 && i < dataList.size() && dataList.get(i).type == 3) {
                    ExposureBean exposureBean = new ExposureBean(2, i, dataList.get(i).program.id, dataList.get(i).from);
                    visibleList.add(exposureBean);
                    ids = ids + " " + exposureBean.getId();
                    names = names + " " + dataList.get(i).program.name;
                }
            }
            LogUtil.e(logTag, "visibleRangeChanged visible size:" + visibleList.size() + " ids:" + ids + " names:" + names);
        } catch (Exception e) {
        }
        // Submission sits outside the try, so rows collected before any exception are still
        // submitted.
        ExposureManager.getInstance().addAndSubmit(activity, visibleList);
    }
}

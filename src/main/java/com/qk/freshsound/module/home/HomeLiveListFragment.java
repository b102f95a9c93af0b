/*
 * Shows one channel of the home live list: a header with a banner carousel and, for the hot
 * channel, a scrolling strip of activity titles, above a grid of live rooms built from a
 * HomeLivePageBean. The page bean comes from the fragment arguments or from repository loads.
 * preProcess pushes it into the banner, the activity strip and the adapter, and onLoadMore appends
 * more rooms using the page's uid list and a uid-to-heat map. Loads are gated by the inherited
 * compareAndSetRequestInFlight flag and, when the fragment becomes visible, by a three-minute age
 * check on lastLoadTime. initView must run before preProcess, because preProcess writes into the
 * views and the adapter that initView creates.
 */
package com.qk.freshsound.module.home;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.qk.freshsound.R;
import com.qk.freshsound.databinding.FragmentHomeLiveListBinding;
import com.qk.lib.common.base.BaseBannerBean;
import com.qk.lib.common.base.BaseFragment;
import com.qk.lib.common.bean.ExposureBean;
import com.qk.lib.common.view.rv.XRecyclerView;
import com.qk.lib.common.view.verticalscrollview.EasyLayoutScroll;
import com.qk.live.LiveListAdapter;
import com.qk.live.bean.LiveListBean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import unnamed.ListLoadTask;
import unnamed.BannerController;
import unnamed.BooleanCallback;
import unnamed.DensityUtil;
import unnamed.ExposureManager;
import unnamed.Analytics;
import unnamed.HomeLiveRepository;
import unnamed.KeyboardUtil;
import unnamed.LayoutManagers;
import unnamed.LiveRoomRepository;
import unnamed.LogUtil;
import unnamed.TimeUtil;
import unnamed.TimeUtils;
import unnamed.UserManager;
import unnamed.WebNavigator;

/**
 * Registers itself as the recycler view's loading listener, so the list's refresh and load-more
 * events arrive at onRefresh and onLoadMore.
 */
public class HomeLiveListFragment extends BaseFragment implements XRecyclerView.LoadingListener{

    public static final String ARG_TYPE = "type";
    public static final String ARG_TYPE_NAME = "typeName";
    public static final String ARG_PAGE_BEAN = "live_page_bean";

    private FragmentHomeLiveListBinding binding;
    public int type;
    public String typeName;
    private HomeLiveRepository repository = HomeLiveRepository.getInstance();
    /**
     * Current page data. It stays null when the arguments carried no bean or a bean for which
     * checkNoData is true, and then initData and onVisibilityChanged start an async load instead
     * of binding.
     */
    private HomeLivePageBean pageBean;

    private View activeContainer;
    private EasyLayoutScroll activeScroll;
    private BannerController bannerHelper;
    private LiveListAdapter listAdapter;
    /**
     * Wall-clock milliseconds of the last preProcess, and zero until the first one;
     * onVisibilityChanged compares it with the current time to decide whether the cached page is
     * stale.
     */
    private long lastLoadTime;
    /**
     * Raw JSON text of the activity list last passed in, kept so the strip's views are rebuilt
     * only when that text changes.
     */
    private String lastActiveText;

    /**
     * Told true when the user starts dragging the list and false when it comes to rest.
     */
    private BooleanCallback<Boolean> scrollListener;

    /**
     * Adds the adapter's count to the size of the page's uid list, for example 20 shown items plus
     * 30 uids gives 50. Returns 0 until both the adapter and the page bean exist.
     */
    public int getTotalItemCount() {
        if (listAdapter != null && pageBean != null) {
            if (pageBean.uidList != null) {
                return listAdapter.getCount() + pageBean.uidList.size();
            } else {
                return listAdapter.getCount();
            }
        } else {
            return 0;
        }
    }

    public void setScrollListener(BooleanCallback<Boolean> scrollListener) {
        this.scrollListener = scrollListener;
    }

    public static HomeLiveListFragment newInstance(int type, String typeName, HomeLivePageBean pageBean) {
        HomeLiveListFragment fragment = new HomeLiveListFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_TYPE, type);
        args.putString(ARG_TYPE_NAME, typeName);
        // The page bean goes into the bundle as a Serializable, so it must be serializable along
        // with everything it holds.
        args.putSerializable(ARG_PAGE_BEAN, pageBean);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            type = bundle.getInt(ARG_TYPE);
            typeName = bundle.getString(ARG_TYPE_NAME);
            Serializable serializable = bundle.getSerializable(ARG_PAGE_BEAN);
            if (serializable != null) {
                HomeLivePageBean pageBean = (HomeLivePageBean) serializable;
                // A bean with nothing to show is dropped here, which leaves pageBean null so that
                // a fresh load runs instead.
                if (!pageBean.checkNoData()) {
                    this.pageBean = pageBean;
                }
            }
        }
        // The binding is inflated here because initView uses binding.recyclerView.
        binding = FragmentHomeLiveListBinding.inflate(getLayoutInflater());
        setContentBinding(binding);
        setupStatusBar();
    }

    @Override
    public void initView() {
        // The header is inflated on its own and attached as the adapter's header at the end of
        // initView.
        View bannerLayout = View.inflate(activity, R.layout.header_home_live, null);
        bannerHelper = new BannerController(activity, (RelativeLayout) bannerLayout.findViewById(R.id.bannerView),
                "click_home_live_top_banner");
        bannerHelper.setClickListener(new BannerController.BannerClickListener() {
                    @Override
                    public void onBannerClick(int position, BaseBannerBean bean) {
                        // position indexes pageBean.bannerList. Any exception, such as a null bean
                        // or an index past the list, is only printed, and the clicked banner's
                        // jump still runs.
                        try {
                            Map<String, String> props = new HashMap<>();
                            props.put("content_id",
                                    String.valueOf(pageBean.bannerList.get(position).id));
                            props.put("num", String.valueOf(position));
                            Analytics.onEvent("click_home_live_top_banner", props);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        bean.jump(activity);
                    }
                });
        bannerHelper.setPageListener(new BannerController.BannerPageListener() {
                    @Override
                    public void onBannerChanged(int position, int count) {
                        try {
                            List<ExposureBean> list = new ArrayList<>();
                            // Each banner page change is reported as a one-item exposure list, and
                            // a failure here is silently dropped.
                            list.add(new ExposureBean(
                                    4,
                                    position,
                                    pageBean.bannerList.get(position).id));
                            ExposureManager.getInstance().addAndSubmit(activity, list);
                        } catch (Exception ignored) {
                        }
                    }
                });

        activeContainer = bannerLayout.findViewById(R.id.layoutActive);
        // Starts visible only for the hot channel; updateActiveTexts can hide it again when there
        // are no activities.
        activeContainer.setVisibility(type == HomeLivePageBean.TYPE_HOT ? View.VISIBLE : View.GONE);
        activeScroll = bannerLayout.findViewById(R.id.active);
        activeScroll.setOnItemClickListener(new EasyLayoutScroll.OnItemClickListener() {
            @Override
            public void onItemClick(int position, View view) {
                try {
                    // Opens the URL of the tapped activity, looked up by position in the current
                    // page's activity list.
                    WebNavigator.getInstance().openUrl(activity, pageBean.activeList.get(position).url);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        LayoutManagers.setupLayoutManager(binding.recyclerView, true, 2);
        binding.recyclerView.setLoadingListener(this);
        binding.recyclerView.setLoadMoreLimit(50);

        listAdapter = new LiveListAdapter(activity, DensityUtil.dp2px(12), DensityUtil.dp2px(12));
        listAdapter.setLabel(typeName);
        // Numbered positions are switched on only for the hot channel.
        listAdapter.setNumberedPositions(type == HomeLivePageBean.TYPE_HOT);
        listAdapter.setSpanSizeLookupLayoutIdList(Arrays.asList(R.layout.item_banner));
        binding.recyclerView.setAdapter(listAdapter);
        binding.recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Only dragging and idle are reported. The settling state of a fling sends
                // nothing, so listeners keep the true value until the list stops.
                if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                    if (scrollListener != null) {
                        scrollListener.onCallback(true);
                    }
                } else if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    if (scrollListener != null) {
                        scrollListener.onCallback(false);
                    }
                }
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }
        });
        // The header is added after the adapter has been attached to the list.
        listAdapter.addHeaderView(bannerLayout);
    }

    /**
     * 更新活动数据文案，数据相同不刷新。
     */
    @SuppressLint("SetTextI18n")
    private void updateActiveTexts(String cacheData) {
        // The change check runs before lastActiveText is overwritten. The new text is stored even
        // when it is empty, so a later identical text still counts as unchanged: the same text
        // passed twice rebuilds the views only once.
        boolean changed = KeyboardUtil.isChanged(cacheData, lastActiveText);
        lastActiveText = cacheData;
        if (TextUtils.isEmpty(cacheData)) {
            activeContainer.setVisibility(View.GONE);
            return;
        }
        activeContainer.setVisibility(View.VISIBLE);
        if (changed) {
            List<View> viewList = new ArrayList<>();
            // Rows come from pageBean.activeList; cacheData serves only as a change key. Each row
            // reads the title, then the start and end dates as month-day separated by a dash.
            for (int i = 0; i < pageBean.activeList.size(); i++) {
                TextView textView = new TextView(activity);
                textView.setTextColor(0xff222222);
                textView.setTextSize(15);
                textView.setMaxLines(1);
                textView.setEllipsize(TextUtils.TruncateAt.END);
                textView.setPadding(0, 0, DensityUtil.dp2px(24), 0);
                textView.setText(pageBean.activeList.get(i).title + " " + TimeUtils.formatMonthDay(pageBean.activeList.get(i).start_tms,
                        TimeUtil.getDefaultFormat()) + "-" + TimeUtils.formatMonthDay(pageBean.activeList.get(i).end_tms, TimeUtil.getDefaultFormat()));
                viewList.add(textView);
            }
            activeScroll.setEasyViews(viewList);
        }
    }

    /**
     * 更新 Banner 数据，数据相同不刷新。
     */
    private void updateBanners(String cacheData) {
        // The list is copied into the banner only when updateDataKey reports a new key, so an
        // unchanged banner keeps its current page and auto-play.
        if (bannerHelper.updateDataKey(cacheData)) {
            bannerHelper.setData(new ArrayList<>(pageBean.bannerList));
        }
    }

    /**
     * Rebuilt from scratch on every call to buildUidHeatMap and passed to loadLiveList when more
     * rooms are loaded.
     */
    private HashMap<Long, Long> uidHeatMap;

    private void buildUidHeatMap(List<Long> uidList, List<Long> heatList) {
        uidHeatMap = new HashMap<>();
        // Pairs the lists by index. With uids [10, 20, 30] and heats [5, 7], the map becomes
        // {10=5, 20=7}; index 2 throws on the shorter heat list, and that error is printed and
        // skipped. If either list is null or empty, the map is left empty.
        if (uidList != null && uidList.size() > 0 && heatList != null && heatList.size() > 0) {
            for (int i = 0; i < uidList.size(); i++) {
                try {
                    uidHeatMap.put(uidList.get(i), heatList.get(i));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Replaces the adapter's contents. For the hot channel the order is liveQkList, the banner2
     * row, liveSysList, the banner3 row and then liveList; other channels show only liveList.
     */
    public void bindLiveList() {
        List<LiveListBean> list = new ArrayList<>();
        // 热门频道额外展示 liveQkList、liveSysList 及 banner2 / banner3
        if (type == HomeLivePageBean.TYPE_HOT) {
            if (pageBean.liveQkList != null) {
                list.addAll(pageBean.liveQkList);
            }
            if (pageBean.banner2List != null && !pageBean.banner2List.isEmpty()) {
                // Each banner list is wrapped as one list row carrying a copy of the banners, a
                // flag (true for banner2, false for banner3) and the list's raw data string.
                LiveListBean bean = new LiveListBean(
                        new ArrayList<>(pageBean.banner2List), true, pageBean.banner2List.getDataString());
                list.add(bean);
            }
            if (pageBean.liveSysList != null) {
                list.addAll(pageBean.liveSysList);
            }
            if (pageBean.banner3List != null && !pageBean.banner3List.isEmpty()) {
                LiveListBean bean = new LiveListBean(
                        new ArrayList<>(pageBean.banner3List), false, pageBean.banner3List.getDataString());
                list.add(bean);
            }
        }
        if (pageBean.liveList != null) {
            list.addAll(pageBean.liveList);
        }
        listAdapter.loadDataAndSetLoadMoreEnabled(binding.recyclerView, list, 6);
    }

    @Override
    public void initData() {
        // Work runs only when compareAndSetRequestInFlight(false, true) succeeds. A bean taken
        // from the arguments is bound at once and the flag is reset; without one, an async load
        // starts.
        if (compareAndSetRequestInFlight(false, true)) {
            if (pageBean != null) {
                preProcess(null);
                compareAndSetRequestInFlight(true, false);
            } else {
                loadAsyncWithFlag(null, false, R.drawable.ic_default_nodata, "主播正在赶来的路上", "刷新");
            }
        }
    }

    @Override
    public Object loadData() {
        // Sets the flag for a repository load of this channel's page; onDataLoaded resets it.
        compareAndSetRequestInFlight(false, true);
        return repository.loadHomePage(type, true);
    }

    @Override
    public void onDataLoaded(Object data) {
        compareAndSetRequestInFlight(true, false);
    }

    @Override
    public void onRetry() {
        // A retry goes through the same path as becoming visible, which starts a load when there
        // is no usable page.
        dispatchVisibility(true);
    }

    @Override
    public void onVisibilityChanged(boolean visible) {
        if (!visible) {
            binding.recyclerView.onHidden();
        } else {
            // Coming back from a live room forces one refresh and clears the room flag, so the
            // next visibility change follows the normal checks.
            if (LiveRoomRepository.getInstance().inRoom) {
                LiveRoomRepository.getInstance().inRoom = false;
                onRefresh();
            } else {
                if (UserManager.isRestricted()) {
                    // Restricted users get no load; only the flag is reset.
                    compareAndSetRequestInFlight(true, false);
                } else {
                    // With no usable page an async load starts. Otherwise a refresh runs only when
                    // the page is more than 180000 ms old: a page loaded at t=0 is kept when shown
                    // again at t=120000 and refreshed at t=200000.
                    if (pageBean == null || pageBean.checkNoData()) {
                        LogUtil.e(logTag, "update isAuto loading");
                        loadAsyncWithFlag(null, false, R.drawable.ic_default_nodata, "主播正在赶来的路上", "刷新");
                    } else {
                        // 缓存 3 分钟内不刷新
                        if (System.currentTimeMillis() > lastLoadTime + 3 * 60 * 1000) {
                            LogUtil.e(logTag, "update isAuto onRefresh");
                            onRefresh();
                        } else {
                            compareAndSetRequestInFlight(true, false);
                        }
                    }
                }
            }
        }
    }

    @Override
    public void preProcess(Object data) {
        // Null data keeps the current pageBean, which is how initData binds the bean from the
        // arguments. In that case pageBean must already be non-null.
        if (data != null) {
            pageBean = (HomeLivePageBean) data;
        }
        // The heat map is rebuilt before binding so that a later load-more uses the heats of this
        // page.
        buildUidHeatMap(pageBean.uidList, pageBean.heatList);
        updateBanners(pageBean.bannerList != null ? pageBean.bannerList.getDataString() : null);
        if (type == HomeLivePageBean.TYPE_HOT) {
            // An empty or missing activity list passes null, which hides the activity strip.
            updateActiveTexts(pageBean.activeList != null && pageBean.activeList.size() > 0
                    ? pageBean.activeList.getDataString() : null);
        }
        bindLiveList();
        // Stamped after binding, as the reference point for the three-minute age check in
        // onVisibilityChanged.
        lastLoadTime = System.currentTimeMillis();
    }

    @Override
    public void onResume() {
        super.onResume();
        LogUtil.e(logTag, "onResume " + type);
        // Banner auto-play and activity scrolling run only between onResume and onPause.
        if (bannerHelper != null) {
            bannerHelper.startAutoPlay();
        }
        if (activeScroll != null) {
            activeScroll.startScroll();
        }
        // Resuming also runs the visibility logic, which may refresh or load the page.
        dispatchVisibility(true);
    }

    @Override
    public void onPause() {
        super.onPause();
        if (bannerHelper != null) {
            bannerHelper.stopAutoPlay();
        }
        if (activeScroll != null) {
            activeScroll.stopScroll();
        }
    }

    @Override
    public void onLoadMore() {
        new ListLoadTask(activity, binding.recyclerView, false) {
            @Override
            public Object doInBackground() {
                // Without a uid list, the first load-more fetches a list page, which supplies the
                // uid list and heat map used by every later page; once the uid list is filled,
                // later calls load rooms by uid.
                if (pageBean.uidList == null || pageBean.uidList.isEmpty()) {
                    HomeLiveListMoreBean bean = repository.loadHomeLiveList(type);
                    if (bean != null) {
                        pageBean.uidList = bean.uidList;
                        buildUidHeatMap(pageBean.uidList, bean.heatList);
                        return bean.liveList;
                    }
                    return null;
                }
                return repository.loadLiveList(pageBean.uidList, uidHeatMap);
            }

            @Override
            public void onSuccess(Object data) {
                if (tryEnterRequest()) {
                    return;
                }
                // Appends the rooms and passes the page's uid list along with them.
                listAdapter.addDataAndSetLoadMoreEnabledById(binding.recyclerView,
                        (List<LiveListBean>) data, pageBean.uidList, false);
            }
        };
    }

    @Override
    public void onRefresh() {
        new ListLoadTask(activity, binding.recyclerView, true) {
            @Override
            public Object doInBackground() {
                return repository.loadHomePage(type, true);
            }

            @Override
            public void onComplete(Object data) {
                // The flag is reset in onComplete, so it clears whatever the outcome of the
                // refresh.
                compareAndSetRequestInFlight(true, false);
            }

            @Override
            public void onSuccess(Object data) {
                HomeLivePageBean bean = (HomeLivePageBean) data;
                // An empty page shows the empty view and is stored without binding, so the
                // previous banners and rooms stay behind the empty view.
                if (bean.isNoDate()) {
                    showEmptyViewWithButton(null, R.drawable.ic_default_nodata, "主播正在赶来的路上", "刷新");
                    pageBean = bean;
                } else {
                    preProcess(data);
                }
            }
        };
    }
}

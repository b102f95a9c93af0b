/*
 * Runs the home recommendation page: a pull-to-refresh list whose header holds a banner carousel
 * and a row of type shortcuts, and whose body is filled by HomeRecommendAdapter. lazyData first
 * uses FindRepository's cachedFindPage, processing it once and then clearing it; without it,
 * loadAsyncWithFlag is started, and requestData supplies the page loaded at 0. Each first-page
 * result, whether from the cache or from onRefresh, goes through preProcess, which fills the
 * banner, type row and list and then reports visible rows a second later. onLoadMore appends pages
 * keyed by the last item's tms. Exposures go to ExposureManager on scroll, on banner page changes,
 * on resume and on pause.
 */
package com.qk.freshsound.module.home;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.qk.freshsound.R;
import com.qk.freshsound.bean.AudioBookBean;
import com.qk.freshsound.databinding.PublicXrvLoadingWhiteNoTitleBinding;
import com.qk.freshsound.module.program.ThemePlaybillPageActivity;
import com.qk.lib.common.base.BaseBannerBean;
import com.qk.lib.common.base.BaseFragment;
import com.qk.lib.common.bean.ExposureBean;
import com.qk.lib.common.view.rv.XRecyclerView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import unnamed.PageEntrySource;
import unnamed.Analytics;
import unnamed.ListLoadTask;
import unnamed.BannerController;
import unnamed.DensityUtil;
import unnamed.ExposureManager;
import unnamed.ExposureTracker;
import unnamed.FindRepository;
import unnamed.ItemClickListener;
import unnamed.LayoutManagers;
import unnamed.LogUtil;

public class HomeRecommendFragment extends BaseFragment implements XRecyclerView.LoadingListener {

    public PublicXrvLoadingWhiteNoTitleBinding binding;
    public HomeRecommendAdapter recommendAdapter;
    /**
     * The shared repository instance serves the first page, refreshes and further pages.
     */
    public FindRepository repository = FindRepository.getInstance();
    public BannerController bannerView;
    public View headerView;
    public HomeFindTypeAdapter typeAdapter;
    /**
     * This is the last first-page result. The banner and type-row listeners index into its lists,
     * so they depend on preProcess having run.
     */
    public HomeFindPageBean pageInfo;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = PublicXrvLoadingWhiteNoTitleBinding.inflate(getLayoutInflater());
        setContentBinding(binding);
    }

    @Override
    public void initView() {
        // The header is inflated without a parent and added to the adapter as a header view.
        // reportVisibleRange shifts list positions back by one to reach data indexes.
        headerView = LayoutInflater.from(activity).inflate(R.layout.adapter_find_header, null);

        bannerView = new BannerController(activity, (RelativeLayout) headerView.findViewById(R.id.rl_banner), null);
        bannerView.setClickListener(new BannerController.BannerClickListener() {
            @Override
            public void onBannerClick(int position, BaseBannerBean bannerData) {
                // Analytics errors are caught so the banner's jump still runs.
                try {
                    Map<String, String> params = new HashMap<>();
                    params.put("content_id", pageInfo.bannerList.get(position).id + "");
                    params.put("num", position + "");
                    Analytics.onEventMap("click_home_recommend_banner", params);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                bannerData.jump(activity);
            }
        });

        // When the banner pages, the page being left, prePage, is reported as an exposure. Any
        // exception is swallowed so paging continues.
        bannerView.setPageListener(new BannerController.BannerPageListener() {
            @Override
            public void onBannerChanged(int prePage, int position) {
                try {
                    List<ExposureBean> exposures = new ArrayList<>();
                    BaseBannerBean info = pageInfo.bannerList.get(prePage);
                    exposures.add(new ExposureBean(1, prePage, info.id));
                    ExposureManager.getInstance().addAndSubmit(activity, exposures);
                } catch (Exception e) {

                }
            }
        });

        typeAdapter = new HomeFindTypeAdapter(activity);
        RecyclerView typeView = headerView.findViewById(R.id.rv_type);

        LayoutManagers.createVerticalLayoutManager(typeView, true);
        typeView.setAdapter(typeAdapter);

        // A type tap logs the type name, sets enterSource only when the jump type is 12, and then
        // runs that type's jump.
        typeAdapter.setOnClickListener(new ItemClickListener() {
            @Override
            public void onItemClick(int position, int flag) {
                Analytics.onEventValue("click_home_recommend_first_guild_tag_btn", "label", pageInfo.typeList.get(position).name);
                if (pageInfo.typeList.get(position).jump.type == 12) {
                    PageEntrySource.enterSource = "21";
                }
                pageInfo.typeList.get(position).jump(activity);
            }
        });

        binding.recyclerView.setLoadingListener(this);
        recommendAdapter = new HomeRecommendAdapter(activity);
        recommendAdapter.addHeaderView(headerView);
        binding.recyclerView.setAdapter(recommendAdapter);
        // The outer list's layout manager is set after its adapter; preProcess later relies on it
        // being a LinearLayoutManager.
        LayoutManagers.createHorizontalLayoutManager(binding.recyclerView, true);

        // The callback passes firstVisibleItem plus visibleItemCount, which reportVisibleRange
        // uses as an exclusive end position.
        binding.recyclerView.setVisibleRangeListener(new XRecyclerView.VisibleRangeListener() {
            @Override
            public void onVisibleRangeChanged(int firstVisibleItem, int visibleItemCount) {
                reportVisibleRange(firstVisibleItem, firstVisibleItem + visibleItemCount);
            }
        });

        // Flag 1, from the more button or a hard fling, opens ThemePlaybillPageActivity with the
        // playlist id. Other flags only set enterSource. The position is the data index captured
        // in convert, so that row must be a theme playlist.
        recommendAdapter.setOnClickListener(new ItemClickListener() {
            @Override
            public void onItemClick(int position, int flag) {
                PageEntrySource.enterSource = "19";
                if (flag == 1) {
                    Intent intent = new Intent(activity, ThemePlaybillPageActivity.class);
                    intent.putExtra("id", recommendAdapter.mData.get(position).themePlaybill.id);
                    startActivity(intent);
                }
            }
        });
    }

    @Override
    public void lazyData() {
        // The cached page is processed on a later turn of the handler and then cleared, so it is
        // used only once and later loads do not reuse it.
        if (FindRepository.getInstance().cachedFindPage != null) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    preProcess(FindRepository.getInstance().cachedFindPage);
                    FindRepository.getInstance().cachedFindPage = null;
                }
            });
        } else {
            // The arguments give the empty-state icon, message and button label shown when no
            // recommendations come back.
            loadAsyncWithFlag(null, false, R.drawable.public_icon_no_data_2, "暂无推荐内容", "刷新");
        }
    }

    @Override
    public Object requestData() {
        return repository.loadFindPageAt(0);
    }

    @Override
    public void preProcess(Object obj) {
        // obj must be a HomeFindPageBean, since both requestData and onRefresh load through
        // loadFindPageAt.
        pageInfo = (HomeFindPageBean) obj;
        // The banner list's data string serves as a change key, so refreshBanners only rebuilds
        // the carousel when the banner content differs.
        refreshBanners(pageInfo.bannerList != null ? pageInfo.bannerList.getDataString() : null);
        recommendAdapter.loadDataAndSetLoadMoreEnabled(binding.recyclerView, pageInfo.list);
        // With 1 to 5 types, each label is counted as 56 dp and the leftover width is split into
        // two margins per item. For example, a 1080 px screen at density 3 with 4 types gives 168
        // px each and 672 px in all; the 408 px left over divided by 8 gives 51 px. Otherwise a
        // fixed 294 dp is taken from the width and the rest is divided by 11.
        if (pageInfo.typeList.size() >= 1 && pageInfo.typeList.size() <= 5) {
            int allTypeTxtWidth = DensityUtil.dp2px(56.0F) * pageInfo.typeList.size();
            int residueWidth = DensityUtil.screenWidth - allTypeTxtWidth;
            int margin = residueWidth / (pageInfo.typeList.size() * 2);
            typeAdapter.setItemMargin(margin);
        } else {
            int margin = (DensityUtil.screenWidth - DensityUtil.dp2px(294.0F)) / 11;
            typeAdapter.setItemMargin(margin);
        }
        typeAdapter.loadData(pageInfo.typeList);

        // Pull-to-refresh is switched on once data is present.
        binding.recyclerView.setPullRefreshEnabled(true);
        // After one second, presumably once layout has settled, the visible program rows are
        // reported and the pending ExposureTracker entries are uploaded.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (pageInfo.list != null && pageInfo.list.size() > 0) {
                    RecyclerView.LayoutManager layoutManager = binding.recyclerView.getLayoutManager();
                    if (layoutManager instanceof LinearLayoutManager) {
                        int firstVisibleItem = ((LinearLayoutManager) layoutManager).findFirstVisibleItemPosition();
                        int lastVisibleItem = ((LinearLayoutManager) layoutManager).findLastVisibleItemPosition();
                        reportVisibleRange(firstVisibleItem, lastVisibleItem);
                    }
                }
                // 上报曝光
                ExposureTracker.uploadPending(activity);
            }
        }, 1000);
    }

    /**
     * Synchronized because both the scroll callback and the delayed post call it. It copies the
     * data list so later changes do not affect the loop. The loop runs from firstVisibleItem - 1
     * up to, but not including, the second argument - 1, to account for the header. For example, 1
     * and 4 check data indexes 0, 1 and 2, and only type 3 rows become exposures.
     */
    public final synchronized void reportVisibleRange(int firstVisibleItem, int visibleItemCount) {
        LogUtil.e(logTag, "visibleRangeChanged from " + firstVisibleItem + " to " + visibleItemCount);
        List<ExposureBean> exposures = new ArrayList<>();
        List<AudioBookBean> curData = new ArrayList<>();
        curData.addAll(recommendAdapter.getDataList());
        try {
            String ids = "";
            String tt = "";
            // 只需要上报可视区域的数据
            for (int i = firstVisibleItem - 1; i < visibleItemCount - 1; i++) {
                if (i >= 0 && i < curData.size() && curData.get(i).type == 3) {
                    ExposureBean bean = new ExposureBean(1, i, curData.get(i).program.id, curData.get(i).from);
                    exposures.add(bean);
                    ids = ids + " " + bean.getId();
                    tt = tt + " " + curData.get(i).program.name;
                }
            }
            LogUtil.e(logTag, "visibleRangeChanged visible size:" + exposures.size() + " ids:" + ids + " names:" + tt);
        } catch (Exception e) {
        }
        // This submits even when no program rows were visible or the loop threw.
        ExposureManager.getInstance().addAndSubmit(activity, exposures);
    }

    public final void refreshBanners(String dataKey) {
        // The carousel is reset only when updateDataKey returns true. A null banner list gives an
        // empty carousel, and a present one is copied into a new ArrayList.
        if (bannerView.updateDataKey(dataKey)) {
            if (pageInfo.bannerList != null) {
                bannerView.setData(new ArrayList<>(pageInfo.bannerList));
            } else {
                bannerView.setData(new ArrayList<>());
            }
        }
    }

    @Override
    public void onRetry() {
        if (recommendAdapter != null) {
            // The refresh starts only if no request is marked in flight; onRefresh sets that mark
            // and its onComplete clears it.
            if (compareAndSetRequestInFlight(false, true)) {
                binding.recyclerView.refresh();
            }
        }
    }

    @Override
    public void onLoadMore() {
        // Pages are keyed by the tms of the last loaded item, and results are appended.
        new ListLoadTask(activity, binding.recyclerView, false) {
            @Override
            public Object doInBackground() {
                return repository.loadFindPageAt(recommendAdapter.getLastData().tms);
            }

            @Override
            public void onSuccess(Object obj) {
                // When tryEnterRequest returns true, the loaded page is dropped without being
                // appended.
                if (HomeRecommendFragment.this.tryEnterRequest()) {
                    return;
                }
                HomeFindPageBean pageBean = (HomeFindPageBean) obj;
                recommendAdapter.addDataAndSetLoadMoreEnabled(binding.recyclerView, pageBean.list);
            }
        };
    }

    @Override
    public void onRefresh() {
        // The in-flight mark is taken at the start of every refresh and released in onComplete, so
        // onRetry does not stack refreshes.
        compareAndSetRequestInFlight(false, true);
        new ListLoadTask(activity, binding.recyclerView, true) {
            @Override
            public Object doInBackground() {
                return repository.loadFindPageAt(0);
            }

            @Override
            public void onSuccess(Object obj) {
                preProcess(obj);
            }

            @Override
            public void onComplete(Object obj) {
                compareAndSetRequestInFlight(true, false);
            }
        };
    }

    @Override
    public void onResume() {
        super.onResume();
        if (bannerView != null) {
            // The banner auto-plays only while the page is resumed. Calling addAndSubmit with null
            // adds nothing new and only asks ExposureManager to submit what it already holds.
            bannerView.startAutoPlay();
        }
        ExposureManager.getInstance().addAndSubmit(activity, null);
    }

    @Override
    public void onPause() {
        super.onPause();
        if (bannerView != null) {
            bannerView.stopAutoPlay();
        }
        ExposureManager.getInstance().addAndSubmit(activity, null);
    }
}

/*
 * Lists one tab's coupons in a recycler that supports pull-to-refresh and load-more. The type from
 * the newInstance arguments selects both the server query and the adapter's tab styling. The first
 * page is loaded through loadAsync, loadData and preProcess. Refresh and load-more run
 * RecyclerLoadTask jobs that fetch in the background and hand the page to the adapter on success.
 */
package com.qk.freshsound.module.pay;

import android.os.Bundle;

import androidx.annotation.Nullable;

import com.qk.freshsound.databinding.FragmentCouponsBinding;
import com.qk.freshsound.main.activity.MyFragment;
import com.qk.lib.common.base.BaseActivity;
import com.qk.lib.common.base.BaseList;
import com.qk.lib.common.bean.CouponBean;
import com.qk.lib.common.view.rv.XRecyclerView;

import unnamed.LayoutManagers;
import unnamed.RecyclerLoadTask;
import unnamed.UserDataManager;

public class CouponsFragment extends MyFragment {

    public FragmentCouponsBinding binding;

    public CouponsAdapter adapter;
    public int couponType;
    public BaseList<CouponBean> coupons;

    /**
     * The type is stored in the arguments so that it survives fragment recreation. onCreate reads
     * it back into couponType.
     */
    public static CouponsFragment newInstance(int type) {
        CouponsFragment fragment = new CouponsFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("type", type);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // Without arguments, couponType stays 0.
            couponType = getArguments().getInt("type");
        }
        binding = FragmentCouponsBinding.inflate(getLayoutInflater());
        setContentBinding(binding);
    }

    @Override
    public void initView() {
        LayoutManagers.createHorizontalLayoutManager(binding.recyclerView, true);
        binding.recyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                new RecyclerLoadTask(activity2, binding.recyclerView, true) {
                    @Override
                    public Object doInBackground() {
                        // A refresh always asks for the first page, using cursor 0L.
                        return UserDataManager.getInstance().getCouponList(couponType, 0L);
                    }

                    @Override
                    public void onSuccess(Object result) {
                        coupons = (BaseList<CouponBean>) result;
                        // An empty first page shows the empty view instead of loading the adapter.
                        if (coupons.isNoDate()) {
                            showEmptyView(null);
                        } else {
                            adapter.loadDataAndSetLoadMoreEnabled(binding.recyclerView, coupons);
                        }
                    }
                };
            }

            @Override
            public void onLoadMore() {
                new RecyclerLoadTask(activity2, binding.recyclerView, false) {
                    @Override
                    public Object doInBackground() {
                        // Paging is keyed on the tms of the last item already in the adapter, so
                        // each load-more asks for the items that come after it.
                        return UserDataManager.getInstance().getCouponList(couponType, adapter.mData.get(adapter.mData.size() - 1).tms);
                    }

                    @Override
                    public void onSuccess(Object result) {
                        coupons = (BaseList<CouponBean>) result;
                        adapter.addDataAndSetLoadMoreEnabled(binding.recyclerView, coupons);
                    }
                };
            }
        });

        // The adapter is created after the listener is set. The callbacks read the adapter field
        // when they run, not when they are created.
        adapter = new CouponsAdapter((BaseActivity) getActivity(), couponType);
        binding.recyclerView.setAdapter(adapter);
    }

    @Override
    public void initData() {
        loadAsync(null);
    }

    @Override
    public Object loadData() {
        return UserDataManager.getInstance().getCouponList(couponType, 0L);
    }

    @Override
    public void preProcess(Object data) {
        // This takes the same first-page query as onRefresh, but it loads the result into the
        // adapter without the empty check that onRefresh makes.
        coupons = (BaseList<CouponBean>) data;
        adapter.loadDataAndSetLoadMoreEnabled(binding.recyclerView, coupons);
    }
}

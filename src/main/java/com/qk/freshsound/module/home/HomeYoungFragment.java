/*
 * Shows a list of young programs loaded from FindRepository.loadYoungPrograms. The first load goes
 * through startLoad: requestData fetches the data and preProcess passes the list to
 * adapter.loadData. A pull-to-refresh instead runs a RecyclerLoadTask that wraps the same request
 * in setLoadState calls. onVisibilityChanged starts a full load when the adapter is empty and
 * otherwise triggers a list refresh.
 */
package com.qk.freshsound.module.home;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;

import com.qk.freshsound.databinding.FragmentHomeYoungBinding;
import com.qk.freshsound.main.activity.MyFragment;
import com.qk.lib.common.base.BaseList;
import com.qk.lib.common.view.rv.XRecyclerView;

import java.util.List;

import unnamed.FindRepository;
import unnamed.LayoutManagers;
import unnamed.RecyclerLoadTask;
import unnamed.UrlHelper;
import unnamed.WebNavigator;

public class HomeYoungFragment extends MyFragment implements XRecyclerView.LoadingListener {

    public FragmentHomeYoungBinding binding;

    public HomeYoungAdapter adapter;

    public FindRepository repository = FindRepository.getInstance();

    @Override
    public void initView() {
        binding.tvFeedback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The feedback button opens a fixed help page path, resolved through
                // UrlHelper.buildUrl.
                WebNavigator.getInstance().openUrl(activity2, UrlHelper.buildUrl("app/mine/help_feedback.html"));
            }
        });
        LayoutManagers.setupLayoutManager(binding.recyclerView, true, 3);
        // Registering this fragment as the loading listener routes the list's pull-to-refresh to
        // onRefresh below.
        binding.recyclerView.setLoadingListener(this);
        adapter = new HomeYoungAdapter(activity2);
        binding.recyclerView.setAdapter(adapter);
    }

    @Override
    public void initData() {
        startLoad(null, "刷新");
    }

    @Override
    public Object requestData() {
        return repository.loadYoungPrograms();
    }

    @Override
    public void preProcess(Object t) {
        // The result is cast to a raw List, so requestData must return a List for this to succeed.
        adapter.loadData((List) t);
    }

    @Override
    public void onLoadComplete() {

    }

    @Override
    public void onRetry() {
        // A retry reruns the load with false as its argument.
        load(false);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // The binding must exist before loadLayout(), because initView dereferences binding and
        // recyclerView.
        super.onCreate(savedInstanceState);
        binding = FragmentHomeYoungBinding.inflate(getLayoutInflater());
        setContentBinding(binding);
        initialize();
    }

    @Override
    public void onRefresh() {
        // The load state is switched before the task starts. onFinish switches it back with
        // compareAndSetRequestInFlight(true, false).
        setLoadState(false, true);
        new RecyclerLoadTask(activity2, binding.recyclerView, true) {

            @Override
            public Object doInBackground() {
                return repository.loadYoungPrograms();
            }

            @Override
            public void onSuccess(Object t) {
                // The result must be a BaseList. When isNoDate reports no data, the empty view is
                // shown instead of replacing the adapter contents.
                if (!((BaseList) t).isNoDate()) {
                    preProcess(t);
                } else {
                    showEmpty(null, "刷新");
                }
            }

            @Override
            public void onFinish(Object object) {
                // The load state is restored in onFinish.
                setLoadState(true, false);
            }
        };
    }

    @Override
    public void onVisibilityChanged(boolean visible) {
        // visible is not read, so a change in either direction triggers a load or a refresh.
        if (adapter.isEmpty()) {
            startLoad(null, "刷新");
        } else {
            binding.recyclerView.refresh();
        }
    }
}

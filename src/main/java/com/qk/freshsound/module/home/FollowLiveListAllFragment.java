/*
 * One tab of followed lives. It shows pages that FindRepository.loadFollowLivePage returns for the
 * type given to newInstance. The first load runs through loadAsync, requestData and preProcess.
 * Pull-to-refresh repeats that request with a null id list, and load-more sends the uid_list kept
 * from the last response. Every successful response replaces the shared bean field. The adapter
 * then gets both the item list and the uid list, which it uses for its load-more state.
 */
package com.qk.freshsound.module.home;

import android.os.Bundle;

import androidx.annotation.Nullable;

import com.qk.freshsound.databinding.PublicXrvLoadingNoTitleBinding;
import com.qk.freshsound.main.activity.MyFragment;
import com.qk.lib.common.base.BaseActivity;
import com.qk.lib.common.view.rv.XRecyclerView;

import unnamed.ListLoadTask;
import unnamed.FindRepository;
import unnamed.LayoutManagers;

public class FollowLiveListAllFragment extends MyFragment {
    public PublicXrvLoadingNoTitleBinding binding;
    public FollowLiveAdapter adapter;
    public int type;
    public FollowLiveBean bean;

    /**
     * The type is stored in the arguments Bundle so onCreate can read it back, and Android keeps
     * arguments when it recreates the fragment.
     */
    public static FollowLiveListAllFragment newInstance(int type) {

        FollowLiveListAllFragment fragment = new FollowLiveListAllFragment();
        Bundle args = new Bundle();
        args.putInt("type", type);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        // With no arguments, type stays at its default of 0.
        if (args != null) {
            type = args.getInt("type");
        }
        binding = PublicXrvLoadingNoTitleBinding.inflate(getLayoutInflater());
        setContentBinding(binding);
    }

    @Override
    public void initView() {
        LayoutManagers.createHorizontalLayoutManager(binding.recyclerView, true);
        binding.recyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onLoadMore() {
                new ListLoadTask(FollowLiveListAllFragment.this.activity, binding.recyclerView, false) {

                    @Override
                    public Object doInBackground() {
                        // This depends on bean from an earlier successful load, because its
                        // uid_list is what goes back to the repository.
                        return FindRepository.getInstance().loadFollowLivePage(bean.uid_list, type);
                    }

                    @Override
                    public void onSuccess(Object response) {
                        bean = (FollowLiveBean) response;
                        adapter.addDataAndSetLoadMoreEnabledById(binding.recyclerView, bean.list, bean.uid_list);
                    }
                };
            }

            @Override
            public void onRefresh() {
                new ListLoadTask(FollowLiveListAllFragment.this.activity, binding.recyclerView, true) {

                    @Override
                    public Object doInBackground() {
                        // Refresh passes null in place of the stored uid list, which is the same
                        // request requestData makes.
                        return FindRepository.getInstance().loadFollowLivePage(null, type);
                    }

                    @Override
                    public void onSuccess(Object response) {
                        bean = (FollowLiveBean) response;
                        // An empty response shows the empty view and leaves the rows already in
                        // the adapter as they were.
                        if (bean.isNoDate()) {
                            showEmptyView(null);
                        } else {
                            adapter.loadDataAndSetLoadMoreEnabledById(binding.recyclerView, bean.list, bean.uid_list);
                        }
                    }
                };
            }
        });
        // preProcess and both loading callbacks write to adapter, so it must exist before any
        // response comes in.
        adapter = new FollowLiveAdapter((BaseActivity) getActivity(), type);
        binding.recyclerView.setAdapter(adapter);
    }

    @Override
    public void initData() {
        loadAsync(null);
    }

    @Override
    public Object requestData() {
        return FindRepository.getInstance().loadFollowLivePage(null, type);
    }

    @Override
    public void preProcess(Object bean) {
        this.bean = (FollowLiveBean) bean;
        adapter.loadDataAndSetLoadMoreEnabledById(binding.recyclerView, this.bean.list, this.bean.uid_list);
    }
}

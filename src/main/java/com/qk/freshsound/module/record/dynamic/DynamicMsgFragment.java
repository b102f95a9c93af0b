package com.qk.freshsound.module.record.dynamic;

import android.os.Bundle;

import androidx.annotation.Nullable;

import com.qk.freshsound.databinding.PublicXrvLoadingWhiteNoTitleBinding;
import com.qk.freshsound.main.activity.MyFragment;
import com.qk.lib.common.base.BaseList;
import com.qk.lib.common.view.rv.XRecyclerView;

import unnamed.ConversationManager;
import unnamed.DynamicStore;
import unnamed.ListLoadTask;
import unnamed.LayoutManagers;

/**
 * @function 动态消息
 */

public class DynamicMsgFragment extends MyFragment implements XRecyclerView.LoadingListener {
    public int type;
    public ConversationManager dataManager = ConversationManager.getInstance();
    public DynamicMsgAdapter adapter;
    public PublicXrvLoadingWhiteNoTitleBinding binding;

    /**
     * Stores type in the arguments Bundle so that onCreate can read it back, including when
     * Android recreates the fragment.
     */
    public static DynamicMsgFragment newInstance(int type) {
        DynamicMsgFragment fragment = new DynamicMsgFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("type", type);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void initView() {
        LayoutManagers.createHorizontalLayoutManager(binding.recyclerView, true);
        binding.recyclerView.setLoadingListener(this);
        adapter = new DynamicMsgAdapter(activity2);
        binding.recyclerView.setAdapter(adapter);
    }

    @Override
    public void initData() {
        loadAsyncWithMessage(null, "刷新");
    }

    @Override
    public Object loadInitialData() {
        return dataManager.getDynamicMsgList(type, 0L);
    }

    @Override
    public void onRetry() {
        dispatchVisibility(false);
    }

    @Override
    public void onRefresh() {
        // Marks a refresh as in flight; onFinish sets the flag back to false.
        compareAndSetRequestInFlight(false, true);
        new ListLoadTask<BaseList<DynamicMsg>>(activity2, binding.recyclerView, true) {
            @Override
            public BaseList<DynamicMsg> doInBackground() {
                return dataManager.getDynamicMsgList(type, 0L);
            }

            @Override
            public void onSuccess(BaseList<DynamicMsg> data) {
                // An empty result shows the empty view instead of replacing the list.
                if (!data.isNoDate()) {
                    preProcess(data);
                } else {
                    showEmptyViewWithText(null, "刷新");
                }
            }

            @Override
            public void onFinish(BaseList<DynamicMsg> data) {
                compareAndSetRequestInFlight(true, false);
            }
        };
    }

    @Override
    public void loadMore() {
        new ListLoadTask<BaseList<DynamicMsg>>(activity2, binding.recyclerView, false) {
            @Override
            public BaseList<DynamicMsg> doInBackground() {
                // Pages by the tms of the last item the adapter holds, so the adapter must already
                // have data. A first load or a refresh passes 0L instead.
                return dataManager.getDynamicMsgList(type, adapter.getLastData().tms);
            }

            @Override
            public void onSuccess(BaseList<DynamicMsg> data) {
                // When tryEnterRequest() reports true, this page is dropped and not appended.
                if (tryEnterRequest()) return;
                adapter.addDataAndSetLoadMoreEnabled(binding.recyclerView, data);
            }
        };
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle b = getArguments();
        if (b != null) {
            // Without arguments, type stays 0.
            type = b.getInt("type");
        }
        binding = PublicXrvLoadingWhiteNoTitleBinding.inflate(getLayoutInflater());
        bindLayout(binding);
    }

    @Override
    public synchronized void preProcess(Object data) {
        // Loads the first page, then clears this type's unread count and tab dot. The cast means
        // this fragment must be hosted by DynamicMsgActivity.
        adapter.loadDataAndSetLoadMoreEnabled(binding.recyclerView, (BaseList<DynamicMsg>) data);
        DynamicStore.setUnreadCount(type, 0);
        ((DynamicMsgActivity) getActivity()).setTabDot(type, false);
    }

    @Override
    public void onVisibilityChanged(boolean isHiddenChanged) {
        // On becoming visible, an empty list gets a full load with the loading message; otherwise
        // the list runs its own refresh.
        if (!isHiddenChanged) {
            if (adapter.isEmpty()) {
                loadAsyncWithMessage(null, "刷新");
            } else binding.recyclerView.refresh();
        }
    }
}

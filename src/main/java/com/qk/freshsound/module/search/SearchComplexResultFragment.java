/*
 * Shows the combined search results for the current keyword in one list, and reloads only when the
 * keyword has changed since the last applied result. onCreate inflates the binding and initView
 * builds a SearchResultAdapter with click tracking on. onResume then starts loadAsync: requestData
 * fetches through SearchRepository.searchAll, and applyResult hands the result to preProcess,
 * which fills or clears the adapter. Hosts push new keywords through setKeyword or
 * setKeywordAndRefresh, and can observe see-more taps through setCountListener.
 */
package com.qk.freshsound.module.search;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.qk.freshsound.databinding.PublicRvLoadingWhiteNoTitleBinding;
import com.qk.lib.common.base.BaseFragment;
import com.qk.lib.common.base.BaseList;

import unnamed.BooleanCallback;
import unnamed.KeyboardUtil;
import unnamed.LayoutManagers;
import unnamed.SearchRepository;

public class SearchComplexResultFragment extends BaseFragment {

    public String keyword;

    /**
     * Keyword of the last result passed to preProcess; it is compared with keyword so the same
     * search is not repeated.
     */
    public String lastKeyword;

    public SearchResultAdapter adapter;

    public PublicRvLoadingWhiteNoTitleBinding binding;

    public BooleanCallback<Integer> countListener;

    @Override
    public void initView() {
        adapter = new SearchResultAdapter(activity, true);
        binding.recyclerView.setAdapter(adapter);
        LayoutManagers.createHorizontalLayoutManager(binding.recyclerView, true);
        // The adapter fires this with a see-more row's searchType. Forwarding it lets the host
        // react, and the null check makes the host listener optional.
        adapter.setCountListener(new BooleanCallback<Integer>() {
            @Override
            public void onResult(Integer data) {
                if (countListener != null) {
                    countListener.onResult(data);
                }
            }
        });
        binding.recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);

                // Starting a drag on the list hides the soft keyboard.
                if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                    KeyboardUtil.hideSoftInput(activity);
                }
            }
        });
    }

    @Override
    public Object requestData() {
        return doInBackground();
    }

    public Object doInBackground() {
        return SearchRepository.getInstance().searchAll(keyword);
    }

    @Override
    public void applyResult(View viewToLoad, Object dataToPostExecute, boolean useLocalImageWhenPreError) {
        preProcess(dataToPostExecute);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        binding = PublicRvLoadingWhiteNoTitleBinding.inflate(getLayoutInflater());

        setContentBinding(binding);
    }

    @Override
    public void onResume() {
        super.onResume();

        // TextUtils.equals counts two nulls as equal, so nothing is loaded before any keyword is
        // set.
        if (!TextUtils.equals(keyword, lastKeyword)) {
            loadAsync(null);

        }

    }

    @Override
    public void preProcess(Object dataToPostExecute) {
        // This is recorded before the success check, so a failed search is not retried on the next
        // resume unless the keyword changes.
        lastKeyword = keyword;

        BaseList list = (BaseList) dataToPostExecute;
        if (list.isSuccess()) {
            if (list.size() > 0) {
                adapter.loadData(list);
                hideViewLoading(null);
            } else {
                // An empty successful result still clears the previous rows before the empty view
                // appears.
                adapter.mData.clear();
                adapter.notifyDataSetChanged();
                showEmptyView(null);
            }

        } else {
            adapter.mData.clear();
            adapter.notifyDataSetChanged();
            setClickListener(null);
        }
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
        // Without a view, or when the fragment is hidden or paused, only the field changes and the
        // next onResume performs the load.
        if (binding != null && isVisible() && isResumed()) {
            onResume();
        }
    }

    /**
     * @param index tab的位置 当前fragment处于第一位时才加载
     */
    public void setKeywordAndRefresh(String keyword, int index) {
        this.keyword = keyword;
        // The keyword is stored for every tab, but only the fragment at index 0 loads now; the
        // others load on their next onResume.
        if (index != 0) return;
        if (!TextUtils.equals(keyword, lastKeyword) && isVisible() && isResumed()) {
            loadAsync(null);
        }
    }

    public void setCountListener(BooleanCallback<Integer> countListener) {
        this.countListener = countListener;
    }
}

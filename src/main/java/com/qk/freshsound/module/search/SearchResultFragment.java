/*
 * Shows paged search results for one content type, which newInstance stores in the arguments and
 * onCreate reads back. When the keyword has changed, onResume resets page to 0 and calls
 * loadAsync. requestData fetches that page through SearchRepository.searchByType, and preProcess
 * replaces the adapter contents and decides whether load-more is offered. loadMore advances page
 * and appends the next page through a ListLoadTask, so page, keyword and type are shared by the
 * first load and every later page.
 */
package com.qk.freshsound.module.search;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.qk.freshsound.databinding.PublicXrvLoadingNoTitleBinding;
import com.qk.lib.common.base.BaseFragment;
import com.qk.lib.common.base.BaseList;
import com.qk.lib.common.view.rv.XRecyclerView;

import java.util.List;

import unnamed.ListLoadTask;
import unnamed.KeyboardUtil;
import unnamed.LayoutManagers;
import unnamed.LogUtil;
import unnamed.SearchRepository;

public class SearchResultFragment extends BaseFragment implements XRecyclerView.LoadingListener {

    /**
     * Search type sent to searchByType and matched in setKeywordAndType; it is read from the type
     * argument and is otherwise 0.
     */
    public int type;

    public String keyword;

    public String lastKeyword;


    public SearchResultAdapter adapter;

    public static SearchResultFragment newInstance(int type) {
        SearchResultFragment fragment = new SearchResultFragment();
        Bundle args = new Bundle();
        args.putInt("type", type);
        fragment.setArguments(args);
        return fragment;
    }

    public PublicXrvLoadingNoTitleBinding binding;


    @Override
    public void initView() {
        adapter = new SearchResultAdapter(activity, false);
        binding.recyclerView.setAdapter(adapter);
        LayoutManagers.createHorizontalLayoutManager(binding.recyclerView, true);
        // Pull-to-refresh is off, so onRefresh below stays empty.
        binding.recyclerView.setPullRefreshEnabled(false);
        binding.recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);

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
        LogUtil.log("type,", "" + type);
        return SearchRepository.getInstance().searchByType(keyword, type, page);
    }

    @Override
    public void applyResult(View viewToLoad, Object dataToPostExecute, boolean useLocalImageWhenPreError) {
        preProcess(dataToPostExecute);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle b = getArguments();
        if (b != null) {
            type = b.getInt("type");
        }
        binding = PublicXrvLoadingNoTitleBinding.inflate(getLayoutInflater());
        setContentBinding(binding);
    }

    @Override
    public void onResume() {
        super.onResume();
        if (!TextUtils.equals(keyword, lastKeyword)) {
            // A new keyword starts from page 0, so loadMore continues from the first page.
            page = 0;
            loadAsync(null);
        }

    }

    @Override
    public void preProcess(Object dataToPostExecute) {
        // This is recorded even on failure, so the same keyword is not searched again on resume.
        lastKeyword = keyword;

        BaseList list = (BaseList) dataToPostExecute;
        if (list.isSuccess()) {
            if (list.size() > 0) {
                adapter.loadData(list);
                hideViewLoading(null);
            } else {
                adapter.mData.clear();
                adapter.notifyDataSetChanged();
                showEmptyView(null);
            }

        } else {
            adapter.mData.clear();
            adapter.notifyDataSetChanged();
            setClickListener(null);
        }
        // Load-more is offered only when this page returned at least 10 rows: 10 rows enable it
        // and 7 disable it.
        binding.recyclerView.setLoadMoreEnabled(list.size() >= 10);
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
        // If the fragment cannot load now, onResume later compares the stored keyword and loads
        // then.
        if (binding != null && isVisible() && isResumed()) {
            onResume();
        }
    }

    public void setKeywordAndType(String keyword, int type) {
        this.keyword = keyword;

        // The keyword is stored for every page, but only the fragment of the matching type loads
        // immediately.
        if (type != this.type) return;

        if (!TextUtils.equals(keyword, lastKeyword) && isVisible() && isResumed()) {
            page = 0;
            loadAsync(null);
        }
    }

    @Override
    public void onRefresh() {

    }

    public int page;

    @Override
    public void loadMore() {
        // Incremented before the request, so the first loadMore asks for page 1 after the page-0
        // load.
        page++;
        new ListLoadTask(activity, binding.recyclerView, false) {
            @Override
            public Object loadInBackground() {
                return SearchRepository.getInstance().searchByType(keyword, type, page);
            }

            @Override
            public void onLoaded(Object t) {
                List list = (List) t;
                // Appends the next page and lets the adapter decide whether more can be loaded.
                adapter.addDataAndSetLoadMoreEnabled(binding.recyclerView, list);
            }
        };
    }
}

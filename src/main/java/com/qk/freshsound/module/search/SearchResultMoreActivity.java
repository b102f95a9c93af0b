/*
 * Shows search results for a keyword and type read from the intent, with the keyword also shown in
 * an editable search box. initData calls startLoading. The loadInBackground override queries
 * SearchRepository for page 0, and the onLoaded override shows the results, sets page to 1 and
 * enables load-more when more than 15 items come back. New searches go through doSearch, which
 * ignores calls while searching is true, saves the keyword to history and starts a SearchTask. The
 * task and the list listener reach back through the getters, nextPage and the searching and
 * loadingMore flags.
 */
package com.qk.freshsound.module.search;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.qk.freshsound.R;
import com.qk.freshsound.main.activity.MyActivity;
import com.qk.lib.common.view.rv.XRecyclerView;

import java.util.ArrayList;
import java.util.List;

import unnamed.AppConfig;
import unnamed.KeyboardUtil;
import unnamed.LayoutManagers;
import unnamed.SearchRepository;
import unnamed.SearchEditorActionListener;
import unnamed.SearchTextWatcher;
import unnamed.SearchLoadingListener;
import unnamed.SearchTask;

/**
 * 搜索内容页面
 */
public class SearchResultMoreActivity extends MyActivity {

    // -- 数据模块 --
    private SearchRepository dataStore = SearchRepository.getInstance();

    // -- 视图模块 --
    private EditText searchEdit;
    private XRecyclerView resultList;
    private SearchResultAdapter adapter;

    // -- 具体业务数据 --
    private int searchType;
    private String keyword;
    private List<String> history;
    private boolean searching;

    // -- 分页数据 --
    private int page;
    private List<SearchResultInfo> results;
    private boolean loadingMore;


    @Override
    public void initView() {
        // -- 输入框 --
        initTitle(null);
        searchEdit = (EditText) findViewById(R.id.search_edit);
        searchEdit.setText(keyword);
        // Uses the keyword set in parseIntent and puts the cursor after its last character.
        searchEdit.setSelection(keyword.length());
        searchEdit.setOnEditorActionListener(new SearchEditorActionListener(this));
        searchEdit.addTextChangedListener(new SearchTextWatcher(this));

        // -- 结果列表 --
        resultList = (XRecyclerView) findViewById(R.id.recycle_list);
        LayoutManagers.createHorizontalLayoutManager(resultList, true);
        resultList.setLoadingMoreEnabled(false);
        // Both gestures start off; onLoaded turns load-more on when the first page is large
        // enough.
        resultList.setPullRefreshEnabled(false);
        resultList.setLoadingListener(new SearchLoadingListener(this));
        adapter = new SearchResultAdapter(activity, false);
        resultList.setAdapter(adapter);
    }

    @Override
    public void initData() {
        startLoading(null);
    }

    @Override
    public boolean parseIntent(Intent intent) {
        // -- 搜索的类型 --
        searchType = intent.getIntExtra("type", 0);
        keyword = intent.getStringExtra("key");
        return true;
    }

    @Override
    public void onLoaded(Object data) {
        // The loaded data must be a List of SearchResultInfo; the cast is unchecked.
        List<SearchResultInfo> resultItems = (List<SearchResultInfo>) data;
        // Page 0 was just fetched, so the next nextPage call returns 1 and moves page on to 2.
        page = 1;
        results = resultItems;
        adapter.setData(resultItems);
        // 设置是否支持加载更多，根据返回的数据是否超过分页条数
        resultList.setLoadingMoreEnabled(resultItems.size() > 15);
    }

    @Override
    public Object loadInBackground() {
        if (TextUtils.isEmpty(keyword)) {
            onClickClean(null);
        }
        return dataStore.search(keyword, searchType, 0);
    }

    /**
     * 搜索的动作入口
     */
    public final synchronized void doSearch() {
        // 重复搜索
        if (searching) {
            // searching is set true below and cleared only through setSearching, so repeated calls
            // return here until that happens.
            return;
        }

        // 收起键盘
        KeyboardUtil.hideKeyboard(activity);

        // 无搜索内容
        keyword = searchEdit.getText().toString();
        // An empty box clears the results and shows the keyboard, and leaves the history
        // unchanged.
        if (TextUtils.isEmpty(keyword)) {
            onClickClean(null);
            return;
        }

        // 保存搜索历史
        saveSearchHistory(keyword);

        // 发送请求
        searching = true;
        // The task is constructed with the keyword and not stored here.
        new SearchTask(this, activity, "正在搜索中...", keyword);
    }

    public void onClickClean(View view) {
        // A null view means a call from code, which keeps the typed text; a real click also clears
        // the box.
        if (view != null) {
            searchEdit.setText("");
        }
        adapter.loadData(new ArrayList<SearchResultInfo>());
        // 去除loadingView
        closeLoading(null);
        // 唤起虚拟键盘
        KeyboardUtil.showKeyboard(searchEdit);
    }

    public void onClickSearch(View view) {
        doSearch();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentLayout(R.layout.activity_search_result_more);
    }

    /**
     * 保存搜索内容
     */
    private synchronized void saveSearchHistory(String searchContent) {
        if (history == null) {
            // History is read from AppConfig once and kept in this field for later saves.
            history = AppConfig.getSearchHistory();
        }
        // 不用重复保存相同搜索内容
        int location = 0;
        // Finds the first match, leaving location equal to size when there is none. For history
        // [a, b, c], "b" gives 1 and becomes [b, a, c]; "a" gives 0 and returns early; "d" gives 3
        // and becomes [d, a, b, c].
        for (String item : history) {
            if (item.equals(searchContent)) {
                break;
            }
            location++;
        }
        if (location < history.size()) {
            if (location == 0) {
                return;
            } else {
                history.remove(location);
            }
        }
        // 保存搜索历史
        history.add(0, searchContent);
        // The whole list is written back after each change. setResult(-1) then reports
        // Activity.RESULT_OK to the caller, and it is skipped when the entry was already first.
        AppConfig.saveSearchHistory(history);

        // 通知上一页面刷新
        setResult(-1);
    }

    public SearchRepository getDataStore() {
        return dataStore;
    }

    public XRecyclerView getResultList() {
        return resultList;
    }

    public SearchResultAdapter getAdapter() {
        return adapter;
    }

    public int getSearchType() {
        return searchType;
    }

    public String getKeyword() {
        return keyword;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    public boolean isSearching() {
        return searching;
    }

    public void setSearching(boolean searching) {
        this.searching = searching;
    }

    // 获取当前页面
    public MyActivity getMainActivity() {
        return activity;
    }

    // ----- 分页数据 -----
    public int getPage() {
        return page;
    }

    // 返回当前页码，然后页码加一
    public int nextPage() {
        // Post-increment: returns the current page and then adds one, so page 1 yields 1 and
        // leaves 2.
        return page++;
    }

    public List getResults() {
        return results;
    }

    public boolean isLoadingMore() {
        return loadingMore;
    }

    public void setLoadingMore(boolean loadingMore) {
        this.loadingMore = loadingMore;
    }
}

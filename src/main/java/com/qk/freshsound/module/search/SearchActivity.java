/*
 * Runs a search screen with two states. Before a search, it shows a list whose header holds the
 * search history and hot anchors, followed by hot content items. After a search, firstLayout
 * becomes visible with a pager of four result pages: a combined page and one page for each entry
 * of tabTypes. Typing, a history tap or the hint text all lead into search(), which saves the word
 * to history and hands it to every page. History lives in historyList, newest first and capped at
 * 10, and is persisted through AppConfig. Taps on hot items navigate, log an analytics event and
 * queue a click report.
 */
package com.qk.freshsound.module.search;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.qk.freshsound.R;
import com.qk.freshsound.bean.AnchorBean;
import com.qk.freshsound.bean.AudioBookBean;
import com.qk.freshsound.databinding.ActivitySearchBinding;
import com.qk.freshsound.main.activity.MyActivity;
import com.qk.lib.common.adapter.MyFragmentPagerAdapter;
import com.qk.lib.common.base.BaseFragment;
import com.qk.lib.common.view.rv.recycleradapter.RecyclerViewAdapter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import unnamed.TaskExecutor;
import unnamed.LayoutManagers;
import unnamed.AppConfig;
import unnamed.AsyncLoadTask;
import unnamed.LiveRoomNavigator;
import unnamed.KeyboardUtil;
import unnamed.BooleanCallback;
import unnamed.SearchRepository;
import unnamed.Analytics;
import unnamed.PageEntrySource;
import unnamed.JumpUtil;
import unnamed.ConfirmDialog;

public class SearchActivity extends MyActivity {
    public LinearLayout historyLayout;
    public RecyclerView historyRecycler;
    public ImageView clearButton;
    public RecyclerView hotAnchorRecycler;
    /**
     * Shared repository used both to fetch hot anchors and to report clicks.
     */
    public SearchRepository searchManager = SearchRepository.getInstance();
    public SearchHistoryAdapter historyAdapter;
    public List<String> historyList;
    public View emptyView;
    public SearchHotAnchorAdapter hotAnchorAdapter;
    public SearchHotAdapter hotAdapter;
    public List<BaseFragment> fragments;
    /**
     * Set by onPageSelected and passed to the combined page when a later search refreshes results.
     */
    public int searchType; // 当前选中的结果页位置
    /**
     * Result page i (1 to 3) uses tabTypes[i - 1], so this order must match the titles "用户", "直播",
     * "派对" set in initTabs.
     */
    public final int[] tabTypes = new int[]{0, 4, 5}; // 0=用户 4=直播 5=派对
    /**
     * Written by the hot content click handler and read back when that click is reported.
     */
    public int contentType; // 内容类型(0:用户，1:节目，2:专辑，3:播单，4:直播，5:派对)
    public long contentId; // 内容id
    public ActivitySearchBinding binding;

    @Override
    public void onInitData() {
        setTitleBarText(null);
        // 热门搜索
        View view = View.inflate(self, R.layout.item_search_header, null);
        historyLayout = view.findViewById(R.id.historyLayout);
        historyRecycler = view.findViewById(R.id.historyRecycler);
        clearButton = view.findViewById(R.id.clean);
        historyAdapter = new SearchHistoryAdapter(this);
        historyRecycler.setAdapter(historyAdapter);
        LayoutManagers.createVerticalLayoutManager(historyRecycler, true);
        clearButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The cancel button does nothing; confirming clears the history through
                // onClickHistory.
                new ConfirmDialog(self, true, null, "是否删除所有历史记录？", "取消", new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {

                    }
                }, "确定", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        onClickHistory(view);
                    }
                }, true).show();
            }
        });

        historyAdapter.setOnItemClickListener(new RecyclerViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, Object data, int pos) {

                // Re-runs the search with the tapped word, which saveHistory then moves to the
                // front of the history.
                search((String) data);
            }
        });
        emptyView = view.findViewById(R.id.emptyView);
        // Stays hidden until loadHotSearch receives a non-empty anchor list.
        emptyView.setVisibility(View.GONE);

        hotAnchorRecycler = view.findViewById(R.id.hotAnchorRecycler);
        hotAnchorAdapter = new SearchHotAnchorAdapter(this);
        hotAnchorRecycler.setAdapter(hotAnchorAdapter);
        LayoutManagers.createVerticalLayoutManager(hotAnchorRecycler, true);
        hotAnchorAdapter.setOnItemClickListener(new RecyclerViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(final View view, Object data, int pos) {
                final AnchorBean anchor = (AnchorBean) data;
                // A live anchor opens the live room; otherwise the anchor's user page opens.
                if (anchor.is_live) {
                    LiveRoomNavigator.enterRoom(SearchActivity.this, anchor.uid, "11");
                } else {
                    JumpUtil.toUserPage(self, anchor.uid, anchor.name);
                }
                Map<String, String> map = new HashMap<>();
                map.put("num", String.valueOf(pos));
                map.put("anchor_id", String.valueOf(anchor.uid));
                Analytics.onEvent("home_search_page_hot_anchor_list", map);
                TaskExecutor.executeTimed(new Runnable() {
                    @Override
                    public void run() {
                        // Hot anchor clicks are always reported with content type 0.
                        searchManager.reportClick(0, anchor.uid);
                    }
                });

            }
        });

        hotAdapter = new SearchHotAdapter(this);
        hotAdapter.addHeaderView(view);
        binding.recyclerView.setAdapter(hotAdapter);
        LayoutManagers.createHorizontalLayoutManager(binding.recyclerView, true);
        hotAdapter.setOnItemClickListener(new RecyclerViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, Object data, int pos) {
                // The entry source is set before navigating, so the opened page can read it.
                PageEntrySource.enterSource = "1";
                // 统计标签
                String wordType = "";
                AudioBookBean playbill = (AudioBookBean) data;
                // Maps item type to contentType. 1 gives 4, or 5 when live.mode is 3; 2 gives 0; 3
                // gives 1; 4 gives 2; 5 gives 3. For example, type 1 with mode 3 opens the room
                // and logs label 派对 with contentType 5. For any other type, nothing opens, the
                // label stays empty, and contentType and contentId keep the previous click's
                // values.
                if (playbill.type == 1) { // 直播或派对
                    LiveRoomNavigator.enterRoom(self, playbill.live.uid, "11");
                    if (playbill.live.mode == 3) {
                        contentType = 5;
                        wordType = "派对";
                    } else {
                        contentType = 4;
                        wordType = "直播";
                    }
                    contentId = playbill.live.uid;
                } else if (playbill.type == 2) { // 用户
                    JumpUtil.toUserPage(self, playbill.anchor.uid, playbill.anchor.name);
                    contentType = 0;
                    contentId = playbill.anchor.uid;
                    wordType = "用户";
                } else if (playbill.type == 3) { // 节目
                    JumpUtil.toProgramPage(self, 0L, playbill.program);
                    contentType = 1;
                    contentId = playbill.program.id;
                    wordType = "节目";
                } else if (playbill.type == 4) { // 专辑
                    JumpUtil.toSpecialPage(self, playbill.special.id);
                    contentType = 2;
                    contentId = playbill.special.id;
                    wordType = "专辑";
                } else if (playbill.type == 5) { // 播单
                    JumpUtil.toPlaybillPage(self, playbill.themePlaybill.id);
                    contentType = 3;
                    contentId = playbill.themePlaybill.id;
                    wordType = "播单";
                }
                Map<String, String> map = new HashMap<>();
                map.put("num", String.valueOf(pos));
                map.put("label", wordType);
                map.put("content_id", String.valueOf(contentId));
                Analytics.onEvent("home_search_page_hot_content_list", map);
                // The task reports copies of contentType and contentId taken at click time.
                final int clickType = contentType;
                final long clickId = contentId;
                TaskExecutor.executeTimed(new Runnable() {
                    @Override
                    public void run() {
                        searchManager.reportClick(clickType, clickId);
                    }
                });
            }
        });
        binding.recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Hides the keyboard as soon as the user starts dragging the list.
                if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                    KeyboardUtil.hideKeyboard(self);
                }
            }

        });
        binding.editText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Fires on the keyboard's search action or on an Enter key event; event is checked
                // for null because an editor action can arrive without a KeyEvent.
                if (actionId == EditorInfo.IME_ACTION_SEARCH || (event != null
                        && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
                    // 根据文本框内容进行搜索

                    String content = binding.editText.getText().toString();
                    if (TextUtils.isEmpty(content)) {
                        // Empty input falls back to the hint text, so pressing search on a blank
                        // box searches the hint.
                        content = binding.editText.getHint().toString();
                    }
                    search(content);
                    // Returning true consumes the action so it is not handled further.
                    return true;
                }
                return false;
            }
        });

        // Results stay hidden until the first search makes them visible.
        binding.firstLayout.setVisibility(View.GONE);
        initTabs();
    }

    @Override
    public void onFinishRequest(boolean isSilent) {
        // A finish request first closes the results and returns to the hot list; only a second
        // request, with results hidden, finishes the activity.
        if (binding.firstLayout.getVisibility() == View.VISIBLE) {
            binding.firstLayout.setVisibility(View.GONE);
        } else {
            finish();
        }
    }

    public final void loadHotSearch(final long uid) {
        // loadData fetches hot anchors for the given uid, and loadOK receives whatever it
        // returned.
        new AsyncLoadTask(self, false) {

            @Override
            public Object loadData() {
                return searchManager.getHotAnchors(uid);
            }

            @Override
            public void loadOK(View view, Object dataList) {
                // The adapter receives the list even when it is null or empty; only a non-empty
                // list changes emptyView.
                List<AnchorBean> list = (List<AnchorBean>) dataList;
                hotAnchorAdapter.loadData(list);
                if (list != null && !list.isEmpty()) {
                    emptyView.setVisibility(View.VISIBLE);
                }
            }
        };
    }

    public final void loadHistory() {
        // historyList becomes the working list that saveHistory edits in place and writes back.
        historyList = AppConfig.getSearchHistory();
        // The list is read here without a null check, so it must be non-null.
        if (historyList.size() > 0) {
            historyLayout.setVisibility(View.VISIBLE);
            historyAdapter.loadData(historyList);
        } else {
            historyLayout.setVisibility(View.GONE);
        }
    }

    public final void initTabs() {
        fragments = new ArrayList<>();
        // The combined page must stay at index 0, because search() casts index 0 to
        // SearchComplexResultFragment and every other index to SearchResultFragment.
        final SearchComplexResultFragment first = new SearchComplexResultFragment();
        fragments.add(first);
        for (int i = 0; i < tabTypes.length; i++) {
            SearchResultFragment tab = SearchResultFragment.newInstance(tabTypes[i]);
            fragments.add(tab);
        }
        binding.viewPager.setAdapter(new MyFragmentPagerAdapter(getSupportFragmentManager(), fragments));
        binding.menuView.setExpand(false);
        binding.menuView.setTabPadding(20);
        // Four titles, one per fragment in the same order.
        binding.menuView.setTitleList(Arrays.asList("综合", "用户", "直播", "派对"));
        binding.menuView.setViewPager(binding.viewPager);
        binding.menuView.setSelectPosition(0);
        //设置监听
        binding.viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }

            @Override
            public void onPageSelected(int position) {
                // Remembers the selected page so the next refresh of the combined page knows which
                // one is active.
                searchType = position;
                String label = binding.menuView.getTitle(position);
                Analytics.onEventWithParam("home_search_result_page_click_top_tag", "label", label);
            }
        });
        // The combined page reports a content type, and the matching tab is selected: 0 selects
        // tab 1, 4 selects tab 2, 5 selects tab 3. Any other value is ignored.
        first.setCountListener(new BooleanCallback<Integer>() {
            @Override
            public void onCallback(Integer data) {
                if (data == 0) {
                    binding.menuView.setSelectPosition(1);
                } else if (data == 4) {
                    binding.menuView.setSelectPosition(2);
                } else if (data == 5){
                    binding.menuView.setSelectPosition(3);
                }
            }
        });
    }

    /**
     * Hides the keyboard, shows the word in the box with the cursor at its end, and records it in
     * history before updating the pages.
     */
    public final synchronized void search(String content) {
        KeyboardUtil.hideKeyboard(self);
        // 显示搜索内容
        binding.editText.setText(content);
        binding.editText.setSelection(content.length());
        // 添加到历史记录
        saveHistory(content);
        // On the first search after the results were hidden, the pages only receive the keyword.
        // When results are already showing, the combined page refreshes with searchType and each
        // other page gets its own type.
        if (binding.firstLayout.getVisibility() == View.GONE) {
            binding.firstLayout.setVisibility(View.VISIBLE);

            for (int i = 0; i < fragments.size(); i++) {
                if (i == 0) {
                    ((SearchComplexResultFragment) fragments.get(i)).setKeyword(content);
                } else {
                    ((SearchResultFragment) fragments.get(i)).setKeyword(content);
                }
            }
        } else {
            // For example, i = 2 passes tabTypes[1], which is 4.
            for (int i = 0; i < fragments.size(); i++) {
                if (i == 0) {
                    ((SearchComplexResultFragment) fragments.get(i)).setKeywordAndRefresh(content, searchType);
                } else {
                    ((SearchResultFragment) fragments.get(i)).setKeywordAndType(content, tabTypes[i - 1]);
                }
            }
        }
    }

    public final void saveHistory(String content) {
        // Linear scan; index ends equal to the list size when the word is absent.
        int index = 0;
        for (String s : historyList) {
            if (s.equals(content)) {
                break;
            }
            index++;
        }

        if (index < historyList.size()) {

            // A word already at the front changes nothing, so the list is neither reloaded nor
            // saved again.
            if (index == 0) {
                return;
            } else {
                historyList.remove(index);
            }
        }

        // The newest word goes first; a word found further down was removed above, so no duplicate
        // remains.
        historyList.add(0, content);

        // Only one word is added per call, so removing one entry keeps the cap. For example, 10
        // stored words plus a new one gives 11, and the oldest is dropped.
        if (historyList.size() > 10) {
            historyList.remove(historyList.size() - 1);
        }

        historyAdapter.loadData(historyList);
        if (historyLayout.getVisibility() == View.GONE) {
            historyLayout.setVisibility(View.VISIBLE);
        }

        // Persists the reordered list so it survives a restart.
        AppConfig.saveSearchHistory(historyList);
    }

    @Override
    public void onInitListener() {
        loadHistory();
        // Hot anchors are requested with uid 0.
        loadHotSearch(0);
        KeyboardUtil.showKeyboardDelayed(binding.editText);
    }

    public void onClickClean(View v) {
        // A null view keeps the text, but the keyboard is still shown and the results are still
        // hidden.
        if (v != null) {
            binding.editText.setText("");
        }
        // 弹出键盘
        KeyboardUtil.showKeyboard(binding.editText);
        if (binding.firstLayout.getVisibility() == View.VISIBLE) {
            binding.firstLayout.setVisibility(View.GONE);
        }
    }

    public void onClickHistory(View v) {
        // A null list is skipped here and passed on to the adapter as it is.
        if (historyList != null) {
            historyList.clear();
        }
        historyAdapter.loadData(historyList);
        historyLayout.setVisibility(View.GONE);
        // Saving null clears the stored history.
        AppConfig.saveSearchHistory(null);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The binding must be inflated here before initBindingView, because onInitData and the
        // listeners read its views.
        binding = ActivitySearchBinding.inflate(getLayoutInflater());
        initBindingView(binding);
    }
}

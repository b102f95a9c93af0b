/*
 * Shows five ranking tabs for a live room and loads each tab's list the first time it is selected,
 * through RankLoadTask on TaskRunner. The room id comes from the "uid" extra and falls back to the
 * shared LiveRoomRepository roomId. initData switches to index 2 ("周榜"), and the top-right action
 * opens the popularity ranking web page.
 */
package com.qk.freshsound.module.live;

import android.content.Intent;
import android.os.Bundle;
import androidx.viewpager.widget.ViewPager;
import android.view.View;

import com.qk.freshsound.R;
import com.qk.freshsound.main.activity.MyActivity;
import com.qk.freshsound.view.HorizontalMenuView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import unnamed.PageChangeListener;
import unnamed.RankLoadTask;
import unnamed.LiveRoomRepository;
import unnamed.ToastUtil;
import unnamed.ViewPageAdapter;
import unnamed.TaskRunner;
import unnamed.Analytics;
import unnamed.UrlBuilder;
import unnamed.LivePageNavigator;

/**
 * 直播间榜单
 */

public class LiveRankActivity extends MyActivity implements PageChangeListener.Host {

    public long uid;
    public LiveRoomRepository session = LiveRoomRepository.getInstance();

    public HorizontalMenuView menuView;
    public ViewPager pager;
    public List<View> pages;
    /**
     * One flag per tab, sized from the tab list; a flag is set once and never cleared, so each tab
     * loads at most once per activity.
     */
    public boolean[] tabLoaded; // 每个标签是否加载过

    public static boolean[] accessTabLoaded(LiveRankActivity activity) {
        return activity.tabLoaded;
    }

    public static List<View> accessPages(LiveRankActivity activity) {
        return activity.pages;
    }

    public static long accessUid(LiveRankActivity activity) {
        return activity.uid;
    }

    public static LiveRoomRepository accessSession(LiveRankActivity activity) {
        return activity.session;
    }

    public static MyActivity accessContext(LiveRankActivity activity) {
        return activity.context;
    }

    @Override
    public void initView() {
        setTitleAndRightText("贡献榜", "人气榜");
        menuView = findViewById(R.id.rank_tab);
        pager = findViewById(R.id.view_pager);

        pages = new ArrayList<>();
        // Page i is tagged with i, and loadTab later reads that tag as the rank type. The order
        // of this list therefore fixes each tab's type.
        List<String> tabs = Arrays.asList("礼物榜", "本场榜", "周榜", "总榜", "PK榜");
        tabLoaded = new boolean[tabs.size()];
        for (int i = 0; i < tabs.size(); i++) {
            View view = View.inflate(this, R.layout.view_list, null);
            view.setTag(i);
            pages.add(view);
        }
        pager.setAdapter(new ViewPageAdapter(pages));
        menuView.setItems(tabs);
        menuView.setViewPager(pager);
        pager.addOnPageChangeListener(new PageChangeListener(this));
    }

    @Override
    public void initData() {
        // Opens on index 2, the "周榜" tab.
        pager.setCurrentItem(2);
    }

    @Override
    public boolean initIntent(Intent intent) {
        // Falls back to the repository's current room id when the extra is missing; a result of
        // zero or less shows a toast and returns false.
        uid = intent.getLongExtra("uid", session.roomId);
        if (uid <= 0) {
            ToastUtil.show("无直播间id");
            return false;
        }
        return true;
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setLayout(R.layout.activity_live_rank);
    }

    @Override
    public void onClickTopRight(View view) {
        // 查看主播排行
        Analytics.onEvent("live_room_rank_click_popular_rank");
        LivePageNavigator.openWeb(context, UrlBuilder.buildUrl("app/rank/popularity.html"), "人气榜");
    }

    /** A tab loads the first time it is selected. */
    @Override
    public void selectTab(int index) {
        if (!tabLoaded[index]) {
            // The flag is set before loading starts, so selecting the tab again does not reload it
            // even if the first load fails.
            tabLoaded[index] = true;
            loadTab(pages.get(index));
        }
    }

    @Override
    public void loadTab(View view) {
        onTabClick(view);
    }

    public void onTabClick(View view) {
        // 加载榜单
        int type = (int) view.getTag();
        showLoading(view);
        TaskRunner.execute(new RankLoadTask(this, type, view));
    }
}

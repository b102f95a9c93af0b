/*
 * Favorites screen with two tabs, each a list page inside a ViewPager that is tied to a horizontal
 * menu. Each page view carries its tab index as a tag, and loadTab reads that tag to know which
 * tab to fetch. loadedFlags records which tabs have been requested, and loadedData is sized to
 * hold one list per tab.
 */
package com.qk.freshsound.module.me;

import android.os.Bundle;
import androidx.viewpager.widget.ViewPager;
import android.view.View;

import com.qk.freshsound.R;
import com.qk.freshsound.main.activity.MyActivity;
import com.qk.freshsound.view.HorizontalMenuView;
import com.qk.freshsound.view.xlist.XListView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import unnamed.MineManager;
import unnamed.PageRefreshListener;
import unnamed.TabChangeListener;
import unnamed.LoadCollectTask;
import unnamed.CollectItem;
import unnamed.ViewPageAdapter;
import unnamed.TaskRunner;

public class CollectActivity extends MyActivity {

    public ViewPager pager;
    public HorizontalMenuView menuView;
    public List<String> titles;
    public List<CollectItem>[] loadedData;
    public List<View> pageViews;
    public List<XListView> listViews;
    public boolean[] loadedFlags;
    public MineManager manager = MineManager.getInstance();

    @Override
    public void initViews() {
        setTopTitle("收藏");

        pager = (ViewPager) findViewById(R.id.collect_pager);
        menuView = (HorizontalMenuView) findViewById(R.id.tabs);

        titles = Arrays.asList("电台", "课程");

        pageViews = new ArrayList<>();
        listViews = new ArrayList<>();
        // Index i is stored both as the page tag and in the refresh listener, so either path can
        // find the tab's position.
        for (int i=0; i<titles.size(); i++) {
            View v = View.inflate(this, R.layout.lv_list, null);
            v.setTag(i);

            XListView listView = (XListView) v.findViewById(R.id.listview);
            listView.setPullRefreshEnable(false);
            listView.setXListViewListener(new PageRefreshListener(this, i));

            listViews.add(listView);
            pageViews.add(v);
        }

        pager.setAdapter(new ViewPageAdapter(pageViews));
        menuView.setMenus(titles);
        menuView.setViewPager(pager);
        pager.addOnPageChangeListener(new TabChangeListener(this));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentLayout(R.layout.me_collect);
    }

    @Override
    public void loadData() {
        // Both arrays are sized from titles, so loadData must run after initViews; only tab 0 is
        // requested here.
        loadedData = new List[titles.size()];
        loadedFlags = new boolean[titles.size()];
        loadTab(pageViews.get(0));
    }

    @Override
    public void loadTab(View tab) {
        final int position = (Integer) tab.getTag();
        // The flag is set before the task starts, marking the tab as requested while its data is
        // still loading.
        loadedFlags[position] = true;
        showLoading(tab);
        TaskRunner.execute(new LoadCollectTask(this, position, tab));
    }

}

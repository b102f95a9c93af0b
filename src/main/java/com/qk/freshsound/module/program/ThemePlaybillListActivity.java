/*
 * Shows theme play-bill categories as tabs over a pager of list fragments. isIntentValid takes the
 * requested type and sub_type, and onInitListener starts loading the category list. handleData
 * turns that list into tab titles and one fragment per category, opens the tab matching the
 * requested type and records tab-navigation analytics.
 */
package com.qk.freshsound.module.program;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.View;

import com.qk.freshsound.audio.audiotool.ThemePlaybillTypeBean;
import com.qk.freshsound.databinding.ActivityThemePlaybillListBinding;
import com.qk.freshsound.main.activity.MyActivity;
import com.qk.lib.common.adapter.MyFragmentPagerAdapter;
import com.qk.lib.common.base.BaseFragment;
import com.qk.lib.common.view.HorizontalMenuView;

import java.util.ArrayList;
import java.util.List;

import unnamed.Analytics;
import unnamed.DensityUtil;
import unnamed.FindRepository;

public class ThemePlaybillListActivity extends MyActivity {
    public ActivityThemePlaybillListBinding binding;
    public List<BaseFragment> fragments = new ArrayList<>();

    public int type;
    public int subType;
    public ArrayList<ThemePlaybillTypeBean> typeList;

    @Override
    public boolean isIntentValid(Intent intent) {
        // Both extras default to 0, and the intent is always accepted.
        type = intent.getIntExtra("type", 0);
        subType = intent.getIntExtra("sub_type", 0);
        return true;
    }

    @Override
    public void onInitData() {
        super.onInitData();
        setTitleBarText("主题播单");
    }

    @Override
    public void onInitListener() {
        loadDataAsync(null);
    }

    @Override
    public Object loadDataInBackground() {
        return FindRepository.getInstance().loadThemePlaybillTypes();
    }

    @Override
    public void handleData(View from, Object data, boolean failed) {
        closeLoading(null);
        typeList = (ArrayList<ThemePlaybillTypeBean>) data;
        List<String> titles = new ArrayList<>();
        int selectIndex = 0;
        for (int i = 0; i < typeList.size(); i++) {
            ThemePlaybillTypeBean bean = typeList.get(i);
            titles.add(bean.name);
            // Only the category matching the requested type receives subType; the others get -1.
            // If several match, the last one is selected, and if none match, selectIndex stays 0
            // so the first tab opens. Requested type 3 found at index 2 opens tab 2, whose
            // fragment gets the requested sub_type.
            if (bean.type == type) {
                fragments.add(ThemePlaybillListFragment.newInstance(bean.type, subType, (ArrayList) bean.sub_type_list));
                selectIndex = i;
            } else {
                fragments.add(ThemePlaybillListFragment.newInstance(bean.type, -1, (ArrayList) bean.sub_type_list));
            }
        }

        Rect rect = new Rect(DensityUtil.dp2px(10), 0, DensityUtil.dp2px(10), 0);
        binding.menuView.setExpand(false);
        binding.menuView.setTabConfig(titles, Color.parseColor("#999999"), Color.parseColor("#222222"), -2, -2,
                -2, -2, rect, 0xffFFD600, -2, -2, -2);
        binding.menuView.setViewPager(binding.viewPager);
        binding.viewPager.setAdapter(new MyFragmentPagerAdapter(getSupportFragmentManager(), fragments));
        // Runs after setAdapter, since the pager needs its adapter before it can move to
        // selectIndex.
        binding.viewPager.setCurrentItem(selectIndex);

        // The initially selected tab is logged once here, and every later tab click is logged
        // through the listener below.
        Analytics.trackWithParam("theme_list_list_click_nav_first", "label", binding.menuView.getTabTitle(selectIndex));
        binding.menuView.setOnTabClickListener(new HorizontalMenuView.TabClickListener() {
            @Override
            public void onTabClick(int index, boolean isClick) {
                Analytics.trackWithParam("theme_list_list_click_nav_first", "label", binding.menuView.getTabTitle(index));
            }
        });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // binding must exist before handleData runs, as the menu and pager are reached through it.
        binding = ActivityThemePlaybillListBinding.inflate(getLayoutInflater());
        initBindingView(binding);
    }
}

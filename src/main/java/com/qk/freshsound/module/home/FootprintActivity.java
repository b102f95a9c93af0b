/*
 * Shows a footprint screen with three tabs, 直播, 电台 and 精品, whose horizontal menu is tied to a
 * ViewPager. initView builds three FootprintItem entries from FootprintRepository, creates a
 * FootprintPagerAdapter on the support fragment manager, then attaches the adapter and links the
 * menu to the pager.
 */
package com.qk.freshsound.module.home;

import android.os.Bundle;
import androidx.viewpager.widget.ViewPager;

import com.qk.freshsound.R;
import com.qk.freshsound.main.activity.MyActivity;
import com.qk.freshsound.view.HorizontalMenuView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import unnamed.FootprintItem;
import unnamed.FootprintPagerAdapter;
import unnamed.FootprintRepository;
import unnamed.PagerAdapterBase;

/**
 * 我的足迹
 */
public class FootprintActivity extends MyActivity {

    public HorizontalMenuView menuView;
    public ViewPager viewPager;
    public PagerAdapterBase pagerAdapter;
    public List<FootprintItem> items=new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentLayout(R.layout.activity_cashier_list);
    }

    @Override
    public void initView() {
        initTitle("我的足迹");
        viewPager=(ViewPager)findViewById(R.id.view_pager);
        menuView=(HorizontalMenuView)findViewById(R.id.menu_horizontal);
        // Must run before setAdapter, since pagerAdapter is created only inside initItems and
        // would otherwise still be null.
        initItems();
        menuView.setItems(Arrays.asList("直播","电台","精品"));
        viewPager.setAdapter(pagerAdapter);
        //和viewPager关联
        menuView.setViewPager(viewPager);
    }

    //初始化各项
    public final void initItems(){
        // Entries are created for 1, 2 and 3 in the same order as the menu labels.
        items.add(FootprintRepository.create(1));
        items.add(FootprintRepository.create(2));
        items.add(FootprintRepository.create(3));
        pagerAdapter=new FootprintPagerAdapter(this,getSupportFragmentManager());
    }
}

/*
 * Screen titled "关注" with a tab strip over a view pager that holds two FollowLiveListAllFragment
 * pages, built with type 1 and type 2. onCreate inflates the binding and installs it. onInitData
 * reads that binding, so it has to run after onCreate has set it.
 */
package com.qk.freshsound.module.home;

import android.os.Bundle;

import com.qk.freshsound.databinding.PublicVpWhiteBinding;
import com.qk.freshsound.main.activity.MyActivity;
import com.qk.lib.common.adapter.MyFragmentPagerAdapter;
import com.qk.lib.common.base.BaseFragment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class FollowLiveListActivity extends MyActivity {
    public PublicVpWhiteBinding binding;
    public List<BaseFragment> fragments;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
         binding = PublicVpWhiteBinding.inflate(getLayoutInflater());
        initBindingView(binding);
    }

    @Override
    public void onInitData() {
        setTitleBarText("关注");

        fragments = new ArrayList<>();

        fragments.add(FollowLiveListAllFragment.newInstance(1));
        fragments.add(FollowLiveListAllFragment.newInstance(2));

        binding.viewPager.setAdapter(new MyFragmentPagerAdapter(getSupportFragmentManager(), fragments));

        // Tabs match pages by position, so this order must follow the order of the fragments added
        // above: type 1 is "主播" and type 2 is "派对".
        binding.tabLayout.setTabTitles(Arrays.asList("主播", "派对"));
        binding.tabLayout.setViewPager(binding.viewPager);
    }
}

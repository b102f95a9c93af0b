/*
 * Shows the coupon screen, a view pager with one CouponsFragment per coupon tab joined to a tab
 * strip. onCreate inflates the binding before onInitData reads it to attach the pager adapter and
 * tab titles.
 */
package com.qk.freshsound.module.pay;

import android.os.Bundle;

import com.qk.freshsound.databinding.PublicVpWhiteBinding;
import com.qk.freshsound.main.activity.MyActivity;
import com.qk.lib.common.adapter.MyFragmentPagerAdapter;
import com.qk.lib.common.base.BaseFragment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class CouponsActivity extends MyActivity {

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
        setTitleBarText("优惠券");
        // Fragments are added in the order 1, 2, 3 and the titles below follow the same order, so
        // each page matches its tab title. The number passed in becomes both the fragment's query
        // type and its adapter's tab.
        fragments = new ArrayList<>();
        fragments.add(CouponsFragment.newInstance(1));
        fragments.add(CouponsFragment.newInstance(2));
        fragments.add(CouponsFragment.newInstance(3));

        binding.viewPager.setAdapter(new MyFragmentPagerAdapter(getSupportFragmentManager(), fragments));
        binding.tabLayout.setTabTitles(Arrays.asList("未使用", "已使用", "已过期"));
        binding.tabLayout.setViewPager(binding.viewPager);
    }

}

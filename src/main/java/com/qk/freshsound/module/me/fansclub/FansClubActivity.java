/*
 * Hosts a two-page tab screen: the first page lists the clubs the user joined, the second the club
 * the user runs, and the is_anchor flag from the starting intent is handed to the second page.
 */
package com.qk.freshsound.module.me.fansclub;

import android.content.Intent;
import android.os.Bundle;

import com.qk.freshsound.databinding.PublicVpWhiteBinding;
import com.qk.freshsound.main.activity.MyActivity;
import com.qk.lib.common.adapter.MyFragmentPagerAdapter;
import com.qk.lib.common.base.BaseFragment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 文件描述：我的粉丝团Activity
 */
public class FansClubActivity extends MyActivity {
    public PublicVpWhiteBinding binding;
    public boolean isAnchor;
    public List<BaseFragment> fragments;

    @Override
    public boolean isIntentValid(Intent intent) {
        // A missing extra counts as true, so the second page takes the anchor path unless the
        // caller passes false.
        isAnchor = intent.getBooleanExtra("is_anchor", true);
        return super.isIntentValid(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = PublicVpWhiteBinding.inflate(getLayoutInflater());
        initBindingView(binding);
    }

    @Override
    public void onInitData() {
        setTitleBarText("粉丝团");
        fragments = new ArrayList<>();
        fragments.add(new FansClubJoinedFragment());
        fragments.add(FansClubAnchorFragment.newInstance(isAnchor));
        binding.viewPager.setAdapter(new MyFragmentPagerAdapter(getSupportFragmentManager(), fragments));
        // Titles match pages by position, so their order must follow the fragments list built
        // above.
        binding.tabLayout.setTitles(Arrays.asList("我加入的","我创建的"));
        binding.tabLayout.setViewPager(binding.viewPager);
    }

}

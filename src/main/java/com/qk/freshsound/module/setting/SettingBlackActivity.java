/*
 * Shows the blacklist screen: a view pager holding one SettingBlackFragment created with type 1,
 * with the layout's hint view hidden. onCreate inflates the shared pager layout, and onInitData
 * builds the fragment list and the adapter.
 */
package com.qk.freshsound.module.setting;

import android.os.Bundle;
import android.view.View;

import com.qk.freshsound.databinding.PublicVpWhiteBinding;
import com.qk.freshsound.main.activity.MyActivity;
import com.qk.lib.common.adapter.MyFragmentPagerAdapter;
import com.qk.lib.common.base.BaseFragment;

import java.util.ArrayList;
import java.util.List;

import unnamed.AccountBinder;

public class SettingBlackActivity extends MyActivity {

    public PublicVpWhiteBinding binding;
    public List<BaseFragment> fragments;

    public SettingBlackActivity() {
        AccountBinder.getInstance();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = PublicVpWhiteBinding.inflate(getLayoutInflater());
        initBindingView(binding);
        initWindow();
    }

    @Override
    public void onInitData() {
        setTitleBarText("黑名单");
        binding.hintView.setVisibility(View.GONE);

        // The list is kept in a field and handed to MyFragmentPagerAdapter; with its single entry
        // the pager has one fragment to show.
        fragments = new ArrayList<>();
        fragments.add(SettingBlackFragment.newInstance(1));

        binding.viewPager.setAdapter(new MyFragmentPagerAdapter(getSupportFragmentManager(), fragments));
    }

}

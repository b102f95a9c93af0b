/*
 * Shows a room's user lists in three tabs. initData creates three LiveUserManageFragment pages
 * with list types 1, 2 and 4 plus the dialog's roomType. Each page gets the same manageCallback,
 * and the pages are bound to a ViewPager and tab menu. setManageCallback must be called before
 * initData runs, because the callback is handed to the pages there.
 */
package com.qk.live.view.dialog;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.qk.lib.common.adapter.MyFragmentPagerAdapter;
import com.qk.lib.common.base.BaseActivity;
import com.qk.lib.common.base.BaseDialogFragment;
import com.qk.lib.common.base.BaseFragment;
import com.qk.live.databinding.LiveDialogUserManageBinding;
import com.qk.live.room.party.LiveUserManageFragment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import unnamed.StringCallback;

/**
 * 房间名单管理：管理员、禁言、黑名单
 */
public class LiveUserManageDialog extends BaseDialogFragment {
    public LiveDialogUserManageBinding binding;
    public int roomType;
    /**
     * One callback instance is shared by all three pages.
     */
    public StringCallback manageCallback;  //  管理回调

    public List<BaseFragment> fragments;

    public void setManageCallback(StringCallback manageCallback) {
        this.manageCallback = manageCallback;
    }

    public LiveUserManageDialog(BaseActivity activity, int roomType) {
        super(activity);
        this.roomType = roomType;
    }

    @Override
    public View createView() {
        binding = LiveDialogUserManageBinding.inflate(getLayoutInflater());
        return binding.getRoot();
    }

    @Override
    public void initView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {

    }

    @Override
    public void initData() {
        // Pages are added in the same order as the three tab titles below, since the menu follows
        // the pager by position.
        fragments = new ArrayList<>();
        LiveUserManageFragment manageFragment = LiveUserManageFragment.newInstance(1, roomType);
        manageFragment.setListener(manageCallback);
        fragments.add(manageFragment);

        LiveUserManageFragment muteFragment = LiveUserManageFragment.newInstance(2, roomType);
        muteFragment.setListener(manageCallback);
        fragments.add(muteFragment);

        LiveUserManageFragment blackFragment = LiveUserManageFragment.newInstance(4, roomType);
        blackFragment.setListener(manageCallback);
        fragments.add(blackFragment);


        //        viewpager绑定适配器
        binding.viewPager.setAdapter(new MyFragmentPagerAdapter(getChildFragmentManager(), fragments));

        binding.vUserMenuList.setTabConfig(Arrays.asList(new String[]{"管理员名单", "禁言名单", "黑名单"}),-2, Color.parseColor("#FFD602"), -2, -2,-2,-2,null,-2,-2,-2,-2);
        binding.vUserMenuList.setViewPager(binding.viewPager);
    }
}

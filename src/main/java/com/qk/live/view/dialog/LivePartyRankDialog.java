/*
 * Shows a two-page rank dialog for a party room. initView builds two LivePartyRankFirstFragment
 * pages (index 0 and 1, both given hasDetails) inside a ViewPager and links the tab menu to that
 * pager. Each tab click sends a tab-specific analytics event tagged with the current room id. A
 * help popup is opened from the rank point view; it is created on the first tap and kept for later
 * taps. initView relies on the binding that createView inflates.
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
import com.qk.lib.common.view.HorizontalMenuView;
import com.qk.live.databinding.LiveDialogPartyRankBinding;
import com.qk.live.rank.LivePartyRankFirstFragment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import unnamed.Analytics;
import unnamed.CommonDialog;
import unnamed.LiveDialogs;
import unnamed.LiveRoomRepository;
import unnamed.ThrottleClickListener;

/**
 * Party房 榜单
 */
public class LivePartyRankDialog extends BaseDialogFragment {

    public LiveDialogPartyRankBinding binding;

    /**
     * Passed unchanged to both rank pages; this dialog does not read it anywhere else.
     */
    public boolean hasDetails;
    /**
     * Null until the first tap on rankPopup's trigger; after that the same instance is shown again
     * instead of being rebuilt.
     */
    public CommonDialog rankPopup;

    public LivePartyRankDialog(BaseActivity activity, boolean hasDetails) {
        super(activity);
        this.hasDetails = hasDetails;
    }

    @Override
    public View createView() {
        binding = LiveDialogPartyRankBinding.inflate(getLayoutInflater());
        return binding.getRoot();
    }

    @Override
    public void initData() {

    }

    @Override
    public void initView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {

        List<BaseFragment> fragments = new ArrayList<>();
        // The page order here matches the tab title order below, so index 0 sits under the first
        // title and index 1 under the second.
        fragments.add(LivePartyRankFirstFragment.newInstance(0, hasDetails));
        fragments.add(LivePartyRankFirstFragment.newInstance(1, hasDetails));

        //        viewpager绑定适配器
        binding.viewPager.setAdapter(new MyFragmentPagerAdapter(getChildFragmentManager(),
                fragments));

        binding.menuList.setTabConfig(Arrays.asList(new String[]{"富豪榜", "明星榜"}), Color.parseColor("#D8D8D8"), Color.parseColor("#FFD602"), -2, -2, -2, -2, null, -2, -2, -2, -2);
        binding.menuList.setViewPager(binding.viewPager);
        binding.menuList.setOnTabClickListener(new HorizontalMenuView.TabClickListener() {
            @Override
            public void onTabClick(int position, boolean isClick) {
                // Position 0 sends the rich event; every other position sends the star event. With
                // two tabs, that means position 1.
                if (position == 0) {
                    Analytics.track("live_room_click_rank_party_rich", "room_id", String.valueOf(LiveRoomRepository.getInstance().liveId));
                } else {
                    Analytics.track("live_room_click_rank_party_star", "room_id", String.valueOf(LiveRoomRepository.getInstance().liveId));
                }
            }
        });

        binding.rankPoint.setOnClickListener(new ThrottleClickListener(1000L) {
            @Override
            public void onThrottleClick(View v) {
                // Lazy creation keeps a single popup instance. Repeated taps only call show on it.
                if (rankPopup == null) {
                    rankPopup = LiveDialogs.showPartyRankAboutDialog(activity);
                }

                rankPopup.show();
            }
        });
    }
}

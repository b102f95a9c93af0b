/*
 * Hosts two rank pages for one category in a view pager, with tabs labelled day and week, and
 * keeps the tab strip, the pager and two header labels in step. The category and super flag come
 * in through arguments set by newInstance. onCreate reads them before initView builds the pages. A
 * tab click also logs an analytics event chosen by category and tab index, while a page swipe only
 * updates the label backgrounds.
 */
package com.qk.live.rank;

import android.graphics.Color;
import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;

import com.qk.lib.common.adapter.MyFragmentPagerAdapter;
import com.qk.lib.common.base.BaseFragment;
import com.qk.lib.common.view.HorizontalMenuView;
import com.qk.live.R;
import com.qk.live.databinding.LiveFragmentPartyRankFirstBinding;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import unnamed.Analytics;
import unnamed.LiveRoomRepository;

public class LivePartyRankFirstFragment extends BaseFragment {

    public LiveFragmentPartyRankFirstBinding binding;

    public int category;

    public boolean superRank;

    /**
     * Values travel in the arguments bundle rather than a constructor, so they survive the system
     * recreating the fragment; onCreate reads them back under the same keys.
     */
    public static LivePartyRankFirstFragment newInstance(int category, boolean superRank) {
        LivePartyRankFirstFragment fragment = new LivePartyRankFirstFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("cat", category);
        bundle.putBoolean("super", superRank);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle arguments = getArguments();
        // Without arguments, category stays 0 and superRank stays false.
        if (arguments != null) {
            category = arguments.getInt("cat");
            superRank = arguments.getBoolean("super");
        }
        setContentBinding(binding = LiveFragmentPartyRankFirstBinding.inflate(getLayoutInflater()));
    }

    @Override
    public void initView() {
        List<BaseFragment> list = new ArrayList<>();
        // Page 0 requests rank type 5 and page 1 requests type 0. The order must match the tab
        // labels below, because the pager position and the tab index are used as the same number.
        LivePartyRankFragment frg0 = LivePartyRankFragment.newInstance(5, category, superRank);
        list.add(frg0);

        LivePartyRankFragment frg1 = LivePartyRankFragment.newInstance(0, category, superRank);
        list.add(frg1);
        binding.viewPager.setAdapter(new MyFragmentPagerAdapter(getChildFragmentManager(),list));

        int tabTextColor = Color.parseColor("#999999");
        int tabSelectedTextColor = Color.parseColor("#222222");
        binding.vMenuList.setTabConfig(Arrays.asList("日榜","周榜"), tabTextColor, tabSelectedTextColor,
                -2, -2,
                -2, -2, null,
                -2, -2, 0,
                -2);
        binding.vMenuList.setViewPager(binding.viewPager);
        binding.vMenuList.setOnTabClickListener(new HorizontalMenuView.TabClickListener() {
            @Override
            public void onTabClick(int index, boolean leftSelected) {
                // Index 0 highlights the left label and any other index highlights the right one.
                // onPageSelected repeats this, so tapping a tab and swiping leave the same state.
                binding.tvLeft.setBackgroundResource(index == 0 ? R.drawable.live_shape_party_rank_top_bg_2 : 0);
                binding.tvRight.setBackgroundResource(index == 0 ? 0 : R.drawable.live_shape_party_rank_top_bg_2);
                // Category 0 logs the rich events and every other category logs the star events.
                // Each is split into day (index 0) and week (any other index), and all are tagged
                // with the current room id.
                if (category==0){
                    if (index==0) {
                        Analytics.onEvent("live_room_click_rank_party_rich_day", "room_id", String.valueOf(LiveRoomRepository.getInstance().liveId));
                    }else {
                        Analytics.onEvent("live_room_click_rank_party_rich_week", "room_id", String.valueOf(LiveRoomRepository.getInstance().liveId));
                    }
                }else {
                    if (index==0) {
                        Analytics.onEvent("live_room_click_rank_party_star_day", "room_id", String.valueOf(LiveRoomRepository.getInstance().liveId));
                    }else {
                        Analytics.onEvent("live_room_click_rank_party_star_week", "room_id", String.valueOf(LiveRoomRepository.getInstance().liveId));
                    }
                }
            }
        });
        binding.viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int index) {
                binding.tvLeft.setBackgroundResource(index == 0 ? R.drawable.live_shape_party_rank_top_bg_2 : 0);
                binding.tvRight.setBackgroundResource(index == 0 ? 0 : R.drawable.live_shape_party_rank_top_bg_2);
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
        
    }
}

/*
 * Hosts three pages of dynamic messages (praise, comment and follow) in a ViewPager driven by a
 * tab menu. The page index equals the DynamicMsg type constant. That ties together the fragment
 * order, tab titles, unread dots and analytics events, so reordering one means reordering all.
 * Unread dots start from DynamicStore's per-type counts, and setTabDot changes them later.
 * Clicking the tab already shown asks its fragment to reload.
 */
package com.qk.freshsound.module.record.dynamic;

import android.os.Bundle;

import androidx.viewpager.widget.ViewPager;

import com.qk.freshsound.databinding.PublicVpWhiteBinding;
import com.qk.freshsound.main.activity.MyActivity;
import com.qk.lib.common.adapter.MyFragmentPagerAdapter;
import com.qk.lib.common.base.BaseFragment;
import com.qk.lib.common.view.HorizontalMenuView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import unnamed.Analytics;
import unnamed.PageEntrySource;
import unnamed.DynamicStore;

public class DynamicMsgActivity extends MyActivity {
    public PublicVpWhiteBinding binding;

    public List<BaseFragment> fragments;

    /**
     * pos is the page index, which equals the message type.
     */
    public void setTabDot(int pos, boolean isVisible) {
        binding.menuView.setTabPointVisible(pos, isVisible);
    }

    @Override
    public void onInitListener() {
        // A dot shows for each type with an unread count above zero; for example, 0 unread praises
        // leaves tab 0 without a dot.
        binding.menuView.setTabPointVisible(0, DynamicStore.getUnreadCount(0) > 0);
        binding.menuView.setTabPointVisible(1, DynamicStore.getUnreadCount(1) > 0);
        binding.menuView.setTabPointVisible(2, DynamicStore.getUnreadCount(2) > 0);
    }

    @Override
    public void onInitData() {
        setTitleBarText("动态消息");
        fragments = new ArrayList<>();
        // Added in type order 0, 1, 2, so each page index holds the fragment for the matching
        // type.
        fragments.add(DynamicMsgFragment.newInstance(DynamicMsg.TYPE_PRAISE));
        fragments.add(DynamicMsgFragment.newInstance(DynamicMsg.TYPE_COMMENT));
        fragments.add(DynamicMsgFragment.newInstance(DynamicMsg.TYPE_FOLLOW));
        binding.viewPager.setAdapter(new MyFragmentPagerAdapter(getSupportFragmentManager(), fragments));

        // Titles follow the same order: 赞 for praise, 评论 for comment and 关注 for follow.
        List<String> titles = Arrays.asList(new String[]{"赞", "评论", "关注",});
        binding.menuView.setTabs(titles);
        binding.menuView.setViewPager(binding.viewPager);
        binding.menuView.setOnTabClickListener(new HorizontalMenuView.TabClickListener() {
            @Override
            public void onTabClick(int pos, boolean isSameItem) {
                // isSameItem means the visible tab was clicked again, so its fragment reloads
                // through onRetry.
                if (isSameItem) {
                    fragments.get(pos).onRetry();
                }
                if (pos == 0) {
                    Analytics.track("click_dynamic_message_like_tag");
                } else if (pos == 1) {
                    Analytics.track("click_dynamic_message_comment_tag");
                } else if (pos == 2) {
                    Analytics.track("click_dynamic_message_fans_tag");
                }
            }
        });
        // Page changes send the same event names as tab clicks, so swipes are tracked as well.
        binding.viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int pos) {
                if (pos == 0) {
                    Analytics.track("click_dynamic_message_like_tag");
                } else if (pos == 1) {
                    Analytics.track("click_dynamic_message_comment_tag");
                } else if (pos == 2) {
                    Analytics.track("click_dynamic_message_fans_tag");
                }
            }

            @Override
            public void onPageScrollStateChanged(int i) {
            }
        });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The binding must exist before onInitData and onInitListener use menuView and viewPager.
        binding = PublicVpWhiteBinding.inflate(getLayoutInflater());
        initBindingView(binding);
        // Set on creation, and set again by the click listeners right before they open a program.
        PageEntrySource.source = "7";
    }
}

/*
 * Feeds a ViewPager from the public fragments list, which both getItem and getCount read directly,
 * so the list must be assigned before the pager first asks for a count or a page.
 */
package com.qk.live.room.hourrank;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.qk.lib.common.base.BaseFragment;

import java.util.List;

public class LiveHourFragmentPagerAdapter extends FragmentPagerAdapter {
    public List<BaseFragment> fragments;

    @Override
    public BaseFragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    protected LiveHourFragmentPagerAdapter(FragmentManager fm) {
        super(fm);
    }
}

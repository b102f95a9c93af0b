/*
 * Feeds a ViewPager from the caller's list of BaseFragment pages, which is stored as passed, not
 * copied. The page count and each position come straight from that list, and only the current page
 * is moved to the resumed state.
 */
package com.qk.lib.common.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.qk.lib.common.base.BaseFragment;

import java.util.List;

public class MyFragmentPagerAdapter extends FragmentPagerAdapter {

    public List<BaseFragment> fragments;

    public MyFragmentPagerAdapter(FragmentManager fm,
                                  List<BaseFragment> fragments) {
        super(fm, FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        this.fragments = fragments;
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public Fragment getItem(int index) {
        return (Fragment) fragments.get(index);
    }

}

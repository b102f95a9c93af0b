/*
 * Supplies LiveRoomFragment pages to a ViewPager2 that looks endless. getItemCount reports
 * Integer.MAX_VALUE, and each position maps to one of five slots by position modulo the list size.
 * createFragment reuses a slot's fragment unless it is empty or destroyed. Only the first fragment
 * created gets isFirstRoom true.
 */
package com.qk.live.room;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import java.util.ArrayList;
import java.util.List;

import unnamed.LogUtil;

/***********************************************************************************
 * 直播间页面加载机制
 ***********************************************************************************/
public class LiveRoomFragmentStateAdapter extends FragmentStateAdapter {
	public List<LiveRoomFragment> fragments;
	public boolean isFirstCreate = true;

	public LiveRoomFragmentStateAdapter(@NonNull FragmentActivity fragmentActivity) {
		super(fragmentActivity);
		List<LiveRoomFragment> data = new ArrayList<>();
		// Five null slots; the list size is the modulus used by getItemId.
		for (int i = 0; i < 5; i++) {
			data.add(i, null);
		}
		fragments = data;
	}

	@NonNull
	@Override
	public LiveRoomFragment createFragment(int position) {
		int realPosition = getRealPosition(position);
		LiveRoomFragment fragment = fragments.get(realPosition);
		// Example: position 7 maps to slot 2, so it shares its fragment with position 2.
		if (fragment == null || fragment.destroyed) {
			LogUtil.log("房间", "createFragment " + (fragment == null ? "new" : "onDestroy") + " position " + position + " " + realPosition);
			fragment = LiveRoomFragment.newInstance(isFirstCreate);
			fragments.set(realPosition, fragment);
			isFirstCreate = false;
		}
		return fragment;
	}

	public LiveRoomFragment getFragment(int position) {
		return fragments.get(getRealPosition(position));
	}

	public int getRealPosition(int position) {
		return (int) getItemId(position);
	}

	@Override
	public long getItemId(int position) {
		// Positions five apart share the same item id, so the pager treats them as the same item.
		return position % fragments.size();
	}

	@Override
	public int getItemCount() {
		return Integer.MAX_VALUE;
	}

	public int getItemLabel(int position) { return getRealPosition(position); }
}

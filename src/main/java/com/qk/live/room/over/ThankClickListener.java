/*
 * Handles a throttled tap on a row's thank button. Users already in the adapter's thankedUids are
 * ignored. Otherwise it records the uid, logs an analytics event and creates a ThankLoadTask with
 * the adapter's activity, not fullscreen, with a progress message.
 */
package com.qk.live.room.over;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.qk.live.bean.LiveUserBean;

import unnamed.Analytics;
import unnamed.ThrottleClickListener;

public class ThankClickListener extends ThrottleClickListener {

    public final LiveOverUserAdapter adapter;
    public final LiveUserBean bean;
    public final TextView thankView;
    public final ImageView thankIcon;

    public ThankClickListener(LiveOverUserAdapter adapter, LiveUserBean bean, TextView thankView, ImageView thankIcon) {
        this.adapter = adapter;
        this.bean = bean;
        this.thankView = thankView;
        this.thankIcon = thankIcon;
    }

    @Override
    public void onSingleClick(View v) {
        if (adapter.thankedUids.contains(bean.uid)) {
            return;
        }
        // The uid is added before the request, so a second tap during it returns early.
        // ThankLoadTask removes the uid if the request fails.
        adapter.thankedUids.add(bean.uid);
        Analytics.onEvent("live_end_click_thank_for_first_gift");

        new ThankLoadTask(this, LiveOverUserAdapter.activityOf(adapter), false, "正在感谢...");
    }

}

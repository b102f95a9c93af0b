/*
 * Handles a tap on a program's follow button. It logs an analytics event and shows
 * YoungModeManager's unavailable notice when a password is set. Otherwise it lets the host
 * activity's login check consume the tap, then asks TimeUtil.changeFollow to follow or unfollow
 * the bean's uid. Both result runnables read bean and followView directly, so those fields stay
 * package-private.
 */
package com.qk.freshsound.module.program;

import android.view.View;
import android.widget.TextView;

import com.qk.freshsound.bean.ProgramBean;
import com.qk.lib.common.base.BaseActivity;

import java.util.HashMap;
import java.util.Map;

import unnamed.ThrottleClickListener;
import unnamed.YoungModeManager;
import unnamed.Analytics;
import unnamed.TimeUtil;

public class FollowClickListener extends ThrottleClickListener {

    final ProgramBean bean;
    private final BaseActivity activity;
    final TextView followView;

    public FollowClickListener( RadioProgramPlayerAdapter adapter, ProgramBean bean,
                                BaseActivity activity, TextView tv_follow) {
        this.bean = bean;
        this.activity = activity;
        this.followView = tv_follow;
    }

    @Override
    public void onViewClick(View view) {
        // Tracking errors are swallowed, so a failing analytics call never stops the follow action
        // below.
        try {
            Map<String, String> params = new HashMap<>();
            params.put("content_id", String.valueOf(bean.id));
            params.put("from", bean.from);
            Analytics.trackEventWithParams("radio_detail_click_follow_btn", params);
        } catch (Exception e) {
        }

        if (YoungModeManager.hasPassword()) {
            YoungModeManager.showUnavailable(activity);
        } else {


            Map<String, String> params = new HashMap<>();
            params.put("from", "滑动播放页_关注");
            try {
                params.put("content_id", bean.id + "");
            } catch (Exception e) {
            }
            // A true return means the activity consumed the tap, and no follow request is made.
            if (activity.handleLoginPageClick(view, null, null, params)) {
                return;
            }

            // States 0 and 1 both lead to a follow request; only state 2, which updateFollowButton
            // treats as followed, leads to an unfollow.
            boolean toFollow = bean.followState <= 1;

            // The two runnables update the bean and button. TimeUtil decides which one runs.
            TimeUtil.changeFollow(activity, bean.uid, toFollow, 0,
                    new FollowSuccessRunnable(this), new UnfollowSuccessRunnable(this), false);
        }
    }
}

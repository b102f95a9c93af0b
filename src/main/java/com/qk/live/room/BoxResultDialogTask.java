/*
 * Handles the outcome of a box open. The caller's callback sees the result list first; then a -7
 * response code leads to the recharge page, and a success builds and shows the reward dialog. The
 * dialog shows either a single reward or a grid of up to ten. Its click, cancel and show listeners
 * each get this task plus the views they need, so later actions reach the room through it.
 */
package com.qk.live.room;

import android.app.Dialog;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.qk.lib.common.base.BaseList;
import com.qk.live.R;
import com.qk.live.room.box.LiveBoxResultBean;

import java.util.HashMap;
import java.util.Map;

import unnamed.Analytics;
import unnamed.CommonDialog;
import unnamed.ImageUtils;
import unnamed.LivePageNavigator;

public class BoxResultDialogTask implements Runnable {
    /**
     * boxOpenTask and openTask are set to the same task, and list and results to the same list.
     */
    public final BoxOpenTask boxOpenTask;
    public final BoxOpenTask openTask;
    public final BaseList<LiveBoxResultBean> list;
    public final BaseList<LiveBoxResultBean> results;

    public BoxResultDialogTask(BoxOpenTask liveModeView, BaseList list) {
        this.boxOpenTask = liveModeView;
        this.openTask = liveModeView;
        this.list = list;
        this.results = list;
    }

    @Override
    public void run() {
        // The callback runs before any branch, so it also sees failed and -7 results.
        if (boxOpenTask.callback != null) {
            boxOpenTask.callback.onResult(list);
        }
        // Response code -7 logs an analytics event tagged with the room id, then opens the
        // recharge page; no dialog is shown.
        if (list.getResponseCode() == -7) {
            Map<String, String> map = new HashMap<>();
            map.put("from", "开福袋");
            map.put("room_id", String.valueOf(boxOpenTask.liveModeView.roomBean.id));
            Analytics.onEvent("enter_gold_recharge_page", map);
            LivePageNavigator.toRecharge(boxOpenTask.liveModeView.activity, "直播间_福袋打开");
        } else if (list.isSuccess()) {
            if (boxOpenTask.liveModeView.bannerHelper != null) {
                boxOpenTask.liveModeView.bannerHelper.cancel();
            }
            // A layoutRes of 0 picks R.layout.live_dialog_box_reward, and any other value is used
            // as the layout resource itself.
            final Dialog dialog = new CommonDialog(boxOpenTask.liveModeView.activity, false, boxOpenTask.layoutRes == 0 ? R.layout.live_dialog_box_reward : boxOpenTask.layoutRes);
            ImageView ivEffect = (ImageView) dialog.findViewById(R.id.iv_effect);
            View vReward1 = dialog.findViewById(R.id.v_reward_one);
            View vReward10 = dialog.findViewById(R.id.v_reward_ten);
            // These arrays are filled only in the multi-reward branch; for a single reward they
            // are still all null when handed to the show listener.
            View[] vRewards = new View[10];
            View[] vRewardTops = new View[10];
            TextView[] tvRewards = new TextView[10];
            // Exactly one result uses the single-reward view; every other size, including an empty
            // successful list, uses the ten-slot grid.
            if (list.size() == 1) {
                vReward1.setVisibility(View.VISIBLE);
                vReward10.setVisibility(View.GONE);
                ImageUtils.displayFitCenter(dialog.findViewById(R.id.iv_reward), list.get(0).url);
                ((TextView) dialog.findViewById(R.id.tv_reward)).setText(list.get(0).name);
            } else {
                vReward1.setVisibility(View.GONE);
                vReward10.setVisibility(View.VISIBLE);
                int[] vRewardTopIds = new int[]{R.id.v_reward_top_1, R.id.v_reward_top_2, R.id.v_reward_top_3, R.id.v_reward_top_4, R.id.v_reward_top_5, R.id.v_reward_top_6, R.id.v_reward_top_7, R.id.v_reward_top_8, R.id.v_reward_top_9, R.id.v_reward_top_10};
                int[] vRewardIds = new int[]{R.id.v_reward_1, R.id.v_reward_2, R.id.v_reward_3, R.id.v_reward_4, R.id.v_reward_5, R.id.v_reward_6, R.id.v_reward_7, R.id.v_reward_8, R.id.v_reward_9, R.id.v_reward_10};
                int[] tvRewardIds = new int[]{R.id.tv_reward_1, R.id.tv_reward_2, R.id.tv_reward_3, R.id.tv_reward_4, R.id.tv_reward_5, R.id.tv_reward_6, R.id.tv_reward_7, R.id.tv_reward_8, R.id.tv_reward_9, R.id.tv_reward_10};
                int[] ivRewardIds = new int[]{R.id.iv_reward_1, R.id.iv_reward_2, R.id.iv_reward_3, R.id.iv_reward_4, R.id.iv_reward_5, R.id.iv_reward_6, R.id.iv_reward_7, R.id.iv_reward_8, R.id.iv_reward_9, R.id.iv_reward_10};
                // Slots beyond the list are made invisible rather than gone, so they keep their
                // space. With 3 results, slots 0 to 2 load images and 3 to 9 are hidden, and
                // results past the tenth are never shown.
                for (int i = 0; i < 10; i++) {
                    vRewards[i] = dialog.findViewById(vRewardIds[i]);
                    vRewardTops[i] = dialog.findViewById(vRewardTopIds[i]);
                    // Reward names are not written here; tvRewards is passed on to the show
                    // listener.
                    tvRewards[i] = (TextView) dialog.findViewById(tvRewardIds[i]);
                    if (i < list.size()) {
                        ImageUtils.displayFitCenter(dialog.findViewById(ivRewardIds[i]), list.get(i).url);
                    } else {
                        vRewards[i].setVisibility(View.INVISIBLE);
                    }
                }
            }

            // The reward panel starts invisible, with its tag set to true, before any listener is
            // attached.
            final View vReward = dialog.findViewById(R.id.v_reward);
            vReward.setVisibility(View.INVISIBLE);
            vReward.setTag(true);
            dialog.findViewById(R.id.v_close).setOnClickListener(new BoxCloseClickListener(this, vReward, dialog));
            dialog.findViewById(R.id.v_open_1).setOnClickListener(new BoxGiveOneClickListener(this, vReward, dialog));
            dialog.findViewById(R.id.v_open_10).setOnClickListener(new BoxGiveTenClickListener(this, vReward, dialog));
            // v_other is optional, so layouts without it get no listener.
            View vOther = dialog.findViewById(R.id.v_other);
            if (vOther != null) {
                vOther.setOnClickListener(new BoxOtherClickListener(this, vReward, dialog));
            }
            // Both listeners are set before show, so the show listener fires for this display.
            dialog.setOnCancelListener(new BoxCancelListener(this));
            dialog.setOnShowListener(new BoxShowListener(this, ivEffect, vReward, tvRewards, vRewardTops, vRewards));
            dialog.show();
        }
    }
}

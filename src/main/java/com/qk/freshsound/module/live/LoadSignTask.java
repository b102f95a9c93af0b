package com.qk.freshsound.module.live;

import com.qk.freshsound.module.action.DailySignInfo;

import unnamed.ActionManager;

/**
 * Loads the user's daily sign-in and shows it: the week's days with their rewards, today marked,
 * and the days signed as digits. The screen closes when it can't be had (the request has said why).
 */
public class LoadSignTask implements Runnable {
    public final LiveSignActivity activity;

    public LoadSignTask(LiveSignActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        final DailySignInfo info = ActionManager.getInstance().loadDailySign(false, true);
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                activity.dismissLoadingDialog();
                if (info == null) {
                    activity.finish();
                    return;
                }
                activity.closeLoading(null);
                show(activity, new SignInfo(info));
            }
        });
    }

    public static void show(LiveSignActivity activity, SignInfo signInfo) {
        activity.signInfo = signInfo;
        LiveSignActivity.cachedInfo = signInfo;
        LiveSignActivity.cachedUid = activity.targetUid;
        for (int i = 0; i < activity.weekDayLabels.length; i++) {
            activity.weekDayLabels[i].setText("第" + (i + 1) + "天");
            activity.weekDayBackgrounds[i].setSelected(i + 1 == signInfo.currentDay);
            if (signInfo.rewards != null && i < signInfo.rewards.size()) {
                activity.weekRewardLabels[i].setText(signInfo.rewards.get(i).name + "x" + signInfo.rewards.get(i).num);
            }
        }
        activity.progressBar.setMax(7);
        activity.progressBar.setProgress(signInfo.currentDay);
        activity.refreshDigits();
    }
}

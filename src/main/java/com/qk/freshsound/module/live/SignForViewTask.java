package com.qk.freshsound.module.live;

import android.widget.TextView;

import unnamed.ActionManager;

/**
 * Signs the user in for today; once the server agrees the view says so and the count grows.
 */
public class SignForViewTask implements Runnable {
    public final LiveSignActivity activity;
    public final TextView view;

    public SignForViewTask(LiveSignActivity activity, TextView view) {
        this.activity = activity;
        this.view = view;
    }

    @Override
    public void run() {
        // 1 is a sign-in that the server took.
        if (ActionManager.getInstance().getSignDays() != 1) {
            return;
        }
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                view.setText("已签到");
                activity.signInfo.totalDays++;
                activity.refreshDigits();
            }
        });
    }
}

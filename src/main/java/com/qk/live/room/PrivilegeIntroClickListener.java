/*
 * Opens the fan club privilege page in the live room activity, with the URL built by UrlBuilder
 * from a relative path; GiveResultTask attaches it to its join-fan-club confirm dialog.
 */
package com.qk.live.room;

import android.view.View;

import unnamed.UrlBuilder;
import unnamed.LivePageNavigator;

/**
 * 加入粉丝团按钮点击，打开粉丝团特权介绍页面。
 */
public class PrivilegeIntroClickListener implements View.OnClickListener {
    public final GiveResultTask resultTask;

    public PrivilegeIntroClickListener(GiveResultTask resultTask) {
        this.resultTask = resultTask;
    }

    @Override
    public void onClick(View v) {
        LivePageNavigator.openWeb(resultTask.giveTask.modeView.activity, UrlBuilder.buildUrl("app/fan/privilege_and_intro.html"));
    }
}

/*
 * Handles taps on the album collect button. It first hands a source tag and content id to the
 * login check, then uses busy to block repeat taps, logs a course or book event by album type, and
 * starts a CollectTask that asks for the opposite of the album's current collect state.
 * CollectTask.loadEnd clears busy.
 */
package com.qk.freshsound.module.program;

import android.view.View;

import java.util.HashMap;
import java.util.Map;

import unnamed.Analytics;

public class CollectClickListener implements View.OnClickListener {
    public final ProgramPageActivity activity;
    public final ProgramPageInfo info;
    // 防止重复点击的标志
    public boolean busy;

    public CollectClickListener(ProgramPageActivity activity, ProgramPageInfo info) {
        this.activity = activity;
        this.info = info;
    }

    @Override
    public void onClick(View v) {
        Map<String, String> data = new HashMap<>();
        data.put("from", "单集播放页_专辑喜欢");
        try {
            data.put("content_id", info.program.id + "");
        } catch (Exception e) {
            ;
        }
        if (activity.handleLoginPageClick(v, null, null, data)) return;
        if (busy) return;
        busy = true;
        // Reads the player's current page info, not the info given at construction, so the request
        // targets the album now playing.
        final ProgramPageInfo pageInfo = activity.player.pageInfo;
        if (pageInfo != null) {
            switch (pageInfo.special.type) {
                case 1:
                    Analytics.trackEventWithParam("course_play_page_click_mid_like_btn", "content_id", pageInfo.program.id + "");
                    break;
                case 2:
                    Analytics.trackEventWithParam("book_play_page_click_mid_like_btn", "content_id", pageInfo.program.id + "");
                    break;
            }
            long specialId = pageInfo.special.id;
            boolean shouldCollect = !pageInfo.special.isCollect;
            new CollectTask(this, ProgramPageActivity.getSelf(activity), false, shouldCollect, specialId);
        }
    }
}

/*
 * Handles a tap on a program's like button. After an analytics event, the YoungModeManager
 * password check and the host activity's login check, it starts a LikeLoadTask that toggles the
 * like. The bean, button, recyclerAdapter and position fields are package-private so that task can
 * update them when it finishes. The requesting flag keeps each listener to one request at a time.
 */
package com.qk.freshsound.module.program;

import android.view.View;

import com.qk.freshsound.bean.ProgramBean;
import com.qk.freshsound.view.likebutton.LikeButton;
import com.qk.lib.common.view.rv.recycleradapter.RecyclerViewAdapter;

import java.util.HashMap;
import java.util.Map;

import unnamed.YoungModeManager;
import unnamed.Analytics;

public class LikeClickListener implements View.OnClickListener {
    private final RadioProgramPlayerAdapter adapter;
    final ProgramBean bean;
    final LikeButton button;
    final RecyclerViewAdapter recyclerAdapter;
    final int position;
    private boolean requesting;

    public LikeClickListener(RadioProgramPlayerAdapter adapter, ProgramBean bean, LikeButton button,
                             RecyclerViewAdapter recyclerAdapter, int position) {
        this.adapter = adapter;
        this.bean = bean;
        this.button = button;
        this.recyclerAdapter = recyclerAdapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        try {
            Map<String, String> params = new HashMap<>();
            params.put("content_id", String.valueOf(bean.id));
            params.put("from", bean.from);
            Analytics.trackEventWithParams("radio_detail_click_like_btn", params);
        } catch (Exception e) {
        }
        if (YoungModeManager.hasPassword()) {
            YoungModeManager.showUnavailable(adapter.getHostActivity());
            return;
        }
        Map<String, String> params = new HashMap<>();
        params.put("from", "滑动播放页_喜欢");
        try {
            params.put("content_id", bean.id + "");
        } catch (Exception e) {
        }
        if (adapter.getHostActivity().handleLoginPageClick(v, null, null, params)) {
            return;
        }

        // This check comes after the analytics and login steps. Repeated taps therefore still log
        // events, but no second request starts until LikeLoadTask.loadEnd clears the flag.
        if (requesting) {
            return;
        }

        requesting = true;
        new LikeLoadTask(this, adapter.getHostActivity(), false);
    }

    /**
     * Returns the value it was given, so a caller can set and test the flag in one expression.
     */
    public boolean setRequesting(boolean requesting) {
        this.requesting = requesting;
        return requesting;
    }
}

/*
 * Handles a tap on a comment's praise counter by toggling that comment's praise state through
 * ActionManager and then locally. Each tap passes the young-mode check and the host activity's
 * login handling before anything is sent, and the loading flag drops taps while a request runs. On
 * a true result, the entry's isPraise flips, praiseNum moves by one without going below zero, and
 * the adapter redraws.
 */
package com.qk.freshsound.module.program;

import android.view.View;

import java.util.HashMap;
import java.util.Map;

import unnamed.ActionManager;
import unnamed.AsyncLoadTask;
import unnamed.CommentEntry;
import unnamed.LogUtil;
import unnamed.YoungModeManager;

/**
 * 类用途：点赞监听
 */

public class PraiseClickListener implements View.OnClickListener {
    /**
     * Held per listener instance and cleared in loadEnd.
     */
    public boolean loading;
    private final CommentAdapter adapter;
    private final CommentEntry entry;

    public PraiseClickListener(CommentAdapter adapter, CommentEntry entry) {
        this.adapter = adapter;
        this.entry = entry;
    }

    @Override
    public void onClick(View v) {
        if (YoungModeManager.hasPassword()) {
            YoungModeManager.showUnavailable(adapter.getHostActivity());
            return;
        }
        Map<String, String> properties = new HashMap<>();
        properties.put("from", "滑动播放页_评论喜欢");
        properties.put("content_id", adapter.contentId + "");
        // When the login handling returns true the tap stops here; the properties carry the source
        // label and the content id.
        if(adapter.getHostActivity().handleLoginPageClick(v, null, null, properties)){
            return;
        }
        if (loading) {
            return;
        }
        loading = true;

        new AsyncLoadTask(adapter.getHostActivity(), false) {
            @Override
            public Object loadData() {
                // Sends the inverse of the current state, so an unpraised comment is praised and a
                // praised one is unpraised.
                return ActionManager.getInstance().submitTask(!entry.comment.isPraise, 4, entry.comment.id, adapter.contentId);
            }

            @Override
            public void loadEnd(View v, Object result) {
                loading = false;
            }

            @Override
            public void loadOK(View view, Object object) {
                LogUtil.e(adapter.getLogTag(), "praise action: " + object + "| " + entry.comment.isPraise + "|" + entry.comment.praiseNum);
                if ((boolean) object) {
                    boolean isPraise = entry.comment.isPraise;
                    entry.comment.isPraise = !isPraise;
                    entry.comment.praiseNum += isPraise ? -1 : 1;
                    // For example, isPraise true with praiseNum 0 would drop to -1, and it is
                    // clamped back to 0.
                    if (entry.comment.praiseNum < 0) {
                        entry.comment.praiseNum = 0;
                    }
                    adapter.notifyDataSetChanged();
                }
            }
        };
    }
}

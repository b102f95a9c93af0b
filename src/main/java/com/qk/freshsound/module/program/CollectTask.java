/*
 * Sends one collect or uncollect request for an album id and applies the outcome to the page that
 * started it. loadData calls submitCheckIn with the target state. loadOK treats its value as the
 * boolean outcome and, on true, updates the album flag, the button and posts an is_like event.
 * loadEnd frees the listener.
 */
package com.qk.freshsound.module.program;

import android.view.View;

import com.qk.lib.common.base.BaseActivity;

import org.greenrobot.eventbus.EventBus;

import unnamed.ActionManager;
import unnamed.AsyncLoadTask;
import unnamed.EventMessage;

public class CollectTask extends AsyncLoadTask {
    public final boolean collected;
    public final long specialId;
    public final CollectClickListener listener;

    public CollectTask(CollectClickListener listener, BaseActivity activity, boolean singlePage, boolean collected, long specialId) {
        super(activity, singlePage);
        this.listener = listener;
        this.collected = collected;
        this.specialId = specialId;
    }

    @Override
    public Object loadData() {
        return ActionManager.getInstance().submitCheckIn(collected, 3, specialId);
    }

    @Override
    public void loadEnd(View currentView, Object newValue) {
        // Releasing busy here lets the collect button accept taps again.
        listener.busy = false;
    }

    @Override
    public void loadOK(View currentView, Object newValue) {
        if ((boolean) newValue) {
            ProgramPageInfo pageInfo = listener.activity.player.pageInfo;
            // The id check skips the update when the player has moved to another album while the
            // request was pending.
            if (pageInfo != null && pageInfo.special.id == specialId) {
                // 是否收藏
                pageInfo.special.isCollect = collected;
                listener.activity.collectButton.setSelected(collected);
                // 通知专辑是否收藏
                EventBus.getDefault().post(new EventMessage("is_like", collected));
            }
        }
    }
}

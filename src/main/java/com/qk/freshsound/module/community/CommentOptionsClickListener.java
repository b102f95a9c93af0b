/*
 * Handles the options button on one comment row. In young mode, with a password set, it only shows
 * the unavailable notice. A comment whose uid equals MyInfo.getUid() opens the controller's
 * comment menu directly, and only if the adapter has a controller. Anyone else's comment opens
 * ActionDialogs.showCommentActions with the current uid, the adapter's type and source, and the
 * comment id. A CommentOptionsCallback is attached, so picking an item there leads to the same
 * menu.
 */
package com.qk.freshsound.module.community;

import android.view.View;

import com.qk.freshsound.bean.CommentBean;
import com.qk.freshsound.main.account.MyInfo;

import unnamed.ActionDialogs;
import unnamed.YoungModeManager;

public class CommentOptionsClickListener implements View.OnClickListener {

    public final CommentListAdapter adapter;
    public final CommentBean bean;

    public CommentOptionsClickListener(CommentListAdapter adapter, CommentBean bean) {
        this.adapter = adapter;
        this.bean = bean;
    }

    @Override
    public void onClick(View view) {
        if (YoungModeManager.hasPassword()) {
            YoungModeManager.showUnavailable(CommentListAdapter.getDeleteActivity(adapter));
            return;
        }
        if (bean.uid == MyInfo.getUid()) {
            if (CommentListAdapter.getOptionsListener(adapter) != null) {
                CommentListAdapter.getOptionsListener(adapter).showCommentMenu(CommentListAdapter.getPraiseActivity(adapter),
                        bean, CommentListAdapter.getSortMode(adapter));
            }
        } else {
            ActionDialogs.showCommentActions(CommentListAdapter.getReplyOptionsActivity(adapter)
                        , MyInfo.getUid(), adapter.type, CommentListAdapter.getSource(adapter), bean.id,
                        new CommentOptionsCallback(this));
        }
    }

}

package com.qk.freshsound.module.program;

import android.view.View;

import com.qk.lib.common.base.BaseActivity;

import unnamed.ActionManager;
import unnamed.AsyncLoadTask;
import unnamed.ToastUtil;

/**
 * Pins a top-level comment by sending code 4 with the comment id and content id to
 * ActionManager.submitLike. A true result only shows a toast; the list order in the fragment is
 * left as it is until the next reload.
 */
public class SetTopCommentTask extends AsyncLoadTask {
    public final CommentMenuListener listener;

    public SetTopCommentTask(final CommentMenuListener listener, BaseActivity activity,
                             String title) {
        super(activity, title);
        this.listener = listener;
    }

    @Override
    public Object loadData() {
        ActionManager manager = ActionManager.getInstance();
        return manager.submitLike(4, listener.entry.comment.id, listener.fragment.contentId);
    }

    @Override
    public void loadOK(View loadingView, Object result) {
        if ((Boolean) result) {
            ToastUtil.show("置顶成功");
        }

    }
}

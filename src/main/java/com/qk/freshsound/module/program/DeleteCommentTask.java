/*
 * Deletes the menu's comment by sending action code 4 with the comment id and content id to
 * ActionManager.submitRecord. When the result is true it shows a toast and calls removeComment to
 * drop the row and adjust the count. A false result changes nothing.
 */
package com.qk.freshsound.module.program;

import android.view.View;

import com.qk.lib.common.base.BaseActivity;

import unnamed.ActionManager;
import unnamed.AsyncLoadTask;
import unnamed.ToastUtil;

public class DeleteCommentTask extends AsyncLoadTask {
    public final CommentMenuListener listener;

    public DeleteCommentTask(
            final CommentMenuListener listener, BaseActivity activity, String title) {
        super(activity, title);
        this.listener = listener;
    }

    @Override
    public Object loadData() {
        ActionManager manager = ActionManager.getInstance();
        return manager.submitRecord(4, listener.entry.comment.id, listener.fragment.contentId);
    }

    @Override
    public void loadOK(View loadingView, Object result) {
        if ((Boolean) result) {
            ToastUtil.show("已删除");
            listener.fragment.removeComment(listener.entry);
        }

    }
}

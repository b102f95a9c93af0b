/*
 * Deletes the entry chosen in the reply-and-delete menu through ActionManager.submitRecord with
 * code 4. On a true result it calls removeComment, which branches on the entry's type, so this
 * covers both top-level rows and replies.
 */
package com.qk.freshsound.module.program;

import android.view.View;

import com.qk.lib.common.base.BaseActivity;

import unnamed.ActionManager;
import unnamed.AsyncLoadTask;
import unnamed.ToastUtil;

public class DeleteReplyTask extends AsyncLoadTask {
    public final ReplyMenuListener listener;

    public DeleteReplyTask(
            final ReplyMenuListener listener, BaseActivity activity, String title) {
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

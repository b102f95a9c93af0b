/*
 * Publishes text through CommentApi.publishComment using the fragment's content type and id and
 * the listener's parentId. When it finishes, the input dialog is closed first. A result reporting
 * isOK is handed to addComment with the same parentId, and a failed one shows its own error
 * prompt.
 */
package com.qk.freshsound.module.program;

import android.view.View;

import com.qk.freshsound.bean.CommentBean;
import com.qk.lib.common.base.BaseActivity;

import unnamed.AsyncLoadTask;
import unnamed.CommentApi;
import unnamed.ToastUtil;

public class PublishCommentTask extends AsyncLoadTask {
    public final String content;
    public final CommentInputListener listener;

    public PublishCommentTask(final CommentInputListener listener,
                              BaseActivity activity, String title, final String content) {
        super(activity, title);
        this.listener = listener;
        this.content = content;
    }

    @Override
    public Object loadData() {
        return CommentApi.getInstance()
                .publishComment(
                        listener.fragment.contentType,
                        listener.fragment.contentId,
                        listener.parentId,
                        content);
    }

    @Override
    public void loadOK(View loadingView, Object result) {
        // Runs before the result check, so the dialog closes on success and failure alike.
        listener.fragment.inputDialog.dismiss();
        CommentBean bean = (CommentBean) result;
        if (bean.isOK()) {
            ToastUtil.show("发布评论成功");
            listener.fragment.addComment(bean, listener.parentId);
        } else {
            bean.promptError();
        }

    }
}

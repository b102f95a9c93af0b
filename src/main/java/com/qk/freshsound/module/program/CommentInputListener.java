/*
 * Bridges the input dialog and publishing. Submitted text is normalized by
 * KeyboardUtil.formatText: empty results show a toast, and anything else starts a
 * PublishCommentTask that reads this listener's parentId and fragment. Closing the dialog resets
 * the fragment's pendingCommentId to 0.
 */
package com.qk.freshsound.module.program;

import android.text.TextUtils;

import unnamed.InputDialog;
import unnamed.KeyboardUtil;
import unnamed.LogUtil;
import unnamed.ToastUtil;

public class CommentInputListener implements InputDialog.InputListener {
    public final CommentDialogFragment fragment;
    /**
     * A value of 0 marks a top-level comment, which addComment inserts locally instead of
     * reloading.
     */
    public final long parentId;

    public CommentInputListener(final CommentDialogFragment fragment, final long parentId) {
        this.fragment = fragment;
        this.parentId = parentId;
    }

    @Override
    public void onInputSubmitted(String text) {
        text = KeyboardUtil.formatText(text, false);
        if (TextUtils.isEmpty(text)) {
            ToastUtil.show("说点什么吧");
        } else {
            new PublishCommentTask(this, fragment.activity, "正在发布评论...", text);
        }
    }

    @Override
    public void onDismiss() {
        LogUtil.debug(fragment.tag4, "devuser InputDialog onDismiss");
        fragment.pendingCommentId = 0L;
    }
}

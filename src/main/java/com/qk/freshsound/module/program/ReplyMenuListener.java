/*
 * Handles the two-option reply and delete menu. Option 0 opens the fragment's input dialog with
 * this entry's comment as parent, and option 1 builds a DeleteReplyTask that reads the fragment
 * and entry back from this listener.
 */
package com.qk.freshsound.module.program;

import com.qk.lib.common.base.BaseActivity;

import unnamed.CommentEntry;
import unnamed.ItemClickListener;

public class ReplyMenuListener implements ItemClickListener {
    public final CommentDialogFragment fragment;
    public final CommentEntry entry;
    public final BaseActivity activity;

    public ReplyMenuListener(final CommentDialogFragment fragment,
                             final CommentEntry entry, final BaseActivity activity) {
        this.fragment = fragment;
        this.entry = entry;
        this.activity = activity;
    }

    @Override
    public void onItemClick(int position, int option) {
        switch (option) {
            case 0:
                fragment.showInputDialog(entry.comment);
                break;
            case 1:
                new DeleteReplyTask(this, activity, "正在删除...");
        }

    }
}

/*
 * Handles the pin, reply and delete menu shown for top-level rows to super users or the content
 * owner. Option 0 builds a SetTopCommentTask, option 1 opens the fragment's input dialog with this
 * comment as parent, and option 2 builds a DeleteCommentTask. Both tasks read the fragment and
 * entry back from this listener.
 */
package com.qk.freshsound.module.program;

import com.qk.lib.common.base.BaseActivity;

import unnamed.CommentEntry;
import unnamed.ItemClickListener;

public class CommentMenuListener implements ItemClickListener {
    public final CommentDialogFragment fragment;
    public final BaseActivity activity;
    public final CommentEntry entry;

    public CommentMenuListener(final CommentDialogFragment fragment, final BaseActivity activity, final CommentEntry entry) {
        this.fragment = fragment;
        this.activity = activity;
        this.entry = entry;
    }

    @Override
    public void onItemClick(int position, int option) {
        switch (option) {
            case 0:
                new SetTopCommentTask(this, activity, "正在置顶...");
                break;
            case 1:
                fragment.showInputDialog(entry.comment);
                break;
            case 2:
                new DeleteCommentTask(this, activity, "正在删除...");
        }

    }
}

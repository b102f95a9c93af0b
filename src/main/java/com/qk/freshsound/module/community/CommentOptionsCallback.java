/*
 * Item callback for the actions dialog that ActionDialogs shows on someone else's comment. Any
 * item click, whatever its tag or position, opens the controller's comment menu for the same bean
 * with the adapter's sortMode, but only when the adapter's options listener is set.
 */
package com.qk.freshsound.module.community;

import unnamed.ItemClickListener;

public class CommentOptionsCallback implements ItemClickListener {

    public final CommentOptionsClickListener clickListener;

    public CommentOptionsCallback(CommentOptionsClickListener commentOptionsClickListener) {
        this.clickListener = commentOptionsClickListener;
    }

    @Override
    public void onItemClick(int tag, int position) {
        if (CommentListAdapter.getOptionsListener(clickListener.adapter) != null) {
            CommentListAdapter.getOptionsListener(clickListener.adapter).showCommentMenu(CommentListAdapter.getCommentMenuActivity(clickListener.adapter)
                    , clickListener.bean, CommentListAdapter.getSortMode(clickListener.adapter));
        }
    }
}

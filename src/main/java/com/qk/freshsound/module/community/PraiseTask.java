/*
 * Background request that toggles the like state of one comment for LikeClickListener. It sends
 * the target state, which is the opposite of the bean's current isPraise. On a true result it
 * flips the bean and changes praiseNum by one, then rebinds the adapter. loadEnd clears the
 * listener's praising flag so that later clicks are accepted.
 */
package com.qk.freshsound.module.community;

import android.view.View;

import com.qk.freshsound.bean.CommentBean;
import com.qk.lib.common.base.BaseActivity;

import unnamed.ActionManager;
import unnamed.AsyncLoadTask;

public class PraiseTask extends AsyncLoadTask {

    public final LikeClickListener listener;

    public PraiseTask(LikeClickListener likeClickListener, BaseActivity baseActivity, boolean b) {
        super(baseActivity, b);
        listener = likeClickListener;
    }

    @Override
    public Object loadData() {
        CommentBean comment = listener.bean;
        // The first argument is the state being requested, not the current one. The constant 4,
        // the comment id and the item id from the adapter are passed along with it.
        return ActionManager.getInstance().submitTask(!comment.isPraise
                , 4, comment.id, listener.adapter.id);
    }

    @Override
    public void loadEnd(View view, Object data) {
        LikeClickListener.setPraising(listener,false);
    }

    @Override
    public void loadOK(View view, Object data) {
        boolean ok = (Boolean) data;
        if (ok) {
            CommentBean bean = listener.bean;

            bean.isPraise = !bean.isPraise;
            // Example: isPraise false with praiseNum 9 sends true; on success isPraise becomes
            // true and praiseNum becomes 10. A false result changes nothing.
            bean.praiseNum += bean.isPraise ? 1 : -1;
            listener.adapter.notifyDataSetChanged();
        }
    }
}

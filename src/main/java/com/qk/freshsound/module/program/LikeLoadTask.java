/*
 * Runs one like toggle for a LikeClickListener. loadData sends the opposite of the bean's current
 * isCollect, with type 2 and the program id. loadOK applies the change locally only when the
 * result is Boolean true, and loadEnd releases the listener's requesting flag.
 */
package com.qk.freshsound.module.program;

import android.view.View;

import com.qk.lib.common.base.BaseActivity;

import unnamed.AsyncLoadTask;
import unnamed.ActionManager;

public class LikeLoadTask extends AsyncLoadTask {

    private final LikeClickListener likeClickListener;

    public LikeLoadTask(LikeClickListener likeClickListener, BaseActivity context, boolean showLoading) {
        super(context, showLoading);
        this.likeClickListener = likeClickListener;
    }

    @Override
    public Object loadData() {
        ActionManager manager = ActionManager.getInstance();
        return manager.submitCheckIn(!likeClickListener.bean.isCollect,
                2, likeClickListener.bean.id);
    }

    @Override
    public void loadEnd(View view, Object result) {
        likeClickListener.setRequesting(false);
    }

    @Override
    public void loadOK(View view, Object result) {
        // Example: isCollect false and collectNum 10 become true and 11. The item is then notified
        // with payload 3, which rebinds only the like count.
        boolean is = (Boolean) result;
        if (is) {
            likeClickListener.bean.isCollect = !likeClickListener.bean.isCollect;
            likeClickListener.bean.collectNum = likeClickListener.bean.collectNum + (likeClickListener.bean.isCollect ? 1 : -1);
            likeClickListener.button.onLikeChanged(likeClickListener.bean.isCollect);
            likeClickListener.button.setLiked(likeClickListener.bean.isCollect);
            if (likeClickListener.recyclerAdapter != null) {
                likeClickListener.recyclerAdapter.notifyItemChanged(likeClickListener.position,
                        3);
            }
        }
    }
}

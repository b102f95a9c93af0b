/*
 * Handles the two-entry comment menu: tag 0 starts a reply to the comment after logging an
 * analytics event specific to type and page, and tag 1 deletes the comment through a background
 * task. The nested task submits the delete with code 4, the comment id and the controller's
 * contentId. On a true result it shows a toast and tells the controller's comment listener which
 * comment went away.
 */
package unnamed;

import android.view.View;

import com.qk.freshsound.bean.CommentBean;
import com.qk.lib.common.base.BaseActivity;

public class CommentMenuListener implements ItemClickListener {

    public final CommentInputController controller;
    public final CommentBean bean;
    public final BaseActivity activity;

    public CommentMenuListener(CommentInputController commentInputController, CommentBean bean, BaseActivity activity) {
        this.controller = commentInputController;
        this.bean = bean;
        this.activity = activity;
    }

    @Override
    public void onMenuItemSelected(int index, int tag) {
        // Branches on tag, not index; unknown tags do nothing.
        switch (tag) {
            case 0:
                // Events only for type 2 with pageType 1 or 2 and for type 3 with pageType 0 to 2;
                // the reply starts regardless.
                if (controller.type == 2) {
                    if (controller.pageType == 1) {
                        Analytics.track("course_play_page_click_reply_comment_btn", "content_id", controller.contentId + "");
                    } else if (controller.pageType == 2) {
                        Analytics.track("book_play_page_click_reply_comment_btn", "content_id", controller.contentId + "");
                    }
                } else if (controller.type == 3) {
                    if (controller.pageType == 0) {
                        Analytics.track("radio_album_introduct_click_reply_comment_btn", "content_id", controller.contentId + "");
                    } else if (controller.pageType == 1) {
                        Analytics.track("course_album_introduct_click_reply_comment_btn", "content_id", controller.contentId + "");
                    } else if (controller.pageType == 2) {
                        Analytics.track("book_album_introduct_click_reply_comment_btn", "content_id", controller.contentId + "");
                    }
                }
                controller.startReply(bean);
                break;
            case 1:
                // Constructing the task is the only step taken here; no separate start call
                // follows.
                new DeleteCommentTask(this, activity, "正在删除...");
                break;
        }

    }

    public static class DeleteCommentTask extends AsyncLoadTask {

        public final CommentMenuListener owner;

        public DeleteCommentTask(CommentMenuListener commentMenuListener, BaseActivity activity, String msg) {
            super(activity, msg);
            this.owner = commentMenuListener;
        }

        @Override
        public Object loadData() {
            // Must yield a Boolean, which loadOK unboxes.
            return ActionManager.getInstance().submitRecord(4, owner.bean.id, owner.controller.contentId);
        }

        @Override
        public void loadOK(View rootView, Object t) {
            boolean success = (boolean) t;
            // A false result ends silently, with no toast or callback.
            if (success) {
                ToastUtil.show("已删除");
                if (owner.controller.commentListener != null) {
                    owner.controller.commentListener.onCommentDeleted(owner.bean);
                }
            }
        }
    }
}

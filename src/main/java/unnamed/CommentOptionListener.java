/*
 * Handles the three-entry menu offered for the first item to super users and the content owner:
 * tag 0 pins the comment, tag 1 replies after the same analytics as the two-entry menu, and tag 2
 * deletes. Pin and delete run as background tasks that each submit with code 4, the comment id and
 * the controller's contentId; pin goes through submitLike and delete through submitRecord. A true
 * result shows a toast, and only delete also notifies the controller's comment listener.
 */
package unnamed;

import android.view.View;

import com.qk.freshsound.bean.CommentBean;
import com.qk.lib.common.base.BaseActivity;

public class CommentOptionListener implements ItemClickListener {

    public final CommentInputController controller;
    public final BaseActivity activity;
    public final CommentBean bean;

    public CommentOptionListener(CommentInputController commentInputController, BaseActivity activity, CommentBean bean) {
        this.controller = commentInputController;
        this.activity = activity;
        this.bean = bean;
    }

    @Override
    public void onMenuItemSelected(int index, int tag) {
        // Branches on tag, not index; unknown tags do nothing.
        switch (tag) {
            case 0:
                new PinCommentTask(this, activity, "正在置顶...");
                break;
            case 1:
                // Events only for type 2 with pageType 1 or 2 and for type 3 with pageType 0 to 2;
                // the reply starts regardless of type.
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
            case 2:
                // Only constructed here, as with the pin task; no separate start call follows.
                new DeleteCommentTask(this, activity, "正在删除...");
                break;
        }

    }

    public static class DeleteCommentTask extends AsyncLoadTask {

        public final CommentOptionListener owner;

        public DeleteCommentTask(CommentOptionListener commentOptionListener, BaseActivity activity, String msg) {
            super(activity, msg);
            this.owner = commentOptionListener;
        }

        @Override
        public Object loadData() {
            // Yields a Boolean that loadOK unboxes; false ends with no toast or callback.
            return ActionManager.getInstance().submitRecord(4, owner.bean.id, owner.controller.contentId);
        }

        @Override
        public void loadOK(View rootView, Object t) {
            boolean success = (boolean) t;
            if (success) {
                ToastUtil.show("已删除");
                if (owner.controller.commentListener != null) {
                    owner.controller.commentListener.onCommentDeleted(owner.bean);
                }
            }
        }
    }

    public static class PinCommentTask extends AsyncLoadTask {

        public final CommentOptionListener owner;

        public PinCommentTask(CommentOptionListener commentOptionListener, BaseActivity activity, String msg) {
            super(activity, msg);
            this.owner = commentOptionListener;
        }

        @Override
        public Object loadData() {
            // Shares code 4 and the same arguments with delete but goes through submitLike.
            return ActionManager.getInstance().submitLike(4, owner.bean.id, owner.controller.contentId);
        }

        @Override
        public void loadOK(View rootView, Object t) {
            boolean success = (boolean) t;
            // Success only shows a toast; no controller listener is called.
            if (success) {
                ToastUtil.show("置顶成功");
            }
        }
    }
}

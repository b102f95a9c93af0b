/*
 * Sends the draft from the controller's edit text as a comment or answer. The click handler stops
 * when the activity claims the click, filters the text, and refuses an empty result with a toast
 * before starting a task. The task posts with the reply target's id, falling back to the repliedId
 * fixed at bind time. On success it clears the draft and collapses the bar.
 */
package unnamed;

import android.text.TextUtils;
import android.view.View;

import com.qk.freshsound.bean.CommentBean;
import com.qk.freshsound.main.activity.MyActivity;
import com.qk.lib.common.base.BaseActivity;

public class SendCommentClickListener implements View.OnClickListener {

    public final CommentInputController controller;
    public final MyActivity activity;
    public final long repliedId;
    public final int type;
    public final long contentId;
    public final CommentPostedListener listener;

    public SendCommentClickListener(CommentInputController controller, MyActivity activity, long repliedId, int type, long contentId, CommentPostedListener listener) {
        this.controller = controller;
        this.activity = activity;
        this.repliedId = repliedId;
        this.type = type;
        this.contentId = contentId;
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        if (activity.handleClick(v, null)) {
            return;
        }
        // Validation uses the filtered text, so input that filters down to nothing is rejected,
        // and the filtered form is what gets posted.
        String content = KeyboardUtil.filterText(controller.editText.getText().toString(), false);
        if (TextUtils.isEmpty(content)) {
            ToastUtil.show("请输入内容");
            return;
        }
        new SendCommentTask(this, activity, "正在发布评论...", content);
    }

    public static class SendCommentTask extends AsyncLoadTask {

        public final SendCommentClickListener owner;
        public final String content;

        public SendCommentTask(SendCommentClickListener sendCommentClickListener, BaseActivity activity, String msg, String content) {
            super(activity, msg);
            this.owner = sendCommentClickListener;
            this.content = content;
        }

        @Override
        public Object loadData() {
            // A reply chosen through the menu overrides the id fixed at bind time.
            long replyId = owner.controller.replyTo != null ? owner.controller.replyTo.id : owner.repliedId;
            return CommentApi.getInstance().postComment(owner.type, owner.contentId, replyId, content);
        }

        @Override
        public void loadOK(View rootView, Object result) {
            // Clearing first disables the send button through the text watcher, so the collapse
            // that follows also drops replyTo and restores the hint.
            owner.controller.editText.setText("");
            owner.controller.collapse();
            // Type 5 only shows its toast; the posted-comment callback fires for other types, with
            // the result cast to CommentBean.
            if (owner.type == 5) {
                ToastUtil.show("发布回答成功");
            } else {
                ToastUtil.show("发布评论成功");
                if (owner.listener != null) {
                    owner.listener.onCommentPosted((CommentBean) result);
                }
            }
        }
    }
}

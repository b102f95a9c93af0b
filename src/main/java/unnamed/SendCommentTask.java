package unnamed;

import android.text.TextUtils;

import com.qk.freshsound.bean.CommentBean;
import com.qk.freshsound.module.radio.ProgramCommentActivity;

/**
 * Posts a comment on the program; once the server has it the input is cleared and the list loads
 * again with it on top. A refusal shows the server's message.
 */
public class SendCommentTask implements Runnable {
    public final ProgramCommentActivity activity;
    public final String content;

    public SendCommentTask(ProgramCommentActivity activity, String content) {
        this.activity = activity;
        this.content = content;
    }

    @Override
    public void run() {
        final CommentBean comment = CommentApi.getInstance().publishComment(2, activity.programId, 0, content);
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                activity.dismissProgress();
                if (!comment.isOK()) {
                    ToastUtil.show(TextUtils.isEmpty(comment.getError()) ? "发布失败" : comment.getError());
                    return;
                }
                ToastUtil.show("评论成功");
                activity.input.setText("");
                TaskRunner.execute(new CommentLoadTask(activity));
            }
        });
    }
}

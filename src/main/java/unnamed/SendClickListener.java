package unnamed;

import android.view.View;

import com.qk.freshsound.bean.CommentBean;
import com.qk.freshsound.module.record.RecordCommentActivity;
import com.qk.freshsound.module.record.dynamic.DynamicMsg;

/**
 * "发送" in the comment page's reply box: posts the text as a reply to the chosen comment. An empty
 * text is not sent, nor a second one while one is on its way.
 */
public class SendClickListener implements View.OnClickListener {
    public final RecordCommentActivity activity;

    public SendClickListener(RecordCommentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        final String text = activity.getInputEdit().getText().toString().trim();
        final DynamicMsg target = activity.getAdapter().replyTarget;
        if (text.isEmpty()) {
            ToastUtil.show("请输入回复内容");
            return;
        }
        if (target == null || target.audioBook == null || activity.isSubmitting()) {
            return;
        }
        activity.setSubmitting(true);
        // a program is content type 2, an album 3
        final int type = target.audioBook.type == 4 ? 3 : 2;
        final long contentId = target.audioBook.type == 4 ? target.audioBook.special.id : target.audioBook.program.id;
        TaskRunner.execute(new Runnable() {
            @Override
            public void run() {
                final CommentBean reply = CommentApi.getInstance().publishComment(type, contentId, target.id, text);
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        activity.setSubmitting(false);
                        if (reply.isOK()) {
                            ToastUtil.show("回复成功");
                            activity.getInputEdit().setText("");
                            activity.getDialog().dismiss();
                        }
                    }
                });
            }
        });
    }
}

package unnamed;

import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.qk.freshsound.module.live.LiveQuickChatEditActivity;
import com.qk.freshsound.module.record.RecordCommentActivity;

/**
 * "Cancel" on the quick chat editor's save prompt: the change is dropped and the editor closes.
 * Built for the comment page, it is its reply box's cancel: the keyboard goes and the reply target
 * is forgotten.
 */
public class CancelListener implements View.OnClickListener, DialogInterface.OnCancelListener {

    public final LiveQuickChatEditActivity activity;

    public final RecordCommentActivity commentActivity;

    public CancelListener(LiveQuickChatEditActivity activity) {
        this.activity = activity;
        this.commentActivity = null;
    }

    public CancelListener(RecordCommentActivity activity) {
        this.activity = null;
        this.commentActivity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        InputMethodManager imm = (InputMethodManager) commentActivity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(commentActivity.getInputEdit().getWindowToken(), 0);
        }
        commentActivity.getEmptyView().setVisibility(View.GONE);
        commentActivity.getAdapter().replyTarget = null;
    }
}

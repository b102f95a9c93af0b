/*
 * Builds a popup with a single white TextView; tapping it copies the comment's content through
 * ProfileShareHelper and dismisses the popup. A touch outside also dismisses it, and every
 * dismissal runs the listener that clears the activity's popup reference.
 */
package unnamed;

import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.qk.freshsound.bean.CommentBean;
import com.qk.freshsound.module.radio.ProgramCommentActivity;

/**
 * The menu of a long-pressed comment: copy its text. Closing it clears the screen's popup, so back
 * then closes the screen.
 */
public class CommentPopup extends PopupWindow {

    public CommentPopup(final ProgramCommentActivity activity, final CommentBean comment) {
        // WRAP_CONTENT in both directions sizes the popup to the padded text.
        super(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        TextView copy = new TextView(activity);
        copy.setText("复制");
        copy.setPadding(32, 24, 32, 24);
        copy.setBackgroundColor(0xFFFFFFFF);
        copy.setTextColor(0xFF333333);
        copy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ProfileShareHelper.copyText(activity, comment.content, true);
                dismiss();
            }
        });
        setContentView(copy);
        setOutsideTouchable(true);
        setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss() {
                ProgramCommentActivity.setPopup(activity, null);
            }
        });
    }

    /**
     * Centers the popup in the anchor's window, with no offset.
     */
    public void show(View anchor) {
        showAtLocation(anchor, Gravity.CENTER, 0, 0);
    }
}

/*
 * Focuses the tapped view, then asks the input method service to show the keyboard for it. Focus
 * comes first because showSoftInput acts on the focused view.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.qk.freshsound.module.record.RecordCommentActivity;

/**
 * A tap on the reply box's input brings the keyboard back up.
 */
public class InputClickListener implements View.OnClickListener {
    public final RecordCommentActivity activity;

    public InputClickListener(RecordCommentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        v.requestFocus();
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        // getSystemService can return null, and then no keyboard is shown.
        if (imm != null) {
            imm.showSoftInput(v, 0);
        }
    }
}

package unnamed;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.qk.freshsound.module.login.RegisterActivity;

/**
 * Done on the registration page's last field submits the page; the action is left unconsumed.
 */
public class CodeEditorActionListener implements TextView.OnEditorActionListener {
    public final RegisterActivity activity;

    public CodeEditorActionListener(RegisterActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        if (actionId == EditorInfo.IME_ACTION_DONE) {
            activity.onClickSubmit(v);
        }
        return false;
    }
}

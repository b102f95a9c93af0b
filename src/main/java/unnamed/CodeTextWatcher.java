/*
 * Calls the bind page's updateSubmitState after every edit of the code field. The two earlier
 * callbacks do nothing, so the check always sees the finished text.
 */
package unnamed;

import android.text.Editable;
import android.text.TextWatcher;

import com.qk.freshsound.module.setting.SettingBindMobileChangeActivity;

/**
 * The bind page's code field: each change updates whether the page may be submitted.
 */
public class CodeTextWatcher implements TextWatcher {
    public final SettingBindMobileChangeActivity activity;

    public CodeTextWatcher(SettingBindMobileChangeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        activity.updateSubmitState();
    }
}

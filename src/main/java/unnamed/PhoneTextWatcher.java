/*
 * Watches the phone field of whichever page the constructor was given; the other page field stays
 * null. After each edit it checks for exactly 11 characters. The send-code control is changed only
 * while no countdown runs, so a running countdown keeps its own state.
 */
package unnamed;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.qk.freshsound.module.login.RegisterActivity;
import com.qk.freshsound.module.setting.SettingBindMobileChangeActivity;

/**
 * A phone field of the registration or bind page: an 11-digit number enables getting a code
 * (unless a countdown runs) and, on the registration page, shows the code row.
 */
public class PhoneTextWatcher implements TextWatcher {
    public RegisterActivity registerPage;
    public SettingBindMobileChangeActivity bindPage;

    public PhoneTextWatcher(RegisterActivity activity) {
        this.registerPage = activity;
    }

    public PhoneTextWatcher(SettingBindMobileChangeActivity activity) {
        this.bindPage = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Only the length is checked, not the characters; 10 or 12 characters count as not full.
        boolean full = s.length() == 11;
        if (registerPage != null) {
            if (full) {
                // The code row is only ever shown here and is not hidden again when the number
                // gets shorter.
                registerPage.codeLayout.setVisibility(View.VISIBLE);
            }
            if (registerPage.getRemainingSeconds() == 0) {
                registerPage.codeText.setEnabled(full);
            }
        } else {
            if (SettingBindMobileChangeActivity.accessCountdownSeconds(bindPage) == 0) {
                SettingBindMobileChangeActivity.accessSendCodeButton(bindPage).setEnabled(full);
            }
            // The submit state is refreshed after every edit, whether or not a countdown runs.
            bindPage.updateSubmitState();
        }
    }
}

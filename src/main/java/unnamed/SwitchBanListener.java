/*
 * Fixes SwitchEffectListener's type to SWITCH_BAN, so run toggles that switch at the server and on
 * view.
 */
package unnamed;

import android.view.View;

import com.qk.freshsound.module.blackcard.BlackcardCenterActivity;

/**
 * SwitchEffectListener for the card's anti-kick switch.
 */
public class SwitchBanListener extends SwitchEffectListener {

    public SwitchBanListener(BlackcardCenterActivity activity, View view) {
        super(activity, view, BlackcardManager.SWITCH_BAN);
    }
}

/*
 * Fixes SwitchEffectListener's type to SWITCH_INVISIBLE, so run toggles that switch at the server
 * and on view.
 */
package unnamed;

import android.view.View;

import com.qk.freshsound.module.blackcard.BlackcardCenterActivity;

/**
 * SwitchEffectListener for the card's invisible switch.
 */
public class SwitchInvisibleListener extends SwitchEffectListener {

    public SwitchInvisibleListener(BlackcardCenterActivity activity, View view) {
        super(activity, view, BlackcardManager.SWITCH_INVISIBLE);
    }
}

/*
 * Fixes SwitchEffectListener's type to SWITCH_CHAT, so run toggles that switch at the server and
 * on view.
 */
package unnamed;

import android.view.View;

import com.qk.freshsound.module.blackcard.BlackcardCenterActivity;

/**
 * SwitchEffectListener for the card's no-disturb switch.
 */
public class SwitchChatListener extends SwitchEffectListener {

    public SwitchChatListener(BlackcardCenterActivity activity, View view) {
        super(activity, view, BlackcardManager.SWITCH_CHAT);
    }
}

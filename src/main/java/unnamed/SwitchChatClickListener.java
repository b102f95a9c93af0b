package unnamed;

import com.qk.freshsound.module.blackcard.BlackcardCenterActivity;

/**
 * SwitchEffectClickListener for another switch of the card's settings dialog.
 */
public class SwitchChatClickListener extends SwitchEffectClickListener {

    public SwitchChatClickListener(BlackcardCenterActivity activity) {
        super(activity);
    }
}

package unnamed;

import com.qk.freshsound.module.blackcard.BlackcardCenterActivity;

/**
 * SwitchEffectClickListener for another switch of the card's settings dialog.
 */
public class SwitchBanClickListener extends SwitchEffectClickListener {

    public SwitchBanClickListener(BlackcardCenterActivity activity) {
        super(activity);
    }
}

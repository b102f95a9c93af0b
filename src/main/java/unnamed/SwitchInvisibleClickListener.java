package unnamed;

import com.qk.freshsound.module.blackcard.BlackcardCenterActivity;

/**
 * SwitchEffectClickListener for another switch of the card's settings dialog.
 */
public class SwitchInvisibleClickListener extends SwitchEffectClickListener {

    public SwitchInvisibleClickListener(BlackcardCenterActivity activity) {
        super(activity);
    }
}

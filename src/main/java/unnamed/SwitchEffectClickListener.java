package unnamed;

import android.view.View;

import com.qk.freshsound.module.blackcard.BlackcardCenterActivity;

/**
 * A switch of the card's settings dialog: flips it there; the dialog's confirm button sends them.
 */
public class SwitchEffectClickListener implements View.OnClickListener {
    public final BlackcardCenterActivity activity;

    public SwitchEffectClickListener(BlackcardCenterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        v.setSelected(!v.isSelected());
    }
}

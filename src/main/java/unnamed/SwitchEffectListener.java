package unnamed;

import android.view.View;

import com.qk.freshsound.module.blackcard.BlackcardCenterActivity;

/**
 * Flips the card's room-entry effect switch at the server, then shows it (the other switches take
 * the same way with their own type).
 */
public class SwitchEffectListener implements Runnable {
    public final BlackcardCenterActivity activity;
    public final View view;
    public final int type;

    public SwitchEffectListener(BlackcardCenterActivity activity, View view) {
        this(activity, view, BlackcardManager.SWITCH_EFFECT);
    }

    public SwitchEffectListener(BlackcardCenterActivity activity, View view, int type) {
        this.activity = activity;
        this.view = view;
        this.type = type;
    }

    @Override
    public void run() {
        final boolean on = !view.isSelected();
        final boolean ok = activity.blackcardManager.setSwitch(type, on);
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                activity.dismissProgress();
                if (ok) {
                    activity.blackcardInfo.setSwitch(type, on);
                    view.setSelected(on);
                }
            }
        });
    }
}

/*
 * Calls the page manager's toggleEffect synchronously, then on the UI thread closes the progress
 * dialog and, on success, sets the switch from the manager's effectEnabled.
 */
package unnamed;

import com.qk.freshsound.module.me.LiveEffectActivity;

/**
 * Turns the entrance effect switch over on the server and shows its new state.
 */
public class ToggleEffectTask implements Runnable {
    public final LiveEffectActivity activity;

    public ToggleEffectTask(LiveEffectActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        final boolean ok = LiveEffectActivity.getManager(activity).toggleEffect();
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                activity.dismissProgress();
                if (ok) {
                    // The state shown is read back from the manager, not inverted locally, so the
                    // view follows what toggleEffect stored.
                    LiveEffectActivity.setSwitchState(activity, LiveEffectActivity.getManager(activity).effectEnabled);
                }
            }
        });
    }
}

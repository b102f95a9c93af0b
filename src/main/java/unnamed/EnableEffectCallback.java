package unnamed;

import android.view.View;

import com.qk.freshsound.module.me.LiveEffectActivity;

/**
 * 启用 in the stealth-entry warning: turns the entrance effect on.
 */
public class EnableEffectCallback implements View.OnClickListener {
    public final LiveEffectActivity activity;

    public EnableEffectCallback(LiveEffectActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        LiveEffectActivity.triggerToggle(activity);
    }
}

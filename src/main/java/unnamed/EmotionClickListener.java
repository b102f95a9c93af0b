/*
 * Holds one emotion state, fixed when created, and on each tap passes it to the page's
 * selectState, so each row gets its own listener.
 */
package unnamed;

import android.view.View;

import com.qk.freshsound.module.profile.ProfileEmotionStateActivity;

/**
 * An emotion state's row: chooses it.
 */
public class EmotionClickListener implements View.OnClickListener {
    public final ProfileEmotionStateActivity activity;
    public final int state;

    public EmotionClickListener(ProfileEmotionStateActivity activity, int state) {
        this.activity = activity;
        this.state = state;
    }

    @Override
    public void onClick(View v) {
        activity.selectState(state);
    }
}

/*
 * Forwards a tap on the radio page's follow button to the owning RadioInfoActivity, whose
 * onClickFollow does the work; the listener keeps no state of its own.
 */
package unnamed;

import android.view.View;

import com.qk.freshsound.module.radio.RadioInfoActivity;

/**
 * The header's follow button follows the anchor.
 */
public class RadioFollowClickListener implements View.OnClickListener {
    public final RadioInfoActivity activity;

    public RadioFollowClickListener(RadioInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.onClickFollow(v);
    }
}

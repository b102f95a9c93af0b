/*
 * Click handler for the medal dialog's action button. It holds the dialog, the achievement, the
 * state and the result callback that MedalWearTask reads. Each click logs the button's current
 * text as the state label and creates a new MedalWearTask.
 */
package unnamed;

import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import com.qk.freshsound.module.profile.AchvInfo;
import com.qk.lib.common.base.BaseActivity;

public final class MedalWearClickListener implements View.OnClickListener{
    public final TextView button;
    public final BaseActivity activity;
    public final AchvInfo info;
    /**
     * The achievement state copied when the dialog was built; MedalWearTask sends this value.
     */
    public final int state;
    public final Dialog dialog;
    public final AudioEffectListener listener;
    public MedalWearClickListener(TextView button, BaseActivity activity, AchvInfo info, int state, Dialog dialog, AudioEffectListener listener){
        this.button = button;
        this.activity = activity;
        this.info = info;
        this.state = state;
        this.dialog = dialog;
        this.listener = listener;
    }
    @Override
    public void onClick(View v) {
        Analytics.onEvent("click_my_medal_popup_button", "state", button.getText().toString());
        new MedalWearTask(this, activity);
    }

}

/*
 * Sends a tap on suggestion slot index to the activity's shared onHobbyClick, with source code 1;
 * the chosen tags use 0 and the page of choices uses 2.
 */
package unnamed;

import android.view.View;

import com.qk.freshsound.module.profile.ProfileHobbiesActivity;

/**
 * A suggested hobby: chooses it or takes it off.
 */
public class HobbySuggestClickListener implements View.OnClickListener {
    public final ProfileHobbiesActivity activity;
    public final int index;

    public HobbySuggestClickListener(ProfileHobbiesActivity activity, int index) {
        this.activity = activity;
        this.index = index;
    }

    @Override
    public void onClick(View v) {
        activity.onHobbyClick(1, index);
    }
}

/*
 * Sends a tap on chosen tag index to the activity's shared onHobbyClick, with source code 0, which
 * sets it apart from suggestions (1) and the page of choices (2).
 */
package unnamed;

import android.view.View;

import com.qk.freshsound.module.profile.ProfileHobbiesActivity;

/**
 * A chosen hobby's tag: takes it off.
 */
public class HobbyTagClickListener implements View.OnClickListener {
    public final ProfileHobbiesActivity activity;
    public final int index;

    public HobbyTagClickListener(ProfileHobbiesActivity activity, int index) {
        this.activity = activity;
        this.index = index;
    }

    @Override
    public void onClick(View v) {
        activity.onHobbyClick(0, index);
    }
}

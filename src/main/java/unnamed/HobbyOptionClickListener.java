package unnamed;

import android.view.View;

import com.qk.freshsound.module.profile.ProfileHobbiesActivity;

/**
 * A hobby of the page of choices: chooses it or takes it off.
 */
public class HobbyOptionClickListener implements View.OnClickListener {
    public final ProfileHobbiesActivity activity;
    public final int index;

    public HobbyOptionClickListener(ProfileHobbiesActivity activity, int index) {
        this.activity = activity;
        this.index = index;
    }

    @Override
    public void onClick(View v) {
        activity.onHobbyClick(2, index);
    }
}

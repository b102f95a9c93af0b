/*
 * Chooses one job when tapped: it passes the group and child indexes, fixed when the listener is
 * built, to the activity's selectChild.
 */
package unnamed;

import android.view.View;

import com.qk.freshsound.module.profile.ProfileJobActivity;

/**
 * A job of a group: chooses it.
 */
public class JobSubItemClickListener implements View.OnClickListener {
    public final ProfileJobActivity activity;
    public final int group;
    public final int child;

    public JobSubItemClickListener(ProfileJobActivity activity, int group, int child) {
        this.activity = activity;
        this.group = group;
        this.child = child;
    }

    @Override
    public void onClick(View v) {
        activity.selectChild(group, child);
    }
}

package unnamed;

import android.view.View;

import com.qk.freshsound.module.profile.ProfileJobActivity;

/**
 * A job group's row: opens or closes its jobs (the row's tag says whether they are open) and turns
 * the arrow with them.
 */
public class JobItemClickListener implements View.OnClickListener {
    public final ProfileJobActivity activity;
    public final View childLayout;
    public final View arrow;

    public JobItemClickListener(ProfileJobActivity activity, View childLayout, View arrow) {
        this.activity = activity;
        this.childLayout = childLayout;
        this.arrow = arrow;
    }

    @Override
    public void onClick(View v) {
        boolean open = !Boolean.TRUE.equals(v.getTag());
        v.setTag(open);
        childLayout.setVisibility(open ? View.VISIBLE : View.GONE);
        arrow.setRotation(open ? 90 : 0);
    }
}

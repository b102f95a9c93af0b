package unnamed;

import android.view.View;
import android.widget.AdapterView;

import com.qk.freshsound.module.profile.MedalInfo;
import com.qk.freshsound.module.profile.ProfileDHFanActivity;

/**
 * A medal of the grid: opens the profile of the anchor it belongs to.
 */
public class DhFanItemClickListener implements AdapterView.OnItemClickListener {
    public final ProfileDHFanActivity activity;

    public DhFanItemClickListener(ProfileDHFanActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        MedalInfo medal = (MedalInfo) activity.adapter.getItem(position);
        JumpUtil.openProfile(activity, medal.uid);
    }
}

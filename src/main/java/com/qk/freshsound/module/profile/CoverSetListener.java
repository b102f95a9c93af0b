/*
 * Click handler that starts saving one chosen cover. It pairs the owning ProfileCoverActivity with
 * the ProfileCoverInfo picked from its list.
 */
package com.qk.freshsound.module.profile;

import android.view.View;

public class CoverSetListener implements View.OnClickListener {

    public final ProfileCoverInfo info;
    public final ProfileCoverActivity activity;

    public CoverSetListener(ProfileCoverActivity activity, ProfileCoverInfo info){
        this.activity = activity;
        this.info = info;
    }

    @Override
    public void onClick(View v) {
        // The task is only constructed here and not kept, and it carries this listener so it can
        // reach the activity and the cover later.
        new CoverSetTask(this, ProfileCoverActivity.getClickContext(activity), "请稍后...");
    }
}

/*
 * Opens the profile of the giver shown in one row of a program's reward rank, using the uid of the
 * RankItem bound when the row was built.
 */
package unnamed;

import android.view.View;

import com.qk.freshsound.module.radio.ProgramRankActivity;

/**
 * A row of the reward rank: opens the giver's profile.
 */
public class RankItemClickListener implements View.OnClickListener {
    public final ProgramRankActivity activity;
    public final RankItem item;

    public RankItemClickListener(ProgramRankActivity activity, RankItem item) {
        this.activity = activity;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        // Only the uid is passed, unlike RadioUtil.openUserPage, which also sends a name.
        JumpUtil.openProfile(activity, item.uid);
    }
}

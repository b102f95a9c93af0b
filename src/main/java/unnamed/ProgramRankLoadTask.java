package unnamed;

import com.qk.freshsound.module.radio.ProgramRankActivity;

import java.util.List;

/**
 * Loads the program's reward rank, then shows it; the screen closes when it can't be had (the
 * request has said why).
 */
public class ProgramRankLoadTask implements Runnable {
    public final ProgramRankActivity activity;

    public ProgramRankLoadTask(ProgramRankActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        final List<RankItem> rewards = activity.presenter.loadRewards(activity.programId);
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (rewards == null) {
                    activity.finish();
                    return;
                }
                activity.closeLoading(null);
                activity.rewards = rewards;
                activity.renderRewards();
            }
        });
    }
}

package unnamed;

import android.view.View;

import com.qk.freshsound.module.radio.ProgramRankActivity;

/**
 * Gives the chosen coins to the program's anchor; once the server takes them the rank loads again
 * with the user's new line. A refusal (too little gold ...) is shown by the request.
 */
public class RewardTask implements Runnable {
    public final ProgramRankActivity activity;

    public RewardTask(ProgramRankActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        final boolean ok = activity.presenter.reward(activity.programId, activity.amount, activity.programTime);
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                activity.dismissProgress();
                if (ok) {
                    ToastUtil.show("打赏成功");
                    activity.input.setVisibility(View.GONE);
                    TaskRunner.execute(new ProgramRankLoadTask(activity));
                }
            }
        });
    }
}

package unnamed;

import android.view.View;

/**
 * Runs UnmuteTask directly, with no confirmation dialog and no analytics event.
 */
public class UnmuteClickListener implements View.OnClickListener {

    public final MuteMenuListener muteMenuListener;

    public UnmuteClickListener(MuteMenuListener muteMenuListener) {
        this.muteMenuListener = muteMenuListener;
    }

    @Override
    public void onClick(View v) {
        new UnmuteTask(this, UserProfileDialog.getActivity(muteMenuListener.clickListener.loader.dialog), "正在操作...");
    }
}

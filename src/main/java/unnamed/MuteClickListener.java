package unnamed;

import android.view.View;

/**
 * Confirms a gag from the profile card's mute menu and runs MuteTask.
 */
public class MuteClickListener implements View.OnClickListener {
    public final MuteMenuListener muteMenuListener;

    public MuteClickListener(MuteMenuListener muteMenuListener) {
        this.muteMenuListener = muteMenuListener;
    }

    @Override
    public void onClick(View v) {
        new MuteTask(this, UserProfileDialog.getActivity(muteMenuListener.clickListener.loader.dialog), "正在操作...");
    }
}

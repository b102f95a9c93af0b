package unnamed;

import android.view.View;

/**
 * Confirm-button action that starts the platform-wide unmute. From the profile card's mute menu it
 * runs the unmute directly, with no confirmation dialog and no analytics event.
 */
public class UnmuteClickListener implements View.OnClickListener {
    public final OptionSelectListener optionListener;

    public final MuteMenuListener muteMenuListener;

    public UnmuteClickListener(OptionSelectListener optionListener) {
        this.optionListener = optionListener;
        this.muteMenuListener = null;
    }

    public UnmuteClickListener(MuteMenuListener muteMenuListener) {
        this.muteMenuListener = muteMenuListener;
        this.optionListener = null;
    }

    @Override
    public void onClick(View view) {
        if (muteMenuListener != null) {
            new UnmuteTask.Load(this, UserProfileDialog.getActivity(muteMenuListener.clickListener.loader.dialog), "正在操作...");
            return;
        }
        // The loading dialog shown here is closed by UnmuteTask when it finishes, whether or not
        // it succeeds.
        this.optionListener.itemListener.adapter.showLoading("正在解除禁言...");
        TaskExecutor.executeTimed(new UnmuteTask(this));
    }
}

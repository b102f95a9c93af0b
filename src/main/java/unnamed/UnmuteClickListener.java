package unnamed;

import android.view.View;

/**
 * Confirm-button action that starts the platform-wide unmute.
 */
public class UnmuteClickListener implements View.OnClickListener {
    public final OptionSelectListener optionListener;

    public UnmuteClickListener(OptionSelectListener optionListener) {
        this.optionListener = optionListener;
    }

    @Override
    public void onClick(View view) {
        // The loading dialog shown here is closed by UnmuteTask when it finishes, whether or not
        // it succeeds.
        this.optionListener.itemListener.adapter.showLoading("正在解除禁言...");
        TaskExecutor.executeTimed(new UnmuteTask(this));
    }
}

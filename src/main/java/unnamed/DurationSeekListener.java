/*
 * Passes the duration bar's value straight to the push settings page as hours, then redraws its
 * time labels.
 */
package unnamed;

import android.widget.SeekBar;

import com.qk.freshsound.module.setting.SettingPushActivity;

/**
 * The push page's duration bar: the quiet period's length in hours follows it.
 */
public class DurationSeekListener implements SeekBar.OnSeekBarChangeListener {
    public final SettingPushActivity activity;

    public DurationSeekListener(SettingPushActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Runs for every change, user or programmatic, since fromUser is ignored; the hours are
        // stored before the labels are refreshed.
        SettingPushActivity.accessSetDurationHours(activity, progress);
        SettingPushActivity.accessRefreshTimeLabels(activity);
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }
}

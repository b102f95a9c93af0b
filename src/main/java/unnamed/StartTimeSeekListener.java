/*
 * Passes every change of the start-hour bar to the settings screen, storing the hour and redrawing
 * the time labels; touch start and stop need nothing.
 */
package unnamed;

import android.widget.SeekBar;

import com.qk.freshsound.module.setting.SettingPushActivity;

/**
 * The push page's start-hour bar: the quiet period's start follows it.
 */
public class StartTimeSeekListener implements SeekBar.OnSeekBarChangeListener {
    public final SettingPushActivity activity;

    public StartTimeSeekListener(SettingPushActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Also runs for changes made in code, as fromUser is not checked; progress is taken as the
        // hour directly, so progress 22 sets 22.
        SettingPushActivity.accessSetStartHour(activity, progress);
        SettingPushActivity.accessRefreshTimeLabels(activity);
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }
}

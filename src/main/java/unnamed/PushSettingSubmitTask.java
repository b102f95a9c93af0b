package unnamed;

import android.view.View;

import com.qk.freshsound.R;
import com.qk.freshsound.module.setting.SettingPushActivity;

/**
 * Turns one of the push page's reminder switches (1 new fans, 2 comments, 3 circle) the other way
 * at the server; the switch shows the new state once it is accepted.
 */
public class PushSettingSubmitTask implements Runnable {
    public final SettingPushActivity activity;
    public final int settingType;
    public final View view;

    public PushSettingSubmitTask(SettingPushActivity activity, int settingType, View view) {
        this.activity = activity;
        this.settingType = settingType;
        this.view = view;
    }

    @Override
    public void run() {
        SettingManager manager = SettingPushActivity.accessPresenter(activity);
        final boolean open = !manager.isNoticeEnabled(settingType);
        final boolean ok = manager.setNoticeEnabled(settingType, open);
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                activity.dismissLoadingDialog();
                if (ok) {
                    view.setBackgroundResource(open ? R.drawable.shape_switch_open : R.drawable.shape_switch_close);
                }
            }
        });
    }
}

/*
 * Background load task that fetches a user's device-info text through
 * ProfileManager.buildDeviceInfo and shows it in a ConfirmDialog. loadData runs the fetch, and
 * loadOK receives its result and builds the dialog.
 */
package unnamed;

import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;

import com.qk.freshsound.R;
import com.qk.freshsound.module.profile.ProfileActivity;
import com.qk.lib.common.base.BaseActivity;

public class DeviceInfoDialogTask extends AsyncLoadTask {
    public final BaseActivity activity;
    public final long uid;
    public final String title;
    public final ProfileManager profileManager;

    public DeviceInfoDialogTask(ProfileManager profileManager, BaseActivity ctx, String message, boolean cancelable, long uid, String title, BaseActivity activity) {
        super(ctx, message, cancelable);
        this.profileManager = profileManager;
        this.uid = uid;
        this.title = title;
        this.activity = activity;
    }

    @Override
    public Object loadData() {
        return profileManager.buildDeviceInfo(uid);
    }

    @Override
    public void loadOK(View view, Object obj) {
        String info = (String) obj;
        String dialogTitle = TextUtils.isEmpty(title) ? "用户详情" : title;
        // Inside a ProfileActivity the dialog gets only an acknowledge button with no listener;
        // anywhere else the button opens the user's profile through CopyClickListener.
        ConfirmDialog dialog = new ConfirmDialog(activity, true, dialogTitle, info,
                activity instanceof ProfileActivity ? "知道了" : "查看资料",
                activity instanceof ProfileActivity ? null : new CopyClickListener(this),
                true);
        // Only a non-empty title makes the hint view clickable, showing the title through
        // ShowDetailClickListener; an empty title falls back to a fixed default dialog title.
        if (!TextUtils.isEmpty(title)) {
            dialog.findViewById(R.id.tvHint).setOnClickListener(new ShowDetailClickListener(this));
        }
        dialog.setContentGravity(Gravity.LEFT);
        dialog.show();
    }
}

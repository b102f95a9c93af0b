/*
 * Click handler that opens the profile of the user whose device info a DeviceInfoDialogTask shows,
 * using that task's activity.
 */
package unnamed;

import android.view.View;

public class CopyClickListener implements View.OnClickListener {

    private final DeviceInfoDialogTask dialogTask;

    public CopyClickListener(DeviceInfoDialogTask deviceInfoDialogTask) {
        this.dialogTask = deviceInfoDialogTask;
    }

    @Override
    public void onClick(View v) {
        JumpUtil.toProfile(dialogTask.activity, dialogTask.uid);
    }

}

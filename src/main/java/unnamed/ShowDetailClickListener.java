/*
 * Click handler that passes the task's title and activity to KeyboardUtil.showText; the dialog's
 * hint view uses it.
 */
package unnamed;

import android.view.View;

public class ShowDetailClickListener implements View.OnClickListener {

    private final DeviceInfoDialogTask dialogTask;

    public ShowDetailClickListener(DeviceInfoDialogTask deviceInfoDialogTask) {
        this.dialogTask = deviceInfoDialogTask;
    }

    @Override
    public void onClick(View v) {
        KeyboardUtil.showText(dialogTask.activity, dialogTask.title, true);
    }

}

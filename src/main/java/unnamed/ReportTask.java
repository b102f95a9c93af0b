/*
 * Runs on TaskExecutor from LiveRoomRepository.showReport. It stops when MessageFactory.isReady()
 * is false; type 1 posts a ReportDialogTask to the activity's UI thread to show the choice list,
 * and any other type opens the report page directly with userId, type and reason.
 */
package unnamed;

import com.qk.lib.common.base.BaseActivity;

public final class ReportTask implements Runnable {
    public final int type;
    public final BaseActivity activity;
    public final ItemClickListener listener;
    public final long userId;
    public final String reason;

    public ReportTask(int type, BaseActivity activity, ItemClickListener listener, long userId, String reason) {
        this.type = type;
        this.activity = activity;
        this.listener = listener;
        this.userId = userId;
        this.reason = reason;
    }

    @Override
    public void run() {
        if(!MessageFactory.isReady()) {
            return;
        }

        if(type == 1) {
            activity.runOnUiThread(new ReportDialogTask(this));
            return;
        }

        LivePageNavigator.openReport(activity, userId, type, reason, "", 0L, false, -1);
    }
}

/*
 * Shows a ListDialog on the report task's activity with two items, 举报用户 (report user) and 录屏举报
 * (screen-recording report), handing clicks to the task's listener.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

public class ReportDialogTask implements Runnable {
    public final ReportTask reportTask;

    public ReportDialogTask(ReportTask reportTask) {
        this.reportTask = reportTask;
    }

    @Override
    public void run() {
        List<String> items = new ArrayList<>();
        items.add("举报用户");
        items.add("录屏举报");
        ListDialog.create(reportTask.activity, true, 0, items, reportTask.listener).show();
    }
}

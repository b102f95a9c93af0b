/*
 * Shows a list dialog with two report options on the ReportTask's activity, and passes the task's
 * listener to handle the choice.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

public class ReportDialogRunnable implements Runnable {
    private final ReportTask outer;

    public  ReportDialogRunnable(ReportTask reportTask) {
        this.outer = reportTask;
    }

    @Override
    public void run() {
        List<String> strs = new ArrayList<>();
        strs.add("举报用户");
        strs.add("录屏举报");
        ListDialog dialog = ListDialog.create(outer.activity, true, 0, strs, outer.listener);
        dialog.show();
    }
}

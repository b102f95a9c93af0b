/*
 * Runs the task via Task.execute and logs any Exception through LogWriter instead of throwing it.
 */
package unnamed;

public final class ReportingRunnable implements Runnable {
    public final Task task;

    public ReportingRunnable(Task task) {
        this.task = task;
    }

    @Override
    public final void run() {
        try {
            Task.execute(task);
        } catch (Exception e) {
            LogWriter.logThrowable(e);
        }
    }
}

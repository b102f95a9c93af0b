/*
 * Shows the medal's single url after frame loading has failed, if the view's tag still matches the
 * medal id.
 */
package unnamed;

public class MedalUrlFallbackTask implements Runnable {

    public final MedalLoadTask task;

    public MedalUrlFallbackTask(MedalLoadTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        try {
            Object tag = task.view.getTag();
            if (tag != null && (int) tag == task.bean.id) {
                ImageUtils.displayFitCenter(task.view, task.bean.url);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}

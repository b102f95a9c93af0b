/*
 * Shows a loaded medal animation on a loop. It applies it only if the view's tag still holds the
 * medal id, since the view may have been rebound or cleared while the frames loaded.
 */
package unnamed;

import android.graphics.drawable.AnimationDrawable;

public class MedalFrameApplyTask implements Runnable {

    public final MedalLoadTask task;
    public final AnimationDrawable drawable;

    public MedalFrameApplyTask(MedalLoadTask task, AnimationDrawable drawable) {
        this.task = task;
        this.drawable = drawable;
    }

    @Override
    public void run() {
        try {

            Object tag = task.view.getTag();

            if (tag != null && (int) tag == task.bean.id) {

                task.view.setImageDrawable(drawable);

                drawable.setOneShot(false);//循环播放
                drawable.start();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}

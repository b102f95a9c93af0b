package unnamed;

import android.view.View;
import android.widget.ImageView;

/**
 * Plays a list of drawables on a view, one frame every interval ms after a start delay (an
 * ImageView shows them as its image, any other view as its background). A frame id of 0 clears
 * the view. The frames repeat the given number of times (0 = once); the view then keeps
 * endFrame, or the last frame when endFrame is 0.
 */
public class FrameAnimator {

    public static void play(View view, int[] frames, int interval, int delay) {
        play(view, frames, interval, delay, 1, 0);
    }

    public static void playOnce(View view, int[] frames, int interval, int delay, int repeat, int endFrame) {
        play(view, frames, interval, delay, repeat, endFrame);
    }

    public static void play(final View view, final int[] frames, final int interval, int delay, final int repeat, final int endFrame) {
        if (view == null || frames == null || frames.length == 0) {
            return;
        }
        final int total = frames.length * Math.max(1, repeat);
        view.postDelayed(new Runnable() {
            int index;

            @Override
            public void run() {
                if (index < total) {
                    show(view, frames[index % frames.length]);
                    index++;
                    view.postDelayed(this, interval);
                } else if (endFrame != 0) {
                    show(view, endFrame);
                }
            }
        }, delay);
    }

    static void show(View view, int resId) {
        if (view instanceof ImageView) {
            ((ImageView) view).setImageResource(resId);
        } else {
            view.setBackgroundResource(resId);
        }
    }
}

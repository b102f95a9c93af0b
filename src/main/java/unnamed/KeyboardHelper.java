package unnamed;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

/**
 * Tells a screen when the soft keyboard opens or closes: the window's visible height shrinking by
 * more than a quarter of the screen counts as the keyboard, whose height is passed on.
 */
public class KeyboardHelper {

    public interface Listener {
        void onKeyboardShow(int height);

        void onKeyboardHide(int height);
    }

    public static void register(Activity activity, final Listener listener) {
        final View root = activity.getWindow().getDecorView();
        root.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            boolean shown;

            @Override
            public void onGlobalLayout() {
                Rect visible = new Rect();
                root.getWindowVisibleDisplayFrame(visible);
                int height = root.getRootView().getHeight() - visible.bottom;
                boolean nowShown = height > root.getRootView().getHeight() / 4;
                if (nowShown != shown) {
                    shown = nowShown;
                    if (nowShown) {
                        listener.onKeyboardShow(height);
                    } else {
                        listener.onKeyboardHide(height);
                    }
                }
            }
        });
    }
}

package unnamed;

import android.app.Activity;
import android.os.Build;
import android.view.View;
import android.view.WindowInsets;

/**
 * Whether the screen has a notch: from the window's display cutout on Android P and later, before
 * that from the vendor's system flag (ro.miui.notch).
 */
public class NotchUtils {

    /**
     * view: the view whose window is asked; null asks the activity's window.
     */
    public static boolean checkNotch(Activity activity, View view) {
        if (view == null && activity != null) {
            view = activity.getWindow().getDecorView();
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            WindowInsets insets = view == null ? null : view.getRootWindowInsets();
            return insets != null && insets.getDisplayCutout() != null;
        }
        try {
            Class<?> properties = Class.forName("android.os.SystemProperties");
            Object value = properties.getMethod("getInt", String.class, int.class).invoke(null, "ro.miui.notch", 0);
            return Integer.valueOf(1).equals(value);
        } catch (Exception e) {
            return false;
        }
    }
}

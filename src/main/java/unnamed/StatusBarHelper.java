package unnamed;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

/**
 * Lays screens out under a transparent status bar; the screens then keep their content below it
 * with a status bar placeholder view.
 */
public class StatusBarHelper {

    /**
     * Content starts at the top of the screen, behind the status bar.
     */
    public static void setFullScreen(Activity activity) {
        View decor = activity.getWindow().getDecorView();
        decor.setSystemUiVisibility(decor.getSystemUiVisibility()
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
    }

    public static void setStatusBarColor(Activity activity) {
        Window window = activity.getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(Color.TRANSPARENT);
    }

    public static void setTranslucent(Activity activity) {
        setFullScreen(activity);
        setStatusBarColor(activity);
    }

    /**
     * Dark status bar icons, for light screens.
     */
    public static void setLightMode(Activity activity) {
        View decor = activity.getWindow().getDecorView();
        decor.setSystemUiVisibility(decor.getSystemUiVisibility() | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
    }

    public static void apply(Activity activity) {
        setTranslucent(activity);
    }

    public static void applyStatusBar(Activity activity) {
        setTranslucent(activity);
    }

    public static void setup(Activity activity) {
        setTranslucent(activity);
    }

    public static void init(Activity activity) {
        setTranslucent(activity);
    }
}

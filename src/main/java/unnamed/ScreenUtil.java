/*
 * A DensityUtil subclass that adds aliases: three layout methods call scaleLayout with the same
 * arguments, and fitTop calls adjustTopPadding.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;

/**
 * The same screen sizes and conversions as DensityUtil, under the names some screens use.
 */
public class ScreenUtil extends DensityUtil {

    /**
     * width copies screenWidth once, when this class is initialized, so later changes to
     * screenWidth do not reach it.
     */
    public static int width = screenWidth;

    public static void fit(ViewGroup.LayoutParams lp, int designWidth, int designHeight) {
        scaleLayout(lp, designWidth, designHeight);
    }

    public static void adjustLayout(ViewGroup.LayoutParams lp, int designWidth, int designHeight) {
        scaleLayout(lp, designWidth, designHeight);
    }

    public static void adjustLayoutParams(ViewGroup.LayoutParams lp, int designWidth, int designHeight) {
        scaleLayout(lp, designWidth, designHeight);
    }

    public static void fitTop(View view) {
        adjustTopPadding(view);
    }
}

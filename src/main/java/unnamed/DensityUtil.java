package unnamed;

import android.app.Activity;
import android.content.res.Resources;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;

/**
 * Screen sizes and dp conversions. The sizes are read once from the system display metrics;
 * the callers use several names for the same conversion.
 */
public class DensityUtil {

    /**
     * Width of the design drafts that layout sizes in design units refer to.
     */
    public static final int DESIGN_WIDTH = 750;

    public static int screenWidth;
    public static int screenHeight;
    public static float density;
    /**
     * Read as the display density by the pop-up image choice (below 2.5: the smaller image).
     */
    public static float version;
    public static int statusBarHeight;
    /**
     * Fixed offset, 10dp, that the visualizer adds below its bars.
     */
    public static int heightOffset;

    static {
        DisplayMetrics dm = Resources.getSystem().getDisplayMetrics();
        screenWidth = Math.min(dm.widthPixels, dm.heightPixels);
        screenHeight = Math.max(dm.widthPixels, dm.heightPixels);
        density = dm.density;
        version = density;
        int id = Resources.getSystem().getIdentifier("status_bar_height", "dimen", "android");
        statusBarHeight = id > 0 ? Resources.getSystem().getDimensionPixelSize(id) : dp(24);
        heightOffset = dp(10);
    }

    public static int dp(float dp) {
        return (int) (dp * density + 0.5f);
    }

    public static int dpToPx(float dp) {
        return dp(dp);
    }

    public static int dp2px(float dp) {
        return dp(dp);
    }

    public static float pxToSp(int px) {
        return px / Resources.getSystem().getDisplayMetrics().scaledDensity;
    }

    /**
     * Design units (a draft DESIGN_WIDTH wide) to pixels of this screen's width.
     */
    public static int designToPx(int design) {
        return design * screenWidth / DESIGN_WIDTH;
    }

    public static int getScreenHeight(Activity activity) {
        DisplayMetrics dm = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
        return dm.heightPixels;
    }

    /**
     * Full height of the display, navigation bar included. The keyboard's height is this less the
     * bottom of the visible frame.
     */
    public static int getNavigationBarHeight(Activity activity) {
        DisplayMetrics dm = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getRealMetrics(dm);
        return dm.heightPixels;
    }

    public static int getNavBarHeight(Activity activity) {
        Resources res = activity.getResources();
        int id = res.getIdentifier("navigation_bar_height", "dimen", "android");
        return id > 0 ? res.getDimensionPixelSize(id) : 0;
    }

    /**
     * Height of the navigation bar as it stands on screen: the real display height less the
     * height the app gets.
     */
    public static int getRealNavBarHeight(Activity activity) {
        return Math.max(0, getNavigationBarHeight(activity) - getScreenHeight(activity));
    }

    public static boolean hasNavBar(Activity activity) {
        return getRealNavBarHeight(activity) > 0;
    }

    /**
     * Gives a status bar placeholder view the status bar's height.
     */
    public static void setStatusBarHeight(View view) {
        if (view == null) {
            return;
        }
        ViewGroup.LayoutParams lp = view.getLayoutParams();
        if (lp != null) {
            lp.height = statusBarHeight;
            view.setLayoutParams(lp);
        }
    }

    public static void setupStatusBar(View view) {
        setStatusBarHeight(view);
    }

    /**
     * Moves a view's content below the status bar.
     */
    public static void adjustTopPadding(View view) {
        if (view != null) {
            view.setPadding(view.getPaddingLeft(), view.getPaddingTop() + statusBarHeight, view.getPaddingRight(), view.getPaddingBottom());
        }
    }

    /**
     * Moves a view that sits at the top of the screen below the status bar.
     */
    public static void prepareView(View view) {
        if (view != null && view.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
            ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
            lp.topMargin += statusBarHeight;
            view.setLayoutParams(lp);
        }
    }

    public static void setLeftMargin(View view, int margin) {
        if (view != null && view.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
            ((ViewGroup.MarginLayoutParams) view.getLayoutParams()).leftMargin = margin;
            view.requestLayout();
        }
    }

    /**
     * Sizes a view drawn at designWidth x designHeight to the screen width, keeping its ratio. A
     * design width of 0 means the draft's full width.
     */
    public static void scaleLayout(ViewGroup.LayoutParams lp, int designWidth, int designHeight) {
        if (lp == null) {
            return;
        }
        int base = designWidth > 0 ? designWidth : DESIGN_WIDTH;
        lp.width = screenWidth;
        lp.height = designHeight * screenWidth / base;
    }
}

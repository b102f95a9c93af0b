package unnamed;

import android.view.ViewGroup;
import android.view.ViewTreeObserver;

import com.qk.live.room.skin.LiveSkinChangeActivity;

/**
 * Sizes the skin pager once it is laid out: each page takes two thirds of the width, and the
 * margin lets the neighbouring pages show at the sides.
 */
public class SkinPagerLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {

    public final LiveSkinChangeActivity activity;

    public SkinPagerLayoutListener(LiveSkinChangeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onGlobalLayout() {
        int width = LiveSkinChangeActivity.getSkinPager(activity).getWidth();
        if (width <= 0) return;
        LiveSkinChangeActivity.getSkinPager(activity).getViewTreeObserver().removeOnGlobalLayoutListener(this);
        int pageWidth = width * 2 / 3;
        LiveSkinChangeActivity.getSkinPager(activity).setPageMargin(LiveSkinChangeActivity.setPageMargin(activity, -(width - pageWidth) / 2));
        ViewGroup.LayoutParams params = LiveSkinChangeActivity.getSkinPager(activity).getLayoutParams();
        params.height = pageWidth * 3 / 2;
        LiveSkinChangeActivity.getSkinPager(activity).setLayoutParams(params);
    }
}

package unnamed;

import androidx.viewpager.widget.ViewPager;

import com.qk.live.room.skin.LiveSkinChangeActivity;

/**
 * The skin under the pager's centre becomes the selected one, with its name and validity shown.
 */
public class SkinPageChangeListener extends ViewPager.SimpleOnPageChangeListener {

    public final LiveSkinChangeActivity activity;

    public SkinPageChangeListener(LiveSkinChangeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageSelected(int position) {
        LiveSkinChangeActivity.showSkinInfo(activity, position);
    }
}

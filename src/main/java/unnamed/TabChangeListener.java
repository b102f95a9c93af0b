/*
 * On each page change it asks the collect page to load that tab's view, unless the page's flag
 * says it was already loaded.
 */
package unnamed;

import androidx.viewpager.widget.ViewPager;

import com.qk.freshsound.module.me.CollectActivity;

/**
 * Loads a collect tab the first time it is shown.
 */
public class TabChangeListener extends ViewPager.SimpleOnPageChangeListener {
    public final CollectActivity activity;

    public TabChangeListener(CollectActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageSelected(int position) {
        // position indexes both loadedFlags and pageViews, so each needs an entry per pager page.
        if (!activity.loadedFlags[position]) {
            activity.loadTab(activity.pageViews.get(position));
        }
    }
}

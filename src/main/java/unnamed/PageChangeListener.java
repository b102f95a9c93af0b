package unnamed;

import androidx.viewpager.widget.ViewPager;

/**
 * Hands a tabbed screen's page selection to the screen, which loads or shows that tab.
 */
public class PageChangeListener extends ViewPager.SimpleOnPageChangeListener {

    /**
     * A screen whose pager tabs load when selected (RankAnchorActivity's selectTab).
     */
    public interface Host {
        void selectTab(int index);
    }

    public final Host host;

    public PageChangeListener(Host host) {
        this.host = host;
    }

    @Override
    public void onPageSelected(int position) {
        host.selectTab(position);
    }
}

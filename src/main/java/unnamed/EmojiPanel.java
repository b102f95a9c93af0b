/*
 * Builds a paged emoji picker: a ViewPager whose pages are seven-column grids, and a row of dots
 * that shows which page is selected. A constructor finds the pager and the dot row in a dialog, a
 * view or an activity. initPager then creates one EmojiPagerAdapter, which adds the dots, builds
 * each grid the first time it is needed and moves the focused dot as pages change. Taps on grid
 * cells come back to onItemClick, which hands the cell's item to the OnEmojiSelectedListener. The
 * page count comes from the EMOJIS table at 20 per page and is cached in a static field.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.LinearLayout;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.qk.freshsound.R;

public class EmojiPanel implements AdapterView.OnItemClickListener {

    /**
     * Holds 44 entries, which at 20 per page gives three pages of 20, 20 and 4.
     */
    public static final String[] EMOJIS = {"😄", "😷", "😂", "😝", "😲", "😳", "😱", "😔", "😉", "😌", "😒", "😭", "😢", "😏", "😎",
            "😋", "😍", "😘", "😬", "😐", "👿", "🌚", "👌", "💪", "👍", "👎", "👊", "💤", "🍻", "💝", "🙏", "💰", "🎈", "🍭",
            "🎁", "🎂", "💩", "👀", "🐶", "🙈", "🙉", "🍌", "💣", "💔"};

    /**
     * Zero means not yet computed; getPageCount fills it on first use, and because the field is
     * static every panel then reuses that value.
     */
    public static int pageCount;
    public Context context;
    public ViewPager viewPager;
    public EmojiPagerAdapter pagerAdapter;
    public LinearLayout indicatorLayout;
    public OnEmojiSelectedListener listener;

    /**
     * The layout searched must contain both R.id.pager and R.id.indicator_layout, since initPager
     * uses the pager and the adapter adds dots to the indicator row without null checks.
     */
    public EmojiPanel(Activity activity, CommonDialog dialog, OnEmojiSelectedListener listener) {
        this.context = activity;
        viewPager = dialog.findViewById(R.id.pager);
        indicatorLayout = dialog.findViewById(R.id.indicator_layout);
        this.listener = listener;
    }
    public EmojiPanel(Activity activity, View dialog, OnEmojiSelectedListener listener) {
        this.context = activity;
        viewPager = dialog.findViewById(R.id.pager);
        indicatorLayout = dialog.findViewById(R.id.indicator_layout);
        this.listener = listener;
    }

    public EmojiPanel(Activity activity, OnEmojiSelectedListener listener) {
        this.context = activity;
        viewPager = activity.findViewById(R.id.pager);
        indicatorLayout = activity.findViewById(R.id.indicator_layout);
        this.listener = listener;
    }

    public interface OnEmojiSelectedListener {

        void onEmojiSelected(Object response);
    }

    /**
     * Builds the adapter only once per panel, so a second call cannot add a second set of
     * indicator dots. The adapter is also registered as the page change listener so that page
     * selection drives updateIndicator, and the pager starts on page 0.
     */
    public void initPager() {
        if (pagerAdapter != null) return;

        pagerAdapter = new EmojiPagerAdapter(this);
        viewPager.setAdapter(pagerAdapter);
        viewPager.addOnPageChangeListener(pagerAdapter);
        viewPager.setCurrentItem(0);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Object obj = parent.getItemAtPosition(position);
        if (obj != null) {
            if (listener != null) {
                listener.onEmojiSelected(obj);
            }
        }
    }

    /**
     * Returns the table entry for an index, or an empty string for any index outside 0 to 43.
     */
    public static String getEmoji(int position) {
        if (position >= 0 && position < EMOJIS.length) {
            return EMOJIS[position];
        }
        return "";
    }

    public final int getPageCount() {
        // With 44 entries this is (44 - 1) / 20 + 1 = 2 + 1 = 3, a ceiling division that keeps the
        // partial last page.
        if (pageCount == 0) {
            pageCount = (EMOJIS.length - 1) / 20 + 1;
        }
        return pageCount;
    }

    /**
     * Serves one GridView per page and listens for page changes to move the focused indicator dot.
     */
    public class EmojiPagerAdapter extends PagerAdapter implements ViewPager.OnPageChangeListener {
        public View[] pageViews;
        public LayoutInflater inflater;
        public AdapterView.OnItemClickListener clickListener;

        public EmojiPagerAdapter(AdapterView.OnItemClickListener listener) {
            // One slot per page; a slot stays null until instantiateItem builds that page.
            this.pageViews = new View[pageCountOf(EmojiPanel.this)];
            this.clickListener = listener;
            this.inflater = LayoutInflater.from(contextOf(EmojiPanel.this));
            // Each dot is a 6 dp square with a 6 dp left gap before every dot but the first. The
            // dots get their drawables only when updateIndicator runs.
            int size = DensityUtil.dp2px(6.0F);
            for (int i = 0; i < pageCountOf(EmojiPanel.this); i++) {
                View iBgView = new View(contextOf(EmojiPanel.this));
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(size, size);
                if (i > 0) {
                    params.leftMargin = size;
                }
                indicatorOf(EmojiPanel.this).addView(iBgView, params);
            }
            updateIndicator(0);
        }

        /**
         * With one page or fewer the whole row is hidden. Otherwise dot i gets the focused
         * drawable when i equals page and the unfocused one elsewhere, and any child beyond the
         * page count is set to GONE.
         */
        public final synchronized void updateIndicator(int page) {
            if (pageCountOf(EmojiPanel.this) <= 1) {
                indicatorOf(EmojiPanel.this).setVisibility(View.INVISIBLE);
            } else {
                int indicatorCount = indicatorOf(EmojiPanel.this).getChildCount();
                for (int i = 0; i < indicatorCount; i++) {
                    View view = indicatorOf(EmojiPanel.this).getChildAt(i);
                    if (i < pageCountOf(EmojiPanel.this)) {
                        view.setBackgroundResource(page == i ? R.drawable.slide_forum_indicator_focused : R.drawable.slide_forum_indicator_nofocused);
                        view.setVisibility(View.VISIBLE);
                    } else {
                        view.setVisibility(View.GONE);
                    }
                }
                indicatorOf(EmojiPanel.this).setVisibility(View.VISIBLE);
            }
        }

        @Override
        public int getCount() {
            return pageCountOf(EmojiPanel.this);
        }

        @Override
        public boolean isViewFromObject(View view, Object o) {
            return view == o;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // A page is inflated, configured and added to the container only the first time. Later
            // calls return the cached view, which stays attached because destroyItem does nothing.
            View pageView = pageViews[position];
            if (pageView == null) {
                pageView = inflater.inflate(R.layout.gridview, null);
                GridView gridView = (GridView) pageView;
                // Seven columns per grid. The grid adapter receives the page index and a page size
                // of 20, the same 20 that getPageCount divides by.
                gridView.setNumColumns(7);
                gridView.setAdapter(new EmojiGridAdapter(contextOf(EmojiPanel.this), position, 20));
                gridView.setOnItemClickListener(clickListener);
                container.addView(gridView);
                pageViews[position] = gridView;
                return gridView;
            }
            return pageView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {

        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        /**
         * Keeps the dots in step with both swipes and setCurrentItem.
         */
        @Override
        public void onPageSelected(int position) {
            updateIndicator(position);
        }
    }

    /**
     * Static accessors that the inner adapter uses to reach the outer panel's page count, context
     * and indicator row.
     */
    public static int pageCountOf(EmojiPanel _this) {
        return _this.getPageCount();
    }

    public static Context contextOf(EmojiPanel _this) {
        return _this.context;
    }

    public static LinearLayout indicatorOf(EmojiPanel _this) {
        return _this.indicatorLayout;
    }

    public boolean isValidChar(char character) {
        return character != 0 && character != '\t' && character != '\n' && character != '\r'
                && (character < ' ' || character > '\uD7FF') && (character < '\uE000' || character > '\uFFFD')
                && (character < 65536 || character > 1114111);
    }
}

/*
 * Shows a row of text tabs in a horizontal scroll strip, with a small indicator bar drawn under
 * the active tab. setTabs or setTabConfig store the titles and rebuild the tabs, styling the tab
 * at curPosition as selected. Layout options such as setExpand and setTabPadding are read only
 * while tabs are built, so they must be set first. With a ViewPager attached, its scroll and
 * selection callbacks move the bar, scroll the strip and restyle the tabs; without one, a tap goes
 * through setSelectPosition. setViewPager must come before setTabs so the rebuild reads the
 * pager's current item.
 */
package com.qk.lib.common.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.qk.lib.common.R;

import java.util.List;

import unnamed.DensityUtil;

/**
 * 水平滚动的标签
 * setViewPager 在setTabs 之前调用
 */
public class HorizontalMenuView extends HorizontalScrollView {

    /**
     * In setTabConfig, -2 for these arguments means keep the current value. indicatorColor is
     * checked against PADDING_INVALID, which is also -2.
     */
    private final static int TEXT_COLOR_INVALID = -2;
    private final static int BACKGROUND_COLOR_INVALID = -2;
    private final static int PADDING_INVALID = -2;

    private int normalColor = 0xff999999;
    private int selectedColor = 0xff222222;
    /**
     * Passed to TextView.setTextSize(float), so read as scaled pixels.
     */
    private int normalTextSize = 16;
    private int selectedTextSize = 16;
    /**
     * Backgrounds are applied only when one of these two is non-zero; a 0 resource then removes
     * the background.
     */
    private int normalBackgroundRes = 0;
    private int selectedBackgroundRes = 0;
    /**
     * Set on each title TextView. tabPadding2 is different: it is the horizontal padding of each
     * tab's body, in pixels converted from dp.
     */
    private Rect tabPadding;//有选中背景的时候只对字体生效

    private int indicatorColor = getResources().getColor(R.color.common_theme);
    /**
     * Given in dp and converted to pixels once, in the constructor.
     */
    private int indicatorWidth = 12;
    private int indicatorHeight = 4;
    private int indicatorBottomMargin = 3;

    private LinearLayout tabContainer;
    private int tabCount;

    /**
     * curPosition is the selected tab; lastPosition is the previously selected tab, which
     * updateTabStyles resets to the normal style.
     */
    private int curPosition;
    private int lastPosition;
    private Paint indicatorPaint;
    private boolean expand = true;
    private int tabPadding2;
    private List<String> titles;
    private LinearLayout.LayoutParams weightParams;
    private LinearLayout.LayoutParams wrapParams;
    /**
     * The indicator starts at tab scrollPosition and moves scrollOffset, from 0 to 1, of the way
     * to the next tab. Only pager scrolling sets a non-zero offset.
     */
    private int scrollPosition;
    private float scrollOffset;
    /**
     * The strip scrolls so that the target tab's left edge sits this far from the view's left
     * edge.
     */
    private int scrollMargin = DensityUtil.dp2px(100);
    /**
     * The last requested scroll X. A repeated request for the same X is skipped while the strip
     * is still at that X.
     */
    private int lastScrollX = 0;
    /**
     * When set, taps still reach the click listener but do not change the tab.
     */
    private boolean banChangeTab;

    public HorizontalMenuView(Context context) {
        this(context, null);
    }

    public HorizontalMenuView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HorizontalMenuView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Lets weighted tabs stretch across the full width when their content is narrower than the
        // view.
        setFillViewport(true);

        indicatorWidth = DensityUtil.dp2px(indicatorWidth);
        indicatorHeight = DensityUtil.dp2px(indicatorHeight);
        indicatorBottomMargin = DensityUtil.dp2px(indicatorBottomMargin);

        indicatorPaint = new Paint();
        indicatorPaint.setAntiAlias(true);
        indicatorPaint.setStyle(Paint.Style.FILL);
    }

    public int getCurPosition() {
        return curPosition;
    }

    /**
     * Builds one tab and inserts it at index position. Whether it gets the selected style depends
     * on curPosition, which rebuildTabs sets before adding tabs.
     */
    private void addTab(final int position, String title) {
        View view = View.inflate(getContext(), R.layout.common_item_horizontal_menu, null);
        TextView textView = view.findViewById(R.id.tv_title);
        if (position == curPosition) {
            textView.setTextSize(selectedTextSize);
            textView.setTextColor(selectedColor);
            if (normalBackgroundRes != 0 || selectedBackgroundRes != 0) {
                textView.setBackgroundResource(selectedBackgroundRes);
            }
        } else {
            textView.setTextSize(normalTextSize);
            textView.setTextColor(normalColor);
            if (normalBackgroundRes != 0 || selectedBackgroundRes != 0) {
                textView.setBackgroundResource(normalBackgroundRes);
            }
        }
        if (tabPadding != null) {
            textView.setPadding(tabPadding.left, tabPadding.top, tabPadding.right, tabPadding.bottom);
        }

        // The dot stays hidden until setTabPointVisible shows it.
        view.findViewById(R.id.v_point).setVisibility(GONE);
        textView.setText(title);
        RelativeLayout rl_view = view.findViewById(R.id.v_body);
        rl_view.setPadding(tabPadding2, 0, tabPadding2, 0);
        rl_view.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is told first, along with whether the tab was already selected,
                // even when tab changes are banned.
                if (tabClickListener != null) {
                    tabClickListener.onTabClick(position, getCurPosition() == position);
                }

                if (!banChangeTab) {
                    // With a pager, changing its item fires the pager callbacks, which restyle the
                    // tabs and move the bar. Without a pager, selection, scroll and redraw are all
                    // done here.
                    if (viewPager != null) {
                        viewPager.setCurrentItem(position, true);
                    } else {
                        setSelectPosition(position);
                        scrollToPosition(position, 0);
                        invalidate();
                    }
                }
            }
        });
        rl_view.setOnLongClickListener(new OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (tabLongClickListener != null) {
                    tabLongClickListener.onTabLongClick(position, getCurPosition() == position);
                }
                // The long-click listener's result is ignored; returning false reports the long
                // press as not consumed.
                return false;
            }
        });
        // All tabs share one LayoutParams object: equal weights across the width when expand is
        // set, otherwise each tab wraps its content.
        tabContainer.addView(view, position, expand ? weightParams : wrapParams);
    }

    public String getTabTitle(int position) {
        // position must be a built tab; outside that range getChildAt returns null and the lookup
        // throws.
        View child = tabContainer.getChildAt(position);
        TextView textView = child.findViewById(R.id.tv_title);
        return textView.getText().toString();
    }


    private void rebuildTabs() {
        // The pager's current item overrides any earlier selection.
        if (viewPager != null) {
            curPosition = viewPager.getCurrentItem();
            scrollPosition = viewPager.getCurrentItem();
        }

        if (tabContainer == null) {
            tabContainer = new LinearLayout(getContext());
            tabContainer.setOrientation(LinearLayout.HORIZONTAL);
            tabContainer.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            addView(tabContainer);
        } else {
            tabContainer.removeAllViews();
        }

        wrapParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
        weightParams = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1.0f);

        tabCount = titles.size();
        // A stored position past the end of the new list falls back to 0. For example, with a
        // pager on item 5 and three titles, tab 0 is selected.
        if (curPosition >= tabCount || scrollPosition >= tabCount) {
            curPosition = 0;
            scrollPosition = 0;
        }
        for (int position = 0; position < tabCount; position++) {
            String title = titles.get(position);
            addTab(position, title);
        }

        // Tab edges are only known after layout, so the scroll to the selected tab waits for the
        // next global layout. The listener removes itself, so it runs once per rebuild.
        getViewTreeObserver()
                .addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        getViewTreeObserver().removeOnGlobalLayoutListener(this);
                        scrollToPosition(curPosition, 0);
                    }
                });
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Nothing is drawn when there are no tabs or the indicator height is 0.
        if (tabCount == 0 || indicatorHeight == 0) {
            return;
        }
        final int height = getHeight();

        indicatorPaint.setColor(indicatorColor);
        View tab = tabContainer.getChildAt(scrollPosition);
        float lineLeft = tab.getLeft();
        float lineRight = tab.getRight();

        // Between pages, the bar's edges are interpolated toward the next tab. For a tab at 200 to
        // 300, a next tab at 300 to 420 and offset 0.5, the bar spans 250 to 360.
        if (scrollOffset > 0f && scrollPosition < tabCount - 1) {
            View nextTab = tabContainer.getChildAt(scrollPosition + 1);
            final float nextTabLeft = nextTab.getLeft();
            final float nextTabRight = nextTab.getRight();

            lineLeft += (nextTabLeft - lineLeft) * scrollOffset;
            lineRight += (nextTabRight - lineRight) * scrollOffset;
        }


        // A positive indicatorWidth centres a bar of that width within the span: 250 to 360 with
        // width 36 gives 287 to 323. A width of 0 keeps the full span.
        if (indicatorWidth > 0) {
            lineLeft = lineLeft + (lineRight - lineLeft - indicatorWidth) / 2f;
            lineRight = lineLeft + indicatorWidth;
        }

        // Rounded ends use half the height, by integer division, as the corner radius. This
        // float-coordinate drawRoundRect needs API 21, so older systems, and a width of 0, get a
        // plain rectangle.
        if (indicatorWidth > 0 && Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            canvas.drawRoundRect(
                    lineLeft,
                    height - indicatorHeight - indicatorBottomMargin,
                    lineRight,
                    height - indicatorBottomMargin,
                    indicatorHeight / 2,
                    indicatorHeight / 2,
                    indicatorPaint);
        } else {
            canvas.drawRect(
                    lineLeft,
                    height - indicatorHeight - indicatorBottomMargin,
                    lineRight,
                    height - indicatorBottomMargin,
                    indicatorPaint);
        }
    }

    public void setTabs(List<String> titles) {
        this.titles = titles;
        rebuildTabs();
    }

    /**
     * Each argument keeps the current value when it is: -2 for colours and background resources, 0
     * or less for text sizes, null for padding, or negative for indicator dimensions. Indicator
     * dimensions are dp converted to pixels, and a height of 0 hides the bar.
     */
    public void setTabConfig(List<String> titles, int normalColor, int selectedColor, int normalTextSize, int selectedTextSize, int normalBackgroundRes, int selectedBackgroundRes,
                             Rect tabPadding, int indicatorColor, int indicatorWidth, int indicatorHeight, int indicatorBottomMargin) {
        this.titles = titles;
        if (normalColor != TEXT_COLOR_INVALID) {
            this.normalColor = normalColor;
        }
        if (selectedColor != TEXT_COLOR_INVALID) {
            this.selectedColor = selectedColor;
        }
        if (normalTextSize > 0) {
            this.normalTextSize = normalTextSize;
        }
        if (selectedTextSize > 0) {
            this.selectedTextSize = selectedTextSize;
        }
        if (normalBackgroundRes != BACKGROUND_COLOR_INVALID) {
            this.normalBackgroundRes = normalBackgroundRes;
        }
        if (selectedBackgroundRes != BACKGROUND_COLOR_INVALID) {
            this.selectedBackgroundRes = selectedBackgroundRes;
        }
        if (tabPadding != null) {
            this.tabPadding = tabPadding;
        }
        if (indicatorColor != PADDING_INVALID) {
            this.indicatorColor = indicatorColor;
        }
        if (indicatorWidth >= 0) {
            this.indicatorWidth = DensityUtil.dp2px(indicatorWidth);
        }
        if (indicatorHeight >= 0) {
            this.indicatorHeight = DensityUtil.dp2px(indicatorHeight);
        }
        if (indicatorBottomMargin >= 0) {
            this.indicatorBottomMargin = DensityUtil.dp2px(indicatorBottomMargin);
        }

        rebuildTabs();
    }

    /**
     * Scrolls so the tab at position, shifted by positionOffsetPixels, sits scrollMargin from the
     * left edge. Does nothing when there are no tabs.
     */
    private void scrollToPosition(int position, int positionOffsetPixels) {
        if (tabCount == 0) {
            return;
        }

        int newScrollX = tabContainer.getChildAt(position).getLeft() + positionOffsetPixels;

        // Only the first tab at rest skips the margin. Otherwise, a tab at left 400 with a 300 px
        // margin gives a scroll X of 100.
        if (position > 0 || positionOffsetPixels > 0) {
            newScrollX -= scrollMargin;
        }

        // A request is skipped only when it equals the last request and the strip is already
        // there. So if the user drags the strip away, the same value scrolls it back.
        if (newScrollX != lastScrollX || newScrollX != getScrollX()) {
            lastScrollX = newScrollX;

            // Pager tracking calls this on every scroll frame, so it jumps straight there; a tap
            // animates instead.
            if (viewPager != null) {
                scrollTo(newScrollX, 0);
            } else {
                smoothScrollTo(newScrollX, 0);
            }
        }

    }

    public void setTabPointVisible(int position, boolean visible) {
        View child = tabContainer.getChildAt(position);
        View view = child.findViewById(R.id.v_point);
        if (visible) {
            view.setVisibility(View.VISIBLE);
        } else {
            view.setVisibility(View.GONE);
        }
    }


    /**
     * When the pager is a MyViewPager, also passes it the opposite value through setCanSlide.
     */
    public void setBanChangeTab(boolean banChangeTab) {
        this.banChangeTab = banChangeTab;
        if (viewPager != null && viewPager instanceof MyViewPager) {
            ((MyViewPager) viewPager).setCanSlide(!banChangeTab);
        }
    }

    /**
     * Read only while tabs are built, so it must be called before setTabs.
     */
    public void setExpand(boolean expand) {
        this.expand = expand;
    }

    /**
     * A tab tap. The callers name the method in two ways; the default hands on to the other, so
     * the one a caller overrides is the one that runs.
     */
    public interface TabClickListener {
        default void onTabClick(int position, boolean isSelected) {
            onTabSelected(position, isSelected);
        }

        default void onTabSelected(int position, boolean isSelected) {
        }
    }

    public interface TabLongClickListener {
        boolean onTabLongClick(int position, boolean isSelected);
    }

    private TabLongClickListener tabLongClickListener;
    private TabClickListener tabClickListener;

    public void setOnTabClickListener(TabClickListener listener) {
        this.tabClickListener = listener;
    }

    public void setOnTabLongClickListener(TabLongClickListener listener) {
        this.tabLongClickListener = listener;
    }

    public void setSelectPosition(int position) {
        // Selecting the current position again does nothing. With a pager, the pager's callbacks
        // do the update.
        if (position == curPosition) {
            return;
        }
        if (viewPager != null) {
            viewPager.setCurrentItem(position);
        } else {
            lastPosition = curPosition;
            curPosition = position;
            scrollPosition = curPosition;
            invalidate();
            updateTabStyles();
        }

    }


    public void setTabPadding(int tabPadding) {
        // Converted from dp to pixels; applies only to tabs built afterwards.
        this.tabPadding2 = DensityUtil.dp2px(tabPadding);
    }

    private ViewPager viewPager;

    public void setViewPager(final ViewPager viewPager) {
        this.viewPager = viewPager;
        // Adds a listener that keeps the strip, bar and tab styles in step with the pager; each
        // call adds another listener.
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int state) {
                // When the pager comes to rest, the strip settles on the current page's tab.
                if (state == ViewPager.SCROLL_STATE_IDLE) {
                    scrollToPosition(viewPager.getCurrentItem(), 0);
                }
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // For example, page 1 at offset 0.25 with tab 1 120 px wide scrolls to 30 px past
                // tab 1's left edge, and puts the bar a quarter of the way to tab 2.
                scrollPosition = position;
                scrollOffset = positionOffset;
                scrollToPosition(position, (int) (positionOffset * tabContainer.getChildAt(position).getWidth()));
                invalidate();
            }

            @Override
            public void onPageSelected(int position) {
                lastPosition = curPosition;
                curPosition = position;
                updateTabStyles();
            }
        });
    }

    /**
     * Restyles lastPosition as normal, then curPosition as selected. Because of this order, when
     * both positions are equal the tab ends up selected.
     */
    private void updateTabStyles() {
        View lastChild = tabContainer.getChildAt(lastPosition);
        TextView lastTitle = lastChild.findViewById(R.id.tv_title);
        lastTitle.setTextSize(normalTextSize);
        lastTitle.setTextColor(normalColor);
        if (normalBackgroundRes != 0 || selectedBackgroundRes != 0) {
            lastTitle.setBackgroundResource(normalBackgroundRes);
        }

        View curChild = tabContainer.getChildAt(curPosition);
        TextView curTitle = curChild.findViewById(R.id.tv_title);
        curTitle.setTextSize(selectedTextSize);
        curTitle.setTextColor(selectedColor);
        if (normalBackgroundRes != 0 || selectedBackgroundRes != 0) {
            curTitle.setBackgroundResource(selectedBackgroundRes);
        }
    }


    /**
     * Changes the text of an already built tab without rebuilding.
     */
    public void setTabTitle(int position, String title) {
        View child = tabContainer.getChildAt(position);
        TextView tv_title = child.findViewById(R.id.tv_title);
        tv_title.setText(title);
    }

    /**
     * setTitles, setTitleList and setTabTitles all rebuild through setTabs.
     */
    public void setTitles(List<String> titles) {
        setTabs(titles);
    }

    public void setTitleList(List<String> titles) {
        setTabs(titles);
    }

    public void setTabTitles(List<String> titles) {
        setTabs(titles);
    }

    public String getTitle(int position) {
        return getTabTitle(position);
    }

    /**
     * Hands every argument to setTabConfig unchanged.
     */
    public void initMenu(List<String> titles, int normalColor, int selectedColor, int normalTextSize, int selectedTextSize, int normalBackgroundRes, int selectedBackgroundRes,
                         Rect tabPadding, int indicatorColor, int indicatorWidth, int indicatorHeight, int indicatorBottomMargin) {
        setTabConfig(titles, normalColor, selectedColor, normalTextSize, selectedTextSize, normalBackgroundRes, selectedBackgroundRes,
                tabPadding, indicatorColor, indicatorWidth, indicatorHeight, indicatorBottomMargin);
    }
}

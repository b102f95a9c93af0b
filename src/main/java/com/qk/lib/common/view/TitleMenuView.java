/*
 * Horizontally scrolling tab strip that follows a ViewPager. setTitles inflates one tab view per
 * title into a RelativeLayout and records each title's width at the normal and selected text
 * sizes; each tab is then placed only by the left margin computed from those widths. The pager's
 * scroll events go to setScrollPosition, which restyles every tab, blending colour and size
 * between the current tab and its right neighbour, then stores the current index and offset and
 * invalidates. onDraw reads that stored index and offset to draw a gradient indicator line under
 * the interpolated position and, while the pager is moving, scrolls the strip to keep the line in
 * view. setViewPager immediately restyles the pager's current tab, so titles must be set before it
 * is called.
 */
package com.qk.lib.common.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.qk.lib.common.R;

import java.util.List;

import unnamed.DensityUtil;
import unnamed.KeyboardUtil;

public class TitleMenuView extends HorizontalScrollView {

    public List<String> titles;
    public int tabCount;

    /**
     * Gap in dp, converted to pixels in the constructor. It is subtracted from a tab's width when
     * centring the indicator, and it is added with itemSpacing between tabs.
     */
    public int tabPadding = 6;

    public int normalColor = 0xffB2B2B2;
    public int selectedColor = 0xff222222;

    /**
     * Per-position text widths at normalTextSize and selectedTextSize. addTab fills them,
     * rebuildTabs reallocates them with tabCount, and updateTabStyle sums them to place tabs.
     */
    public int[] normalWidths;
    public int[] selectedWidths;

    /**
     * Passed to TextView.setTextSize, which treats them as sp.
     */
    public int normalTextSize = 16;
    public int selectedTextSize = 24;

    /**
     * After the constructor this holds 24dp minus tabPadding in pixels, so each step between tabs
     * (itemSpacing + tabPadding) is exactly 24dp.
     */
    public int itemSpacing = 24;
    public int bottomPadding = 8;

    /**
     * Indicator length and thickness in dp, converted to pixels in the constructor. The line is
     * drawn indicatorStrokeWidth plus indicatorOffset above the bottom edge.
     */
    public int indicatorWidth = 12;
    public int indicatorStrokeWidth = 4;

    public int indicatorOffset = 0;

    public Paint indicatorPaint;
    public RelativeLayout tabContainer;
    public ViewPager viewPager;

    /**
     * The tab index and the fractional swipe progress toward the next tab, as last given to
     * setScrollPosition; onDraw places the indicator from them.
     */
    public int currentIndex;
    public float positionOffset;

    /**
     * True while the pager is dragging or settling; only then does onDraw scroll the strip after
     * the indicator.
     */
    public boolean scrolling;
    //渐变开始颜色
    public int gradientStartColor = getResources().getColor(R.color.common_title_menu_view_left);
    //渐变结束颜色
    public int gradientEndColor = getResources().getColor(R.color.common_title_menu_view_right);

    /**
     * Measures the title at both sizes and leaves the view at normal size and colour, hides the
     * point view, and inserts the tab at index position. The left margin is set later by
     * updateTabStyle, so until then all tabs overlap at the left edge.
     */
    public final void addTab(final int position, String text) {
        View layView = View.inflate(getContext(), R.layout.common_item_title_menu, null);
        TextView textView = layView.findViewById(R.id.tv_title);
        textView.setTextSize(selectedTextSize);
        selectedWidths[position] = KeyboardUtil.getTextWidth(textView, text);
        textView.setTextSize(normalTextSize);
        normalWidths[position] = KeyboardUtil.getTextWidth(textView, text);

        textView.setTextColor(normalColor);
        textView.setText(text);
        layView.findViewById(R.id.v_point).setVisibility(GONE);

        layView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (viewPager != null) {
                    // Read before switching, so the listener learns whether the tapped tab was
                    // already current (isCheck true).
                    int preCurItem = viewPager.getCurrentItem();
                    if (viewPager.getCurrentItem() != position) {
                        viewPager.setCurrentItem(position, true);
                    }
                    if (onTabClickListener != null) {
                        onTabClickListener.onTabClick(position, preCurItem == position);
                    }
                }
            }
        });
        layView.setOnLongClickListener(new OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // The long click is consumed only when both a pager and a listener are set;
                // otherwise returning false lets normal handling continue.
                if (viewPager == null) return false;
                if (onTabLongClickListener != null) {
                    onTabLongClickListener.onTabLongClick(position, viewPager.getCurrentItem() == position);
                    return true;
                }
                return false;
            }
        });

        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT);

        tabContainer.addView(layView, position, layoutParams);
    }

    /**
     * Returns the v_point view inside the tab at position. It is hidden when the tab is built and
     * is shown through setPointVisible.
     */
    public View getPointView(int position) {
        View parent = tabContainer.getChildAt(position);
        return parent.findViewById(R.id.v_point);
    }

    public int getCurIndex() {
        // Returns -1 when no pager is attached.
        return viewPager == null ? -1 : viewPager.getCurrentItem();
    }

    public String getTitle(int position) {
        TextView textView = tabContainer.getChildAt(position).findViewById(R.id.tv_title);
        return textView.getText().toString();
    }

    public final void updateIndicatorStrokeWidth() {
        indicatorPaint.setStrokeWidth(indicatorStrokeWidth);
    }

    /**
     * Captures the pager's current item first, so the rebuilt tabs restore the same selection. The
     * container is created once, with bottom padding that leaves room for the indicator, and is
     * cleared on later calls; then one tab is added per title.
     */
    public final void rebuildTabs() {
        if (viewPager != null) {
            currentIndex = viewPager.getCurrentItem();
        }
        if (tabContainer == null) {
            tabContainer = new RelativeLayout(getContext());
            tabContainer.setLayoutParams(new FrameLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT));
            tabContainer.setPadding(0, 0, 0, bottomPadding);
            addView(tabContainer);
        } else {
            tabContainer.removeAllViews();
        }
        // titles must not be null here. An empty list gives tabCount 0, which makes onDraw and
        // scrollToIndicator return early.
        tabCount = titles.size();
        normalWidths = new int[tabCount];
        selectedWidths = new int[tabCount];
        for (int i = 0; i < tabCount; i++) {
            addTab(i, titles.get(i));
        }
        if (viewPager != null) {
            setScrollPosition(currentIndex, 0, true);
        }
    }

    public void setTitles(List<String> titles) {
        this.titles = titles;
        updateIndicatorStrokeWidth();
        rebuildTabs();
    }

    /**
     * Scrolls so the indicator's start sits just right of the centre. With width 1000 and
     * indicatorWidth 36, indicatorX 800 gives leftOffset 782 and scrollTo(282), putting the start
     * at 518 on screen; an indicatorX of 482 or less keeps the strip at 0. Nothing happens before
     * the view has a width.
     */
    public final void scrollToIndicator(float indicatorX) {
        if (tabCount == 0) {
            return;
        }
        int width = getWidth();
        if (width > 0) {
            int midX = width / 2;
            int leftOffset = (int) indicatorX - indicatorWidth / 2;
            int tabX = leftOffset - midX;
            if (indicatorX > midX - indicatorWidth / 2) {
                scrollTo(tabX, 0);
            } else {
                scrollTo(0, 0);
            }
        }
    }

    public void setPointVisible(int position, boolean visible) {
        getPointView(position).setVisibility(visible ? VISIBLE : GONE);
    }

    /**
     * offset is this tab's selection amount, from 0 (unselected) to 1 (selected), and curPos is
     * the tab the pager is on. The tag curPos|offset caches the last state applied, so a repeat
     * call returns early unless forceUpdate is set.
     */
    public final void updateTabStyle(int position, int curPos, float offset, boolean forceUpdate) {
        View tabView = tabContainer.getChildAt(position);
        String tag = curPos + "|" + offset;
        Object preObj = tabView.getTag();
        if (preObj != null && preObj.equals(tag) && !forceUpdate) {
            return;
        }
        tabView.setTag(tag);
        int marginPre = 0;
        // The left margin is the sum of the earlier tabs' widths, counting curPos at its selected
        // width, plus itemSpacing + tabPadding for each. With normal width 100, selected width 150
        // and a step of 72, tab 2 with curPos 0 gets 150+72+100+72 = 394.
        for (int i = 0; i < position; i++) {
            marginPre += (i == curPos ? selectedWidths[i] : normalWidths[i]) + itemSpacing + tabPadding;
        }
        int margin = marginPre;
        // During a swipe, the tab right after curPos moves left by the share of curPos's extra
        // width already shed: with an extra of 50 and offset 0.5, a margin of 222 becomes 197.
        // Tabs further right receive offset 0 and keep the full sum.
        if (curPos < position && offset > 0 && offset < 1) {
            int curItemExtra = (selectedWidths[curPos] - normalWidths[curPos]);
            margin = (int) (margin - curItemExtra * offset);
        }
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) tabView.getLayoutParams();
        layoutParams.leftMargin = margin;

        TextView textView = tabView.findViewById(R.id.tv_title);
        // Fake bold is cleared once the tab is fully unselected or is not the pager's current
        // item, and set once it is fully selected or is the current item. viewPager must be
        // non-null here.
        if (textView.getPaint().isFakeBoldText()) {
            if (offset == 0 || position != viewPager.getCurrentItem()) {
                textView.getPaint().setFakeBoldText(false);
            }
        } else {
            if (offset == 1 || position == viewPager.getCurrentItem()) {
                textView.getPaint().setFakeBoldText(true);
            }
        }
        if (offset == 0) {//没有渐变，直接显示成未选择的状态
            textView.setTextColor(normalColor);
            textView.setTextSize(normalTextSize);
        } else if (offset == 1) {//没有渐变，直接显示成已选择的状态
            textView.setTextColor(selectedColor);
            textView.setTextSize(selectedTextSize);
        } else {
            //渐变过程中，按比例在未选中和已选中颜色之间插值
            int colorEven = 0xff000000;
            int rgbDiff = (selectedColor & 0xff0000) >> 16;
            int nr = (normalColor & 0xff0000) >> 16;

            int rTrans = (rgbDiff - nr);
            rgbDiff = (selectedColor & 0xff00) >> 8;
            nr = (normalColor & 0xff00) >> 8;
            int gTrans = (rgbDiff - nr);
            rgbDiff = selectedColor & 0xff;
            nr = normalColor & 0xff;
            int bTrans = (rgbDiff - nr);

            int transR = (int) (rTrans * offset);
            int newR = ((normalColor & 0xff0000) >> 16) + transR;

            int transG = (int) (gTrans * offset);
            int newG = ((normalColor & 0xff00) >> 8) + transG;


            int transB = (int) (bTrans * offset);
            int newB = (normalColor & 0xff) + transB;

            int color = colorEven | newR << 16 | newG << 8 | newB;

            textView.setTextColor(color);
            // Text size blends the same way: 16 to 24 at offset 0.25 gives 18.
            float sizeDiff = selectedTextSize - normalTextSize;
            float newSize = normalTextSize + sizeDiff * offset;
            textView.setTextSize(newSize);
        }

    }

    public void setCurrentPosition(int position, float positionOffset) {
        setScrollPosition(position, positionOffset, true);
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        if (tabCount == 0) {
            return;
        }

        // The indicator start is the tab's left plus half of its width less tabPadding and
        // indicatorWidth (integer division). It moves toward the same point on the next tab by
        // positionOffset; the last tab has no neighbour, so the indicator stays put there.
        int index = currentIndex;
        float positionOffset = this.positionOffset;

        View tab = tabContainer.getChildAt(index);

        View nextTab = null;
        if (index < tabCount - 1) {
            nextTab = tabContainer.getChildAt(index + 1);
        }

        float bt = tab.getLeft() + (tab.getWidth() - tabPadding - indicatorWidth) / 2;
        float ct = bt;
        if (positionOffset > 0 && nextTab != null) {
            float delta = nextTab.getLeft() + (nextTab.getWidth() - tabPadding - indicatorWidth) / 2 - bt;
            ct = bt + (delta * positionOffset);
        }

        float mt = ct;

        //设置线条渐变色
        Shader mShader = new LinearGradient(ct, 0, ct + indicatorWidth, 0,
                new int[]{gradientStartColor, gradientEndColor}, null, Shader.TileMode.CLAMP);
        // The gradient spans exactly the line's current x range, so it is rebuilt on each draw as
        // that range moves.
        indicatorPaint.setShader(mShader);
        // Drawn from ct to ct + indicatorWidth (mt equals ct), raised from the bottom by the
        // stroke width plus indicatorOffset. The round cap extends each end by half the stroke.
        canvas.drawLine(ct, getHeight() - indicatorStrokeWidth - indicatorOffset, mt + indicatorWidth, getHeight() - indicatorStrokeWidth - indicatorOffset, indicatorPaint);
        if (scrolling) {
            scrollToIndicator(ct);
        }
    }

    /**
     * With positionOffset 0.3, the tab at position gets selection 0.7, the next tab 0.3 and every
     * other tab 0. With no offset, the tab at position is fully selected. Every tab is visited,
     * and the stored index and offset then drive onDraw through invalidate.
     */
    public final void setScrollPosition(int position, float positionOffset, boolean force) {
        if (positionOffset > 0) {
            updateTabStyle(position, position, 1 - positionOffset, force);
            int right = position + 1;
            if (right < tabCount) {
                updateTabStyle(right, position, positionOffset, force);
            }
            for (int i = 0; i < tabCount; i++) {
                if (i == position || i == right) {
                    continue;
                }
                updateTabStyle(i, position, 0, force);
            }
        } else {
            updateTabStyle(position, position, 1, force);
            for (int i = 0; i < tabCount; i++) {
                if (i == position) {
                    continue;
                }
                updateTabStyle(i, position, 0, force);
            }
        }
        currentIndex = position;
        this.positionOffset = positionOffset;
        invalidate();
    }

    public OnTabClickListener onTabClickListener;

    public void setOnTabClickListener(OnTabClickListener onTabClickListener) {
        this.onTabClickListener = onTabClickListener;
    }

    public OnTabLongClickListener onTabLongClickListener;

    public void setOnTabLongClickListener(OnTabLongClickListener onTabLongClickListener) {
        this.onTabLongClickListener = onTabLongClickListener;
    }

    public interface OnTabLongClickListener {
        boolean onTabLongClick(int position, boolean isCheck);
    }

    public interface OnTabClickListener {
        void onTabClick(int position, boolean isCheck);
    }

    public TitleMenuView(Context context) {
        this(context, null);
    }

    public TitleMenuView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TitleMenuView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setFillViewport(true);

        tabPadding = DensityUtil.dp2px(tabPadding);
        itemSpacing = DensityUtil.dp2px(itemSpacing) - tabPadding;
        bottomPadding = DensityUtil.dp2px(bottomPadding);
        indicatorWidth = DensityUtil.dp2px(indicatorWidth);
        indicatorStrokeWidth = DensityUtil.dp2px(indicatorStrokeWidth);
        indicatorOffset = DensityUtil.dp2px(indicatorOffset);

        // Stroke style with round caps. Its width is applied by updateIndicatorStrokeWidth from
        // setTitles, and its shader is replaced on each draw.
        indicatorPaint = new Paint();
        indicatorPaint.setAntiAlias(true);
        indicatorPaint.setStyle(Paint.Style.STROKE);
        indicatorPaint.setStrokeCap(Paint.Cap.ROUND);
    }

    public void setViewPager(ViewPager viewPager) {
        this.viewPager = viewPager;
        this.viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // Non-forced updates let the per-tab tags skip tabs whose state has not changed
                // between frames.
                setScrollPosition(position, positionOffset, false);
            }

            @Override
            public void onPageSelected(int position) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {
                // When the pager settles, the strip snaps to the current item with no offset.
                // Clearing scrolling afterwards turns off the auto-scroll in onDraw.
                if (state == ViewPager.SCROLL_STATE_IDLE) {
                    setScrollPosition(viewPager.getCurrentItem(), 0, false);
                }
                scrolling = state != ViewPager.SCROLL_STATE_IDLE;
            }
        });
        // Forced, so every tab reflects the pager's current item at once; the tabs must already
        // exist.
        setScrollPosition(this.viewPager.getCurrentItem(), 0, true);
    }
}

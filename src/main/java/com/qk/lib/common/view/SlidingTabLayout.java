/*
 * Shows a sideways-scrolling row of text tabs and marks one of them as selected. Each addTab call
 * inflates a tab view, stores its title and inserts the view into the inner LinearLayout at the
 * next index. updateTabStyles then colours every title and shows the indicator only on the chosen
 * index. Clicks go through setCurrentTab, which restyles and scrolls, before the listener is told.
 * currentTab survives view recreation through the saved-state Bundle.
 */
package com.qk.lib.common.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.qk.lib.common.R;

import java.util.ArrayList;
import java.util.List;

import unnamed.DensityUtil;

public class SlidingTabLayout extends HorizontalScrollView {
    /**
     * Sole child of the scroll view; child i holds the title stored at tabTitles index i.
     */
    public LinearLayout tabContainer;


    /**
     * Last offset passed to scrollTo by scrollToTab; clearTabs resets it together with the real
     * scroll so that a later call is not skipped.
     */
    public int lastScrollX;

    public Context context;
    public List<String> tabTitles = new ArrayList<>();

    public int initialTab = -1;

    public int currentTab;
    public int selectedTextColor;
    public int unselectedTextColor;


    /**
     * Number of tabs already inserted; it bounds the style loop and is the index the next added
     * tab takes.
     */
    public int tabCount;
    public Rect tabRect = new Rect();
    public OnTabSelectListener tabSelectListener;
    //左边标签滚动的偏移量
    public float scrollOffsetRatio;

    public SlidingTabLayout(Context context) {
        this(context, null, 0);
    }

    public SlidingTabLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SlidingTabLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        setFillViewport(true);//设置滚动视图是否可以伸缩其内容以填充视口
        setWillNotDraw(false);//清除不绘制的flag

        setClipChildren(false);//设置ViewGroup是否允许在layout的范围以外绘制
        setClipToPadding(false);//设置padding是否包含在所有的scroll图中,或者只是关闭它


        this.context = context;
        tabContainer = new LinearLayout(context);
        addView(tabContainer);
        readColorAttributes(context, attrs);

        String height = attrs == null ? null
                : attrs.getAttributeValue("http://schemas.android.com/apk/res/android", "layout_height");
        if (height != null && !height.equals("-1") && !height.equals("-2")) {
            int[] attrsArray = new int[]{android.R.attr.layout_height};
            TypedArray ta = context.obtainStyledAttributes(attrs, attrsArray);
            ta.recycle();
        }
    }

    public void addTab(String title) {
        View tabView = View.inflate(context, R.layout.common_view_sliding_title_tab, null);
        if (tabTitles != null) {
            tabTitles.add(title);
        }
        if (tabTitles != null && tabTitles.size() != 0) {
            // tabCount still holds the old size here, so it indexes the title just appended: with
            // two tabs present, the new title is read at index 2 and inserted as child 2, and then
            // tabCount becomes 3.
            String lastTitle = tabTitles.get(tabCount);// 最新加入的一个
            setupTab(tabCount, lastTitle, tabView);
            tabCount = tabTitles.size();
            // Styles tab 0 as selected after every add without changing currentTab.
            updateTabStyles(0);
        }
    }

    public final void setupTab(final int position, String title, View tabView) {
        TextView tv_title = tabView.findViewById(R.id.tv_title);
        if (tv_title != null) {
            tv_title.setText(title);
        }

        tabView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without a listener, a click on a different tab does nothing; with one, styles
                // and scroll update before onTabSelect runs.
                if (currentTab != position) {
                    if (tabSelectListener != null) {
                        setCurrentTab(position);
                        tabSelectListener.onTabSelect(position);
                    }
                } else {
                    if (tabSelectListener != null) {
                        tabSelectListener.onTabReselect(position);
                    }
                }
            }
        });

        // Tabs wrap their width and fill the strip's height (-1 is MATCH_PARENT); each tab after
        // the first gets a 26dp start gap.
        LinearLayout.LayoutParams lp_tab = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, -1);
        if (position != 0) {
            lp_tab.setMarginStart(DensityUtil.dp(26.0F));
        }
        // position must not exceed the current child count or addView throws; addTab meets this by
        // passing tabCount.
        tabContainer.addView(tabView, position, lp_tab);

    }

    public String getTabTitle(int position) {
        // getChildAt returns null for an index outside the children, so an out-of-range position
        // throws on the next line.
        View tab = tabContainer.getChildAt(position);
        TextView tv_title = tab.findViewById(R.id.tv_title);
        return tv_title.getText().toString();
    }


    //初始化attrs特殊的颜色
    public final void readColorAttributes(Context context, AttributeSet attrs) {
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.CommonSlidingTabLayout);
        // Without XML values, selected text is opaque white and unselected text is translucent
        // white.
        selectedTextColor = typedArray.getColor(R.styleable.CommonSlidingTabLayout_tl_textSelectColor, Color.WHITE);
        unselectedTextColor = typedArray.getColor(R.styleable.CommonSlidingTabLayout_tl_textUnSelectColor, 0x99FFFFFF);
        typedArray.recycle();
    }

    public void clearTabs() {
        tabContainer.removeAllViews();
        tabCount = 0;// 标签个数
        tabTitles.clear();
        currentTab = 0;
        lastScrollX = 0;
        scrollTo(0, 0);
    }


    // 定位Tab
    public void scrollToTab(int tabPosition) {
        if (tabCount <= 0) return;
        int newScrollX = 0;
        // When there are several tabs, a request for tab 0 targets tab 1 instead.
        if (tabCount > 1 && tabPosition == 0) {
            tabPosition = 1;
        }
        int offset = (int) (scrollOffsetRatio * tabContainer.getChildAt(tabPosition).getWidth());
        newScrollX = tabContainer.getChildAt(tabPosition).getLeft() + offset;

        // Centres the target by subtracting half the visible width minus left padding and adding
        // half of tabRect's width. Example: tab left 300, ratio 0, view width 400, no padding,
        // tabRect 80 wide gives 300 - 200 + 40 = 140.
        if (tabPosition > 0 || offset > 0) {
            newScrollX -= getWidth() / 2 - getPaddingLeft();
            newScrollX += (tabRect.right - tabRect.left) / 2;
        }

        // Skips scrollTo when the target equals the last one requested.
        if (newScrollX != lastScrollX) {
            lastScrollX = newScrollX;
            scrollTo(newScrollX, 0);
        }
    }

    public final void updateTabStyles(int position) {
        // Only the first tabCount children are restyled, and the indicator view must exist
        // whenever the title view does.
        for (int i = 0; i < tabCount; i++) {
            final View view = tabContainer.getChildAt(i);
            TextView tv_title = view.findViewById(R.id.tv_title);
            View v_indicator = view.findViewById(R.id.v_indicator);
            if (tv_title != null) {
                tv_title.setTextColor(i == position ? selectedTextColor : unselectedTextColor);
                v_indicator.setVisibility(i == position ? VISIBLE : INVISIBLE);

            }
        }
    }

    @Override
    public void onRestoreInstanceState(Parcelable state) {
        if (state instanceof Bundle) {
            Bundle bundle = (Bundle) state;
            currentTab = bundle.getInt("mCurrentTab");
            state = bundle.getParcelable("instanceState");
            // Tab 0 is not restored, and nothing happens until tabs exist; scrollToTab reads child
            // widths, which stay zero before layout.
            if (currentTab != 0 && tabContainer.getChildCount() > 0) {
                updateTabStyles(currentTab);
                scrollToTab(currentTab);
            }
        }
        super.onRestoreInstanceState(state);
    }

    @Override
    public Parcelable onSaveInstanceState() {
        Bundle bundle = new Bundle();
        // These keys must match the ones read in onRestoreInstanceState, with the superclass state
        // nested under instanceState.
        bundle.putParcelable("instanceState", super.onSaveInstanceState());
        bundle.putInt("mCurrentTab", currentTab);
        return bundle;
    }


    /**
     * Tab clicks also call this; no listener is notified from here.
     */
    public void setCurrentTab(int currentTab) {
        this.currentTab = currentTab;
        updateTabStyles(currentTab);
        scrollToTab(currentTab);
    }


    public interface OnTabSelectListener {

        void onTabSelect(int position);

        void onTabReselect(int position);
    }

    public void setOnTabSelectListener(OnTabSelectListener listener) {
        this.tabSelectListener = listener;
    }
}

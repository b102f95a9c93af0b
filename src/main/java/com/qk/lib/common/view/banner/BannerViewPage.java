/*
 * Endless banner carousel. The adapter reports Integer.MAX_VALUE pages and maps each position onto
 * the page list by modulo, and the pager starts a million laps in so it can be swiped either way.
 * A page change listener restyles the dot indicators and swaps the scroll duration between drag
 * and settle values. A touch listener tells taps from swipes and steps one page on a long enough
 * horizontal swipe. Auto play is a Handler task that reschedules itself on every tick and advances
 * one item unless a touch, a ban flag or a paused activity skips it; scroll speed comes from
 * swapping ViewPager's private scroller for BannerScroller through reflection.
 */
package com.qk.lib.common.view.banner;

import android.content.Context;
import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;
import android.widget.Scroller;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.qk.lib.common.base.BaseActivity;
import com.qk.lib.common.view.MyViewPager;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import unnamed.BannerViewPageListener;
import unnamed.DensityUtil;

/**
 * 通用的轮播图
 */
public class BannerViewPage extends MyViewPager {
    public BannerViewPageListener pageListener;
    public Handler autoPlayHandler;                                    //自动播放计时器
    public int autoPlayInterval;                                       //自动播放间隔
    public BannerScroller scroller;                                    //滑动速度控制器
    public int dragScrollDuration;                                     //拖动滑动时间
    public int scrollDuration;                                         //点击滑动时间
    /**
     * Static, so it pauses auto play for every banner at once; banChange pauses only this one.
     */
    public static boolean allBanChange = false;
    public boolean banChange = false;                        //该功能是否阻断
    public boolean isTouching;
    public List<View> pages;

    /**
     * Set when a touch ends, so the next auto-play tick skips its advance instead of moving right
     * after the user lets go.
     */
    public boolean skipNextScroll;

    public BannerViewPage(BaseActivity baseActivity,
                       BannerViewPageListener pageListener,
                       List<View> pages,
                       View[] indicators,
                       int normalIndicatorRes,
                       int selectIndicatorRes,
                       boolean isAllowSlide) {
        super(baseActivity);
        this.pageListener = pageListener;
        this.pages = pages;
        setAdapter(new BannerPagerAdapter(pages));
        // Starting at size × 1000000 puts the index a whole number of laps in, so item % size is
        // 0. With 3 pages the pager opens on item 3,000,000, which shows page 0.
        setCurrentItem(this.pages.size() * 1000000);

        // Indicators are used only when there are at least two. The array must have at least as
        // many entries as there are pages, and any extra entries are hidden.
        if (indicators != null && indicators.length > 1) {
            for (int i = 0; i < pages.size(); i++) {
                indicators[i].setBackgroundResource(i == 0 ? selectIndicatorRes : normalIndicatorRes);
                indicators[i].setVisibility(View.VISIBLE);
            }
            for (int i = pages.size(); i < indicators.length; i++) {
                indicators[i].setVisibility(View.GONE);
            }
        }

        addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {


            }

            @Override
            public void onPageSelected(int position) {
                // The listener gets the raw pager position; the modulo below gives the real page
                // used for the dots.
                BannerViewPage.this.pageListener.onPageSelected(position);
                int index = position % BannerViewPage.this.pages.size();
                if (indicators != null && indicators.length > 1) {
                    for (int i = 0, all = indicators.length; i < all; i++) {
                        indicators[i].setBackgroundResource(i == index ? selectIndicatorRes : normalIndicatorRes);
                    }
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                // Scrolls started while dragging use the drag duration (200 by default). Idle
                // restores the click duration (550 by default) used by programmatic moves.
                if (state == ViewPager.SCROLL_STATE_DRAGGING) {
                    if (dragScrollDuration > 0) {
                        setScrollDuration(dragScrollDuration);
                    }
                } else if (state == ViewPager.SCROLL_STATE_IDLE) {
                    if (scrollDuration > 0) {
                        setScrollDuration(scrollDuration);
                    }
                }
            }
        });
        setOnTouchListener(new OnTouchListener() {

            private float downX;
            private float downY;
            private final float DISTANCE = DensityUtil.dp2px(16.0F);

            private boolean horizontal;
            private boolean decided;

            @Override
            public boolean onTouch(View v, MotionEvent ev) {
                // Direction is decided once per gesture, from the first move: horizontal when
                // 0.7·|dx| exceeds |dy|, so dx 30 and dy 20 (21 > 20) counts as horizontal. A
                // horizontal gesture stops parents from intercepting it.
                final double ratio = 0.7;
                switch (ev.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        isTouching = true;
                        decided = false;
                        downX = ev.getX();
                        downY = ev.getY();
                        break;

                    case MotionEvent.ACTION_MOVE:
                        if (!decided) {
                            decided = true;
                            boolean goLeft = (Math.abs(ev.getX() - downX) * ratio) > Math.abs(ev.getY() - downY);
                            horizontal = goLeft ? true : false;
                        }
                        requestDisallowInterceptTouchEvent(horizontal);
                        break;

                    // A release within 10px on both axes counts as a tap and reports the real page
                    // index. Otherwise, when sliding is allowed and the finger moved more than
                    // 16dp sideways, one item is stepped, backwards when the finger moved right.
                    // The step is posted, so it runs after the current event has been handled.
                    case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_CANCEL:
                        if (isTouching) {
                            isTouching = false;
                            skipNextScroll = true;

                            float x = ev.getX();
                            float y = ev.getY();
                            float xDistance = Math.abs(x - downX);
                            float yDistance = Math.abs(y - downY);
                            if (xDistance < 10 && yDistance < 10) {
                                // 横向移动小于10px，并且纵向移动小于10px，视为点击
                                if (BannerViewPage.this.pageListener != null) {
                                    BannerViewPage.this.pageListener.onPageClick(getCurPosition());
                                }
                            } else if (isAllowSlide) {
                                if (xDistance > DISTANCE) {
                                    final int target = getCurrentItem() + (x > downX ? -1 : 1);
                                    post(new Runnable() {

                                        public void run() {
                                            setCurrentItem(target);
                                        }
                                    });
                                }
                            }
                        }
                        break;
                }
                return false;//继续让整个树结构得到事件
            }
        });
        setScrollDurations(200, 550);
    }

    public int getCount() {
        return pages.size();
    }

    /**
     * Real page index; the raw item can be in the millions.
     */
    public int getCurPosition() {
        return getCurrentItem() % pages.size();
    }

    /**
     * 拖动滑动时间和点击滑动时间
     */
    public void setScrollDurations(int drag, int click) {
        // Stores both durations and applies the click duration now, which installs the custom
        // scroller on first use.
        dragScrollDuration = drag;
        scrollDuration = click;
        setScrollDuration(scrollDuration);
    }

    /**
     * 自动播放
     *
     * @param interval 时间间隔，小于等于0时不启动
     */
    public void startAutoPlay(final int interval) {
        // With more than one page, sliding is enabled; for a positive interval, any pending tick
        // is cleared before a new one is scheduled, so a repeat call replaces the pending tick
        // rather than adding one. The interval is stored for onAttachedToWindow. With one page or
        // none, the pager returns to item 0 and sliding is turned off.
        int count = getCount();
        if (count > 1) {
            setCanSlide(true);
            if (interval <= 0) return;
            autoPlayInterval = interval;
            if (autoPlayHandler == null) {
                autoPlayHandler = new Handler();
            } else {
                autoPlayHandler.removeCallbacksAndMessages(null);
            }
            autoPlayHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // Rescheduling comes first, so skipped ticks still keep the timer running.
                    // skipNextScroll is cleared by the tick it suppresses.
                    startAutoPlay(interval);
                    if (isTouching) {
                        return;
                    } else if (skipNextScroll) {
                        skipNextScroll = false;
                        return;
                    } else if (allBanChange) {
                        return;
                    } else if (banChange) {
                        return;
                    }
                    try {
                        // Inside a BaseActivity, no advance happens while the activity is not
                        // resumed. An exception here is ignored, and the advance goes ahead.
                        if (getContext() instanceof BaseActivity) {
                            BaseActivity baseActivity = (BaseActivity) getContext();
                            if (!baseActivity.resumed) {
                                return;
                            }
                        }
                    } catch (Exception e) {
                    }
                    setCurrentItem(getCurrentItem() + 1);
                }
            }, interval);
        } else {
            setCurrentItem(0);
            setCanSlide(false);
        }
    }

    /**
     * 停止无限播放
     */
    public void stopAutoPlay() {
        // Cancels pending ticks, then steps forward one item and back again, leaving the current
        // item as it was. Nothing happens with fewer than two pages or before auto play has first
        // run.
        int count = getCount();
        if (count > 1) {
            if (autoPlayHandler != null) {
                autoPlayHandler.removeCallbacksAndMessages(null);
                setCurrentItem(getCurrentItem() + 1);
                setCurrentItem(getCurrentItem() - 1);
            }
        }
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Before any startAutoPlay call the stored interval is 0, so attaching only updates the
        // sliding state.
        startAutoPlay(autoPlayInterval);
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        stopAutoPlay();
    }

    public void setBanChange(boolean banChange) {
        this.banChange = banChange;
    }

    public static void setAllBanChange(boolean allBanChange) {
        BannerViewPage.allBanChange = allBanChange;
    }

    /**
     * 设置滑动时间
     */
    public void setScrollDuration(int duration) {
        // The first call replaces ViewPager's private mScroller with a linear BannerScroller;
        // later calls only change its duration. If reflection fails, the default scroller stays
        // and the error is only printed.
        try {
            if (scroller == null) {
                Field scrollerField = ViewPager.class.getDeclaredField("mScroller");
                scrollerField.setAccessible(true);
                Interpolator interpolator = new LinearInterpolator();
                scroller = new BannerScroller(getContext(), interpolator);
                scroller.setDuration(duration);
                scrollerField.set(this, scroller);
            } else {
                scroller.setDuration(duration);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public class BannerPagerAdapter extends PagerAdapter {

        public List<View> pageViews;

        public BannerPagerAdapter(List<View> pageViews) {
            // A two-page list is copied; any other list is shared with the caller, so changes to
            // it show up in the adapter.
            if (pageViews.size() == 2) {
                this.pageViews = new ArrayList<>();
                this.pageViews.addAll(pageViews);
            } else {
                this.pageViews = pageViews;
            }
        }

        @Override
        public int getCount() {
            // Gives practically endless paging; instantiateItem folds each position back into the
            // real list.
            return Integer.MAX_VALUE;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            try {
                // addView throws if the view already has a parent. Such an exception is ignored,
                // and the same view is still returned.
                position = position % pageViews.size();
                container.addView(pageViews.get(position), 0);
            } catch (Exception e) {
            }
            return pageViews.get(position);
        }

        /**
         * No view is ever removed, so pages stay in the container after they leave the cached
         * range.
         */
        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {

        }
    }

    public class BannerScroller extends Scroller {

        /**
         * Duration used for every scroll, 300 until setDuration is called.
         */
        public int duration = 300;

        public BannerScroller(Context context, Interpolator interpolator) {
            super(context, interpolator);
        }

        public void setDuration(int duration) {
            this.duration = duration;
        }

        @Override
        public void startScroll(int startX, int startY, int dx, int dy, int duration) {
            // The duration ViewPager asks for is ignored in favour of the stored one.
            super.startScroll(startX, startY, dx, dy, this.duration);
        }

        @Override
        public void startScroll(int startX, int startY, int dx, int dy) {
            super.startScroll(startX, startY, dx, dy, duration);
        }
    }

}

/*
 * Shows a stack of four room-cover cards that cycles endlessly through a room list, advancing
 * every 3 seconds or on a horizontal swipe. The four card views are reused: currentIndex only ever
 * increases, wrapIndex maps it onto the card array and getRoomAt maps it onto the room list. After
 * each swipe, advanceCards sends the front card to the back, loaded with the room four ahead.
 * Automatic cycling runs through a delayed runnable guarded by autoChanging and autoChangeStamp; a
 * touch stops it on press and restarts it on release. updateRoomList sets up the views and starts
 * cycling, and release stops it.
 */
package com.qk.live.view;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;

import com.facebook.drawee.view.SimpleDraweeView;
import com.qk.live.R;
import com.qk.live.bean.LiveListBean;

import java.util.List;

import unnamed.Analytics;
import unnamed.DensityUtil;
import unnamed.ImageUtils;
import unnamed.LogUtil;

public class LiveListRoomsView extends RelativeLayout {
    public final String tag = LiveListRoomsView.class.getSimpleName();
    public final int stackOffset = DensityUtil.dpToPx(10);
    public final int cornerRadius = DensityUtil.dpToPx(8);
    /**
     * Width of one card: the screen width minus three 12dp gaps, halved.
     */
    public final int cardWidth = (DensityUtil.screenWidth - DensityUtil.dpToPx(12) * 3) / 2;
    public View[] covers;
    public SimpleDraweeView[] coverImages;
    public View[] coverShadows;
    public List<LiveListBean.LiveRoomListBean> rooms;
    public int currentIndex;
    public boolean autoChanging;
    public long autoChangeStamp;
    public Runnable autoChangeRunnable;
    public Animator slideAnimator;
    public boolean loaded;

    /**
     * Returns 0 when the lookup throws, for example before any room list has been set.
     */
    public long getCurRoomUid() {
        long uid = 0;
        try {
            uid = getRoomAt(currentIndex).uid;
        } catch (Exception e) {
            e.printStackTrace();
        }
        LogUtil.e(tag, "getCurRoomUid " + uid);
        return uid;
    }

    public LiveListRoomsView(Context context) {
        super(context);
    }

    public LiveListRoomsView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LiveListRoomsView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public synchronized void release() {
        // Clearing loaded makes the next updateRoomList rebuild, even when it is given the same
        // list.
        if (!loaded) {
            return;
        }
        LogUtil.e(tag, "clean");
        stopAutoChange();
        loaded = false;
    }

    public synchronized void updateRoomList(List<LiveListBean.LiveRoomListBean> rooms) {
        // The same list object is already shown, so the current position is kept.
        if (this.rooms == rooms && loaded) {
            LogUtil.e(tag, "updateRoomList same");
            return;
        }
        // coverImages is null only before the first call, so the views and the touch listener are
        // set up once.
        if (coverImages == null) {
            initViews();
            setOnTouchListener(new OnTouchListener() {
                // 滑动中
                private boolean sliding;
                // 有效滑动
                private final float touchSlop = DensityUtil.dpToPx( 3);
                // 滑动距离超过该值时切换到下一张
                private final float swipeThreshold = cornerRadius * 2 + stackOffset;
                private float downRawX, downRawY;
                private float startTranslationX;

                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    float curRawX = event.getRawX();
                    float curRawY = event.getRawY();
                    switch (event.getAction()) {
                        case MotionEvent.ACTION_DOWN: {
                            // Pauses automatic cycling while the finger is down; ACTION_UP and
                            // ACTION_CANCEL restart it.
                            stopAutoChange();
                            sliding = false;
                            downRawX = curRawX;
                            downRawY = curRawY;
                            // Keeps parents from taking the gesture until its direction is known.
                            requestDisallowInterceptTouchEvent(true);
                            break;
                        }
                        case MotionEvent.ACTION_MOVE: {
                            // Direction is decided once, on the first move beyond touchSlop; that
                            // move only decides and does not drag the card.
                            if (!sliding) {
                                float deltaX = Math.abs(downRawX - curRawX);
                                float deltaY = Math.abs(downRawY - curRawY);
                                if (deltaX > touchSlop || deltaY > touchSlop) {
                                    if (deltaX > deltaY) {
                                        LogUtil.e(tag, "onTouch isSlide X");
                                        sliding = true;
                                        startTranslationX = getCardView(currentIndex)
                                            .getTranslationX();
                                        // The card behind the front one loses its shadow while it
                                        // is being uncovered.
                                        coverShadows[wrapIndex(currentIndex + 1)]
                                            .setVisibility(GONE);
                                        break;
                                    } else {
                                        LogUtil.e(tag, "onTouch isSlide Y");
                                        // Vertical gesture: lets a scrolling parent take the
                                        // events.
                                        requestDisallowInterceptTouchEvent(false);
                                        break;
                                    }
                                } else {
                                    break;
                                }
                            }
                            // 移动的当前坐标
                            float currentX = startTranslationX + (curRawX - downRawX);
                            // 控制左右滑动的临界值
                            if (currentX < -cardWidth) {
                                // The front card is clamped between its resting slot at -2 *
                                // stackOffset and one card width to the left.
                                currentX = -cardWidth;
                            } else if (currentX > -stackOffset * 2) {
                                currentX = -stackOffset * 2;
                            }
                            // 平移当前页
                            getCardView(currentIndex).setTranslationX(currentX);
                            if (currentX < -stackOffset * 2) {
                                // rate runs from 0 at -2 * stackOffset to -1 at -cardWidth. So the
                                // second card moves from -stackOffset to -2 * stackOffset and the
                                // third from 0 to -stackOffset, each taking the next slot forward
                                // in step with the drag.
                                float rate = 1f * (currentX - -stackOffset * 2) / (cardWidth
                                    - stackOffset * 2);
                                getCardView(currentIndex + 1)
                                    .setTranslationX(-stackOffset + rate * stackOffset);
                                getCardView(currentIndex + 2).setTranslationX(rate * stackOffset);
                            } else if (currentX < 0) {
                                float rate = 1f * (currentX - -stackOffset * 2) / (stackOffset * 2);
                                getCardView(currentIndex + 1)
                                    .setTranslationX(-stackOffset + rate * stackOffset);
                                getCardView(currentIndex + 2).setTranslationX(0);
                            } else {
                                getCardView(currentIndex + 1).setTranslationX(0);
                                getCardView(currentIndex + 2).setTranslationX(0);
                            }
                            break;
                        }
                        case MotionEvent.ACTION_CANCEL:
                        case MotionEvent.ACTION_UP: {
                            // Restarting before animateSwipe matters, because its end listener
                            // advances the cards only while autoChanging is true.
                            startAutoChange();
                            if (sliding) {
                                // 移动的当前坐标
                                float currentX = startTranslationX + (curRawX - downRawX);
                                // 控制左右滑动的临界值
                                if (currentX < -cardWidth) {
                                    currentX = -cardWidth;
                                } else if (currentX > -stackOffset * 2) {
                                    currentX = -stackOffset * 2;
                                }
                                // swipeThreshold is 2 * cornerRadius + stackOffset, about 26dp.
                                if (Math.abs(currentX) > swipeThreshold) {
                                    LogUtil.e(tag, "onTouch slide change");
                                    animateSwipe(false, currentX < 0);
                                } else {
                                    // Short drag: the three cards slide back to their stacked
                                    // slots over 200 ms and the uncovered card gets its shadow
                                    // back.
                                    LogUtil.e(tag, "onTouch slide reset");
                                    // 视差返回
                                    ObjectAnimator.ofFloat(getCardView(currentIndex), "X",
                                        getCardView(currentIndex).getTranslationX(),
                                        -stackOffset * 2).setDuration(200).start();
                                    ObjectAnimator.ofFloat(getCardView(currentIndex + 1), "X",
                                        getCardView(currentIndex + 1).getTranslationX(),
                                        -stackOffset).setDuration(200).start();
                                    coverShadows[wrapIndex(currentIndex + 1)].setVisibility(VISIBLE);
                                    ObjectAnimator.ofFloat(getCardView(currentIndex + 2), "X",
                                        getCardView(currentIndex + 2).getTranslationX(), 0)
                                        .setDuration(200)
                                        .start();
                                }
                                // Consumes the release of a real slide.
                                return true;
                            }
                            // Reached by a release or cancel that never became a horizontal slide.
                            Analytics.onEvent("live_page_slide_recommend_seat");
                            break;
                        }
                        default:
                            break;
                    }
                    return false;
                }
            });
        }
        stopAutoChange();
        // A multiple of the card count, so wrapIndex makes card 0 the front. The first room shown
        // is this value modulo the list size: with 7 rooms, 12,000,000 % 7 = 5.
        this.currentIndex = 3000000 * coverImages.length;
        this.rooms = rooms;
        autoChanging = false;
        // 重置堆叠状态
        for (int i = 0; i < coverImages.length; i++) {
            // Card 0 sits at -2 * stackOffset, card 1 at -stackOffset and cards 2 and 3 at 0.
            // Elevations run from 3 down to 0, so card 0 is on top, and each card shows the room
            // at its offset from currentIndex.
            covers[i].setTranslationX(i < 2 ? -stackOffset * (2 - i) : 0);
            covers[i].setElevation(coverImages.length - i - 1);
            ImageUtils.displayPlaceholderRadius(coverImages[i],
                getRoomAt(this.currentIndex + i).cover, cornerRadius);
            coverShadows[i].setVisibility(i == 0 ? GONE : VISIBLE);
        }
        loaded = true;
        startAutoChange();
    }

    public final void postAutoChange() {
        LogUtil.e(tag, "doAutoChange postDelayed " + autoChangeStamp);
        // The captured stamp ties this runnable to the startAutoChange call that created it.
        final long stamp = autoChangeStamp;
        this.postDelayed(autoChangeRunnable = new Runnable() {
            @Override
            public void run() {
                // stopAutoChange does not remove the posted runnable, so the runnable checks the
                // flag itself.
                if (!autoChanging) {
                    LogUtil.e(tag, "doAutoChange mRunnableChange autoChange stopped");
                    return;
                }
                // A later startAutoChange set a new stamp. Dropping stale runnables keeps only one
                // 3-second loop alive.
                if (stamp != autoChangeStamp) {
                    LogUtil.e(tag, "doAutoChange mRunnableChange old " + stamp);
                    return;
                }
                animateSwipe(true, true);
                // Re-posts itself for the next swipe 3 seconds later.
                postAutoChange();
                LogUtil.e(tag, "doAutoChange mRunnableChange start");
            }
        }, 3000);
    }

    public final synchronized void animateSwipe(boolean isAuto, boolean toLeft) {
        View cardView = getCardView(currentIndex);
        // Moves the front card a full card width off to the side. Automatic swipes take 250 ms and
        // manual ones 100 ms, since a dragged card is already partly moved.
        ObjectAnimator alphaAnim = ObjectAnimator.ofFloat(cardView, "X",
            cardView.getTranslationX(), toLeft ? -cardWidth : cardWidth)
            .setDuration(isAuto ? 250 : 100);
        alphaAnim.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                // 下一页位移返回
                View cardView = getCardView(currentIndex + 1);
                // As the front card leaves, the two cards behind it each move up one slot.
                ObjectAnimator.ofFloat(cardView, "X", cardView.getTranslationX(),
                    -stackOffset * 2).setDuration(isAuto ? 200 : 50).start();
                coverShadows[wrapIndex(currentIndex + 1)].setVisibility(GONE);
                // 下下页位移返回
                cardView = getCardView(currentIndex + 2);
                ObjectAnimator.ofFloat(cardView, "X", cardView.getTranslationX(), -stackOffset)
                    .setDuration(isAuto ? 200 : 50).start();
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // stopAutoChange cancels the animator, which also ends it, but autoChanging is
                // already false by then, so the cards are not advanced.
                if (!autoChanging) {
                    LogUtil.e(tag, "doAutoChange onAnimationEnd autoChange stopped");
                    return;
                }
                advanceCards();
            }

            @Override
            public void onAnimationCancel(Animator animation) {
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
            }
        });
        alphaAnim.start();
        // Kept so that stopAutoChange can cancel it.
        slideAnimator = alphaAnim;
    }

    // 跳转到下一页
    public final synchronized void advanceCards() {
        // The next three cards take elevations 3, 2 and 1, and the old front card gets 0 behind
        // them.
        getCardView(currentIndex + 1).setElevation(coverImages.length - 1);
        getCardView(currentIndex + 2).setElevation(coverImages.length - 2);
        getCardView(currentIndex + 3).setElevation(coverImages.length - 3);
        View cardView = getCardView(currentIndex);
        // 前一页平移到最后面
        cardView.setElevation(0);
        cardView.setTranslationX(0);
        // The card going to the back shows room currentIndex + 4. After the increment that is
        // currentIndex + 3, the last of the four stack positions.
        ImageUtils.displayPlaceholderRadius(coverImages[wrapIndex(currentIndex)],
            getRoomAt(currentIndex + 4).cover, cornerRadius);
        coverShadows[wrapIndex(currentIndex)].setVisibility(VISIBLE);
        currentIndex++;
    }

    public final int wrapIndex(int i) {
        try {
            // If covers is null, the exception is caught and 0 is returned.
            return i % covers.length;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }

    public final View getCardView(int index) {
        try {
            return covers[wrapIndex(index)];
        } catch (Exception e) {
            e.printStackTrace();
        }
        return covers[0];
    }

    public final LiveListBean.LiveRoomListBean getRoomAt(int index) {
        try {
            // Modulo wraps any index into the list, so the ever-growing currentIndex keeps cycling
            // through the rooms.
            return rooms.get(index % rooms.size());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return rooms.get(0);
    }

    public final void initViews() {
        // Each array is filled only once, from child views that the inflated layout must hold
        // under these ids.
        if (covers == null) {
            covers = new View[4];
            covers[0] = findViewById(R.id.v_cover_1);
            covers[1] = findViewById(R.id.v_cover_2);
            covers[2] = findViewById(R.id.v_cover_3);
            covers[3] = findViewById(R.id.v_cover_4);
        }
        if (coverImages == null) {
            coverImages = new SimpleDraweeView[4];
            coverImages[0] = findViewById(R.id.iv_cover_1);
            coverImages[1] = findViewById(R.id.iv_cover_2);
            coverImages[2] = findViewById(R.id.iv_cover_3);
            coverImages[3] = findViewById(R.id.iv_cover_4);
        }
        if (coverShadows == null) {
            coverShadows = new View[4];
            coverShadows[0] = findViewById(R.id.v_cover_shadow_1);
            coverShadows[1] = findViewById(R.id.v_cover_shadow_2);
            coverShadows[2] = findViewById(R.id.v_cover_shadow_3);
            coverShadows[3] = findViewById(R.id.v_cover_shadow_4);
            for (View shadowIV : coverShadows) {
                // Each shadow is made as tall as a card is wide.
                shadowIV.getLayoutParams().height = cardWidth;
            }
        }
    }

    public final synchronized void startAutoChange() {
        // Already running: returning here avoids starting a second loop.
        if (autoChanging) {
            return;
        }
        LogUtil.e(tag, "startAutoChange");
        autoChanging = true;
        // A fresh stamp makes runnables posted by earlier runs return without acting.
        autoChangeStamp = System.currentTimeMillis();
        postAutoChange();
    }

    public final void stopAutoChange() {
        if (!autoChanging) {
            return;
        }
        LogUtil.e(tag, "stopAutoChange");
        autoChanging = false;
        // Cancelling stops a swipe part-way; the pending runnable stays posted but returns at its
        // autoChanging check.
        if (slideAnimator != null) {
            slideAnimator.cancel();
        }
    }
}

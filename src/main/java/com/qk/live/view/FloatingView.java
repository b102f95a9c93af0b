/*
 * A panel inflated from a layout, shown as a WindowManager overlay anchored to the bottom-right
 * corner and dragged vertically by touch. onInterceptTouchEvent takes a mostly vertical drag away
 * from the children while liveModeView's bottomView3 is visible. onTouchEvent turns finger
 * movement beyond touchSlop into a new y in windowParams and pushes it through updateLayout. The
 * view does not add itself to the window manager, so the code that creates it must add it with
 * windowParams before any drag or snapToEdge call. That code must also set liveModeView before the
 * first move.
 */
package com.qk.live.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.PixelFormat;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.WindowManager;
import android.view.animation.AccelerateInterpolator;
import android.widget.RelativeLayout;

import com.qk.live.R;
import com.qk.live.room.LiveModeView;

import unnamed.DensityUtil;
import unnamed.LogUtil;

public class FloatingView extends RelativeLayout {
    /**
     * Kept so onDetachedFromWindow can cancel it before its listener touches a detached view.
     */
    public ValueAnimator animator;
    /**
     * Chooses which coordinate the animator writes; snapToEdge always sets it to false, so only y
     * is animated.
     */
    public boolean snapHorizontal;

    public WindowManager windowManager;

    public LiveModeView liveModeView;

    /**
     * 按下时的 X 坐标
     */
    public int downRawX = 0;
    private int downRawY = 0;

    /**
     * 开始移动时悬浮控件的位置
     */
    public int startX = 0;
    public int startY = 0;

    /**
     * 移动时手指的坐标
     */
    public int rawX = 0;
    public int rawY = 0;
    /**
     * Shared by initWindowParams, the drag code and updateLayout; with bottom-right gravity, x and
     * y are offsets from the right and bottom edges.
     */
    public WindowManager.LayoutParams windowParams;

    public int screenWidth;
    public int screenHeight;
    /**
     * 如果移动的距离 < touchSlop，则算点击事件，否则算 Touch 事件。
     */
    public int touchSlop;
    /**
     * 如果 DOWN 和 UP 操作过程中，移动距离的绝对值大于 touchSlop，则会消费 UP 事件。
     * 表现就是移动控件后，UP事件会响应移动操作，而不会响应子 View 的 onClick()。
     */
    public boolean moved;
    public float downX, downY;
    public Context context;

    public FloatingView(Context context) {
        this(context, null);
    }

    public FloatingView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FloatingView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        RelativeLayout.inflate(context, R.layout.live_view_mode_music_panel, this);
        ViewConfiguration configuration = ViewConfiguration.get(context);
        touchSlop = configuration.getScaledTouchSlop();
        // This runs before screenWidth is assigned below, so windowParams.x starts at 0;
        // updateLayout later sets x to screenWidth.
        initWindowParams(this.context);
        screenWidth = DensityUtil.screenWidth;
        screenHeight = DensityUtil.screenHeight;
        // This replaces the system touch slop read above, so drags are judged against a fixed 10
        // px.
        touchSlop = 10;
    }

    public final void initWindowParams(Context context) {
        this.windowParams = new WindowManager.LayoutParams();
        // These flags keep the overlay from taking focus and let touches outside it go to the
        // windows behind.
        this.windowParams.flags |= WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH
                | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL
                | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
        windowParams.dimAmount = 0.0F;
        this.windowParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        this.windowParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
        this.windowParams.gravity = Gravity.BOTTOM | Gravity.RIGHT;
        this.windowParams.format = PixelFormat.RGBA_8888;
        this.windowParams.alpha = 1.0F;

        this.windowParams.x = screenWidth;
        this.windowParams.y = 0;

        windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
    }

    public void updateLayout() {
        windowParams.x = screenWidth;
        // Every update also resets x to screenWidth, so horizontal finger movement never moves the
        // window.
        windowManager.updateViewLayout(FloatingView.this, windowParams);
    }

    /**
     * 吸附动画
     */
    public final void snapToEdge() {
        int oldX = windowParams.x;
        int oldY = windowParams.y;
        int newX, newY;
        newX = oldX;
        newY = oldY;
        snapHorizontal = false;
        // Start and target are both the current y and the duration is 0, so the animator writes y
        // back unchanged and calls updateLayout, which also reapplies x.
        animator = ValueAnimator.ofInt(snapHorizontal ? oldX : oldY,
                snapHorizontal ? newX : newY);

        animator.setDuration(0);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                Integer animatedValue = (Integer) animation.getAnimatedValue();
                if (snapHorizontal) {
                    windowParams.x = animatedValue;
                } else {
                    windowParams.y = animatedValue;
                }
                updateLayout();
            }
        });
        animator.setInterpolator(new AccelerateInterpolator());
        animator.start();
    }

    /**
     * 获取状态栏高度
     */
    public int getStatusBarHeight() {
        int result = 0;
        int resourceId = context.getResources()
                .getIdentifier("status_bar_height", "dimen", "android");
        // getIdentifier returns 0 when the system has no such dimension, which leaves the result
        // at 0.
        if (resourceId > 0) {
            result = context.getResources().getDimensionPixelSize(resourceId);
        }
        return result;
    }

    /**
     * 从窗口移除时取消吸附动画。
     */
    @Override
    public void onDetachedFromWindow() {
        if (animator != null && animator.isRunning()) {
            animator.cancel();
        }
        super.onDetachedFromWindow();
    }

    /**
     * 用于拦截上下滑动手势
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                LogUtil.e("FloatingView", "touch_feedback WaveformGroup onInterceptTouchEvent DOWN");
                downX = event.getX();
                downY = event.getY();
                //onInterceptTouchEvent把DOWN拦截的话，直接返回true转给当前View的TouchEven处理了
                break;
            case MotionEvent.ACTION_MOVE:
                LogUtil.e("FloatingView", "touch_feedback WaveformGroup onInterceptTouchEvent MOVE");
                // Intercepts only when the vertical move exceeds touchSlop and is larger than the
                // horizontal one. After that the children get a cancel and the rest of the gesture
                // goes to onTouchEvent.
                if (Math.abs(downY - event.getY()) > touchSlop) {
                    if (Math.abs(downX - event.getX()) < Math.abs(downY - event.getY())) {
                        LogUtil.e("FloatingView", "touch_feedback WaveformGroup onInterceptTouchEvent check move");
                        if (liveModeView.bottomView3!=null&&liveModeView.bottomView3.getVisibility() == View.VISIBLE) {
                            return true;
                        }
                    }
                }
                break;
            case MotionEvent.ACTION_CANCEL:
                LogUtil.e("FloatingView", "touch_feedback WaveformGroup onInterceptTouchEvent CANCEL---------");
                break;
            case MotionEvent.ACTION_UP:
                LogUtil.e("FloatingView", "touch_feedback WaveformGroup onInterceptTouchEvent UP");
                break;
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                setPressed(true);
                moved = false;
                // 这个位置是手掌按在屏幕上的位置
                downRawX = (int) event.getRawX();
                downRawY = (int) event.getRawY();

                // Drag state is captured only when this view itself receives DOWN. A gesture taken
                // over in onInterceptTouchEvent keeps the values from the last DOWN handled here.
                startX = windowParams.x;
                startY = windowParams.y;
                break;
            case MotionEvent.ACTION_MOVE:
                // 悬浮控件的实际移动位置
                rawX = (int) event.getRawX();
                rawY = (int) event.getRawY();
                int newX = startX + rawX - downRawX;
                // With bottom gravity, y grows upward, so the finger's vertical movement is
                // subtracted from the start offset.
                int newY = startY + downRawY - rawY;
                if (screenHeight <= 0 || screenWidth <= 0) {
                    moved = false;
                    break;
                }
                // The value is the finger's distance from where it went down.
                final int distance = (int) Math.sqrt((rawX - downRawX) * (rawX - downRawX)
                        + (rawY - downRawY) * (rawY - downRawY));
                if (distance != 0 && distance > touchSlop) {
                    moved = true;
                    // Example: startY 100, DOWN at rawY 800 and the finger now at 700 give newY =
                    // 100 + 800 - 700 = 200, so the window rises 100 px.
                    windowParams.y = newY;
                    updateLayout();
                } else {
                    // moved is recomputed on each MOVE, so a finger that drifts back within the
                    // slop before lifting counts as a tap on UP.
                    moved = false;
                }
                break;
            case MotionEvent.ACTION_UP:
                if (moved) {
                    setPressed(false);
                }
                snapToEdge();
                break;
            default:
                break;
        }
        // 消费事件条件：移动距离大于 touchSlop 或父类消费了事件
        final boolean consume = moved || super.onTouchEvent(event);
        return consume;
    }
}

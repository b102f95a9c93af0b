/*
 * Turns touch input on a horizontal timeline into a millisecond scroll position, `offsetMs`, and a
 * zoom factor, and reports both through callbacks. One-finger horizontal drags and flings move
 * `offsetMs` and report it through `GroupListener.onOffsetChanged`. Two-finger pinches produce a
 * scale clamped between `AudioConfig.minScale` and 1, which goes to `ScaleListener`. The seek
 * methods step the offset by 1000 ms only when the listener accepts the proposed value.
 * `onInterceptTouchEvent` lets children keep taps and vertical moves, and takes over once a
 * horizontal drag is detected. A fling runs on a worker thread that shares `offsetMs` and
 * `flingVelocity` with the UI thread.
 */
package com.qk.audiotool.v2;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import unnamed.AudioConfig;
import unnamed.LogUtil;
import unnamed.TrackController;

public class WaveformGroup extends  LinearLayout {

    /**
     * Upper bound applied only by the fling loop; `reset` sets it to one hour (3600000 ms), and
     * drags do not check it.
     */
    private int maxOffsetMs;

    private Context context;
    private GroupListener listener;
    private GestureDetector gestureDetector;
    /**
     * Current timeline position in ms. It is written by the UI thread (drags, seeks, `reset`) and
     * by the fling thread.
     */
    private int offsetMs;

    /**
     * Drag anchor: a drag computes its offset from where the finger and the offset were at DOWN,
     * not by adding up per-move deltas.
     */
    private float downX;
    private float downOffsetMs;

    /**
     * Shared with `FlingThread`; setting it to 0 (as each ACTION_DOWN does) ends a running fling
     * at its next loop check.
     */
    private volatile float flingVelocity;
    /**
     * The newest fling thread; an older thread sees it has been replaced and exits its loop.
     */
    private volatile FlingThread flingThread;

    private  int touchSlop;
    private float touchDownX;
    private float touchDownY;

    private float pinchStartDistance;

    /**
     * `scale` is the live pinch result; `lastScale` is the baseline it multiplies, committed on
     * ACTION_UP so each pinch continues from the previous zoom.
     */
    private float scale = AudioConfig.defaultScale;
    private float lastScale = AudioConfig.defaultScale;

    private final String tag = getClass().getSimpleName();

    private ScaleListener scaleListener;

    public WaveformGroup(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                // Negated so a leftward fling (negative `velocityX`) moves the offset forward,
                // matching the drag formula. For example, `velocityX` -2000 gives 20000.
                flingVelocity = -velocityX * 10;
                // The int cast means a velocity whose magnitude is under 1 starts no thread.
                if((int)flingVelocity != 0) {
                    flingThread = new FlingThread();
                    flingThread.start();
                }
                LogUtil.e(tag, "touch_feedback WaveformGroup onFling mFlingVelocity "+ flingVelocity);
                return true;
            }
        });
    }

    public int getOffsetMs() {
        return offsetMs;
    }

    public void setOffsetMs(int offsetMs) {
        this.offsetMs = offsetMs;
    }

    public void setListener(GroupListener listener) {
        this.listener = listener;
    }

    public void setScaleListener(ScaleListener scaleListener) {
        this.scaleListener = scaleListener;
    }

    /**
     * `listener` must already be set; it is used here, in the seek methods and in touch handling
     * without a null check.
     */
    public void reset() {
        listener.onOffsetChanged(0);
        offsetMs = 0;
        maxOffsetMs = 3600000;
    }

    public void seekBackward(TrackController callback) {
        // The listener decides whether the target offset is valid; the local offset changes only
        // on true, so a rejected seek leaves it untouched. The Slow and Fast variants below differ
        // only in which listener method they ask.
        if(listener.tryRewind(offsetMs - 1000, callback, 1000.0F)) {
            offsetMs -= 1000;
        }
    }

    public void seekForward(TrackController callback) {
        if(listener.tryForward(offsetMs + 1000, callback, 1000.0F)) {
            offsetMs += 1000;
        }
    }

    public void seekBackwardSlow(TrackController callback) {
        if(listener.tryRewindSlow(offsetMs - 1000, callback, 1000.0F)) {
            offsetMs -= 1000;
        }
    }
    public void seekForwardSlow(TrackController callback) {
        if(listener.tryForwardSlow(offsetMs + 1000, callback, 1000.0F)) {
            offsetMs += 1000;
        }
    }

    public void seekBackwardFast(TrackController callback) {
        if(listener.tryRewindFast(offsetMs - 1000, callback, 1000.0F)) {
            offsetMs -= 1000;
        }
    }
    public void seekForwardFast(TrackController callback) {
        if(listener.tryForwardFast(offsetMs + 1000, callback, 1000.0F)) {
            offsetMs += 1000;
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        int action = ev.getActionMasked();

        switch (action) {
            // Records the drag anchor and stops any fling, but returns false so the DOWN still
            // reaches the children.
            case MotionEvent.ACTION_DOWN:
                LogUtil.e(tag, "touch_feedback WaveformGroup onInterceptTouchEvent DOWN");
                downX = (int) ev.getX();
                downOffsetMs = offsetMs;
                this.flingVelocity = 0;
                this.touchDownX = ev.getX();
                this.touchDownY = ev.getY();
                return false;
            case MotionEvent.ACTION_MOVE:
                LogUtil.e(tag, "touch_feedback WaveformGroup onInterceptTouchEvent MOVE");
                // Intercepts only when horizontal travel exceeds the touch slop and beats vertical
                // travel. From then on, the rest of the gesture goes to this view's
                // `onTouchEvent`.
                if (Math.abs(touchDownX - ev.getX()) > touchSlop && Math.abs(touchDownX - ev.getX()) > Math.abs(touchDownY - ev.getY())) {
                    LogUtil.e(tag, "touch_feedback WaveformGroup onInterceptTouchEvent check move");
                    return true;
                }
                return false;
            case MotionEvent.ACTION_POINTER_DOWN:
                // Remembers the starting finger distance when the second finger lands, without
                // intercepting.
                if (ev.getPointerCount() == 2) {
                    pinchStartDistance = getPinchDistance(ev);
                }
                LogUtil.e(tag, "touch_feedback WaveformGroup onInterceptTouchEvent POINTER DOWN " + ev.getPointerCount() + " " + pinchStartDistance);
                break;
            case MotionEvent.ACTION_UP:
                LogUtil.e(tag, "touch_feedback WaveformGroup onInterceptTouchEvent UP");
                break;
            case MotionEvent.ACTION_CANCEL:
                LogUtil.e(tag, "touch_feedback WaveformGroup onInterceptTouchEvent CANCEL---------");
                break;
        }

        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {

        // When the detector handles a fling on UP, the rest is skipped, so `lastScale`,
        // `onDragEnd` and `onClick` are not run for that UP; the fling thread calls `onDragEnd`
        // when it stops.
        if(gestureDetector.onTouchEvent(ev)) return true;

        int action = ev.getActionMasked();

        LogUtil.e(tag, "touch_feedback WaveformGroup onTouchEvent action: " + action);

        switch (action) {
            case MotionEvent.ACTION_DOWN:

                LogUtil.e(tag, "touch_feedback WaveformGroup onTouchEvent DOWN x:" + ev.getX());
                // Reached when no child consumed the DOWN, so the anchor is set here instead of in
                // the intercept.
                downX = (int)ev.getX();
                downOffsetMs = offsetMs;
                this.flingVelocity = 0;
                break;
            case MotionEvent.ACTION_POINTER_DOWN:

                if (ev.getPointerCount() == 2) {
                    pinchStartDistance = getPinchDistance(ev);
                }

                LogUtil.e(tag, "touch_feedback WaveformGroup onTouchEvent POINTER DOWN "+ ev.getPointerCount()+ " " + pinchStartDistance);

                break;

            case MotionEvent.ACTION_MOVE:
                if(ev.getPointerCount() == 2) {
                    float newDist = getPinchDistance(ev);
                    // A 10 px dead zone keeps finger jitter from changing the zoom. Example:
                    // `lastScale` 0.5, start 200 px, now 300 px gives 0.75.
                    if (Math.abs(newDist - pinchStartDistance) > 10f) {
                        scale = (lastScale * newDist) /pinchStartDistance;
                    }
                    if(scale > 1) {
                        scale = 1;
                    } else if(scale < AudioConfig.minScale) {
                        scale = AudioConfig.minScale;
                    }
                    LogUtil.e(tag, "touch_feedback WaveformGroup onTouchEvent MOVE lastScale "+lastScale+" scale "+scale+" newDist "+newDist+" oldDist "+ pinchStartDistance);
                    if(scaleListener != null) {
                        scaleListener.onScale(scale);
                    }
                } else {
                    // Example: anchor offset 5000, `downX` 400, x 300, 10 ms per pixel gives 6000.
                    // Only the lower bound of 0 is applied here.
                    offsetMs = (int) (downOffsetMs + (downX - ev.getX()) * AudioConfig.msPerPixel(context));
                    if(offsetMs < 0) {
                        offsetMs = 0;
                    }
                    LogUtil.e(tag, "touch_feedback WaveformGroup onTouchEvent MOVE offset is "+ offsetMs);
                    listener.onOffsetChanged(offsetMs);
                }
                break;
            case MotionEvent.ACTION_UP:
                LogUtil.e(tag, "touch_feedback WaveformGroup onTouchEvent UP");
                lastScale = this.scale;
                listener.onDragEnd();
                listener.onClick();
                break;
            // Unlike UP, cancel does not commit `lastScale`, so the next pinch starts from the
            // previous baseline.
            case MotionEvent.ACTION_CANCEL:
                LogUtil.e(tag, "touch_feedback WaveformGroup onTouchEvent UP");
                listener.onDragEnd();
                listener.onClick();
                break;

        }

        return true;
    }

    /**
     * Euclidean distance between the first two pointers, or 0 when fewer than two are down.
     */
    private float getPinchDistance(MotionEvent ev) {
        if(ev.getPointerCount() >= 2) {
            float x = ev.getX(0) - ev.getX(1);
            float y = ev.getY(0) - ev.getY(1);
            return (float) Math.sqrt(x * x + y * y);
        }
        return 0f;
    }

    /**
     * Every 50 ms it adds velocity/30 to the offset and moves the velocity 80 toward zero,
     * snapping to 0 inside ±80. Listener callbacks from here run on this worker thread, not the UI
     * thread.
     */
    private class FlingThread extends Thread {

        @Override
        public void run() {
            while (flingThread == this && (int) flingVelocity != 0) {
                float offsets = flingVelocity/ 30;
                if(flingVelocity > 80) {
                    flingVelocity -= 80;
                } else if(flingVelocity < -80) {
                    flingVelocity += 80;
                } else {
                    flingVelocity = 0;
                }
                // A compound assignment of a float to an int truncates. Example: offset 1000,
                // velocity 20000 adds 666.67, giving 1666.
                offsetMs += offsets;
                // Hitting either bound stops the fling immediately.
                if(offsetMs > maxOffsetMs) {
                    offsetMs = maxOffsetMs;
                    flingVelocity = 0;
                }
                if(offsetMs < 0) {
                    offsetMs = 0;
                    flingVelocity = 0;
                }
                listener.onOffsetChanged(offsetMs);
                try {
                    Thread.sleep(50);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                // Fires `onDragEnd` once, on the iteration that ends the fling, including when a
                // new touch has zeroed the velocity.
                if(flingThread == this && (int) flingVelocity == 0) {
                    listener.onDragEnd();
                }
            }
        }

    }

    /**
     * 缩放监听回调，参数为当前缩放比例
     */
    public interface ScaleListener {
        void onScale(float scale);
    }

    /**
     * The `try*` methods receive the proposed offset and a 1000 ms step and return whether to
     * accept it. `onOffsetChanged` may be called from either the UI thread or the fling thread.
     */
    public interface GroupListener {
        void onOffsetChanged(int offsetMs);

        boolean tryRewind(int newMsTo, TrackController callback, float step);
        boolean tryForward(int newMsTo, TrackController callback, float step);

        boolean tryRewindSlow(int newMsTo, TrackController callback, float step);
        boolean tryForwardSlow(int newMsTo, TrackController callback, float step);

        boolean tryRewindFast(int newMsTo, TrackController callback, float step);
        boolean tryForwardFast(int newMsTo, TrackController callback, float step);

        void onDragEnd();
        void onClick();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}

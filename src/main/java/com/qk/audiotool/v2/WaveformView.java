/*
 * Draws a list of audio clips as filled waveform shapes on a timeline whose horizontal centre
 * shows `groupOffsetMs`, with a background band and a name label for each clip. A screen x maps to
 * a time by (x - width/2) × ms-per-pixel + `groupOffsetMs`; both drawing and hit testing use this
 * mapping. `dispatchTouchEvent` starts a long-press timer when a DOWN lands on a clip. When the
 * timer fires, it marks the long press and stops the parent from intercepting the gesture.
 * `onTouchEvent` then reports down, up and tap to `WaveformTouchListener`, and reports moves only
 * during a long press. A long-pressed clip is left undrawn while the pressed flag is set.
 */
package com.qk.audiotool.v2;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Region;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import com.qk.audiotool.R;
import com.qk.lib.common.BaseApplication;

import java.util.ArrayList;

import unnamed.AudioConfig;
import unnamed.ContextDensityUtil;
import unnamed.LogUtil;

public class WaveformView extends View {
    /**
     * `onDown` gets the index of the clip under the finger, or -1. `onMove` comes only after a
     * long press, and `onTap` only on an UP without a long press.
     */
    public interface WaveformTouchListener {
        void onTap(float touchX);
        void onDown(float touchX, int waveformIndex);
        void onUp(float touchX, float touchY);

        void onMove(float touchX, float touchY);
    }
    /**
     * One vertex of a clip's outline path, in view pixels.
     */
    private class WavePoint {
        float pointX, pointY;
        WavePoint(float x, float y) {
            this.pointX = x;
            this.pointY = y;
        }
    }
    /**
     * Fill for primary clips; `highlightPaint` fills all other clips.
     */
    private Paint wavePaint;
    private Paint highlightPaint;
    private Paint textPaint;
    private Paint labelPaint;
    private Paint groupPaint;
    private Paint accentPaint;
    private Paint timePaint;

    /**
     * `pressPaint` and `cursorPaint` draw the band and outline shown once `showCursor` is called.
     * `normalPaint` and `selectedPaint` are the band colours otherwise.
     */
    private Paint pressPaint;
    private Paint cursorPaint;
    private Paint normalPaint;
    private Paint selectedPaint;

    /**
     * Stays null until setData. onDraw and hit testing both skip a null list, so touches before
     * data is set hit nothing.
     */
    private ArrayList<AudioWaveformData> waveforms;

    /**
     * Tracked so the first move beyond the touch slop cancels a pending long press.
     */
    private int downX;
    private int downY;
    private boolean moved;

    private Context context;
    /**
     * Timeline time, in ms, drawn at the view's horizontal centre.
     */
    private int groupOffsetMs = 0;
    /**
     * Cached from `onMeasure`; half of it is the screen x of `groupOffsetMs`.
     */
    private int viewWidth = 0;
    /**
     * Width in pixels of one frame, reloaded from `AudioConfig` on each draw.
     */
    private float pixelScale = 1.0f;

    /**
     * Pulls the top peak down and, by mirroring, the bottom peak up, so full-height frames keep
     * off the edges.
     */
    private int edgePadding = 0;

    /**
     * Set by `showCursor`; this class has no method that clears it.
     */
    private boolean cursorVisible = false;

    /**
     * Set from outside; together with `longPressed` and a clip's touched flag, it hides that clip.
     */
    private boolean pressed = false;

    private int lineWidth;

    private WaveformTouchListener listener;
    public WaveformView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.setFocusable(false);
        this.context = context;
        wavePaint = new Paint();
        wavePaint.setAntiAlias(true);
        wavePaint.setColor(context.getResources().getColor((R.color.common_theme)));
        wavePaint.setStrokeWidth(AudioConfig.waveStrokeWidth(context));

        highlightPaint = new Paint();
        highlightPaint.setAntiAlias(true);
        highlightPaint.setColor(0xFFFFA500);
        highlightPaint.setStrokeWidth(AudioConfig.waveStrokeWidth(context));

        pressPaint = new Paint();
        pressPaint.setColor(context.getResources().getColor(R.color.audio_tool_waveform_long_press));

        cursorPaint = new Paint();
        cursorPaint.setColor(Color.WHITE);
        // `lineWidth` is still 0 here; the real stroke width is set once `lineWidth` is computed
        // at the end of the constructor.
        cursorPaint.setStrokeWidth(lineWidth);

        textPaint = new Paint();
        textPaint.setTextSize(ContextDensityUtil.dp2px(context, 12));
        textPaint.setColor(Color.WHITE);
        textPaint.setAntiAlias(true);

        labelPaint = new Paint();
        labelPaint.setColor(0x66000000);
        labelPaint.setAntiAlias(true);
        labelPaint.setStyle(Paint.Style.FILL);

        normalPaint = new Paint();
        normalPaint.setColor(context.getResources().getColor(R.color.audio_tool_waveform));

        selectedPaint = new Paint();
        selectedPaint.setColor(context.getResources().getColor(R.color.audio_tool_waveform_selected));

        Paint paint = new Paint();
        paint.setAntiAlias(true);
        paint.setColor(0x00FF6E96);
        paint.setStrokeWidth(AudioConfig.waveStrokeWidth(context));

        groupPaint = new Paint();
        groupPaint.setColor(context.getResources().getColor(R.color.audio_tool_waveform_group));

        accentPaint = new Paint();
        accentPaint.setColor(Color.rgb(246, 131, 126));

        timePaint = new Paint();
        timePaint.setColor(0xFF656570);
        timePaint.setStrokeWidth(1);
        timePaint.setAntiAlias(true);
        timePaint.setFilterBitmap(true);
        timePaint.setTextSize(ContextDensityUtil.dp2px(context, 9));
        timePaint.setStyle(Paint.Style.FILL);

        if(BaseApplication.isDebugMode()) {
            timePaint.setColor(0xFFFF4467);
        }

        edgePadding = ContextDensityUtil.dp2px(context, 4);
        lineWidth = ContextDensityUtil.dp2px(context, 1);
        // Applies the 1 dp stroke now that `lineWidth` is known.
        cursorPaint.setStrokeWidth(lineWidth);

    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        int moveX = (int) ev.getX();
        int moveY = (int) ev.getY();
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                LogUtil.e("jimwind", "touch_feedback waveform dispatchTouchEvent DOWN x:" + ev.getX());
                longPressed = false;
                downX = moveX;
                downY = moveY;
                moved = false;

                // The hit test also updates every clip's touched flag; the timer is armed only
                // when some clip was hit.
                if (hitTestWaveform(ev.getX()) != -1) {
                    postDelayed(longPressRunnable, ViewConfiguration.getLongPressTimeout());
                    LogUtil.e("jimwind", "touch_feedback waveform dispatchTouchEvent DOWN touch waveform");
                } else {
                    LogUtil.e("jimwind", "touch_feedback waveform dispatchTouchEvent DOWN outside waveform");
                }

                break;
            case MotionEvent.ACTION_MOVE:

                LogUtil.e("jimwind", "touch_feedback waveform dispatchTouchEvent MOVE x:" + ev.getX());
                // Only the first move past the slop, in either direction, cancels the timer; later
                // moves do nothing here.
                if (!moved && (Math.abs(downX - moveX) > ViewConfiguration.getTouchSlop() || Math.abs(downY - moveY) > ViewConfiguration.getTouchSlop())) {
                    moved = true;
                    removeCallbacks(longPressRunnable);
                }
                break;
            case MotionEvent.ACTION_UP:
                LogUtil.e("jimwind", "touch_feedback waveform dispatchTouchEvent UP x:" + ev.getX());
                // An UP or CANCEL before the timeout means no long press.
                removeCallbacks(longPressRunnable);
                break;
            case MotionEvent.ACTION_CANCEL:
                LogUtil.e("jimwind", "touch_feedback waveform dispatchTouchEvent CANCEL x:" + ev.getX());
                removeCallbacks(longPressRunnable);
                break;
        }

        return super.dispatchTouchEvent(ev);
    }

    private boolean longPressed;
    /**
     * Posted on the UI thread. It sets the flag and redraws so the touched clip can be hidden.
     */
    private Runnable longPressRunnable = new Runnable() {
        @Override
        public void run() {
            LogUtil.e("jimwind", "performLongClick");
            longPressed = true;
            invalidate();
            // 长按后禁止父容器拦截事件
            getParent().requestDisallowInterceptTouchEvent(true);
        }
    };

    // 返回触摸到的波形下标，未触摸到时返回 -1
    private int hitTestWaveform(float touchX) {
        // Example: width 1080, touchX 640, 10 ms per pixel, group offset 5000 gives
        // (640-540)×10+5000 = 6000 ms.
        int downMs = (int) ((touchX - getMeasuredWidth() / 2f) * AudioConfig.msPerPixel(context)) + groupOffsetMs;
        LogUtil.e("jimwind", "isTouchWaveform downMs " + downMs);
        int touchedWaveform = -1;
        for (int i = 0; waveforms != null && i < waveforms.size(); i++) {
            // Bounds are exclusive and shifted by each clip's own offset. If clips overlap, each
            // one hit is flagged touched and the last index wins.
            if (downMs > waveforms.get(i).getStartMs() + waveforms.get(i).getWaveformOffsetMs() &&
                    downMs < waveforms.get(i).getEndMs() + waveforms.get(i).getWaveformOffsetMs()) {
                waveforms.get(i).setTouched(true);
                touchedWaveform = i;
            } else {
                waveforms.get(i).setTouched(false);
            }
        }
        return touchedWaveform;
    }

    /**
     * Does not redraw; the outline style appears on the next draw.
     */
    public void showCursor() {
        cursorVisible = true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        if (waveforms == null) {
            return;
        }

        pixelScale = AudioConfig.frameWidth(context);
        int centerY = getHeight()/2;
        for (int i = 0; i < waveforms.size(); i++) {
            ArrayList<WavePoint> maxPoints = new ArrayList<>();
            ArrayList<WavePoint> minPoints = new ArrayList<>();
            ArrayList<Short> frames = waveforms.get(i).getFrames();
            if (frames.size() == 0) continue;
            // A selected clip's pixel range widens by one frame on each side.
            float offset = waveforms.get(i).isSelect()? pixelScale : 0;
            // `left` and `right` are in clip-local pixels, compared against frame x, which starts
            // at 0 for frame 0.
            float left = waveforms.get(i).getStartMs() * AudioConfig.pixelsPerMs(context) - offset;
            float right = waveforms.get(i).getEndMs() * AudioConfig.pixelsPerMs(context) + offset;
            LogUtil.e("jimwind", "onDraw frames ------------" + cursorVisible);
            LogUtil.e("jimwind", "onDraw frames s_ms:" + waveforms.get(i).getStartMs() + ", e_ms" + waveforms.get(i).getEndMs() + ", w:" + viewWidth);
            LogUtil.e("jimwind", "onDraw frames size:" + frames.size() + " xl " + left  + " xr " + right);
            LogUtil.e("jimwind", "onDraw frames g_ms:" + groupOffsetMs + " w_ms:" + waveforms.get(i).getWaveformOffsetMs() + " width:" + viewWidth);
            int moveMs = waveforms.get(i).getWaveformOffsetMs() - groupOffsetMs;
            LogUtil.e("jimwind", "onDraw frames moveMs:" + moveMs +" "+this.toString());
            // Shifts clip-local x to screen x. Example: clip offset 2000, group 5000, 0.1 px/ms,
            // width 1080 gives -300+540 = 240, so frame x 100 draws at 340.
            float xMsWidth = moveMs * AudioConfig.pixelsPerMs(context) + viewWidth / 2;
            float maxX = 0;
            float xWave = 0;

            for (int j = 0; j < frames.size(); j++) {
                xWave = j * pixelScale;
                // Frames are in time order, so frames before `left` are skipped and the loop stops
                // past `right`.
                if (xWave < left) {
                    continue;
                }
                if (xWave > right) {
                    break;
                }

                maxX = xWave + xMsWidth;
                // Off-screen left: jumps ahead by the number of frames needed to reach the screen;
                // the loop's increment adds one more.
                if (maxX < -pixelScale) {
                    j = (int) (j + (Math.abs(maxX) / pixelScale));
                    continue;
                }

                // Frames past the right edge plus one frame are never visible, so drawing stops.
                if (maxX > getWidth() + pixelScale) {
                    break;
                }

                // The sample value is used directly as pixels above centre, and the bottom point
                // mirrors it. Example: height 200, value 60, padding 10 gives y 50 and 150.
                float heightPositive = (float) frames.get(j);
                float yPositive = centerY - heightPositive + edgePadding;
                float yNegative = getHeight() - yPositive;

                if (xWave < left - pixelScale || xWave > right + pixelScale) {
                    continue;
                }

                maxPoints.add(new WavePoint(maxX, yPositive));
                minPoints.add(new WavePoint(maxX, yNegative));
            }
            LogUtil.e("jimwind", "onDraw xWave max "+xWave + "  size:"+ maxPoints.size());

            // The top edge runs left to right and the bottom edge right to left, so the path
            // closes into one outline that the default fill style paints solid.
            Path path = new Path();

            for (int posIndex = 0; posIndex < maxPoints.size(); posIndex++) {
                // Path 封闭波形
                if (posIndex == 0) {
                    path.moveTo(maxPoints.get(posIndex).pointX, maxPoints.get(posIndex).pointY);
                } else {
                    // 第一段绘制直线
                    path.lineTo(maxPoints.get(posIndex).pointX, maxPoints.get(posIndex).pointY);
                }
            }

            for (int negIndex = minPoints.size() - 1; negIndex >= 0; negIndex--) {
                path.lineTo(minPoints.get(negIndex).pointX, minPoints.get(negIndex).pointY);
            }

            // At least two points are needed for a band of non-zero width.
            if( getHeight() > 0 && maxPoints.size() > 1) {
                if(!(waveforms.get(i).isTouched() && longPressed && pressed)) {
                    if (cursorVisible) {
                        float x1x1 = maxPoints.get(0).pointX;
                        float ex1 = maxPoints.get(maxPoints.size() - 1).pointX;
                        canvas.drawRect(x1x1, 0, ex1, getHeight(), pressPaint);
                        canvas.drawLine(x1x1, 0, ex1, 0, cursorPaint);

                        // A vertical edge is drawn only when it lies more than one frame inside
                        // the view, so a clip cut off by the screen edge shows no false border
                        // there.
                        if(x1x1 > pixelScale) {
                            canvas.drawLine(x1x1, 0, x1x1, getHeight() - lineWidth, cursorPaint);
                            LogUtil.e("jimwind", "x1x1x1x1 " + x1x1);
                        }
                        canvas.drawLine(x1x1, getHeight() - lineWidth, ex1, getHeight() - lineWidth, cursorPaint);
                        if(ex1 < getWidth() - pixelScale) {
                            canvas.drawLine(ex1, 0, ex1, getHeight() - lineWidth, cursorPaint);
                            LogUtil.e("jimwind", "x2x2x2x2x2 " + ex1);
                        }
                    } else {
                        if (waveforms.get(i).isSelect()) {
                            canvas.drawRect(maxPoints.get(0).pointX, 0, maxPoints.get(maxPoints.size() - 1).pointX, getHeight(), selectedPaint);
                        } else {
                            canvas.drawRect(maxPoints.get(0).pointX, 0, maxPoints.get(maxPoints.size() - 1).pointX, getHeight(), normalPaint);
                        }
                    }


                }


                //绘制封闭波形
                if(!(waveforms.get(i).isTouched() && longPressed && pressed)) {
                    if (waveforms.get(i).getAudioBean().isPrimary()) {
                        canvas.drawPath(path, wavePaint);
                    } else {
                        canvas.drawPath(path, highlightPaint);
                    }

                    String name = waveforms.get(i).getAudioBean().getName();
                    LogUtil.e("jimwind", "onDraw draw name "+name);

                    // The label is the text bounds plus 10 px on each side, narrowed to the clip's
                    // drawn width when the clip is narrower.
                    if (getHeight() > 0 && right > left && !TextUtils.isEmpty(name)) {
                        Rect bounds = new Rect();
                        textPaint.getTextBounds(name, 0, name.length(), bounds);
                        RectF rectF = new RectF(0f, 0f, bounds.width() + 20f, bounds.height() + 20f);
                        int w = (int) Math.min(right - left, rectF.width());

                        if (w > 0 && rectF.height() > 0) {
                            final Bitmap tagBitmap = Bitmap.createBitmap(w, (int) rectF.height(), Bitmap.Config.ARGB_4444);
                            final Canvas tagCanvas = new Canvas(tagBitmap);

                            LogUtil.e("jimwind", "onDraw "+ rectF.left +","+ rectF.top +","+ rectF.right +","+ rectF.bottom);
                            LogUtil.e("jimwind", "onDraw "+ tagBitmap.getWidth() +" "+tagBitmap.getHeight());

                            tagCanvas.save();
                            // Cutting the bottom 5 px off the rounded rect removes its lower
                            // corners. Drawing the bitmap 5 px lower then puts that cut edge on
                            // the view's bottom, leaving only the top corners rounded.
                            tagCanvas.clipRect(rectF.left, rectF.top, rectF.right, rectF.bottom - 5, Region.Op.INTERSECT);
                            tagCanvas.drawRoundRect(rectF, 5, 5, labelPaint);
                            tagCanvas.restore();
                            // Centres the text vertically by subtracting the midpoint of its
                            // bounds from the box midpoint.
                            int textY = (int) ((rectF.top + rectF.bottom)/2) - (bounds.top + bounds.bottom)/2;
                            tagCanvas.drawText(name, 10, textY, textPaint);

                            // If the clip starts right of centre, the label sits at the first
                            // drawn point, adding back the selection widening. Otherwise it sits 4
                            // px right of the clip's computed start x.
                            if(waveforms.get(i).getStartMs() + waveforms.get(i).getWaveformOffsetMs() - groupOffsetMs > 0) {
                                canvas.drawBitmap(tagBitmap, maxPoints.get(0).pointX + (left >= 0 ? offset : 0), getHeight() - rectF.height() + 5, textPaint);
                            } else {
                                canvas.drawBitmap(tagBitmap, (waveforms.get(i).getStartMs() + waveforms.get(i).getWaveformOffsetMs() - groupOffsetMs) * AudioConfig.pixelsPerMs(context) + 4 + viewWidth / 2, getHeight() - rectF.height() + 5, textPaint);
                            }
                        }
                    }
                    LogUtil.e("jimwind", "onDraw draw name "+name +" finish---");
                }
            }
        }
        LogUtil.e("jimwind", "onDraw finish ------------------");
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Cached for centring the timeline in `onDraw`.
        viewWidth = getMeasuredWidth();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN: {
                LogUtil.e("jimwind", "touch_feedback waveform onTouchEvent DOWN x:" + event.getX());
                if (listener != null) {
                    // Hit-tests again, refreshing the touched flags, and passes the index, or -1,
                    // to the listener.
                    listener.onDown(event.getX(), hitTestWaveform(event.getX()));
                }
                break;
            }
            case MotionEvent.ACTION_MOVE: {
                LogUtil.e("jimwind", "touch_feedback waveform onTouchEvent MOVE x:" + event.getX() + " y:" + event.getY() + " isLongPressed?" + longPressed);
                if (longPressed && listener != null) {
                    listener.onMove(event.getX(), event.getY());
                }
                break;
            }
            case MotionEvent.ACTION_UP: {
                LogUtil.e("jimwind", "touch_feedback waveform onTouchEvent UP ----------------------------------- "+ longPressed);
                if (listener != null) {
                    listener.onUp(event.getX(), event.getY());
                }
                // `onUp` always fires; `onTap` is suppressed after a long press. The flag is then
                // cleared and the view redrawn so a hidden clip shows again.
                if (!longPressed) {
                    if (listener != null) {
                        listener.onTap(event.getX());
                    }
                }
                longPressed = false;
                invalidate();
                break;
            }
            case MotionEvent.ACTION_CANCEL: {
                LogUtil.e("jimwind", "touch_feedback waveform onTouchEvent CANCEL -----------------------------------");
                // A cancel clears the long press without any listener callbacks.
                longPressed = false;
                invalidate();
                break;
            }
        }
        return true;
    }

    @Override
    public boolean performClick() {
        if(listener != null) {
            // Reports a tap 10 px right of the centre line, where `hitTestWaveform` would map to
            // 10 pixels' worth of time past `groupOffsetMs`.
            listener.onTap(getMeasuredWidth() / 2 + 10);
        }
        invalidate();
        return true;
    }

    public void setListener(WaveformTouchListener listener) {
        this.listener = listener;
    }

    public void setData(ArrayList<AudioWaveformData> waveformData) {
        // Keeps the caller's list itself, so later changes to it show on the next redraw.
        waveforms = waveformData;
        invalidate();
    }

    /**
     * Does not redraw; the caller must invalidate for the new offset to show.
     */
    public void setGroupOffsetMs(int groupOffsetMs) {
        LogUtil.log("jimwind", "setGroupOffsetMs groupOffsetMs "+groupOffsetMs);
        this.groupOffsetMs = groupOffsetMs;
    }

    /**
     * Does not redraw; the value is read on the next draw.
     */
    public void setPressedView(boolean pressed) {
        this.pressed = pressed;
    }
}

/*
 * Draws a mirrored, filled waveform that scrolls horizontally, either from live recording samples
 * or from a background list during playback, and forwards touches and flings to a listener.
 * Callers push data with setRecordingData, setBgData or setPlayingPosition, and each of these
 * clears the other list. The time passed in becomes a millisecond offset that keeps the newest
 * sample at the right margin. onMeasure derives the visible time span from the width, onDraw turns
 * it into a pixel scale, and the draw methods turn the millisecond offset into the pixel offset
 * field.
 */
package com.qk.audiotool;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;

import unnamed.AudioConfig;
import unnamed.ContextDensityUtil;
import unnamed.LogUtil;

public class WaveformView extends View {

    public Paint primaryPaint;
    public Paint fillPaint;
    public Paint guidePaint;
    /**
     * Recomputed at the start of every onDraw as width / visibleMillis, so a value set through
     * setParameters lasts only until then.
     */
    public float pixelsPerMillisecond;
    public int visibleMillis = 3600000;
    /**
     * Smallest y allowed for the top edge, so large samples are capped this far below the top of
     * the view and mirrored the same distance above its bottom.
     */
    public int minBarHeight;
    /**
     * Pixel scroll subtracted from each sample's x; both draw methods overwrite it from their
     * millisecond offset on every draw.
     */
    public float offset;

    public class PointF {
        public float x;
        public float y;
        public PointF(float x, float y) {
            this.x = x;
            this.y = y;
        }
    }
    public Paint textPaint;
    public int verticalOffset = 0;
    public int marginRight = 0;
    public int marginLeft = 0;
    public float sampleSpacing;
    /**
     * 当前录音波形数据
     */
    public ArrayList<Short> recordingSamples = new ArrayList<>();
    public float recordingMillisecondOffset;
    /**
     * 需要叠加到当前录音中的数据们
     */
    public ArrayList<Short> bgSamples = new ArrayList<>();

    public float marginMillis = 0;
    public Context context;
    public Paint groupPaint;
    public Paint darkPaint;
    public float playingMillisecondOffset;

    public float totalPlayingMillisecond;

    public WaveformView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setFocusable(false);
        this.context = context;
        sampleSpacing = AudioConfig.getSampleSpacing(context);
        primaryPaint = new Paint();
        primaryPaint.setAntiAlias(true);
        primaryPaint.setColor(0xffffd600);
        primaryPaint.setStrokeCap(Paint.Cap.ROUND);
        primaryPaint.setStrokeWidth(AudioConfig.getBarWidth(context));

        fillPaint = new Paint();
        fillPaint.setColor(Color.rgb(246, 131, 126));

        guidePaint = new Paint();
        guidePaint.setColor(0xff656580);
        guidePaint.setStyle(Paint.Style.STROKE);
        guidePaint.setStrokeWidth(1);
        guidePaint.setAntiAlias(true);
        guidePaint.setPathEffect(new DashPathEffect(new float[]{
                ContextDensityUtil.dp2px(context, 4), ContextDensityUtil.dp2px(context, 4)
        }, 1));
        textPaint = new Paint();
        textPaint.setColor(0xff656580);
        textPaint.setStrokeWidth(1f);
        textPaint.setAntiAlias(true);
        textPaint.setFilterBitmap(true);
        textPaint.setTextSize(ContextDensityUtil.dp2px(context, 9));
        textPaint.setStyle(Paint.Style.FILL);

        groupPaint = new Paint();
        groupPaint.setColor(context.getResources().getColor(R.color.audio_tool_waveform_group));

        darkPaint = new Paint();
        darkPaint.setColor(0xff0f192b);

        handler = new Handler();
        // onFling is the only custom callback. It reports the horizontal velocity and returns
        // true, so the UP that ends a fling is consumed before onTouchEvent can pass it to
        // onTouchUp.
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                if (listener != null) {
                    listener.onFling3(velocityX, WaveformView.this);
                }
                return true;
            }
        });
        marginLeft = ContextDensityUtil.dp2px(context, 15);
        marginRight = ContextDensityUtil.dp2px(context, 15);
        ContextDensityUtil.dp2px(context, 12);
        ContextDensityUtil.dp2px(context, 10);
        ContextDensityUtil.dp2px(context, 7);
        minBarHeight = ContextDensityUtil.dp2px(context, 5);
        ContextDensityUtil.dp2px(context, 2);
    }

    /**
     * Notifies the listener at once with 0, unlike setBgData, which reports after a delay.
     */
    public void clearBgData() {
        bgSamples.clear();
        if (listener != null) {
            listener.onBgDataReady(0);
        }
    }

    /**
     * Clears only the background list; clear below clears only the recording list.
     */
    public void reset() {
        clearBgData();
    }

    public void clearRecordingData() {
        recordingSamples.clear();
        invalidate();
    }

    public void clear() {
        clearRecordingData();
    }

    public GestureDetector gestureDetector;

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Requested on every event, so no ancestor can take over a drag that started on the
        // waveform.
        getParent().requestDisallowInterceptTouchEvent(true);
        return super.dispatchTouchEvent(ev);
    }

    /**
     * Uses the same layout as the recording draw but is driven by playingMillisecondOffset. That
     * field starts at 0 and is clamped at 0, so the branch always runs.
     */
    public final void drawBgWaveform(Canvas canvas, int baseline) {
        float drawingOffset;

        if (playingMillisecondOffset >= 0) {
            drawingOffset = playingMillisecondOffset;
            offset = drawingOffset * pixelsPerMillisecond;
        }
        ArrayList<PointF> topPoints = new ArrayList<>();
        ArrayList<PointF> bottomPoints = new ArrayList<>();
        for (int i = 0; i < bgSamples.size(); i++) {

            // Sample i sits i * sampleSpacing px right of the left margin, shifted by offset.
            // Points scrolled past the left margin are skipped, and the loop stops at the first
            // point beyond the right margin, since x only grows with i.
            float x = i * sampleSpacing + 0 - offset + marginLeft;
            if (x < marginLeft) {
                continue;
            }
            if (x > getWidth() - marginRight) {
                break;
            }
            // The baseline is half the height, so a sample is a distance above centre. Height 200,
            // sample 30 and verticalOffset 0 give top 70 and bottom 130; sample 120 gives top -20,
            // raised to minBarHeight.
            float top = (baseline - bgSamples.get(i)) + verticalOffset;
            top = top < minBarHeight ? minBarHeight : top;
            float bottom = getHeight() - top;
            topPoints.add(new PointF(x, top));
            bottomPoints.add(new PointF(x, bottom));
        }
        // The outline runs left to right along the top and back along the bottom, so
        // primaryPaint's default fill shades the band between; with no visible points the path is
        // empty.
        Path path = new Path();
        for (int i = 0; i < topPoints.size(); i++) {
            if (i == 0) {
                path.moveTo(topPoints.get(i).x, topPoints.get(i).y);
            } else {
                path.lineTo(topPoints.get(i).x, topPoints.get(i).y);
            }
        }
        for (int i = bottomPoints.size() - 1; i >= 0; i--) {
            path.lineTo(bottomPoints.get(i).x, bottomPoints.get(i).y);
        }
        canvas.drawPath(path, primaryPaint);
    }


    public final void drawRecordingWaveform(Canvas canvas, int baseline) {
        float drawingOffset = recordingMillisecondOffset;

        // setRecordingData clamps this at 0, so offset is recomputed on every recording draw.
        if (drawingOffset >= 0) {
            offset = drawingOffset * pixelsPerMillisecond;
        }
        ArrayList<PointF> topPoints = new ArrayList<>();
        ArrayList<PointF> bottomPoints = new ArrayList<>();

        for (int i = 0; i < recordingSamples.size(); i++) {
            float x = i * sampleSpacing + 0 - offset + marginLeft;
            if (x < marginLeft) {
                continue;
            }
            if (x > getWidth() - marginRight) {
                break;
            }
            float top = (baseline - recordingSamples.get(i)) + verticalOffset;
            top = top < minBarHeight ? minBarHeight : top;
            float bottom = getHeight() - top;
            topPoints.add(new PointF(x, top));
            bottomPoints.add(new PointF(x, bottom));
        }
        Path path = new Path();
        for (int i = 0; i < topPoints.size(); i++) {
            if (i == 0) {
                path.moveTo(topPoints.get(i).x, topPoints.get(i).y);
            } else {
                path.lineTo(topPoints.get(i).x, topPoints.get(i).y);
            }
        }
        LogUtil.print("WaveformView", "drawRecordingV2 size " + topPoints.size());
        for (int i = bottomPoints.size() - 1; i >= 0; i--) {
            path.lineTo(bottomPoints.get(i).x, bottomPoints.get(i).y);
        }
        canvas.drawPath(path, primaryPaint);

    }

    /**
     * Switches to playback: drops recording samples and zeroes their offset, so only the
     * background list is drawn.
     */
    public void setPlayingPosition(int millis) {
        if (recordingSamples.size() > 0) {
            recordingSamples.clear();
        }
        totalPlayingMillisecond = millis;
        recordingMillisecondOffset = 0;
        // This is the scroll that puts millis at the right margin. With visibleMillis 10000 and
        // marginMillis 300, millis 12000 gives 2300 ms, which is 230 px at 0.1 px/ms. Anything
        // under 9700 clamps to 0.
        playingMillisecondOffset = millis - (visibleMillis - marginMillis);
        LogUtil.log("WaveformView", "kestrel playingMillisecondOffset " + playingMillisecondOffset  + " " + marginMillis);
        playingMillisecondOffset = playingMillisecondOffset < 0 ? 0 : playingMillisecondOffset;
        invalidate();
    }

    public int getMarginLeft() {
        return marginLeft;
    }

    public int getMarginRight() {
        return marginRight;
    }

    public float getOffset() {
        return offset;
    }

    public float getTotalPlayingMillisecond() {
        return totalPlayingMillisecond;
    }

    /**
     * Copies newData's elements, clears the background list, and derives the offset by the same
     * rule as setPlayingPosition.
     */
    public void setRecordingData(ArrayList<Short> newData, int millis) {
        if (bgSamples.size() != 0) {
            bgSamples.clear();
        }
        recordingSamples.clear();
        recordingSamples.addAll(newData);
        recordingMillisecondOffset = millis - (visibleMillis - marginMillis);
        LogUtil.log("WaveformView", "recordingMillisecondOffset " + recordingMillisecondOffset  + " " + marginMillis);

        recordingMillisecondOffset = recordingMillisecondOffset < 0 ? 0 : recordingMillisecondOffset;
        invalidate();
        LogUtil.log("WaveformView", "waveform data_changed data " + recordingSamples.size());
    }

    /**
     * Only verticalOffset survives the next draw. There is no invalidate here, so changes appear
     * at the next redraw.
     */
    public void setParameters(int pixelsPerMillisecond, int offset, int verticalOffset) {

        LogUtil.log("WaveformView", "setParameters " + pixelsPerMillisecond + "&" + offset + "&" + verticalOffset);
        this.pixelsPerMillisecond = pixelsPerMillisecond;
        this.offset = offset;
        this.verticalOffset = verticalOffset;
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        LogUtil.log("WaveformView", "-----------onDraw----------------------" + recordingSamples.size());
        final int width = getMeasuredWidth();
        // By the onMeasure formula this is about sampleSpacing * 20 / 1000, e.g. 0.1 px/ms for a
        // spacing of 5.
        pixelsPerMillisecond = (float) width / visibleMillis;
        LogUtil.log("WaveformView", "onDraw pixelsPerMillisecond " + pixelsPerMillisecond);
        // Returns before drawing or notifying when both lists are empty, so onDrawn fires only for
        // frames with data.
        if (recordingSamples.size() == 0 && bgSamples.size() == 0) return;

        int height = getHeight() / 2;
        int max = (int) (width / sampleSpacing);
        LogUtil.log("WaveformView", "waveform onDraw samplesMax " + max);
        LogUtil.log("WaveformView", "waveform onDraw " + bgSamples.size());
        if (bgSamples.size() > 0) {
            drawBgWaveform(canvas, height);
        }
        if (recordingSamples.size() > 0) {
            drawRecordingWaveform(canvas, height);
        }
        if (listener != null)
            listener.onDrawn(this);
    }


    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // A width of 1000 px at spacing 5 gives 1000 / 100 * 1000 = 10000 ms. marginMillis
        // converts both margins the same way, so 30 px gives 300 ms.
        visibleMillis = (int) ((float) getMeasuredWidth() / (sampleSpacing * 20) * 1000);
        marginMillis = (float) (marginLeft + marginRight) * 1000 / (sampleSpacing * 20);
    }

    public interface WaveformListener {

        void onFling3(float velocityY, WaveformView waveformView);

        void onTouchDown(float x);

        void onTouchUp(float x);

        void onDrawn(WaveformView waveformView);

        void onTouchMove(float rawX, WaveformView waveformView);

        void onBgDataReady(int i);
    }

    public WaveformListener listener;

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The detector sees each event first and returns true for a fling, which the listener then
        // never gets. DOWN falls through because the default onDown returns false.
        if (gestureDetector.onTouchEvent(event)) return true;
        // Without a listener DOWN is not consumed, so the rest of that gesture is not delivered
        // here.
        if (listener == null) return false;
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                listener.onTouchDown(event.getX());
                break;
            case MotionEvent.ACTION_UP:
                listener.onTouchUp(event.getX());
                break;
            case MotionEvent.ACTION_MOVE:
                LogUtil.log("WaveformView", "onTouch " + event.getX());
                listener.onTouchMove(event.getX(), this);
                break;
        }
        return true;
    }

    /**
     * Enters background mode: drops recording samples, resets the pixel scroll and copies in bg's
     * elements.
     */
    public void setBgData(ArrayList<Short> bg) {
        if (recordingSamples.size() > 0) {
            recordingSamples.clear();
        }
        offset = 0;
        bgSamples.clear();
        bgSamples.addAll(bg);
        invalidate();
        // The count is read when the posted task runs 100 ms later, so a clear or set in between
        // changes the number reported.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onBgDataReady(bgSamples.size());
                }
            }
        }, 100);
        LogUtil.print("WaveformView", "waveform " + "data_changed bg " + bgSamples.size());
    }

    public Handler handler;

    /**
     * A single listener is kept; replacing it also redirects a pending onBgDataReady, which reads
     * the field when it runs.
     */
    public void setListener(WaveformListener listener) {
        this.listener = listener;
    }
}

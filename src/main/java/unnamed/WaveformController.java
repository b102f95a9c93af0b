/*
 * Drives the recording screen's waveform and its indicator line. While recording, appendSamples
 * grows the sample list and keeps the line on the newest point. During playback, updateProgress
 * and the methods that call it move the line by time. Touches on the waveform move the line and
 * report its position to the optional IndicateListener. Every move goes through moveIndicate,
 * which clamps the line between the view's margins. The constructor registers the controller as
 * the waveform's listener.
 */
package unnamed;

import android.content.Context;
import android.view.View;

import com.qk.audiotool.IndicateView;
import com.qk.audiotool.WaveformView;

import java.util.ArrayList;

/**
 * 录音页的波形：录音时追加波形，试听时指示线跟随进度，手指在波形上拖动指示线选择试听位置
 */
public class WaveformController implements WaveformView.WaveformListener {
    public interface IndicateListener {
        void onIndicateStart(float position);

        void onIndicateMove(float position);

        void onIndicateEnd(float position);
    }

    public Context context;
    public WaveformView waveformView;
    public IndicateView indicateView;
    public View timeView;
    public IndicateListener indicateListener;
    /**
     * Every sample received so far; appendSamples passes the whole list to the view, not just the
     * new batch, and loadSamples replaces it.
     */
    public ArrayList<Short> recordingSamples = new ArrayList<>();
    /**
     * Indicator x in the waveform view's own coordinates, always kept inside the margins by
     * moveIndicate.
     */
    public float indicatePosition;

    public WaveformController(Context context, WaveformView waveformView, IndicateView indicateView, View timeView) {
        this.context = context;
        this.waveformView = waveformView;
        this.indicateView = indicateView;
        this.timeView = timeView;
        waveformView.setListener(this);
        // The line starts at the left margin.
        indicatePosition = waveformView.getMarginLeft();
    }

    public void setIndicateListener(IndicateListener listener) {
        indicateListener = listener;
    }

    public float getIndicatePosition() {
        return indicatePosition;
    }

    public void moveIndicate(float x) {
        float min = waveformView.getMarginLeft();
        // max is never below min, so an unmeasured view (width 0) pins the line to the left
        // margin: min 20, width 0, right margin 20 gives max(20, -20) = 20.
        float max = Math.max(min, waveformView.getMeasuredWidth() - waveformView.getMarginRight());
        indicatePosition = Math.max(min, Math.min(max, x));
        // Centres the separate indicator view on the point: waveform x 0, position 100 and an
        // indicator 10 wide give setX(95).
        indicateView.setX(waveformView.getX() + indicatePosition - indicateView.getWidth() / 2f);
    }

    //录音中追加波形，指示线停在最新处
    public void appendSamples(ArrayList<Short> samples, int recordMillis) {
        recordingSamples.addAll(samples);
        waveformView.setRecordingData(recordingSamples, recordMillis);
        // Time maps to x as left margin plus (ms minus the view's recording offset) times
        // pixelsPerMs: margin 20, 5000 ms, offset 2000 and 0.05 px/ms give 20 + 150 = 170.
        moveIndicate(waveformView.getMarginLeft() + (recordMillis - waveformView.recordingMillisecondOffset) * AudioConfig.pixelsPerMs(context));
    }

    //试听用：整段录音的波形
    public void loadSamples(ArrayList<Short> samples) {
        recordingSamples.clear();
        recordingSamples.addAll(samples);
        waveformView.setBgData(samples);
    }

    public void updateProgress(int millis) {
        waveformView.setPlayingPosition(millis);
        // Uses the same mapping as appendSamples, with the playing offset in place of the
        // recording offset.
        moveIndicate(waveformView.getMarginLeft() + (millis - waveformView.playingMillisecondOffset) * AudioConfig.pixelsPerMs(context));
    }

    /**
     * seekTo, rewindTo and fastForwardTo differ only in name; each one just redraws at the given
     * time.
     */
    public void seekTo(int millis) {
        updateProgress(millis);
    }

    public void rewindTo(int millis) {
        updateProgress(millis);
    }

    public void fastForwardTo(int millis) {
        updateProgress(millis);
    }

    public void reset() {
        // Time 0 with a nonnegative playing offset maps to the left margin or to its left, and the
        // clamp turns that into the margin itself.
        updateProgress(0);
    }

    @Override
    public void onTouchDown(float x) {
        moveIndicate(x);
        if (indicateListener != null) {
            indicateListener.onIndicateStart(indicatePosition);
        }
    }

    @Override
    public void onTouchMove(float rawX, WaveformView view) {
        moveIndicate(rawX);
        if (indicateListener != null) {
            indicateListener.onIndicateMove(indicatePosition);
        }
    }

    @Override
    public void onTouchUp(float x) {
        moveIndicate(x);
        if (indicateListener != null) {
            indicateListener.onIndicateEnd(indicatePosition);
        }
    }

    @Override
    public void onFling3(float velocityY, WaveformView view) {
        if (indicateListener != null) {
            indicateListener.onIndicateEnd(indicatePosition);
        }
    }

    @Override
    public void onDrawn(WaveformView view) {
    }

    @Override
    public void onBgDataReady(int size) {
    }
}

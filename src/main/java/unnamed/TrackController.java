/*
 * Keeps one track's list of audio segments and draws it on a WaveformEditView, mapping between
 * screen x and timeline ms with the cursor fixed at the view's horizontal centre (groupOffsetMs).
 * Waveform touches arrive through the WaveformTouchListener methods: onTap toggles selection,
 * onDown, onMove and onUp drag a segment and hand the drop to the Callback, which then calls
 * addSegment, restoreSegment or removeDraggedSegment. The two markers trim the selected segment.
 * Changes are followed by refreshLayout, which places the markers, and redraw, which hands the
 * list back to the view.
 */
package unnamed;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;

import com.qk.audiotool.v2.AudioBean;
import com.qk.audiotool.v2.AudioWaveformData;
import com.qk.audiotool.v2.WaveformEditView;
import com.qk.audiotool.v2.WaveformView;

import java.util.ArrayList;

/**
 * 一条音轨：管理其中的音频片段（选中、分割、拖动、首尾标记裁剪），画在一个 WaveformEditView 上。
 * 片段在时间轴上的位置 = startMs + waveformOffsetMs。
 */
public class TrackController implements WaveformView.WaveformTouchListener {
    /**
     * Events for the page that owns the track; of the seek calls, this class itself calls only
     * onSeekBackward and onSeekForward, with true while a marker is held near a screen edge.
     */
    public interface Callback {
        void onMixLengthChanged();

        void onSelect(boolean selected);

        /**
         * drag is the copy taken before the drag, drop the moved segment, offsetMs the row jump
         * from onMove.
         */
        void onWaveformMoveEnd(AudioWaveformData drag, AudioWaveformData drop, float touchX, int offsetMs);

        void onWaveformDragStart(AudioWaveformData drag, int offsetMs);

        void onWaveformScroll(AudioWaveformData drag, boolean scrollEnabled, int offsetMs);

        void onAutoMove();

        void onWaveformMoving(AudioWaveformData drag, float offset, float line, int jump);

        void onSeekForward(boolean isUp);

        void onSeekBackward(boolean isUp);

        void onSeekForwardFast(boolean isUp);

        void onSeekBackwardFast(boolean isUp);

        void onSeekBackwardSlow(boolean isUp);

        void onSeekForwardSlow(boolean isUp);
    }

    //分割后每段至少的毫秒数
    public static final int MIN_SEGMENT_MS = 100;

    public Context context;
    public WaveformEditView editView;
    public int screenWidth;
    public Callback callback;
    public ArrayList<AudioWaveformData> segments = new ArrayList<>();
    /**
     * Timeline ms under the view's centre line, the point where cutSelectedSegment splits.
     */
    public int groupOffsetMs;
    public float downX;
    /**
     * Copy of the dragged segment taken at onDown, the base that onMove adds the finger's travel
     * to.
     */
    public AudioWaveformData dragOrigin;
    public AudioWaveformData dragging;
    /**
     * Rows the finger has moved from the track, as whole multiples of this view's height.
     */
    public int jump;

    public TrackController(Context context, WaveformEditView editView, int screenWidth) {
        this.context = context;
        this.editView = editView;
        this.screenWidth = screenWidth;
        // The same segments list is passed to the view here and again on every redraw.
        editView.getWaveformView().setListener(this);
        editView.getWaveformView().setData(segments);
        setupMarker(editView.getMarkerViewLeft(), true);
        setupMarker(editView.getMarkerViewRight(), false);
    }

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    public ArrayList<AudioWaveformData> getSegments() {
        return segments;
    }

    public WaveformEditView getEditView() {
        return editView;
    }

    public AudioWaveformData getSelectedSegment() {
        for (AudioWaveformData segment : segments) {
            if (segment.isSelect()) {
                return segment;
            }
        }
        return null;
    }

    //选中的片段是分割出来的
    public boolean isCutToEdit() {
        AudioWaveformData selected = getSelectedSegment();
        return selected != null && selected.isCloned();
    }

    public void loadWaveform(ArrayList<Short> frames, AudioBean bean, int startMs, int endMs, int start, int end,
                             boolean select, boolean addToTop) {
        AudioWaveformData data = new AudioWaveformData();
        data.setFrames(frames);
        data.setAudioBean(bean);
        data.setStartMs(startMs);
        data.setEndMs(endMs);
        // The offset places the segment's startMs at timeline position start: startMs 500 and
        // start 3000 give offset 2500.
        data.setWaveformOffsetMs(start - startMs);
        data.setSelect(select);
        segments.add(data);
        refreshLayout();
        redraw();
        if (callback != null) {
            callback.onMixLengthChanged();
        }
    }

    public void addSegment(AudioWaveformData segment, int groupOffsetMs) {
        segments.add(segment);
        setGroupOffsetMs(groupOffsetMs);
        refreshLayout();
        redraw();
        if (callback != null) {
            callback.onMixLengthChanged();
        }
    }

    //拖动不合法，放回原处
    public void restoreSegment(AudioWaveformData drag, int groupOffsetMs) {
        // drag carries the offset to put back; clearing the flag keeps the segment from being
        // removed by removeDraggedSegment.
        if (dragging != null && drag != null) {
            dragging.setWaveformOffsetMs(drag.getWaveformOffsetMs());
            dragging.setDragging(false);
        }
        dragging = null;
        setGroupOffsetMs(groupOffsetMs);
        redraw();
    }

    public void removeDraggedSegment() {
        // Runs backwards so removing an entry does not shift the ones still to be checked.
        for (int i = segments.size() - 1; i >= 0; i--) {
            if (segments.get(i).isDragging()) {
                segments.remove(i);
            }
        }
        dragging = null;
        redraw();
    }

    //在时间轴游标（屏幕中线）处把选中的片段分成两段
    public void cutSelectedSegment() {
        AudioWaveformData selected = getSelectedSegment();
        if (selected == null) {
            return;
        }
        // Translates the cursor into the segment's own audio time. Start 1000, end 5000, offset
        // 2000 and cursor 4500 give cutMs 2500, so the parts are 1000..2500 and 2500..5000; cursor
        // 3050 gives 1050, only 50 ms into the segment, and shows the toast.
        int cutMs = groupOffsetMs - selected.getWaveformOffsetMs();
        if (cutMs - selected.getStartMs() < MIN_SEGMENT_MS || selected.getEndMs() - cutMs < MIN_SEGMENT_MS) {
            ToastUtil.show("请把时间轴移到要分割的位置");
            return;
        }
        // The clone keeps the same offset, so both halves stay where the whole was on the
        // timeline.
        AudioWaveformData second = (AudioWaveformData) selected.clone();
        second.setStartMs(cutMs);
        second.setCloned(true);
        second.setSelect(false);
        selected.setEndMs(cutMs);
        segments.add(segments.indexOf(selected) + 1, second);
        refreshLayout();
        redraw();
        if (callback != null) {
            callback.onMixLengthChanged();
        }
    }

    public void setGroupOffsetMs(int offsetMs) {
        groupOffsetMs = offsetMs;
        editView.getWaveformView().setGroupOffsetMs(offsetMs);
        refreshLayout();
        redraw();
    }

    public int getEndMs() {
        int end = 0;
        for (AudioWaveformData segment : segments) {
            // Ends are taken on the timeline, end plus offset; an empty track gives 0.
            end = Math.max(end, segment.getEndMs() + segment.getWaveformOffsetMs());
        }
        return end;
    }

    public boolean canForward(float step) {
        // The cursor may move up to, but not past, the latest segment end.
        return groupOffsetMs + step <= getEndMs();
    }

    public boolean canForwardSlow(float step) {
        return canForward(step);
    }

    public boolean canForwardFast(float step) {
        return canForward(step);
    }

    public boolean canRewind(float step) {
        return groupOffsetMs - step >= 0;
    }

    public boolean canRewindSlow(float step) {
        return canRewind(step);
    }

    public boolean canRewindFast(float step) {
        return canRewind(step);
    }

    public float msToX(int ms) {
        // Cursor sits at the view centre: with 0.1 px per ms and a 1080 px view, ms 5000 at cursor
        // 4000 maps to 100 + 540 = 640.
        return (ms - groupOffsetMs) * AudioConfig.pixelsPerMs(context) + editView.getWaveformView().getWidth() / 2f;
    }

    //选中时在片段首尾显示裁剪标记
    public void refreshLayout() {
        AudioWaveformData selected = getSelectedSegment();
        View left = editView.getMarkerViewLeft();
        View right = editView.getMarkerViewRight();
        if (left == null || right == null) {
            return;
        }
        if (selected == null) {
            left.setVisibility(View.GONE);
            right.setVisibility(View.GONE);
            return;
        }
        left.setVisibility(View.VISIBLE);
        right.setVisibility(View.VISIBLE);
        // The left marker ends where the segment starts and the right one begins where it ends, so
        // neither covers the waveform.
        left.setX(msToX(selected.getStartMs() + selected.getWaveformOffsetMs()) - left.getWidth());
        right.setX(msToX(selected.getEndMs() + selected.getWaveformOffsetMs()));
    }

    public void redraw() {
        editView.getWaveformView().setData(segments);
    }

    //拖动标记裁剪选中片段的开头/结尾，拖到屏幕边缘时让时间轴自动移动
    public void setupMarker(View marker, boolean isStart) {
        if (marker == null) {
            return;
        }
        marker.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                AudioWaveformData selected = getSelectedSegment();
                if (selected == null) {
                    return false;
                }
                float x = event.getRawX();
                if (event.getAction() == MotionEvent.ACTION_MOVE) {
                    // Inverse of msToX, minus the offset, so ms is in the segment's own audio time
                    // like startMs and endMs.
                    int ms = (int) ((x - editView.getWaveformView().getWidth() / 2f) * AudioConfig.msPerPixel(context))
                            + groupOffsetMs - selected.getWaveformOffsetMs();
                    if (isStart) {
                        // Start stays at 0 or later and at least 100 ms before the end.
                        selected.setStartMs(Math.max(0, Math.min(ms, selected.getEndMs() - MIN_SEGMENT_MS)));
                    } else {
                        // End stays at least 100 ms after the start and, when the audio has a
                        // duration above 0, not past it.
                        selected.setEndMs(Math.min((int) selected.getAudioBean().getDuration() > 0
                                ? (int) selected.getAudioBean().getDuration() : Integer.MAX_VALUE,
                                Math.max(ms, selected.getStartMs() + MIN_SEGMENT_MS)));
                    }
                    autoSeek(x);
                    refreshLayout();
                    redraw();
                } else if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
                    stopAutoSeek();
                    if (callback != null) {
                        callback.onMixLengthChanged();
                    }
                }
                return true;
            }
        });
    }

    public void autoSeek(float x) {
        if (callback == null) {
            return;
        }
        // Both calls run on every move, so leaving the 30 dp edge band sends false and stops the
        // seek.
        int edge = ContextDensityUtil.dp2px(context, 30);
        callback.onSeekBackward(x < edge);
        callback.onSeekForward(x > screenWidth - edge);
    }

    public void stopAutoSeek() {
        if (callback != null) {
            callback.onSeekBackward(false);
            callback.onSeekForward(false);
        }
    }

    public int hitTest(float touchX) {
        // Segments are tested from the last added, so the topmost one wins; points exactly on a
        // segment's start or end miss it.
        int ms = (int) ((touchX - editView.getWaveformView().getWidth() / 2f) * AudioConfig.msPerPixel(context)) + groupOffsetMs;
        for (int i = segments.size() - 1; i >= 0; i--) {
            AudioWaveformData s = segments.get(i);
            if (ms > s.getStartMs() + s.getWaveformOffsetMs() && ms < s.getEndMs() + s.getWaveformOffsetMs()) {
                return i;
            }
        }
        return -1;
    }

    @Override
    public void onTap(float touchX) {
        int index = hitTest(touchX);
        boolean selected = false;
        for (int i = 0; i < segments.size(); i++) {
            // Tapping the selected segment deselects it, every other segment is deselected, and a
            // tap on empty space (index -1) clears all.
            boolean select = i == index && !segments.get(i).isSelect();
            segments.get(i).setSelect(select);
            selected |= select;
        }
        refreshLayout();
        redraw();
        if (callback != null) {
            callback.onSelect(selected);
        }
    }

    @Override
    public void onDown(float touchX, int waveformIndex) {
        downX = touchX;
        jump = 0;
        dragging = null;
        if (waveformIndex >= 0 && waveformIndex < segments.size()) {
            dragging = segments.get(waveformIndex);
            // dragging is only flagged on the first move, so a press without movement stays a tap.
            dragOrigin = (AudioWaveformData) dragging.clone();
        }
    }

    @Override
    public void onMove(float touchX, float touchY) {
        if (dragging == null) {
            return;
        }
        WaveformView view = editView.getWaveformView();
        if (!dragging.isDragging()) {
            dragging.setDragging(true);
            view.setPressedView(true);
            if (callback != null) {
                callback.onWaveformDragStart(dragging, groupOffsetMs);
            }
        }
        int offset = dragOrigin.getWaveformOffsetMs() + (int) ((touchX - downX) * AudioConfig.msPerPixel(context));
        //不能拖到 0 秒之前
        dragging.setWaveformOffsetMs(Math.max(offset, -dragging.getStartMs()));
        // At least 1 to avoid dividing by zero; touchY 250 on a 100 px view gives jump 2.
        int line = Math.max(editView.getHeight(), 1);
        jump = (int) Math.floor(touchY / line);
        if (callback != null) {
            callback.onWaveformMoving(dragging, editView.getTop(), line, jump);
        }
        view.invalidate();
    }

    @Override
    public void onUp(float touchX, float touchY) {
        // Cleared on every release, even when no drag started.
        editView.getWaveformView().setPressedView(false);
        if (dragging == null || !dragging.isDragging()) {
            return;
        }
        // drop keeps its dragging flag so a later removeDraggedSegment can find it.
        AudioWaveformData drop = dragging;
        if (callback != null) {
            //拖到哪条轨道、是否合法由页面判断，再 addSegment / restoreSegment
            callback.onWaveformMoveEnd(dragOrigin, drop, touchX, jump);
            callback.onMixLengthChanged();
        }
        redraw();
    }
}

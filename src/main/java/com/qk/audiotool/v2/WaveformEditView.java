/*
 * Builds a waveform editing strip by inflating a layout into itself and sizing the waveform area
 * from the waveform_height attribute. It exposes the waveform view, two marker views and two line
 * views through fields and getters, all looked up once in the constructor.
 */
package com.qk.audiotool.v2;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.qk.audiotool.MarkerView;
import com.qk.audiotool.R;

import unnamed.ContextDensityUtil;

/**
 * 波形图编辑的控制View
 */
public class WaveformEditView extends LinearLayout {
    public View contentView;
    public WaveformView waveformView;
    public View lineTop;
    public View lineBottom;
    public MarkerView markerViewLeft;
    public MarkerView markerViewRight;
    public RelativeLayout waveformLayout;
    public int waveformHeight;

    public WaveformEditView(Context context) {
        this(context,null,0);
    }

    public WaveformEditView(Context context, AttributeSet attrs) {
        this(context, attrs,0);
    }

    public WaveformEditView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs);
        // 50dp is the fallback when the attribute is not set in XML.
        waveformHeight = ContextDensityUtil.dpToPx(context, 50);

        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.WaveformEditView,defStyleAttr,0);
        waveformHeight = typedArray.getDimensionPixelSize(R.styleable.WaveformEditView_waveform_height, waveformHeight);
        // The TypedArray is recycled right after reading and must not be used after this line.
        typedArray.recycle();

        LayoutInflater inflater = LayoutInflater.from(context);
        // Inflated without a parent, so the root gets its layout params from addView, and they are
        // then set to fill this view.
        contentView = inflater.inflate(R.layout.view_short_audio_tool_waveform_edit_v2, null);
        this.addView(contentView);
        // These are LinearLayout params because addView created them for this LinearLayout.
        LinearLayout.LayoutParams params = (LayoutParams) contentView.getLayoutParams();
        params.height = ViewGroup.LayoutParams.MATCH_PARENT;
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        contentView.setLayoutParams(params);

        waveformLayout = contentView.findViewById(R.id.rl_waveform);
        // This cast needs rl_waveform to sit inside a LinearLayout in the layout; otherwise it
        // throws ClassCastException.
        params = (LayoutParams) waveformLayout.getLayoutParams();
        params.height = waveformHeight;
        waveformLayout.setLayoutParams(params);

        // findViewById returns null for an id not in the layout, and the getters then return null.
        waveformView = contentView.findViewById(R.id.waveform);
        markerViewLeft = contentView.findViewById(R.id.start_marker);
        markerViewRight = contentView.findViewById(R.id.end_marker);
        lineTop = contentView.findViewById(R.id.line_top);
        lineBottom = contentView.findViewById(R.id.line_bottom);

    }

    public View getLineBottom() {
        return lineBottom;
    }

    public View getLineTop() {
        return lineTop;
    }

    public MarkerView getMarkerViewLeft() {
        return markerViewLeft;
    }

    public MarkerView getMarkerViewRight() {
        return markerViewRight;
    }

    public WaveformView getWaveformView() {
        return waveformView;
    }

}

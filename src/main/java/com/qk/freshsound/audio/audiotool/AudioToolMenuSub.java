/*
 * Builds a hidden strip of title, 0-100 seek bar, value text and a done button that edits either
 * the pitch or the volume of one track. showPitch or showVolume maps the value onto progress and
 * stores the track and the mode. Each drag maps progress back through getValue and goes to the
 * Listener, as do touch start and release. The done button only hides the strip.
 */
package com.qk.freshsound.audio.audiotool;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import unnamed.ContextDensityUtil;
import unnamed.TrackController;

/**
 * 编辑页底部的音调/音量调节条：音调 0.5~2.0，音量 0~1.0
 */
public class AudioToolMenuSub extends LinearLayout implements SeekBar.OnSeekBarChangeListener {
    /**
     * Gets the user's changes for the track given to the latest show call; onTouchStateChanged
     * gets false when a drag starts and true when it ends.
     */
    public interface Listener {
        void onPitchChanged(TrackController ctrl, float pitchVal);

        void onVolumeChanged(TrackController ctrl, float volumeVal);

        void onTouchStateChanged(boolean isUp);
    }

    public Listener listener;
    public TrackController track;
    public boolean pitchMode;
    public TextView titleText;
    public SeekBar seekBar;
    public TextView valueText;

    public AudioToolMenuSub(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        setBackgroundColor(0xFF292A2E);
        int padding = ContextDensityUtil.dp2px(context, 12);
        setPadding(padding, padding, padding, padding);
        titleText = new TextView(context);
        titleText.setTextColor(0xFFE5E5E5);
        addView(titleText);
        seekBar = new SeekBar(context);
        seekBar.setId(com.qk.freshsound.R.id.seekbar_pitch);
        seekBar.setMax(100);
        seekBar.setOnSeekBarChangeListener(this);
        addView(seekBar, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        valueText = new TextView(context);
        valueText.setTextColor(0xFFE5E5E5);
        addView(valueText);
        TextView doneText = new TextView(context);
        doneText.setText("完成");
        doneText.setTextColor(0xFFFFD600);
        doneText.setPadding(padding, 0, 0, 0);
        doneText.setOnClickListener(v -> setVisibility(View.GONE));
        addView(doneText);
        setVisibility(View.GONE);
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    public void showPitch(TrackController ctrl, float pitch) {
        // Progress is truncated: pitch 1.0 gives 33.3, stored as 33, which getValue reads back as
        // 0.995. The seek bar clamps values outside its range, so pitch 2.5 shows as 2.0.
        show(ctrl, true, "音调", (int) ((pitch - 0.5f) / 1.5f * 100));
    }

    public void showVolume(TrackController ctrl, float volume) {
        show(ctrl, false, "音量", (int) (volume * 100));
    }

    public void show(TrackController ctrl, boolean pitch, String title, int progress) {
        track = ctrl;
        // The mode is set before setProgress because the progress callback reads it when it
        // refreshes the value text.
        pitchMode = pitch;
        titleText.setText(title);
        seekBar.setProgress(progress);
        // Needed when the progress is unchanged, since no callback then refreshes the text for the
        // new mode.
        updateValue();
        setVisibility(View.VISIBLE);
    }

    public float getValue() {
        return pitchMode ? 0.5f + seekBar.getProgress() * 1.5f / 100 : seekBar.getProgress() / 100f;
    }

    public void updateValue() {
        valueText.setText(String.format("%.2f", getValue()));
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        updateValue();
        // Progress set by show arrives with fromUser false, so the listener hears only drags,
        // while the text updates either way.
        if (!fromUser || listener == null) {
            return;
        }
        if (pitchMode) {
            listener.onPitchChanged(track, getValue());
        } else {
            listener.onVolumeChanged(track, getValue());
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        if (listener != null) {
            listener.onTouchStateChanged(false);
        }
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        if (listener != null) {
            listener.onTouchStateChanged(true);
        }
    }
}

/*
 * Bottom action bar, 70dp high, with two states: resetMenu clears the track and shows only the
 * add-music item, while setTrack makes the bar visible with the volume, pitch, cut, delete and
 * copy items for that track. A single onClick forwards the current track to the registered
 * ActionListener and logs an analytics event for most items.
 */
package com.qk.freshsound.audio.audiotool;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;

import com.qk.audiotool.databinding.ViewAudioToolMenuV2Binding;
import com.qk.freshsound.R;

import unnamed.Analytics;
import unnamed.ContextDensityUtil;
import unnamed.TrackController;

public class AudioToolMenu extends FrameLayout implements View.OnClickListener {
    /**
     * Set by setTrack and cleared by resetMenu, which also hides the items that pass it on.
     */
    public TrackController track;
    public ActionListener listener;
    public ViewAudioToolMenuV2Binding binding;

    public interface ActionListener {
        void onAddMusic();

        void onEdit(TrackController track);

        void onVolume(TrackController track);

        void onDelete(TrackController track);

        void onCut(TrackController track);

        void onTone(TrackController track);
    }

    public void setListener(ActionListener l) {
        // Only one listener is kept; a later call replaces it, and with null the clicks only log
        // analytics.
        listener = l;
    }

    public AudioToolMenu(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);

        // Inflated without a parent and then added, so addView gives the root default FrameLayout
        // params; that makes the cast below hold before the bar is pinned to the bottom at full
        // width.
        binding = ViewAudioToolMenuV2Binding.inflate(LayoutInflater.from(context));
        addView(binding.getRoot());

        LayoutParams layoutParams = (LayoutParams) binding.getRoot().getLayoutParams();
        layoutParams.width = LayoutParams.MATCH_PARENT;
        layoutParams.height = ContextDensityUtil.dp2px(context, 70);
        layoutParams.gravity = Gravity.BOTTOM;
        binding.getRoot().setLayoutParams(layoutParams);

        binding.vMenuMusic.setOnClickListener(this);
        binding.vMenuVolume.setOnClickListener(this);
        binding.vMenuPitch.setOnClickListener(this);
        binding.vMenuCut.setOnClickListener(this);
        binding.vMenuDelete.setOnClickListener(this);
        binding.vMenuCopy.setOnClickListener(this);
    }

    //重置
    public void resetMenu() {
        track = null;
        binding.vMenuMusic.setVisibility(View.VISIBLE);
        binding.vMenuVolume.setVisibility(View.GONE);
        binding.vMenuPitch.setVisibility(View.GONE);
        binding.vMenuCut.setVisibility(View.GONE);
        binding.vMenuDelete.setVisibility(View.GONE);
        binding.vMenuCopy.setVisibility(View.GONE);
        invalidate();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // The copy item is routed to onEdit and is the only item that sends no analytics
            // event.
            case R.id.v_menu_copy:
                if (listener != null)
                    listener.onEdit(track);
                break;
            case R.id.v_menu_volume:
                if (listener != null)
                    listener.onVolume(track);
                // Each event is logged even when no listener is set.
                Analytics.onEvent("radio_edit_click_volume_btn");
                break;
            case R.id.v_menu_pitch:
                if (listener != null)
                    listener.onTone(track);
                Analytics.onEvent("radio_edit_click_tone_btn");
                break;
            case R.id.v_menu_cut:
                if (listener != null)
                    listener.onCut(track);
                Analytics.onEvent("radio_edit_click_cut_btn");
                break;
            case R.id.v_menu_delete:
                if (listener != null)
                    listener.onDelete(track);
                Analytics.onEvent("radio_edit_click_delete_btn");
                break;
            case R.id.v_menu_music:
                if (listener != null)
                    listener.onAddMusic();
                Analytics.onEvent("radio_edit_click_bottom_add_music");
                break;
        }
    }

    public void setTrack(TrackController track) {
        // Also makes the whole bar visible, which resetMenu does not change.
        setVisibility(View.VISIBLE);
        this.track = track;

        binding.vMenuMusic.setVisibility(View.GONE);
        binding.vMenuVolume.setVisibility(View.VISIBLE);
        binding.vMenuPitch.setVisibility(View.VISIBLE);
        binding.vMenuCut.setVisibility(View.VISIBLE);
        binding.vMenuDelete.setVisibility(View.VISIBLE);
        binding.vMenuCopy.setVisibility(View.VISIBLE);
        invalidate();
    }
}

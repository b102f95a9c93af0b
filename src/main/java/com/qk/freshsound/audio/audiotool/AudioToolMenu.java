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
import unnamed.DensityUtil2;
import unnamed.Track;

/**
 * Bottom menu, 70dp tall. With no track, only add-music is shown. setTrack swaps that for the
 * track actions.
 */
public class AudioToolMenu extends FrameLayout implements View.OnClickListener {
    public Track track;
    public ActionListener listener;
    public ViewAudioToolMenuV2Binding binding;

    public interface ActionListener {
        void onAddMusic();

        void onEdit(Track track);

        void onVolume(Track track);

        void onDelete(Track track);

        void onCut(Track track);

        void onTone(Track track);
    }

    public void setListener(ActionListener l) {
        listener = l;
    }

    public AudioToolMenu(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);

        // Inflated without a parent and then added. addView gives it FrameLayout default params,
        // which is why the cast below holds.
        binding = ViewAudioToolMenuV2Binding.inflate(LayoutInflater.from(context));
        addView(binding.getRoot());

        LayoutParams layoutParams = (LayoutParams) binding.getRoot().getLayoutParams();
        layoutParams.width = LayoutParams.MATCH_PARENT;
        // For example, 210px at 3x density.
        layoutParams.height = DensityUtil2.dp2px(context, 70);
        layoutParams.gravity = Gravity.BOTTOM;
        binding.getRoot().setLayoutParams(layoutParams);

        binding.menuMusic.setOnClickListener(this);
        binding.menuVolume.setOnClickListener(this);
        binding.menuPitch.setOnClickListener(this);
        binding.menuCut.setOnClickListener(this);
        binding.menuDelete.setOnClickListener(this);
        binding.menuCopy.setOnClickListener(this);
    }

    //重置
    public void resetMenu() {
        // Callbacks after a reset receive a null track. The menu's own visibility is left
        // unchanged.
        track = null;
        binding.menuMusic.setVisibility(View.VISIBLE);
        binding.menuVolume.setVisibility(View.GONE);
        binding.menuPitch.setVisibility(View.GONE);
        binding.menuCut.setVisibility(View.GONE);
        binding.menuDelete.setVisibility(View.GONE);
        binding.menuCopy.setVisibility(View.GONE);
        invalidate();
    }

    @Override
    public void onClick(View v) {
        // Listener calls are skipped when no listener is set, but the analytics events are still
        // sent.
        switch (v.getId()) {
            case R.id.id_anchor_edit:
                if (listener != null)
                    listener.onEdit(track);
                break;
            case R.id.id_anchor_volume:
                if (listener != null)
                    listener.onVolume(track);
                Analytics.onEvent("radio_edit_click_volume_btn");
                break;
            case R.id.id_anchor_tone:
                if (listener != null)
                    listener.onTone(track);
                Analytics.onEvent("radio_edit_click_tone_btn");
                break;
            case R.id.id_anchor_cut:
                if (listener != null)
                    listener.onCut(track);
                Analytics.onEvent("radio_edit_click_cut_btn");
                break;
            case R.id.id_anchor_delete:
                if (listener != null)
                    listener.onDelete(track);
                Analytics.onEvent("radio_edit_click_delete_btn");
                break;
            case R.id.id_add_music:
                if (listener != null)
                    listener.onAddMusic();
                Analytics.onEvent("radio_edit_click_bottom_add_music");
                break;
        }
    }

    public void setTrack(Track track) {
        // Also shows the whole menu, which resetMenu does not undo.
        setVisibility(View.VISIBLE);
        this.track = track;

        binding.menuMusic.setVisibility(View.GONE);
        binding.menuVolume.setVisibility(View.VISIBLE);
        binding.menuPitch.setVisibility(View.VISIBLE);
        binding.menuCut.setVisibility(View.VISIBLE);
        binding.menuDelete.setVisibility(View.VISIBLE);
        binding.menuCopy.setVisibility(View.VISIBLE);
        invalidate();
    }
}

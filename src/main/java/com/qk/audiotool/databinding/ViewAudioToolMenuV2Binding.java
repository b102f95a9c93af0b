/*
 * Binds the six menu entries of the audio tool menu layout to typed fields, so callers can reach
 * them without looking them up. A caller gets an instance either from inflate, which builds the
 * layout and hands its root to bind, or by calling bind directly on a root that is already
 * inflated. bind checks every id before it calls the constructor, and all fields are fixed once
 * built.
 */
package com.qk.audiotool.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.qk.audiotool.R;

public final class ViewAudioToolMenuV2Binding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final LinearLayout vMenuCopy;

  @NonNull
  public final LinearLayout vMenuCut;

  @NonNull
  public final LinearLayout vMenuDelete;

  @NonNull
  public final LinearLayout vMenuMusic;

  @NonNull
  public final LinearLayout vMenuPitch;

  @NonNull
  public final LinearLayout vMenuVolume;

  public ViewAudioToolMenuV2Binding(@NonNull FrameLayout rootView, @NonNull FrameLayout rootLayout,
      @NonNull LinearLayout vMenuCopy,
      @NonNull LinearLayout vMenuCut, @NonNull LinearLayout vMenuDelete,
      @NonNull LinearLayout vMenuMusic, @NonNull LinearLayout vMenuPitch,
      @NonNull LinearLayout vMenuVolume) {
    this.rootView = rootView;
    this.vMenuCopy = vMenuCopy;
    this.vMenuCut = vMenuCut;
    this.vMenuDelete = vMenuDelete;
    this.vMenuMusic = vMenuMusic;
    this.vMenuPitch = vMenuPitch;
    this.vMenuVolume = vMenuVolume;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewAudioToolMenuV2Binding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a parent and is not attached
    // to anything.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewAudioToolMenuV2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false still lets the parent supply layout params; the root is
    // then added by hand, so parent must not be null when attachToParent is true.
    View root = inflater.inflate(R.layout.view_audio_tool_menu_v2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs on the new root in both cases, so a layout missing a menu id fails here.
    return bind(root);
  }

  @NonNull
  public static ViewAudioToolMenuV2Binding bind(@NonNull View rootView) {
    // Looks up each required view in turn; the first missing id is reported.
    int id;
    missingId: {
      id = R.id.v_menu_copy;
      LinearLayout vMenuCopy = rootView.findViewById(id);
      if (vMenuCopy == null) {
        break missingId;
      }

      id = R.id.v_menu_cut;
      LinearLayout vMenuCut = rootView.findViewById(id);
      if (vMenuCut == null) {
        break missingId;
      }

      id = R.id.v_menu_delete;
      LinearLayout vMenuDelete = rootView.findViewById(id);
      if (vMenuDelete == null) {
        break missingId;
      }

      id = R.id.v_menu_music;
      LinearLayout vMenuMusic = rootView.findViewById(id);
      if (vMenuMusic == null) {
        break missingId;
      }

      id = R.id.v_menu_pitch;
      LinearLayout vMenuPitch = rootView.findViewById(id);
      if (vMenuPitch == null) {
        break missingId;
      }

      id = R.id.v_menu_volume;
      LinearLayout vMenuVolume = rootView.findViewById(id);
      if (vMenuVolume == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root passed to bind is not a FrameLayout.
      return new ViewAudioToolMenuV2Binding((FrameLayout) rootView, (FrameLayout) rootView, vMenuCopy, vMenuCut,
          vMenuDelete, vMenuMusic, vMenuPitch, vMenuVolume);
    }
    // This is reached only through a break, so id still holds the first id not found;
    // getResourceName turns it into its package:type/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Gives typed access to the four children of the intro video layout: the video view, the sound
 * icon and two text buttons. Both inflate overloads build the tree and hand it to bind. bind looks
 * the children up in a fixed order and either builds the holder or throws, naming the first ID it
 * could not find. The holder stores nothing but these references.
 */
package com.qk.freshsound.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.qk.freshsound.R;

/**
 * 新版本视频介绍 (R.layout.activity_version_intro_video)
 */
public final class ActivityVersionIntroVideoBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final VideoView videoView;

  @NonNull
  public final ImageView ivSound;

  @NonNull
  public final TextView btnSkip;

  @NonNull
  public final TextView btnEnter;

  /**
   * The constructor is public, so a caller can build a holder from any views it already has.
   * Nothing here checks that those views come from one tree.
   */
  public ActivityVersionIntroVideoBinding(@NonNull FrameLayout rootView, @NonNull VideoView videoView, @NonNull ImageView ivSound, @NonNull TextView btnSkip, @NonNull TextView btnEnter) {
    this.rootView = rootView;
    this.videoView = videoView;
    this.ivSound = ivSound;
    this.btnSkip = btnSkip;
    this.btnEnter = btnEnter;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityVersionIntroVideoBinding bind(@NonNull View rootView) {
    int id;
    // A failed lookup breaks out of this labeled block straight to the error path. id always holds
    // the last ID tried, so the message names the first view that is missing. For example, a
    // layout without btn_skip reports btn_skip, even if btn_enter is also missing.
    missingId: {
      VideoView videoView = (VideoView) rootView.findViewById(id = R.id.video_view);
      if (videoView == null) {
        break missingId;
      }

      ImageView ivSound = (ImageView) rootView.findViewById(id = R.id.iv_sound);
      if (ivSound == null) {
        break missingId;
      }

      TextView btnSkip = (TextView) rootView.findViewById(id = R.id.btn_skip);
      if (btnSkip == null) {
        break missingId;
      }

      TextView btnEnter = (TextView) rootView.findViewById(id = R.id.btn_enter);
      if (btnEnter == null) {
        break missingId;
      }

      // The layout root must be a FrameLayout; any other root type throws ClassCastException here.
      return new ActivityVersionIntroVideoBinding((FrameLayout) rootView, videoView, ivSound, btnSkip, btnEnter);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static ActivityVersionIntroVideoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityVersionIntroVideoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent with attach set to false gives the root the parent's layout params
    // but still returns the root itself, which bind needs. Passing attachToParent true with a null
    // parent fails at addView.
    View root = inflater.inflate(R.layout.activity_version_intro_video, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}

/*
 * Wraps the activity_radio_program_player layout. inflate builds the view tree and hands its root
 * to bind, which looks up each required child by id and stores the results in a holder with final
 * fields. bind stops at the first lookup that returns null and throws a NullPointerException
 * naming that id, so a holder is built only when every required view was found.
 */
package com.qk.freshsound.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.facebook.drawee.view.SimpleDraweeView;
import com.qk.audiotool.v2.VisualizerView;
import com.qk.freshsound.R;
import com.qk.lib.common.view.BetterGesturesRecyclerView;
import com.qk.lib.common.view.RootFrameLayout;

/**
 * Fields are final and set once in the constructor, so a holder's view references never change
 * after bind returns.
 */
public final class ActivityRadioProgramPlayerBinding implements ViewBinding {
  @NonNull
  public final RootFrameLayout rootView;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final SimpleDraweeView draweeView;

  @NonNull
  public final VisualizerView visualizerView;

  @NonNull
  public final BetterGesturesRecyclerView recyclerView;

  /**
   * bind calls this only after every lookup has returned a non-null view.
   */
  public ActivityRadioProgramPlayerBinding(@NonNull RootFrameLayout rootView,
      @NonNull ImageView imageView, @NonNull SimpleDraweeView draweeView,
      @NonNull SimpleDraweeView draweeView1, @NonNull VisualizerView visualizerView,
      @NonNull BetterGesturesRecyclerView recyclerView) {
    this.rootView = rootView;
    this.imageView = imageView;
    this.draweeView = draweeView;
    this.visualizerView = visualizerView;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public RootFrameLayout getRoot() {
    return rootView;
  }

  /**
   * Passes a null parent and false, so the root gets no parent layout params and stays detached.
   */
  @NonNull
  public static ActivityRadioProgramPlayerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The inflater always receives the parent with attach set to false, so the parent supplies
   * layout params only. The root is then added by hand when attachToParent is true, so parent must
   * be non-null in that case.
   */
  @NonNull
  public static ActivityRadioProgramPlayerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_radio_program_player, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityRadioProgramPlayerBinding bind(@NonNull View rootView) {
    // The id of the last lookup is kept so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.imageView;
      ImageView imageView = rootView.findViewById(id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.radio_cover_iv;
      SimpleDraweeView draweeView = rootView.findViewById(id);
      if (draweeView == null) {
        break missingId;
      }

      id = R.id.record_cover_iv;
      SimpleDraweeView draweeView1 = rootView.findViewById(id);
      if (draweeView1 == null) {
        break missingId;
      }

      id = R.id.visualizerView;
      VisualizerView visualizerView = rootView.findViewById(id);
      if (visualizerView == null) {
        break missingId;
      }

      id = R.id.xrry;
      BetterGesturesRecyclerView recyclerView = rootView.findViewById(id);
      if (recyclerView == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout's root element is not a RootFrameLayout.
      return new ActivityRadioProgramPlayerBinding((RootFrameLayout) rootView, imageView, draweeView,
          draweeView1, visualizerView, recyclerView);
    }
    // Reached only through a break. For example, a missing radio_cover_iv leaves id at
    // R.id.radio_cover_iv, and because getResourceName returns the package:type/entry form, the
    // message ends in id/radio_cover_iv.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

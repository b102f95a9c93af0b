/*
 * Binds the add-audio layout: a frame container, left and right buttons, a horizontal tab menu, a
 * plain view and a pager. bind resolves the six IDs in order and throws on the first one missing.
 * Both inflate overloads end in bind.
 */
package com.qk.freshsound.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.qk.freshsound.R;
import com.qk.lib.common.view.HorizontalMenuView;
import com.qk.lib.common.view.MyViewPager;
import com.qk.lib.common.view.RootFrameLayout;

public final class ActivityAddAudioBinding implements ViewBinding {
  @NonNull
  public final RootFrameLayout rootView;

  @NonNull
  public final FrameLayout flVideo;

  @NonNull
  public final TextView tvLeftButton;

  @NonNull
  public final TextView tvRightButton;

  @NonNull
  public final HorizontalMenuView tvTabBar;

  /**
   * Typed only as View, matching the generic lookup of R.id.view, so callers cast it if they need
   * a subclass.
   */
  @NonNull
  public final View view;

  @NonNull
  public final MyViewPager viewPager;

  /**
   * Stores the views as given; bind passes them in declaration order.
   */
  public ActivityAddAudioBinding(@NonNull RootFrameLayout rootView, @NonNull FrameLayout flVideo,
      @NonNull TextView tvLeftButton, @NonNull TextView tvRightButton,
      @NonNull HorizontalMenuView tvTabBar, @NonNull View view, @NonNull MyViewPager viewPager) {
    this.rootView = rootView;
    this.flVideo = flVideo;
    this.tvLeftButton = tvLeftButton;
    this.tvRightButton = tvRightButton;
    this.tvTabBar = tvTabBar;
    this.view = view;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public RootFrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAddAudioBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAddAudioBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is used only for layout params here. Attaching happens afterwards and needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.activity_add_audio, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAddAudioBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in field order, and id always holds the ID tried last, so a break reports
    // exactly that view.
    missingId: {
      id = R.id.fl_video;
      FrameLayout flVideo = rootView.findViewById(id);
      if (flVideo == null) {
        break missingId;
      }

      id = R.id.tv_left_button;
      TextView tvLeftButton = rootView.findViewById(id);
      if (tvLeftButton == null) {
        break missingId;
      }

      id = R.id.tv_right_button;
      TextView tvRightButton = rootView.findViewById(id);
      if (tvRightButton == null) {
        break missingId;
      }

      id = R.id.tv_tab_bar;
      HorizontalMenuView tvTabBar = rootView.findViewById(id);
      if (tvTabBar == null) {
        break missingId;
      }

      id = R.id.view;
      View view = rootView.findViewById(id);
      if (view == null) {
        break missingId;
      }

      id = R.id.viewPager;
      MyViewPager viewPager = rootView.findViewById(id);
      if (viewPager == null) {
        break missingId;
      }

      // The cast requires the layout root to be a RootFrameLayout.
      return new ActivityAddAudioBinding((RootFrameLayout) rootView, flVideo, tvLeftButton,
          tvRightButton, tvTabBar, view, viewPager);
    }
    // The missing ID becomes a resource name in the exception message; for example, it is the
    // pager's ID when only that view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

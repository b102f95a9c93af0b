/*
 * Binds the home screen layout, whose root is a FrameLayout, to typed fields for a background
 * image, content, overlay-free popup and tab containers, a title menu, a greet icon and a
 * MyViewPager. bind searches ten ids in a fixed sequence and throws a NullPointerException naming
 * the first one that is absent. inflate builds the tree from R.layout.fragment_home and delegates
 * to bind. Callers then use the public final fields set by the constructor.
 */
package com.qk.freshsound.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.qk.freshsound.R;
import com.qk.lib.common.view.MyViewPager;
import com.qk.lib.common.view.TitleMenuView;

/**
 * 主页
 */
public final class FragmentHomeBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final FrameLayout contentFrame;

  @NonNull
  public final FrameLayout popupFrame;

  @NonNull
  public final LinearLayout tabLayout;

  @NonNull
  public final ImageView bgView;

  @NonNull
  public final ImageView greetIcon;

  @NonNull
  public final TitleMenuView titleMenu;

  @NonNull
  public final MyViewPager viewPager;

  /**
   * Arguments follow bind's search order, not the field order, so adding a view means inserting it
   * at the same position in both places.
   */
  public FragmentHomeBinding(@NonNull FrameLayout rootView, @NonNull ImageView bgView,
      @NonNull ImageView messageIcon,
      @NonNull LinearLayout toolLayout, @NonNull FrameLayout contentFrame,
      @NonNull TitleMenuView titleMenu, @NonNull ImageView greetIcon,
      @NonNull FrameLayout overlayFrame, @NonNull LinearLayout tabLayout,
      @NonNull FrameLayout popupFrame, @NonNull MyViewPager viewPager) {
    this.rootView = rootView;
    this.bgView = bgView;
    this.contentFrame = contentFrame;
    this.titleMenu = titleMenu;
    this.greetIcon = greetIcon;
    this.tabLayout = tabLayout;
    this.popupFrame = popupFrame;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentHomeBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first view that is missing.
    int id;
    // Example: if bg_view, message_icon and tool_layout exist but content_frame does not, id
    // equals R.id.content_frame at the break, and the six later ids, from title_menu to
    // view_pager, are not searched.
    missingId: {
      ImageView bgView = (ImageView) rootView.findViewById(id = R.id.bg_view);
      if (bgView == null) {
        break missingId;
      }

      ImageView messageIcon = (ImageView) rootView.findViewById(id = R.id.message_icon);
      if (messageIcon == null) {
        break missingId;
      }

      LinearLayout toolLayout = (LinearLayout) rootView.findViewById(id = R.id.tool_layout);
      if (toolLayout == null) {
        break missingId;
      }

      FrameLayout contentFrame = (FrameLayout) rootView.findViewById(id = R.id.content_frame);
      if (contentFrame == null) {
        break missingId;
      }

      TitleMenuView titleMenu = (TitleMenuView) rootView.findViewById(id = R.id.title_menu);
      if (titleMenu == null) {
        break missingId;
      }

      ImageView greetIcon = (ImageView) rootView.findViewById(id = R.id.greet_icon);
      if (greetIcon == null) {
        break missingId;
      }

      // overlay_frame, message_icon and tool_layout are required like every other id; if any of
      // them is missing, bind fails even though the rest are present.
      FrameLayout overlayFrame = (FrameLayout) rootView.findViewById(id = R.id.overlay_frame);
      if (overlayFrame == null) {
        break missingId;
      }

      LinearLayout tabLayout = (LinearLayout) rootView.findViewById(id = R.id.tab_layout);
      if (tabLayout == null) {
        break missingId;
      }

      FrameLayout popupFrame = (FrameLayout) rootView.findViewById(id = R.id.popup_frame);
      if (popupFrame == null) {
        break missingId;
      }

      MyViewPager viewPager = (MyViewPager) rootView.findViewById(id = R.id.view_pager);
      if (viewPager == null) {
        break missingId;
      }

      // After all ten lookups succeed, a root that is not a FrameLayout still fails here with
      // ClassCastException.
      return new FragmentHomeBinding((FrameLayout) rootView, bgView, messageIcon,
          toolLayout, contentFrame, titleMenu, greetIcon, overlayFrame, tabLayout, popupFrame,
          viewPager);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false lets parent provide layout params; the manual addView
    // then attaches only when asked, and a null parent with attachToParent true throws
    // NullPointerException.
    View root = inflater.inflate(R.layout.fragment_home, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}

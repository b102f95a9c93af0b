/*
 * Wraps the activity_demo_styles layout, checking that a TextView and an ImageView exist under its
 * RootLinearLayout root before building the binding; bind throws, naming the first missing ID.
 */
package com.qk.freshsound.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.qk.freshsound.R;
import com.qk.lib.common.view.RootLinearLayout;

public final class ActivityDemoStylesBinding implements ViewBinding {
  @NonNull
  public final RootLinearLayout rootView;

  public ActivityDemoStylesBinding(@NonNull RootLinearLayout rootView, @NonNull TextView textOne,
      @NonNull ImageView imageOne) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public RootLinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDemoStylesBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so no container layout params apply to the root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDemoStylesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_demo_styles, parent, false);
    // Attachment is done by hand after inflating; a true flag with a null parent throws at
    // addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDemoStylesBinding bind(@NonNull View rootView) {
    int id;
    // text_one_070e is checked before close_icon_0a1f, so if both are absent the error names
    // text_one_070e.
    missingId: {
      id = R.id.text_one_070e;
      TextView textOne = rootView.findViewById(id);
      if (textOne == null) {
        break missingId;
      }

      id = R.id.close_icon_0a1f;
      ImageView imageOne = rootView.findViewById(id);
      if (imageOne == null) {
        break missingId;
      }

      // The root must be a RootLinearLayout or this cast throws ClassCastException.
      return new ActivityDemoStylesBinding((RootLinearLayout) rootView, textOne, imageOne);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

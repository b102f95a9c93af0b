/*
 * Holds typed references to the views of the view_theme_item layout, whose root is a
 * RootConstraintLayout. inflate builds the view tree and hands it to bind. bind looks up each
 * required child by id, throws with the name of the first absent one, and otherwise constructs the
 * binding. deleteImage and arrowImage must exist but are not kept, and contentLayout is the root
 * itself.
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

import com.facebook.drawee.view.SimpleDraweeView;
import com.qk.freshsound.R;
import com.qk.lib.common.view.RootConstraintLayout;

public final class ViewThemeItemBinding implements ViewBinding {
  @NonNull
  public final RootConstraintLayout rootView;

  @NonNull
  public final SimpleDraweeView coverImage;

  @NonNull
  public final SimpleDraweeView iconImage;

  /**
   * Set from the cast root in bind, so it is the same object as rootView.
   */
  @NonNull
  public final RootConstraintLayout contentLayout;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final TextView countText;

  /**
   * Filled from the itemDivider id.
   */
  @NonNull
  public final View divider;

  // deleteImage and arrowImage are required to be present but are not kept as fields.
  public ViewThemeItemBinding(@NonNull RootConstraintLayout rootView,
      @NonNull SimpleDraweeView coverImage, @NonNull SimpleDraweeView iconImage,
      @NonNull ImageView deleteImage, @NonNull ImageView arrowImage,
      @NonNull RootConstraintLayout contentLayout, @NonNull TextView titleText,
      @NonNull TextView subtitleText, @NonNull TextView countText, @NonNull View divider) {
    this.rootView = rootView;
    this.coverImage = coverImage;
    this.iconImage = iconImage;
    this.contentLayout = contentLayout;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
    this.countText = countText;
    this.divider = divider;
  }

  @Override
  @NonNull
  public RootConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates without a parent, so the root gets no parent-derived layout params and stays
   * detached.
   */
  @NonNull
  public static ViewThemeItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewThemeItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attachToParent false and adds the view afterwards, so the returned root
    // is the inflated view even when it is attached. Passing attachToParent true with a null
    // parent throws NullPointerException at addView.
    View root = inflater.inflate(R.layout.view_theme_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Lookups run in a fixed order, and the first missing id ends the search. A root that is not a
   * RootConstraintLayout throws ClassCastException at the cast that follows the first four
   * lookups.
   */
  @NonNull
  public static ViewThemeItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.coverImage;
      SimpleDraweeView coverImage = rootView.findViewById(id);
      if (coverImage == null) {
        break missingId;
      }

      id = R.id.iconImage;
      SimpleDraweeView iconImage = rootView.findViewById(id);
      if (iconImage == null) {
        break missingId;
      }

      id = R.id.deleteImage;
      ImageView deleteImage = rootView.findViewById(id);
      if (deleteImage == null) {
        break missingId;
      }

      id = R.id.arrowImage;
      ImageView arrowImage = rootView.findViewById(id);
      if (arrowImage == null) {
        break missingId;
      }

      // The root doubles as the content layout instead of being found by id.
      RootConstraintLayout contentLayout = (RootConstraintLayout) rootView;

      id = R.id.titleText;
      TextView titleText = rootView.findViewById(id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.subtitleText;
      TextView subtitleText = rootView.findViewById(id);
      if (subtitleText == null) {
        break missingId;
      }

      id = R.id.countText;
      TextView countText = rootView.findViewById(id);
      if (countText == null) {
        break missingId;
      }

      id = R.id.itemDivider;
      View divider = rootView.findViewById(id);
      if (divider == null) {
        break missingId;
      }

      return new ViewThemeItemBinding((RootConstraintLayout) rootView, coverImage, iconImage,
          deleteImage, arrowImage, contentLayout, titleText, subtitleText, countText, divider);
    }
    // id still holds the id whose lookup failed, so its resource name identifies the missing view
    // in the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

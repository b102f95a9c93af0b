/*
 * Wraps the activity_register_lable layout. inflate builds it and hands the root to bind, which
 * finds six child views by id and passes them to the constructor. Any missing id stops the lookups
 * and raises a NullPointerException naming it, and the root must be a RootRelativeLayout.
 */
package com.qk.freshsound.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.qk.freshsound.R;
import com.qk.lib.common.view.RootRelativeLayout;

/**
 * Field names do not mirror lookup order: secondText comes from registerText, secondImage from
 * commonImage, and firstText from labelFirstText, which is looked up last.
 */
public final class ActivityRegisterLableBinding implements ViewBinding {
  @NonNull
  public final RootRelativeLayout rootView;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextView firstText;

  @NonNull
  public final ImageView secondImage;

  @NonNull
  public final FrameLayout frameLayout;

  @NonNull
  public final TextView secondText;

  /**
   * Parameter order differs from the lookup order in bind, and two pairs share a type (ImageView
   * and TextView). The call must therefore list firstText before secondImage and secondText last.
   */
  public ActivityRegisterLableBinding(@NonNull RootRelativeLayout rootView,
      @NonNull ImageView imageView, @NonNull RecyclerView recyclerView,
      @NonNull TextView firstText, @NonNull ImageView secondImage,
      @NonNull FrameLayout frameLayout, @NonNull TextView secondText) {
    this.rootView = rootView;
    this.imageView = imageView;
    this.recyclerView = recyclerView;
    this.firstText = firstText;
    this.secondImage = secondImage;
    this.frameLayout = frameLayout;
    this.secondText = secondText;
  }

  @Override
  @NonNull
  public RootRelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityRegisterLableBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityRegisterLableBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates against parent to get its layout params without attaching. addView then attaches
    // only if attachToParent is true, which needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_register_lable, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityRegisterLableBinding bind(@NonNull View rootView) {
    // The id of the last lookup is kept so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.labelImageView;
      ImageView imageView = rootView.findViewById(id);
      if (imageView == null) {
        break missingId;
      }

      // The id name reclerView must match the layout's id exactly, or bind throws naming it.
      id = R.id.reclerView;
      RecyclerView recyclerView = rootView.findViewById(id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.registerText;
      TextView secondText = rootView.findViewById(id);
      if (secondText == null) {
        break missingId;
      }

      id = R.id.commonImage;
      ImageView secondImage = rootView.findViewById(id);
      if (secondImage == null) {
        break missingId;
      }

      id = R.id.labelFrameLayout;
      FrameLayout frameLayout = rootView.findViewById(id);
      if (frameLayout == null) {
        break missingId;
      }

      id = R.id.labelFirstText;
      TextView firstText = rootView.findViewById(id);
      if (firstText == null) {
        break missingId;
      }

      return new ActivityRegisterLableBinding((RootRelativeLayout) rootView, imageView, recyclerView,
          firstText, secondImage, frameLayout, secondText);
    }
    // If labelFrameLayout is missing, id keeps R.id.labelFrameLayout and the message ends in
    // id/labelFrameLayout.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

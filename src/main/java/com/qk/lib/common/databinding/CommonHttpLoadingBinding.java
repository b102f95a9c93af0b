/*
 * Binds the common_http_loading layout to typed fields. The inflate methods build the view tree,
 * and bind looks up the image and text children and wraps them together with the root. rootView
 * and root end up holding the same object, because bind casts the one passed view for both. A
 * missing child aborts binding with a NullPointerException that names the resource of the first
 * absent id.
 */
package com.qk.lib.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.qk.lib.common.R;

public final class CommonHttpLoadingBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ImageView loadingImage;

  @NonNull
  public final TextView loadingText;

  @NonNull
  public final LinearLayout root;

  public CommonHttpLoadingBinding(@NonNull LinearLayout rootView, @NonNull ImageView loadingImage,
      @NonNull TextView loadingText, @NonNull LinearLayout root) {
    this.rootView = rootView;
    this.loadingImage = loadingImage;
    this.loadingText = loadingText;
    this.root = root;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CommonHttpLoadingBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the root's layout params are not resolved against any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CommonHttpLoadingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching and adds the view only when asked. parent must be non-null
    // whenever attachToParent is true.
    View root = inflater.inflate(R.layout.common_http_loading, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CommonHttpLoadingBinding bind(@NonNull View rootView) {
    // Looks up the required child views; reports the first id that is missing.
    int id;
    missingId: {
      id = R.id.iv_http_loading;
      ImageView loadingImage = rootView.findViewById(id);
      if (loadingImage == null) {
        break missingId;
      }

      id = R.id.tv_http_loading;
      TextView loadingText = rootView.findViewById(id);
      if (loadingText == null) {
        break missingId;
      }

      // Assumes the layout's root is a LinearLayout; any other root type fails here with a
      // ClassCastException.
      LinearLayout root = (LinearLayout) rootView;

      return new CommonHttpLoadingBinding((LinearLayout) rootView, loadingImage, loadingText,
          root);
    }
    // Reached only through a break, with id still holding the lookup that returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

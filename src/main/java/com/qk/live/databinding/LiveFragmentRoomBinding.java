/*
 * Binds the live_fragment_room layout, a RelativeLayout that holds an ImageView and a nested
 * RelativeLayout. inflate creates the view tree and defers to bind. bind requires both children to
 * be present and throws a NullPointerException naming the first absent id.
 */
package com.qk.live.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.qk.live.R;

public final class LiveFragmentRoomBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final ImageView ivLoading;

  @NonNull
  public final RelativeLayout vBaseMode;

  public LiveFragmentRoomBinding(@NonNull RelativeLayout rootView, @NonNull ImageView ivLoading,
      @NonNull RelativeLayout vBaseMode) {
    this.rootView = rootView;
    this.ivLoading = ivLoading;
    this.vBaseMode = vBaseMode;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LiveFragmentRoomBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LiveFragmentRoomBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against the parent without attaching gives the root proper layout parameters. The
    // explicit addView below then attaches it only on request.
    View root = inflater.inflate(R.layout.live_fragment_room, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LiveFragmentRoomBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id so it can be reported.
    int id;
    // findViewById searches the whole subtree under rootView, so the two views can sit at any
    // depth. Only iv_loading and v_base_mode are checked.
    missingId: {
      id = R.id.iv_loading;
      ImageView ivLoading = rootView.findViewById(id);
      if (ivLoading == null) {
        break missingId;
      }

      id = R.id.v_base_mode;
      RelativeLayout vBaseMode = rootView.findViewById(id);
      if (vBaseMode == null) {
        break missingId;
      }

      // A root that is not a RelativeLayout makes this cast throw a ClassCastException, even when
      // both children were found.
      return new LiveFragmentRoomBinding((RelativeLayout) rootView, ivLoading, vBaseMode);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

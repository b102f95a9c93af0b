/*
 * Wraps a CoordinatorLayout as the root of a ViewBinding, and getRoot returns whatever the public,
 * reassignable rootView field currently holds.
 */
package com.qk.freshsound.databinding;

import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;

public final class ViewSpecialTopBinding implements ViewBinding {
  @NonNull
  public CoordinatorLayout rootView;

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }
}

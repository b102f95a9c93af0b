/*
 * Holds a RootLinearLayout as the binding root, with no inflate or bind, so getRoot returns null
 * until rootView is assigned.
 */
package com.qk.freshsound.databinding;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.qk.lib.common.view.RootLinearLayout;

public final class ActivityContactBinding implements ViewBinding {
  @NonNull
  public RootLinearLayout rootView;

  @Override
  @NonNull
  public RootLinearLayout getRoot() {
    return rootView;
  }
}

/*
 * Exposes a RootLinearLayout through getRoot from a public field that no code in this class
 * assigns, so it is null until set by a caller.
 */
package com.qk.freshsound.databinding;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.qk.lib.common.view.RootLinearLayout;

public final class ActivityPointsShopBinding implements ViewBinding {
  @NonNull
  public RootLinearLayout rootLayout;

  @Override
  @NonNull
  public RootLinearLayout getRoot() {
    return rootLayout;
  }
}

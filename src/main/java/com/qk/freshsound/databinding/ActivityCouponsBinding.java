/*
 * Exposes a RootLinearLayout root through getRoot; rootView is never set here, so callers must
 * assign it before use.
 */
package com.qk.freshsound.databinding;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.qk.lib.common.view.RootLinearLayout;

public final class ActivityCouponsBinding implements ViewBinding {
  @NonNull
  public RootLinearLayout rootView;

  @Override
  @NonNull
  public RootLinearLayout getRoot() {
    return rootView;
  }
}

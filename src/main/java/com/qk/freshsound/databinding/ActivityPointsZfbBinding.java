/*
 * getRoot returns a RootLinearLayout held in a public mutable field; with no inflate or bind here,
 * the field stays null until assigned by a caller.
 */
package com.qk.freshsound.databinding;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.qk.lib.common.view.RootLinearLayout;

public final class ActivityPointsZfbBinding implements ViewBinding {
  @NonNull
  public RootLinearLayout rootLayout;

  @Override
  @NonNull
  public RootLinearLayout getRoot() {
    return rootLayout;
  }
}

/*
 * Hands back a RootLinearLayout from getRoot, read from a public field this class never sets, so
 * callers must assign it first.
 */
package com.qk.freshsound.databinding;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.qk.lib.common.view.RootLinearLayout;

public final class ActivityProfileAchvBinding implements ViewBinding {
  @NonNull
  public RootLinearLayout rootLayout;

  @Override
  @NonNull
  public RootLinearLayout getRoot() {
    return rootLayout;
  }
}

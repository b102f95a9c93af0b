/*
 * Wraps a RootLinearLayout as root; with no inflate or bind, rootView stays null until assigned.
 */
package com.qk.freshsound.databinding;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.qk.lib.common.view.RootLinearLayout;

public final class ActivityDhfanOpenBinding implements ViewBinding {
  @NonNull
  public RootLinearLayout rootView;

  @Override
  @NonNull
  public RootLinearLayout getRoot() {
    return rootView;
  }
}

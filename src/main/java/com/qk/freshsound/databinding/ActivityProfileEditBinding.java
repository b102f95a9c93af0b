/*
 * Exposes a RootLinearLayout through getRoot from a public field left unassigned here, so it holds
 * null until a caller sets it.
 */
package com.qk.freshsound.databinding;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.qk.lib.common.view.RootLinearLayout;

public final class ActivityProfileEditBinding implements ViewBinding {
  @NonNull
  public RootLinearLayout rootLayout;

  @Override
  @NonNull
  public RootLinearLayout getRoot() {
    return rootLayout;
  }
}

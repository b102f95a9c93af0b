/*
 * Minimal ViewBinding with a public, non-final root field; getRoot hands back whichever
 * RootFrameLayout was last assigned to it.
 */
package com.qk.freshsound.databinding;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.qk.lib.common.view.RootFrameLayout;

public final class ActivityRegisterInfoBinding implements ViewBinding {
  @NonNull
  public RootFrameLayout rootView;

  @Override
  @NonNull
  public RootFrameLayout getRoot() {
    return rootView;
  }
}

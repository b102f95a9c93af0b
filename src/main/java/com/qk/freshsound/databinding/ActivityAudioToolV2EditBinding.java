/*
 * getRoot returns the public, non-final rootView field, which stays null until something assigns
 * it.
 */
package com.qk.freshsound.databinding;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.qk.lib.common.view.RootFrameLayout;

public final class ActivityAudioToolV2EditBinding implements ViewBinding {
  @NonNull
  public RootFrameLayout rootView;

  @Override
  @NonNull
  public RootFrameLayout getRoot() {
    return rootView;
  }
}

/*
 * Wraps a FrameLayout as a ViewBinding root, and getRoot hands back the current value of the
 * public, non-final rootView field.
 */
package com.qk.freshsound.databinding;

import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class ViewPlaybillItemStyle1Binding implements ViewBinding {
  @NonNull
  public FrameLayout rootView;

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }
}

/*
 * Implements ViewBinding over a LinearLayout root, and getRoot returns the value currently stored
 * in the public, non-final rootView field.
 */
package com.qk.freshsound.databinding;

import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class ViewRadioProgramPlayerProgressBinding implements ViewBinding {
  @NonNull
  public LinearLayout rootView;

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }
}

/*
 * Returns a plain LinearLayout from getRoot, read from a public field that this class never
 * assigns, so it is null until set.
 */
package com.qk.freshsound.databinding;

import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class ActivityProfileDhfanBinding implements ViewBinding {
  @NonNull
  public LinearLayout rootLayout;

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootLayout;
  }
}

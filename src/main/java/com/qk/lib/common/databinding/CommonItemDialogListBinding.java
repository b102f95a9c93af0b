/*
 * Exposes a public, mutable LinearLayout as this binding's root; getRoot returns whatever rootView
 * currently holds.
 */
package com.qk.lib.common.databinding;

import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class CommonItemDialogListBinding implements ViewBinding {
  @NonNull
  public LinearLayout rootView;

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }
}

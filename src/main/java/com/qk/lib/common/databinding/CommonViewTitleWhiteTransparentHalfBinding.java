/*
 * Exposes a public, mutable RelativeLayout as this binding's root, and getRoot simply returns
 * whatever rootView currently holds.
 */
package com.qk.lib.common.databinding;

import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class CommonViewTitleWhiteTransparentHalfBinding implements ViewBinding {
  @NonNull
  public RelativeLayout rootView;

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }
}

/*
 * Wraps a plain View as a ViewBinding root, and getRoot returns whatever the public, non-final
 * rootView field holds.
 */
package com.qk.freshsound.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class ViewLikeButtonBinding implements ViewBinding {
  @NonNull
  public View rootView;

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }
}

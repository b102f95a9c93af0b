/*
 * Exposes a RelativeLayout as a ViewBinding root, and getRoot returns whatever the public,
 * reassignable rootView field holds at call time.
 */
package com.qk.freshsound.databinding;

import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class ViewTitleProgramSpecialRadioBlackChangeDownBinding implements ViewBinding {
  @NonNull
  public RelativeLayout rootView;

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }
}

/*
 * Exposes a RootLinearLayout through ViewBinding; rootView is public and non-final, and getRoot
 * returns it unchanged, null until assigned.
 */
package com.qk.freshsound.databinding;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.qk.lib.common.view.RootLinearLayout;

public final class ActivityCommentListBinding implements ViewBinding {
  @NonNull
  public RootLinearLayout rootView;

  @Override
  @NonNull
  public RootLinearLayout getRoot() {
    return rootView;
  }
}

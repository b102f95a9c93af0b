/*
 * getRoot returns the public TextView rootView, which is itself the whole layout; callers assign
 * that field.
 */
package com.qk.live.databinding;

import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class LiveItemMsgPublicBinding implements ViewBinding {
  @NonNull
  public TextView rootView;

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }
}

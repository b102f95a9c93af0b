/*
 * Gives ViewBinding access to a FrameLayout kept in a public field, which callers assign before
 * they rely on getRoot.
 */
package com.qk.freshsound.databinding;

import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class FragmentCommentDialogBinding implements ViewBinding {
  @NonNull
  public FrameLayout root;

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return root;
  }
}

/*
 * Wraps an EditLayout as the ViewBinding root; callers assign the public root field, and getRoot
 * returns its current value.
 */
package com.qk.freshsound.databinding;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.qk.freshsound.view.editmode.EditLayout;

public final class FragmentAudiotoolBgAudioEditDialogItemBinding implements ViewBinding {
  @NonNull
  public EditLayout root;

  @Override
  @NonNull
  public EditLayout getRoot() {
    return root;
  }
}

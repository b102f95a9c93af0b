/*
 * Keeps a LinearLayout in the public, non-final root field and returns that same reference
 * whenever getRoot is called on the binding.
 */
package com.qk.freshsound.databinding;

import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class DialogProfileAchvBinding implements ViewBinding {
    @NonNull
    public LinearLayout root;

    @Override  // androidx.viewbinding.ViewBinding
    @NonNull
    public LinearLayout getRoot() {
        return this.root;
    }
}

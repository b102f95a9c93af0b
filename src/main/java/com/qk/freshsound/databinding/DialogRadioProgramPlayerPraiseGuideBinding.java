/*
 * Keeps a RelativeLayout in the public, non-final root field and returns that same reference
 * whenever getRoot is called on this binding.
 */
package com.qk.freshsound.databinding;

import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class DialogRadioProgramPlayerPraiseGuideBinding implements ViewBinding {
    @NonNull
    public RelativeLayout root;

    @Override  // androidx.viewbinding.ViewBinding
    @NonNull
    public RelativeLayout getRoot() {
        return this.root;
    }
}

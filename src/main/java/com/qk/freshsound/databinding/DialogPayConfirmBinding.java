/*
 * Keeps a RelativeLayout in the public, non-final root field and hands that same reference back as
 * the ViewBinding root view.
 */
package com.qk.freshsound.databinding;

import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class DialogPayConfirmBinding implements ViewBinding {
    @NonNull
    public RelativeLayout root;

    @Override  // androidx.viewbinding.ViewBinding
    @NonNull
    public RelativeLayout getRoot() {
        return this.root;
    }
}

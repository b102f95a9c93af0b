/*
 * Keeps a RelativeLayout in the public, non-final field named rootView and hands that same
 * reference back as the ViewBinding root view.
 */
package com.qk.freshsound.databinding;

import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class DialogPromptBlackcardPrivilegeBinding implements ViewBinding {
    @NonNull
    public RelativeLayout rootView;

    @NonNull
    @Override  // androidx.viewbinding.ViewBinding
    public RelativeLayout getRoot() {
        return this.rootView;
    }
}

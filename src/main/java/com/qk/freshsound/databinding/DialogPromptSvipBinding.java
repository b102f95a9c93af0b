/*
 * Keeps a RootRelativeLayout in the public, non-final root field and returns that same reference,
 * typed as RootRelativeLayout, from getRoot.
 */
package com.qk.freshsound.databinding;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.qk.lib.common.view.RootRelativeLayout;

public final class DialogPromptSvipBinding implements ViewBinding {
    @NonNull
    public RootRelativeLayout root;

    @Override  // androidx.viewbinding.ViewBinding
    @NonNull
    public RootRelativeLayout getRoot() {
        return this.root;
    }
}

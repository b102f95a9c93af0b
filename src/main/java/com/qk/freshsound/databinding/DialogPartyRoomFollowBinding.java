/*
 * Keeps a LinearLayout in the public, non-final root field and hands that same reference back as
 * the ViewBinding root view.
 */
package com.qk.freshsound.databinding;

import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class DialogPartyRoomFollowBinding implements ViewBinding {
    @NonNull
    public LinearLayout root;

    @Override  // androidx.viewbinding.ViewBinding
    @NonNull
    public LinearLayout getRoot() {
        return this.root;
    }
}

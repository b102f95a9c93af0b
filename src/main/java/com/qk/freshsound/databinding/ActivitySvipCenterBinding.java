/*
 * Binds a RootRelativeLayout as the root of a view binding; getRoot returns whatever view has been
 * assigned to rootView.
 */
package com.qk.freshsound.databinding;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.qk.lib.common.view.RootRelativeLayout;

public final class ActivitySvipCenterBinding implements ViewBinding {

    @NonNull
    public RootRelativeLayout rootView;

    @Override
    @NonNull
    public RootRelativeLayout getRoot() {
        return rootView;
    }
}

/*
 * Binds a RootLinearLayout as the root of a view binding; getRoot returns whatever view has been
 * assigned to rootView.
 */
package com.qk.freshsound.databinding;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.qk.lib.common.view.RootLinearLayout;

public final class ActivitySettingAboutBinding implements ViewBinding {

    @NonNull
    public RootLinearLayout rootView;

    @Override
    @NonNull
    public RootLinearLayout getRoot() {
        return rootView;
    }
}

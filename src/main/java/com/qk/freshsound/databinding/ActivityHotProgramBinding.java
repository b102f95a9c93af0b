/*
 * Wraps one root layout and returns it from getRoot; the public, non-final field has to be
 * assigned before getRoot is called.
 */
package com.qk.freshsound.databinding;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.qk.lib.common.view.RootLinearLayout;

/**
 * 热门内容
 */
public final class ActivityHotProgramBinding implements ViewBinding {

    @NonNull public RootLinearLayout rootLinearLayout;

    @Override
    @NonNull
    public RootLinearLayout getRoot() {
        return rootLinearLayout;
    }
}

/*
 * Holds a single root layout that getRoot returns; callers set the public, non-final field before
 * asking for the root.
 */
package com.qk.freshsound.databinding;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.qk.lib.common.view.RootLinearLayout;

/**
 * 登录页
 */
public final class ActivityLoginCodeBinding implements ViewBinding {

    @NonNull public RootLinearLayout rootLinearLayout;

    @Override
    @NonNull
    public RootLinearLayout getRoot() {
        return rootLinearLayout;
    }
}

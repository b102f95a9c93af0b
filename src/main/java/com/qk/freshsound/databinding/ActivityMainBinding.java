/*
 * Keeps one constraint-layout root and returns it from getRoot; the public field is not final and
 * must be set first.
 */
package com.qk.freshsound.databinding;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.qk.lib.common.view.RootConstraintLayout;

/**
 * 主页面
 */
public final class ActivityMainBinding implements ViewBinding {

    @NonNull public RootConstraintLayout rootConstraintLayout;

    @Override
    @NonNull
    public RootConstraintLayout getRoot() {
        return rootConstraintLayout;
    }
}

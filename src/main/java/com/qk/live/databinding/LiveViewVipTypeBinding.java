/*
 * Uses a RelativeLayout as the binding root; getRoot() returns the public rootView field, which
 * must be assigned first.
 */
package com.qk.live.databinding;

import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

final public class LiveViewVipTypeBinding implements ViewBinding {

    @NonNull
    public RelativeLayout rootView;


    @NonNull
    @Override
    public RelativeLayout getRoot() {
        return rootView;
    }
}

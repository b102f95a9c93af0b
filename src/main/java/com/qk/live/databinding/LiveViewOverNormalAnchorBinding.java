/*
 * Uses a LinearLayout as the binding root; getRoot() returns the public rootView field, which must
 * be assigned first.
 */
package com.qk.live.databinding;

import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

final public class LiveViewOverNormalAnchorBinding implements ViewBinding {

    @NonNull
    public LinearLayout rootView;


    @NonNull
    @Override
    public LinearLayout getRoot() {
        return rootView;
    }
}

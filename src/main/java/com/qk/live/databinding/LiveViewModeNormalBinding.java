/*
 * Uses a normal-mode room view as the binding root; the public field must be assigned before
 * getRoot() returns it.
 */
package com.qk.live.databinding;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.qk.live.room.LiveModeViewNormal;

final public class LiveViewModeNormalBinding implements ViewBinding {

    @NonNull
    public  LiveModeViewNormal normalView;


    @NonNull
    @Override
    public LiveModeViewNormal getRoot() {
        return normalView;
    }
}

/*
 * Uses a perform-mode room view as the binding root; the public field must be assigned before
 * getRoot() returns it.
 */
package com.qk.live.databinding;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.qk.live.room.LiveModeViewPerform;

final public class LiveViewModePerformBinding implements ViewBinding {

    @NonNull
    public  LiveModeViewPerform performView;


    @NonNull
    @Override
    public LiveModeViewPerform getRoot() {
        return performView;
    }
}

/*
 * Base fragment that caches its host as a MyActivity before the layout is built and mirrors the
 * activity's young-mode tracking. It routes changes from onVisitorModeChanged to
 * onYoungModeChanged.
 */
package com.qk.freshsound.main.activity;

import androidx.viewbinding.ViewBinding;

import com.qk.lib.common.base.BaseFragment;

import unnamed.ActivityStatusManager;
import unnamed.YoungModeManager;

public class MyFragment extends BaseFragment {
    public MyActivity activity2;
    public final String tag = getClass().getSimpleName();
    public boolean visitorMode;

    @Override
    public synchronized void inflateLayout(int layoutId) {
        // The cast needs the host to be a MyActivity; it is set before super runs so the field is
        // already filled while the base builds the layout.
        activity2 = (MyActivity) getActivity();
        super.inflateLayout(layoutId);
    }

    @Override
    public synchronized void bindLayout(ViewBinding binding) {
        activity2 = (MyActivity) getActivity();
        super.bindLayout(binding);
    }

    @Override
    public void onResume() {
        super.onResume();
        ActivityStatusManager.getInstance().setBackground(false);
    }

    public void refreshVisitorMode() {
        // Same change check as MyActivity: the hook runs only when hasPassword differs from the
        // stored flag.
        if (visitorMode != YoungModeManager.hasPassword()) {
            visitorMode = YoungModeManager.hasPassword();
            onVisitorModeChanged(visitorMode);
        }
    }

    /**
     * Hook for subclasses; the flag is young mode, so it hands on to onYoungModeChanged.
     */
    public void onVisitorModeChanged(boolean isVisitorMode) {
        onYoungModeChanged(isVisitorMode);
    }

    public void onYoungModeChanged(boolean isYoungMode) {
    }
}

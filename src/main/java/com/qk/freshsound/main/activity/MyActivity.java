/*
 * Base activity that exposes itself under several field names and tracks the young-mode password
 * state from YoungModeManager, reporting changes through an overridable hook. On each resume it
 * tells ActivityStatusManager the app is in the foreground.
 */
package com.qk.freshsound.main.activity;

import android.os.Bundle;

import com.qk.lib.common.base.BaseActivity;

import unnamed.ActivityStatusManager;
import unnamed.YoungModeManager;

public class MyActivity extends BaseActivity {
    /**
     * getClass gives the runtime subclass, so the tag is that subclass's simple name.
     */
    public final String tag2 = getClass().getSimpleName();
    public final String TAG = tag2;
    public MyActivity self = this;
    /**
     * This page under the names other pages read it by; typed MyActivity, so it hides the base's
     * BaseActivity-typed activity field.
     */
    public MyActivity activity = this, mActivity = this, context = this;
    public boolean visitorMode;

    public void refreshVisitorMode() {
        // visitorMode starts false, so the first call fires the hook only if a password is set.
        if (visitorMode != YoungModeManager.hasPassword()) {
            visitorMode = YoungModeManager.hasPassword();
            onVisitorModeChanged(visitorMode);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();
        ActivityStatusManager.getInstance().setBackground(false);
    }

    public void onVisitorModeChanged(boolean isVisitorMode) {
    }

}

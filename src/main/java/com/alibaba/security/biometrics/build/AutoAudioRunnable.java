/*
 * Self-rescheduling task on the UI thread that sounds the presenter's current action through
 * SoundComponent.
 */
package com.alibaba.security.biometrics.build;

import com.alibaba.security.biometrics.util.HandlerUtils;

/**
 * Replays the current action's sound every 5 s while detection runs.
 */
public class AutoAudioRunnable implements Runnable {
    public final BiometricsPresenter presenter;

    public AutoAudioRunnable(BiometricsPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void run() {
        // Only this branch reposts, so the loop ends by itself once detection stops or no action
        // is set.
        if (presenter.detecting && presenter.currentActionType != null) {
            ComponentRegistry.getSingleInstance(SoundComponent.class).play(presenter.currentActionType);
            HandlerUtils.runOnUiThreadDelayed(this, 5000L);
        }
    }
}

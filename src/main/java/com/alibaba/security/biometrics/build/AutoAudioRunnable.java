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
        if (BiometricsPresenter.isDetecting(presenter) && BiometricsPresenter.currentActionTypeOf(presenter) != null) {
            ComponentRegistry.getSingleInstance(SoundComponent.class).play(BiometricsPresenter.currentActionTypeOf(presenter));
            HandlerUtils.runOnUiThreadDelayed(this, 5000L);
        }
    }
}

package com.alibaba.security.biometrics.build;

/**
 * Puts the page back to its camera view after a failed reflect check, before its dialog shows.
 */
public class ErrorRetryRunnable implements Runnable {
    public final BiometricsPresenter presenter;

    public ErrorRetryRunnable(BiometricsPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void run() {
        if (presenter.view != null) {
            presenter.view.resetView();
        }
    }
}

package com.alibaba.security.biometrics.build;

/**
 * Shows the error dialog of a code on the page.
 */
public class ErrorDialogRunnable implements Runnable {
    public final BiometricsPresenter presenter;
    public final int errorCode;

    public ErrorDialogRunnable(BiometricsPresenter presenter, int errorCode) {
        this.presenter = presenter;
        this.errorCode = errorCode;
    }

    @Override
    public void run() {
        if (presenter.view != null) {
            presenter.view.showErrorDialog(errorCode);
        }
    }
}

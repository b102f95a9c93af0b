/*
 * Camera preview callback that passes frames to the detection service only while the presenter's
 * detecting flag is set.
 */
package com.alibaba.security.biometrics.build;

import android.hardware.Camera;

import com.alibaba.security.biometrics.service.camera.ALBiometricsPreviewCallback;

/**
 * Passes the camera's preview frames to the detection service while the presenter detects.
 */
public class OpenCameraCallback implements CameraAdapter.PreviewFrameCallback {
    public final BiometricsPresenter presenter;
    public final ALBiometricsPreviewCallback previewCallback;

    public OpenCameraCallback(BiometricsPresenter presenter, ALBiometricsPreviewCallback previewCallback) {
        this.presenter = presenter;
        this.previewCallback = previewCallback;
    }

    @Override
    public void onPreviewFrame(byte[] data, Camera camera) {
        // Frames that arrive before detection starts or after it stops are dropped here instead of
        // reaching the service.
        if (presenter.detecting) {
            previewCallback.onPreviewFrame(data, camera);
        }
    }
}

/*
 * Feeds each camera preview frame to ALBiometricsService.process, along with the preview width and
 * height read from the camera's parameters and the rotation held by the DetectContext singleton,
 * so the service needs no camera reference of its own.
 */
package com.alibaba.security.biometrics.service.camera;

import android.hardware.Camera;

import com.alibaba.security.biometrics.service.ALBiometricsService;
import com.alibaba.security.biometrics.service.build.DetectContext;

/**
 * Hands the camera's preview frames, with their size, to the detection service.
 */
public class ALBiometricsPreviewCallback implements Camera.PreviewCallback {
    private final ALBiometricsService service;

    public ALBiometricsPreviewCallback(ALBiometricsService service) {
        this.service = service;
    }

    @Override
    public void onPreviewFrame(byte[] data, Camera camera) {
        Camera.Size size = camera.getParameters().getPreviewSize();
        service.process(data, size.width, size.height, DetectContext.getInstance().getRotation());
    }
}

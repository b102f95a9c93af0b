package com.alibaba.security.biometrics.build;

/**
 * No usable camera, or it gave no parameters.
 */
public class CameraOpenException extends RuntimeException {
    public CameraOpenException() {
        super("camera open failed");
    }
}

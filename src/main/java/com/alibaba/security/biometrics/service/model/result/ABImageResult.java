package com.alibaba.security.biometrics.service.model.result;

/**
 * The face picture of a passed check, as JPEG.
 */
public class ABImageResult {
    public final byte[] jpeg;
    public final int width;
    public final int height;

    public ABImageResult(byte[] jpeg, int width, int height) {
        this.jpeg = jpeg;
        this.width = width;
        this.height = height;
    }
}

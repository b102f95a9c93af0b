package com.alibaba.security.biometrics.build;

/**
 * Receives the JPEG data of a taken picture.
 */
public interface PictureListener {
    void onPictureTaken(byte[] data);
}

/*
 * Holds one preview frame together with what the face detector found in it. The face box also
 * serves as the presence flag: a null box means no face, and hasFace goes through facesDetected to
 * test it.
 */
package com.alibaba.security.biometrics.service.model.detector;

import android.graphics.Rect;

import com.alibaba.security.biometrics.service.build.DetectInfo;

/**
 * One preview frame as the face detector saw it: the image, the face box (null without a face)
 * and the detector's measures.
 */
public class ABFaceFrame {
    private final byte[] imageData;
    private final int imageWidth;
    private final int imageHeight;
    private final int imageAngle;
    /**
     * Despite the name this holds the face's bounding rectangle, not a size, and it is null when
     * no face was found.
     */
    private final Rect faceSize;
    private final float faceQuality;
    private final DetectInfo detectInfo;

    public ABFaceFrame(byte[] imageData, int imageWidth, int imageHeight, int imageAngle, Rect faceSize,
                       float faceQuality, DetectInfo detectInfo) {
        this.imageData = imageData;
        this.imageWidth = imageWidth;
        this.imageHeight = imageHeight;
        this.imageAngle = imageAngle;
        this.faceSize = faceSize;
        this.faceQuality = faceQuality;
        this.detectInfo = detectInfo;
    }

    /**
     * Counts at most one face: 1 when a face box is set, 0 when it is null.
     */
    public int facesDetected() {
        return faceSize == null ? 0 : 1;
    }

    public boolean hasFace() {
        return facesDetected() > 0;
    }

    public Rect getFaceSize() {
        return faceSize;
    }

    public float getFaceQuality() {
        return faceQuality;
    }

    public DetectInfo getDetectInfo() {
        return detectInfo;
    }

    /**
     * Returns the stored array itself, so changes through it reach this frame; FaceImageUtil reads
     * it as NV21 using the width and height below.
     */
    public byte[] getImageData() {
        return imageData;
    }

    public int getImageWidth() {
        return imageWidth;
    }

    public int getImageHeight() {
        return imageHeight;
    }

    public int getImageAngle() {
        return imageAngle;
    }
}

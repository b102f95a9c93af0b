package com.alibaba.security.biometrics.service.build;

/**
 * The face detector's measures of a frame: blur and how much the face moved since the last frame
 * (mean change of brightness in the face box, 0-255), and the reflect check's results (0 passes;
 * the face detector here fills none of them).
 */
public class DetectInfo {
    private final float faceSpeed;
    private final float mBlur;
    private final float gBlur;

    public DetectInfo(float faceSpeed, float mBlur, float gBlur) {
        this.faceSpeed = faceSpeed;
        this.mBlur = mBlur;
        this.gBlur = gBlur;
    }

    public float getFaceSpeed() {
        return faceSpeed;
    }

    public float getMBlur() {
        return mBlur;
    }

    public float getGBlur() {
        return gBlur;
    }

    public int reflectResult;
    public float reflectScore;
    public int reflectFrames;
    public int brightnessResult;
    public float brightnessScore;
    public int brightnessFrames;
    public String brightnessScores = "";
    public String brightnessHistory = "";
    public int eyeResult;
    public int leftEyeResult;
    public int rightEyeResult;
    public int eyeFrames;
    public int eyeValidFrames;

    public int getReflectResult() {
        return reflectResult;
    }

    public float getReflectScore() {
        return reflectScore;
    }

    public int getReflectFrames() {
        return reflectFrames;
    }

    public int getBrightnessResult() {
        return brightnessResult;
    }

    public float getBrightnessScore() {
        return brightnessScore;
    }

    public int getBrightnessFrames() {
        return brightnessFrames;
    }

    public String getBrightnessScores() {
        return brightnessScores;
    }

    public String getBrightnessHistory() {
        return brightnessHistory;
    }

    public int getEyeResult() {
        return eyeResult;
    }

    public int getLeftEyeResult() {
        return leftEyeResult;
    }

    public int getRightEyeResult() {
        return rightEyeResult;
    }

    public int getEyeFrames() {
        return eyeFrames;
    }

    public int getEyeValidFrames() {
        return eyeValidFrames;
    }
}

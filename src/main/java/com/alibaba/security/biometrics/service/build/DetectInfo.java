package com.alibaba.security.biometrics.service.build;

/**
 * The face detector's measures of a frame: blur and how much the face moved since the last frame
 * (mean change of brightness in the face box, 0-255), and the reflect check's results (0 passes;
 * the face detector here fills none of them). The one-letter getters are the reflect states' names.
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

    public float q() {
        return faceSpeed;
    }

    public int O() {
        return reflectResult;
    }

    public float Q() {
        return reflectScore;
    }

    public int M() {
        return reflectFrames;
    }

    public int G() {
        return brightnessResult;
    }

    public float H() {
        return brightnessScore;
    }

    public int F() {
        return brightnessFrames;
    }

    public String h() {
        return brightnessScores;
    }

    public String g() {
        return brightnessHistory;
    }

    public int K() {
        return eyeResult;
    }

    public int N() {
        return leftEyeResult;
    }

    public int P() {
        return rightEyeResult;
    }

    public int J() {
        return eyeFrames;
    }

    public int L() {
        return eyeValidFrames;
    }
}

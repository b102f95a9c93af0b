/*
 * Collects the data handed back for a passed check: the action results in the order they were
 * added, the optional JPEG face picture, and the reflect-check measures. The measures are public
 * fields and are also wrapped by setters and a few getters, so either route reads or changes the
 * same value. Numeric fields start at 0 until they are set.
 */
package com.alibaba.security.biometrics.service.model.result;

import java.util.ArrayList;
import java.util.List;

/**
 * Everything a passed check hands back: the action outcomes and the face picture.
 */
public class ALBiometricsResult {
    /**
     * Kept in the order addActionResult is called; the reference is final, but anyone holding this
     * object can still change the list's contents.
     */
    public final List<ABActionResult> actionResults = new ArrayList<>();
    /**
     * Null until setImageResult is called.
     */
    public ABImageResult imageResult;

    public void addActionResult(ABActionResult result) {
        actionResults.add(result);
    }

    public void setImageResult(ABImageResult imageResult) {
        this.imageResult = imageResult;
    }

    /**
     * Each reflect field defaults to 0, so a reader cannot tell a value that was never set from a
     * measured 0.
     */
    public int reflectResult;
    public float reflectScore;
    public int reflectFaceResult;
    public int reflectLeftEyeResult;
    public int reflectRightEyeResult;
    public int reflectFrames;
    public int iso;
    public float illuminance;
    /**
     * Only reflectResult, the two eye results, reflectPrevFailTimes and reflectAdjustCode have
     * getters; the other fields are read directly.
     */
    public int reflectPrevFailTimes;
    public int reflectAdjustCode;

    public void setReflectResult(int reflectResult) {
        this.reflectResult = reflectResult;
    }

    public int getReflectResult() {
        return reflectResult;
    }

    public void setReflectScore(float reflectScore) {
        this.reflectScore = reflectScore;
    }

    public void setReflectFaceResult(int reflectFaceResult) {
        this.reflectFaceResult = reflectFaceResult;
    }

    public void setReflectLeftEyeResult(int reflectLeftEyeResult) {
        this.reflectLeftEyeResult = reflectLeftEyeResult;
    }

    public int getReflectLeftEyeResult() {
        return reflectLeftEyeResult;
    }

    public void setReflectRightEyeResult(int reflectRightEyeResult) {
        this.reflectRightEyeResult = reflectRightEyeResult;
    }

    public int getReflectRightEyeResult() {
        return reflectRightEyeResult;
    }

    public void setReflectFrames(int reflectFrames) {
        this.reflectFrames = reflectFrames;
    }

    public void setIso(int iso) {
        this.iso = iso;
    }

    public void setIlluminance(float illuminance) {
        this.illuminance = illuminance;
    }

    public void setReflectPrevFailTimes(int reflectPrevFailTimes) {
        this.reflectPrevFailTimes = reflectPrevFailTimes;
    }

    public int getReflectPrevFailTimes() {
        return reflectPrevFailTimes;
    }

    public void setReflectAdjustCode(int reflectAdjustCode) {
        this.reflectAdjustCode = reflectAdjustCode;
    }

    public int getReflectAdjustCode() {
        return reflectAdjustCode;
    }
}

/*
 * Holds the state of one liveness detection run in a shared object reached through getInstance,
 * which creates it on first use and again after clearInstance. Callers hand it the list of actions
 * with setDetectTypes and step through them with nextDetectType, while frame, face, score, timing
 * and result values are written by setters or directly through the public fields. Three bundles
 * carry JSON output and step data. reset(boolean) clears per-attempt values and can keep the
 * action list, and setCurrentPhase is the only method that takes a lock.
 */
package com.alibaba.security.biometrics.service.build;

import android.graphics.Bitmap;
import android.os.Bundle;

import com.alibaba.security.biometrics.service.model.detector.ABDetectType;
import com.alibaba.security.biometrics.service.model.detector.ABFaceFrame;
import com.alibaba.security.biometrics.service.model.result.ABActionResult;
import com.alibaba.security.biometrics.service.model.result.ABImageResult;
import com.alibaba.security.biometrics.service.model.result.ALBiometricsResult;

import java.util.List;

import unnamed.AppLogger;
import unnamed.JsonUtil;

public class DetectContext {
    public static final String TAG = "ABDetectContext";

    /**
     * Shared context returned by getInstance; since it is public it can also be replaced or read
     * directly.
     */
    public static DetectContext instance;
    public long startTime;
    public int actionIndex = 0;
    public List<ABDetectType> detectTypes;  // 本次检测的类型列表
    public ALBiometricsResult biometricsResult;
    public ABActionResult actionResult;
    public ABImageResult imageResult;

    public boolean running;
    public int frameCount = 0;
    public int faceX;
    public int faceY;
    public boolean paused = false;
    public int sampleCount = 0;
    public int retryCount = 0; //重试次数
    public int progress = 0; //进度条
    public int sampleIndex = 0;
    public int stepCount = 0;
    /**
     * reset leaves the rotation unchanged, so a value set once carries over between attempts.
     */
    public int rotation = 270; //图像方向
    public long lastTimestamp = 0L;
    /**
     * Both angles start at -1 and are only changed by their setters; reset does not touch them.
     */
    public float pitchAngle = -1F;
    public float yawAngle = -1F;
    public long lastTime = 0L;
    /**
     * setScore shifts currentScore into previousScore, and getAverageScore treats a negative value
     * in either field as no score yet.
     */
    public float currentScore = 0F;
    public float previousScore = 0F;
    /**
     * Starts at -1, reset sets it to 0, and onTimeout sets it back to -1.
     */
    public long deadline = -1L;
    public int errorCode = 0;
    public boolean completed = false;

    /**
     * Index into detectTypes of the current action; -1 means nextDetectType has not yet been
     * called since the list was set.
     */
    public int detectIndex = -1;
    /**
     * DONE here; setDetectTypes sets NONE, and nextDetectType returns to DONE once the list is
     * used up.
     */
    public ABDetectType currentType = ABDetectType.DONE;
    public ABDetectType previousType = ABDetectType.DONE;
    public DetectPhase currentPhase;

    public ABFaceFrame faceFrame;
    public ABFaceFrame trackedFaceFrame;  //仍然可能null
    public boolean collecting = false;
    public Bitmap frameBitmap;
    /**
     * The three bundles are rebuilt by their getters if set to null; reset clears the JSON and
     * extra bundles but not this one.
     */
    public Bundle detectBundle = new Bundle();
    public Bundle jsonBundle = new Bundle();
    public Bundle extraBundle = new Bundle();

    /**
     * Only the phase is set here; everything else keeps its field default until reset or a setter
     * runs.
     */
    public DetectContext() {
        currentPhase = DetectPhase.INIT;
    }

    /**
     * Creates the context on first call and returns that same object on later calls until
     * clearInstance drops it.
     */
    public static DetectContext getInstance() {
        if (instance == null) {
            instance = new DetectContext();
        }
        return instance;
    }

    /**
     * The next getInstance call then builds a fresh context with every field at its default, a
     * fuller reset than reset(boolean).
     */
    public static void clearInstance() {
        instance = null;
    }

    public float getCurrentScore() {
        return currentScore;
    }

    public long getLastTime() {
        return lastTime;
    }

    public ALBiometricsResult getBiometricsResult() {
        if (biometricsResult == null) {
            biometricsResult = new ALBiometricsResult();
        }
        return biometricsResult;
    }

    public Bundle getJsonBundle() {
        if (jsonBundle == null) {
            jsonBundle = new Bundle();
        }
        return jsonBundle;
    }

    /**
     * @return json串
     */
    public String toJson() {
        // The version key is written into the bundle itself, so it stays in later output until the
        // bundle is cleared.
        if (!jsonBundle.containsKey("jsonversion")) {
            jsonBundle.putString("jsonversion", "1");
        }
        return JsonUtil.toJsonString(jsonBundle);
    }

    public int getActionIndex() {
        return actionIndex;
    }

    public int getRotation() {
        return rotation;
    }

    public int getRetryCount() {
        return retryCount;
    }

    public ABFaceFrame getTrackedFaceFrame() {
        return trackedFaceFrame;
    }

    public ABImageResult getImageResult() {
        return imageResult;
    }

    public void incrementFrameCount() {
        frameCount++;
    }

    public boolean isPaused() {
        return paused;
    }

    public boolean isRunning() {
        return running;
    }

    /**
     * Needs detectTypes to be set. With three actions it is true at index 2 and false at -1, 0 and
     * 1; with an empty list size minus one is -1, so it is true from the start.
     */
    public boolean isLastAction() {
        return !(detectIndex < this.detectTypes.size() - 1);
    }

    public boolean isCompleted() {
        return completed;
    }

    public boolean isCollecting() {
        return collecting;
    }

    /**
     * For a list of A and B, calls give A (index 0), then B (index 1), then DONE with the index
     * left at 1; previousType always holds the type that was current before the call.
     */
    public ABDetectType nextDetectType() {
        previousType = currentType;
        currentType = ABDetectType.DONE;
        if (detectIndex < this.detectTypes.size() - 1) {
            detectIndex++;
            currentType = detectTypes.get(detectIndex);
        }
        return currentType;
    }

    /**
     * Passing true keeps the action list and its current index, so the same actions can run again.
     */
    public void resetKeepingStrategy() {
        reset(true);
    }

    /**
     * Both scores at -1 make getAverageScore return -1 until two new scores have been set.
     */
    public void clearScores() {
        currentScore = -1F;
        previousScore = -1F;
    }

    /**
     * Does not change detectIndex or the action list, so a run picks up at the current position in
     * it.
     */
    public void start() {
        collecting = true;
        startTime = System.currentTimeMillis();
        currentPhase = DetectPhase.INIT;
        setActionIndex(0);
    }

    public void stop() {
        collecting = false;
    }

    /**
     * A call with the phase already set returns without logging; only a real change is logged and
     * stored.
     */
    public void setCurrentPhase(DetectPhase currentPhase) {
        synchronized (this) {
            if (this.currentPhase == currentPhase) {
                return;
            } else {
                AppLogger.log(TAG, "setCurrentPhase from " + this.currentPhase + " to " + currentPhase);
                this.currentPhase = currentPhase;
            }
        }
    }

    public void setPaused(boolean paused) {
        this.paused = paused;
    }

    public void setRunning(boolean running) {
        this.running = running;
    }

    public void setSampleCount(int sampleCount) {
        this.sampleCount = sampleCount;
    }

    public ABFaceFrame getFaceFrame() {
        return faceFrame;
    }

    public void setFaceX(int faceX) {
        this.faceX = faceX;
    }

    public void setFrameCount(int frameCount) {
        this.frameCount = frameCount;
    }

    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

    public ABActionResult getActionResult() {
        return actionResult;
    }

    public void setRotation(int rotation) {
        this.rotation = rotation;
    }

    public DetectPhase getCurrentPhase() {
        return currentPhase;
    }

    public int getStepCount() {
        return stepCount;
    }

    public int getSampleIndex() {
        return sampleIndex;
    }

    public int getSampleCount() {
        return sampleCount;
    }

    public float getYawAngle() {
        return yawAngle;
    }

    public float getPitchAngle() {
        return pitchAngle;
    }

    public int getFaceY() {
        return faceY;
    }

    public int getFaceX() {
        return faceX;
    }

    public int getFrameCount() {
        return frameCount;
    }

    public ABDetectType getPreviousType() {
        return previousType;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public long getDeadline() {
        return deadline;
    }

    public long getLastTimestamp() {
        return lastTimestamp;
    }

    public Bundle getExtraBundle() {
        if (extraBundle == null) {
            extraBundle = new Bundle();
        }
        return extraBundle;
    }

    public Bundle getDetectBundle() {
        if (detectBundle == null) {
            detectBundle = new Bundle();
        }
        return detectBundle;
    }

    public float getAverageScore() {
        // Averages the last two scores: previous 0.6 and current 0.8 give 0.7. After clearScores
        // and one setScore(0.8), previous is -1, so the result is -1. With no clearScores, the
        // field defaults of 0 make a first setScore(0.8) average to 0.4.
        return previousScore < 0F || currentScore < 0F ? -1F : (previousScore + currentScore) / 2F;
    }

    public void setTrackedFaceFrame(ABFaceFrame trackedFaceFrame) {
        this.trackedFaceFrame = trackedFaceFrame;
    }

    public void setSampleIndex(int sampleIndex) {
        this.sampleIndex = sampleIndex;
    }

    public int getProgress() {
        return progress;
    }

    public void setFaceY(int faceY) {
        this.faceY = faceY;
    }

    public Bitmap getFrameBitmap() {
        return frameBitmap;
    }

    public ABDetectType getCurrentType() {
        return currentType;
    }

    public int getDetectIndex() {
        return detectIndex;
    }

    public void setProgress(int progress) {
        this.progress = progress;
    }

    //获取 下一个检测点
    public int getNextIndex() {
        return detectIndex + 1;
    }

    public void setRetryCount(int retryCount) {
        this.retryCount = retryCount;
    }

    public void setStepCount(int stepCount) {
        this.stepCount = stepCount;
    }

    public void setLastTime(long lastTime) {
        this.lastTime = lastTime;
    }

    public void setCompleted(boolean completed) {
        this.completed = completed;
    }

    public void setLastTimestamp(long lastTimestamp) {
        this.lastTimestamp = lastTimestamp;
    }

    public void setScore(float score) {
        previousScore = currentScore;
        currentScore = score;
    }

    public void setPitchAngle(float pitchAngle) {
        this.pitchAngle = pitchAngle;
    }

    public void setFaceFrame(ABFaceFrame faceFrame) {
        this.faceFrame = faceFrame;
    }

    public int getDetectTypeCount() {
        // A null list counts as zero actions instead of failing.
        return detectTypes == null ? 0 : detectTypes.size();
    }

    public List<ABDetectType> getDetectTypes() {
        return detectTypes;
    }

    public void setImageResult(ABImageResult imageResult) {
        this.imageResult = imageResult;
    }

    public void setBiometricsResult(ALBiometricsResult biometricsResult) {
        this.biometricsResult = biometricsResult;
    }

    public void setActionResult(ABActionResult actionResult) {
        this.actionResult = actionResult;
    }

    public void setActionIndex(int actionIndex) {
        this.actionIndex = actionIndex;
    }

    public void setFrameBitmap(Bitmap frameBitmap) {
        this.frameBitmap = frameBitmap;
    }

    public void setYawAngle(float yawAngle) {
        this.yawAngle = yawAngle;
    }

    public void setDeadline(long deadline) {
        this.deadline = deadline;
    }

    public void setDetectTypes(List<ABDetectType> detectTypes) {
        // Keeps the caller's list itself, so clearDetectTypes and reset(false) empty that same
        // list. The index and both types start over, so the next nextDetectType call returns the
        // first entry.
        this.detectTypes = detectTypes;
        detectIndex = -1;
        currentType = ABDetectType.NONE;
        previousType = ABDetectType.NONE;
    }

    public void clearDetectTypes() {
        // Empties the list but leaves detectIndex and the current type as they were.
        if (detectTypes != null) {
            detectTypes.clear();
        }
    }

    public void reset(boolean keepStrategy) {
        AppLogger.log(TAG, "reset start ... --keepStrategy: " + keepStrategy);
        // When the strategy is not kept, detectTypes must be non-null here; clearing also empties
        // the list object the caller passed to setDetectTypes.
        if (!keepStrategy) {
            detectTypes.clear();
        }
        getJsonBundle().clear();
        getExtraBundle().clear();
        running = false;
        frameCount = 0;
        // Face position -100 is set by reset, while a new context starts with 0.
        faceX = -100;
        faceY = -100;
        sampleCount = 0;
        lastTime = 0L;
        progress = 0;
        faceFrame = null;
        trackedFaceFrame = null;
        errorCode = 0;
        // reset sets the deadline to 0, not to the -1 that the field starts with and onTimeout
        // writes.
        deadline = 0L;
        completed = false;
        AppLogger.log(TAG, "reset... end");
    }

    /**
     * These counters and flags are not touched by reset, so they add up across attempts until
     * clearInstance builds a new context.
     */
    public int mineTimes = 0;
    public int timeoutTimes = 0;
    public int failReason = -1;
    public int detectFailedType = -1;
    public boolean everDetected = false;

    public DetectPhase getPhase() {
        return currentPhase;
    }

    public ABDetectType getCurrentActionType() {
        return currentType;
    }

    public void increaseMineTimes() {
        mineTimes++;
    }

    public int getMineTimes() {
        return mineTimes;
    }

    public void setAlgorithmFailReason(int failReason) {
        this.failReason = failReason;
    }

    public int getFailReason() {
        return failReason;
    }

    public void setDetectFailedType(int detectFailedType) {
        this.detectFailedType = detectFailedType;
    }

    public boolean isEverDetected() {
        return everDetected;
    }

    public void setEverDetected(boolean everDetected) {
        this.everDetected = everDetected;
    }

    /**
     * Data handed to the next step when the adjust step ends, and when a run goes straight to the
     * actions.
     */
    public Bundle getAdjustEndData() {
        // Returns the same extra bundle as getNextStepData, so data written through one is seen
        // through the other and is cleared by reset.
        return getExtraBundle();
    }

    public Bundle getNextStepData() {
        return getExtraBundle();
    }

    /**
     * Counts the timeout and clears the deadline, so it is reported once until a new one is set.
     */
    public void onTimeout() {
        // timeoutTimes is not cleared by reset, so it counts timeouts across attempts.
        timeoutTimes++;
        deadline = -1L;
    }

    /**
     * True once the current action is the last one (or there are none).
     */
    public boolean isActionFinished() {
        // The null check runs first so that isLastAction, which reads the list size, is only
        // reached with a list.
        return detectTypes == null || isLastAction();
    }

    public void setActionImage(Bitmap bitmap) {
        // Writes the same frameBitmap field that setFrameBitmap and getFrameBitmap use.
        setFrameBitmap(bitmap);
    }

    public long recognizeBeginTime;
    public long reflectBeginTime;
    public float faceSpeed;
    /**
     * iso and illuminance have getters only; they are written directly through the public fields.
     */
    public int iso;
    public float illuminance;

    public void setRecognizeBeginTime(long recognizeBeginTime) {
        this.recognizeBeginTime = recognizeBeginTime;
    }

    public long getRecognizeBeginTime() {
        return recognizeBeginTime;
    }

    public void setReflectBeginTime(long reflectBeginTime) {
        this.reflectBeginTime = reflectBeginTime;
    }

    public long getReflectBeginTime() {
        return reflectBeginTime;
    }

    public void setFaceSpeed(float faceSpeed) {
        this.faceSpeed = faceSpeed;
    }

    public float getFaceSpeed() {
        return faceSpeed;
    }

    /** Clears the face speed kept for the reflect check. */
    public void clearFaceSpeed() {
        faceSpeed = 0F;
    }

    public int getIso() {
        return iso;
    }

    public float getIlluminance() {
        return illuminance;
    }
}

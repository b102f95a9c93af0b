package com.alibaba.security.biometrics.service.build;

import android.graphics.Rect;

import com.alibaba.security.biometrics.service.model.detector.ABDetectType;
import com.alibaba.security.biometrics.service.model.detector.ABFaceFrame;

/**
 * The rules of a detection run: whether a frame holds a usable face, when the adjust step has
 * passed, when an action counts as done, and which errors end the run or are only tips.
 */
public class DetectDecider {
    /** Frames in a row with the face in place that pass the adjust step. */
    public static final int ADJUST_FRAMES = 3;
    /** Face movement (mean brightness change in the face box) that counts as an action. */
    public static final float ACTION_MOTION = 12f;
    /** Face movement under which the face counts as still. */
    public static final float STILL_MOTION = 4f;

    private final DetectController controller;

    public DetectDecider(DetectController controller) {
        this.controller = controller;
    }

    /**
     * 0 for a usable face; else 1001 no face, 1002 too far, 1003 too close, 1004 off centre.
     */
    public int checkFrame(ABFaceFrame frame) {
        if (frame == null || !frame.hasFace()) {
            return 1001;
        }
        Rect face = frame.getFaceSize();
        int width = frame.getImageWidth();
        int height = frame.getImageHeight();
        float size = face.width() / (float) Math.min(width, height);
        if (size < 0.25f) {
            return 1002;
        }
        if (size > 0.9f) {
            return 1003;
        }
        if (Math.abs(face.centerX() - width / 2f) > width * 0.2f
            || Math.abs(face.centerY() - height / 2f) > height * 0.2f) {
            return 1004;
        }
        return 0;
    }

    public boolean isFatalError(int errorCode) {
        return errorCode == 500 || errorCode == 1012 || errorCode == 1024 || errorCode == 1070
            || errorCode == 1071 || errorCode == 1072 || (errorCode >= 1061 && errorCode <= 1063)
            || (errorCode >= 1080 && errorCode <= 1082);
    }

    public boolean isTipError(int errorCode) {
        return errorCode > 0 && !isFatalError(errorCode);
    }

    public boolean isAdjustPassed(StepContext stepContext) {
        return stepContext.stableFrames >= ADJUST_FRAMES;
    }

    public void prepareActions(StepContext stepContext) {
        stepContext.reset();
        DetectContext.getInstance().setActionIndex(0);
    }

    public void beginActions(StepContext stepContext) {
        stepContext.adjustEndTime = System.currentTimeMillis();
        DetectContext.getInstance().getExtraBundle()
            .putLong("adj_t", stepContext.adjustEndTime - DetectContext.getInstance().startTime);
    }

    /**
     * A still face passes KEEP_STILL; every other action needs the face to move.
     */
    public boolean isActionDone(ABFaceFrame frame, ABDetectType type) {
        float speed = frame.getDetectInfo().getFaceSpeed();
        return type == ABDetectType.KEEP_STILL ? speed < STILL_MOTION : speed >= ACTION_MOTION;
    }

    /**
     * Sets the action to detect next and gives it a full time; DONE and AIMLESS change nothing.
     */
    public void handleDetectType(ABDetectType type, boolean isNew) {
        if (type == null || type == ABDetectType.DONE || type == ABDetectType.AIMLESS) {
            return;
        }
        controller.getStepContext().reset();
        controller.resetMotion();
        DetectContext.getInstance().setDeadline(System.currentTimeMillis()
            + controller.getService().getParams().actionTimeout);
    }
}

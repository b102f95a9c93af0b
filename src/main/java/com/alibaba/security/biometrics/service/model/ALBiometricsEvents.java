/*
 * Groups the listener interfaces the biometrics service calls back through, one interface per
 * event: a detected frame, the reflect, adjust and action steps, log records, the final result and
 * the check before a retry.
 */
package com.alibaba.security.biometrics.service.model;

import android.os.Bundle;

import com.alibaba.security.biometrics.service.model.detector.ABDetectType;
import com.alibaba.security.biometrics.service.model.detector.ABFaceFrame;

/**
 * Callbacks of ALBiometricsService, all delivered on the main thread.
 */
public class ALBiometricsEvents {
    public interface OnMessageListener {
        void onMessage(int messageType, Bundle bundle);
    }

    public interface OnFrameDetectedListener {
        void onFrameDetected(ABFaceFrame faceFrame);
    }

    public interface OnReflectStartListener {
        void onReflectStart();
    }

    public interface OnActionStartListener {
        void onActionStart(ABDetectType actionType, int position, int challengeCount);
    }

    public interface OnActionEndListener {
        void onActionEnd(ABDetectType actionType, int position, int challengeCount);
    }

    public interface OnAdjustStartListener {
        void onAdjustStart();
    }

    public interface OnLogRecordListener {
        void onLogRecord(Bundle bundle);
    }

    public interface OnFinishListener {
        void onFinish(int resultCode, Bundle bundle);
    }

    /**
     * The only listener that returns a value: an int the caller reads back before a retry, while
     * every other listener returns nothing.
     */
    public interface OnBeforeRetryListener {
        int onBeforeRetry(Bundle bundle);
    }
}

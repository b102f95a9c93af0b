package com.alibaba.security.biometrics.service.build;

import android.os.Bundle;

import com.alibaba.security.biometrics.service.model.detector.ABDetectType;
import com.alibaba.security.biometrics.service.model.detector.ABFaceFrame;

/**
 * What the face detector reports for each frame: the frame, a passed step (answered with the
 * next type to detect), a failed try, and messages.
 */
public interface DetectCallback {
    void onFrameDetected(long timeToTimeout, ABFaceFrame frame);

    ABDetectType onDetectSuccess(ABFaceFrame frame, ABDetectType result);

    void onDetectFailure(DetectFailedType failedType);

    void onDetectFailed(int detectFailedType, Bundle extData);

    void onMessage(int msgCode, Bundle message);
}

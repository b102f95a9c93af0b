/*
 * State that only logs its entry and exit; it does not override processMessage, so message
 * handling is left to BaseState.
 */
package com.alibaba.security.biometrics.service.build;

import unnamed.AppLogger;

/**
 * 人脸检测状态
 */
public class FaceDetectState extends BaseState {

    public static final String NAME = "FaceDetectState";

    public FaceDetectState(DetectController controller) {
        super(controller);
    }

    @Override
    public void exit() {
        AppLogger.debug(NAME, "exit()");
    }

    @Override
    public void enter() {
        AppLogger.debug(NAME, "enter()");
    }
}

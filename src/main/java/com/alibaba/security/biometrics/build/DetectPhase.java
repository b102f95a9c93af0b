package com.alibaba.security.biometrics.build;

/**
 * Where the face check page stands; the last three are terminal.
 */
public enum DetectPhase {
    PHASE_INIT,
    PHASE_OPEN_CAMERA,
    PHASE_OPEN_DETECTING_ADJUST,
    PHASE_OPEN_DETECTING_ACTION,
    PHASE_OPEN_DETECT_ERROR,
    PHASE_OPEN_DETECT_SUCCESS,
    PHASE_FINISH
}

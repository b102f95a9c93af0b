/*
 * Decides, frame by frame on message 8, when to start glare detection, and then moves the flow on
 * with message 9. enter() records a start time in the shared DetectContext and clears the stored
 * face speed. Each frame is judged against that time, the face speed, eye state and
 * controller.isRunning(). When a start condition holds, startReflectDetect sets up the detection
 * and forwards the frame.
 */
package com.alibaba.security.biometrics.service.build;

import android.os.Bundle;
import android.os.Message;

import com.alibaba.security.biometrics.service.model.detector.ABDetectType;
import com.alibaba.security.biometrics.service.model.detector.ABFaceFrame;

import unnamed.AppLogger;

/**
 * 开始眩光检测状态
 */
public class ReflectDetectBeginState extends BaseState {

    public static final String NAME = "ReflectDetectBeginState";

    /**
     * 轮询次数
     */
    public int reflectWaitFrames = 0;


    /**
     * 构造函数
     *
     * @param controller 控制器
     */
    public ReflectDetectBeginState(DetectController controller) {
        super(controller);
    }

    /**
     * 离开该状态
     */
    @Override
    public void exit() {
        AppLogger.debug(NAME, "exit()");
    }

    /**
     * 进入该状态
     */
    @Override
    public void enter() {
        AppLogger.debug(NAME, "enter()");
        // 轮询次数0
        reflectWaitFrames = 0;
        // 设置检测状态
        DetectContext.getInstance().setCurrentPhase(DetectPhase.REFLECT_BEGIN);
        // This time is the baseline for waitingTime in doReflectDetectStart, so every timeout
        // there counts from entering this state.
        DetectContext.getInstance().setReflectBeginTime(System.currentTimeMillis());
        // Clearing the stored speed keeps an earlier value out of the lastAvgSpeed logged for the
        // first frame.
        DetectContext.getInstance().clearFaceSpeed();
    }

    /**
     * 控制器中分发消息
     * @param msg 消息
     * @return true：表示消费 false:表示没消费该消息
     */
    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case 8:
                // A message 8 without a frame, such as the empty one sent from RecognizeEndState,
                // is still consumed but does nothing.
                if (msg.obj != null) {
                    doReflectDetectStart((ABFaceFrame) msg.obj);
                }
                return true;
            default:
                return false;

        }
    }

    /**
     * 开始眩光检测
     *
     * @param frame 帧数据
     */
    private void doReflectDetectStart(ABFaceFrame frame) {
        AppLogger.debug(NAME, "doReflectDetectStart start ...");
        // Frames without detect info return before any timing check, so they never trigger the
        // start.
        if (frame == null || frame.getDetectInfo() == null) {
            AppLogger.debug(NAME, "doReflectDetectStart... end");
            return;
        }

        long currentTime = System.currentTimeMillis();
        long waitingTime = currentTime - DetectContext.getInstance().getReflectBeginTime();

        if (frame.facesDetected() <= 0) {
            AppLogger.debug(NAME,
                "doReflectDetectStart... frame.facesDetected() <= 0, reflectWaitFrames="
                    + reflectWaitFrames);
            // With no face, detection still starts once 3000 ms have passed since enter(); no-face
            // frames before that are dropped.
            if (waitingTime >= 3000L) {
                startReflectDetect(1, frame);
            }
        } else {
            AppLogger.debug(NAME, "doReflectDetectStart... frame.facesDetected() > 0");
            float faceSpeed = frame.getDetectInfo().getFaceSpeed();
            float lastAvgSpeed = DetectContext.getInstance().getFaceSpeed();
            // Only the current frame's speed is stored; lastAvgSpeed is read for the log and plays
            // no part in the decision.
            DetectContext.getInstance().setFaceSpeed(faceSpeed);
            boolean eyeOpen = this.controller.isEyeOpen(frame.getDetectInfo());
            AppLogger.debug(NAME,
                "doReflectDetectStart... faceSpeed=" + faceSpeed
                    + ", lastAvgSpeed=" + lastAvgSpeed
                    + ", eyeOpen=" + eyeOpen
                    + ", waitingTime=" + waitingTime);


            // If controller.hasUsableFace(frame) fails within the first 2000 ms, error 1008 is reported and
            // detection does not start. For example, at 1500 ms this branch wins over the 1200 ms
            // fallback below.
            if (!this.controller.hasUsableFace(frame) && waitingTime <= 2000L) {
                // This fires again for each such frame inside the window and leaves the state
                // unchanged.
                errorListener.onError(1008);
            } else {
                // Detection starts early if the face is slower than 20, the eyes are open and
                // controller.isRunning() holds. Otherwise it starts once waitingTime reaches 1200 ms.
                if ((faceSpeed < 20.0F
                    && eyeOpen
                    && this.controller.isRunning()) || waitingTime >= 1200L) {
                    // Example: speed 15 with eyes open and the controller running at 500 ms starts
                    // now, while speed 30 waits until 1200 ms. An unusable face after 2000 ms also
                    // lands here and starts, because 2000 is past 1200.
                    startReflectDetect(1, frame);
                }
            }
        }

        AppLogger.debug(NAME, "doReflectDetectStart... end");
    }

    /**
     * 开始眩光检测
     *
     */
    private void startReflectDetect(int detectType, ABFaceFrame frame) {
        AppLogger.debug(NAME, "startReflectDetect start ... --detectType: " + detectType);
        // 设置当前的动作，和检测策略
        try {
            // The steps run in order: AIMLESS action, detect mode, event 10039, the step 9
            // announcement, then message 9 with the same frame, which ReflectDetectEndState
            // handles. A throwable at any step skips the rest and reports error 500.
            controller.handleDetectType(ABDetectType.AIMLESS, false);
            controller.setDetectMode(detectType);
            LogListener.getInstance().trackEvent(
                "10039",
                new Bundle()
            );
            controller.announceStep(9);
            controller.sendMessage(9, frame);
        } catch (Throwable e) {
            AppLogger.error(NAME, e);
            LogListener.getInstance().trackException(e);
            errorListener.onError(500);
        }
        AppLogger.debug(NAME, "startReflectDetect... end");
    }
}

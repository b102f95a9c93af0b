/*
 * Runnable that hands one captured face frame to the controller of the owning recognize-begin
 * state, but only while the shared DetectContext phase is RECOGNIZE_BEGIN. When processFrame
 * returns true, it posts message 7 carrying the frame.
 */
package com.alibaba.security.biometrics.service.build;

import com.alibaba.security.biometrics.service.model.detector.ABFaceFrame;

import unnamed.AppLogger;

/**
 * 人脸帧识别任务
 */
public class FrameRecognizeTask implements Runnable {
    public final RecognizeBeginState owner;

    public final ABFaceFrame frame;

    public FrameRecognizeTask(RecognizeBeginState state, ABFaceFrame frame) {
        owner = state;
        this.frame = frame;
    }

    @Override
    public void run() {
        // Anything thrown is logged and swallowed, so a failing frame never escapes run.
        try {
            // 识别阶段内处理帧，成功后通知控制器
            if (DetectContext.getInstance().getCurrentPhase() == DetectPhase.RECOGNIZE_BEGIN) {
                boolean ret = owner.controller.processFrame(frame.getImageData(), frame.getImageWidth(), frame.getImageHeight(), frame.getImageAngle());
                if (ret) {
                    // InitialState maps code 7 to the recognize-end state.
                    owner.controller.sendMessage(7, frame);
                }
            }
        } catch (Throwable e) {
            AppLogger.error("RecognizeBeginState", e);
        }
    }
}

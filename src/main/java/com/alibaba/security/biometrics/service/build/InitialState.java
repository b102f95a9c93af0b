/*
 * Starting state that sets the shared DetectContext phase to INIT on entry and turns numbered
 * controller messages into phase transitions. Most codes call sendCreateView with the message and
 * then sendPhaseStart with a state fetched from the controller. Code 999 stores biometrics params,
 * code 1 chooses the next message from those params, and unknown codes are reported as unhandled.
 */
package com.alibaba.security.biometrics.service.build;

import android.os.Message;

import com.alibaba.security.biometrics.service.model.params.ALBiometricsParams;

import unnamed.AppLogger;

/**
 * 初始化时的状态
 */
public class InitialState extends BaseState {

    public static final String NAME = "InitialState";

    public InitialState(DetectController controller) {
        super(controller);
    }

    @Override
    public void exit() {
        AppLogger.debug(NAME, "exit()");
    }

    @Override
    public void enter() {
        AppLogger.debug(NAME, "enter()");
        // Entering resets the singleton phase, so a phase check such as FrameRecognizeTask's
        // RECOGNIZE_BEGIN test does not pass while INIT is set.
        DetectContext.getInstance().setCurrentPhase(DetectPhase.INIT);
    }

    @Override
    public boolean processMessage(Message message) {
        // Starts true and only the default branch clears it, so every listed code, including 0
        // which does nothing, counts as handled.
        boolean handled = true;
        switch (message.what) {
            case 887:
                sendCreateView(message);
                sendPhaseStart(controller.getFinishState());
                break;

            case 998:
                // Unlike 887, this reaches the finish state without calling sendCreateView.
                sendPhaseStart(controller.getFinishState());
                break;

            case 999:
                // A null payload leaves the current params unchanged rather than clearing them.
                if (message.obj != null) {
                    setBiometricsParams((ALBiometricsParams) message.obj);
                }
                break;

            case 0:
                break;

            case 1:
                // 需要调整步骤时先进入调整阶段
                if (params.stepAdjust) {
                    // Code 2 is routed below to the adjust-begin state; without adjustment, code 4
                    // goes straight to detect-begin and carries the next step data from
                    // DetectContext.
                    controller.sendEmptyMessage(2);
                } else {
                    controller.sendMessage(4, DetectContext.getInstance().getNextStepData());
                }
                break;

            case 2:
                sendCreateView(message);
                sendPhaseStart(controller.getAdjustBeginState());
                break;

            case 3:
                sendCreateView(message);
                sendPhaseStart(controller.getAdjustEndState());
                break;

            case 4:
                sendCreateView(message);
                sendPhaseStart(controller.getDetectBeginState());
                break;

            case 5:
                sendCreateView(message);
                sendPhaseStart(controller.getDetectEndState());
                break;

            case 6:
                sendCreateView(message);
                sendPhaseStart(controller.getRecognizeBeginState());
                break;

            case 7:
                sendCreateView(message);
                sendPhaseStart(controller.getRecognizeEndState());
                break;

            case 8:
                sendCreateView(message);
                sendPhaseStart(controller.getFinalStepBeginState());
                break;

            case 9:
                sendCreateView(message);
                sendPhaseStart(controller.getFinalStepEndState());
                break;
            default:
                // Unknown codes return false so the caller sees the message as not handled here.
                handled = false;
        }
        return handled;
    }
}

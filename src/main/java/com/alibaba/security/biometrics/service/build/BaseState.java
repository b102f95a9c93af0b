package com.alibaba.security.biometrics.service.build;

import android.os.Message;

import com.alibaba.security.biometrics.service.model.params.ALBiometricsParams;

/**
 * A state of the detection state machine. A message the current state does not handle goes to
 * InitialState, which moves between the steps, and then to DefaultState.
 */
public abstract class BaseState {
    public final DetectController controller;
    public ALBiometricsParams params;
    public final ErrorListener errorListener;

    public BaseState(DetectController controller) {
        this.controller = controller;
        this.params = controller.getService().getParams();
        this.errorListener = controller.getListener();
    }

    public void enter() {
    }

    public void exit() {
    }

    public boolean processMessage(Message message) {
        return handleMessage(message);
    }

    public boolean handleMessage(Message message) {
        return false;
    }

    /**
     * Keeps the code and data of the step that is about to start.
     */
    public void sendCreateView(Message message) {
        controller.getStepContext().onStep(message.what, message.obj);
    }

    public void sendPhaseStart(BaseState state) {
        controller.transitionTo(state);
    }

    public void setBiometricsParams(ALBiometricsParams params) {
        controller.setParams(params);
    }
}

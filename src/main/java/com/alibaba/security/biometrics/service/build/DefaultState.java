/*
 * State that logs its entry and exit and does nothing else; its processMessage claims every
 * message by returning true without acting on it.
 */
package com.alibaba.security.biometrics.service.build;

import android.os.Message;

import unnamed.AppLogger;

/**
 * 默认状态
 */
public class DefaultState extends BaseState {

    public static final String NAME = "DefaultState";

    public DefaultState(DetectController controller) {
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

    @Override
    public boolean processMessage(Message message) {
        return true;
    }
}

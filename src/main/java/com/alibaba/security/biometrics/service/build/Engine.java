/*
 * Runs each frame on the caller's thread: it wraps the frame in a PayloadTask and calls run
 * directly instead of posting it.
 */
package com.alibaba.security.biometrics.service.build;

/**
 * Hands each preview frame to the controller.
 */
public class Engine {
    public final DetectController controller;

    public Engine(DetectController controller) {
        this.controller = controller;
    }

    public void feed(byte[] data, int width, int height, int angle) {
        new PayloadTask(this, data, width, height, angle).run();
    }
}

/*
 * Runnable that carries one frame's bytes, width, height and angle and passes them to the engine
 * controller's processFrame, ignoring its result.
 */
package com.alibaba.security.biometrics.service.build;

import unnamed.AppLogger;

/**
 * 将帧数据交给控制器处理的任务
 */
public class PayloadTask implements Runnable {
    public final byte[] data;
    public final int height;
    public final int width;
    public final int angle;
    public final Engine owner;

    /**
     * Arguments arrive as width then height and are passed to processFrame in that same order.
     */
    public PayloadTask(Engine engine, byte[] data, int width, int height, int angle) {
        owner = engine;
        this.data = data;
        this.width = width;
        this.height = height;
        this.angle = angle;
    }

    @Override
    public void run() {
        try {
            // Anything thrown is logged and swallowed, so the executing thread never sees the
            // failure.
            owner.controller.processFrame(data, width, height, angle);
        } catch (Throwable e) {
            AppLogger.error("AdjustEndState", e);
        }
    }
}

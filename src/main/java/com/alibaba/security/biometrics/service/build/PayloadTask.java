package com.alibaba.security.biometrics.service.build;

import unnamed.AppLogger;

/**
 * 将帧数据交给控制器处理的任务
 */
public class PayloadTask implements Runnable {
    public final byte[] data;
    public final int length;
    public final int offset;
    public final int flags;
    public final Engine owner;

    public PayloadTask(Engine engine, byte[] data, int offset, int length, int flags) {
        owner = engine;
        this.data = data;
        this.offset = offset;
        this.length = length;
        this.flags = flags;
    }

    @Override
    public void run() {
        // Any Throwable from the controller, Errors included, is logged and dropped here, so it
        // never leaves run().
        try {
            owner.controller.processFrame(data, offset, length, flags);
        } catch (Throwable e) {
            AppLogger.error("AdjustEndState", e);
        }
    }
}

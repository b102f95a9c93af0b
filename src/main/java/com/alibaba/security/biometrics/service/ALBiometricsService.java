/*
 * Runs a detection session around a DetectController and the shared DetectContext. start resets
 * the context, picks the action list, copies two flags from the params into StepConfig and starts
 * the controller; stop clears running and stops both, and restart is stop then start. Frames
 * passed to process reach the engine only while running. Listeners are held here for the
 * controller to read through the getters; notifyFinish posts the result to the main thread, and
 * release stops the session and drops every listener, including the log callback held on the
 * LogListener singleton.
 */
package com.alibaba.security.biometrics.service;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.alibaba.security.biometrics.service.build.DetectContext;
import com.alibaba.security.biometrics.service.build.DetectController;
import com.alibaba.security.biometrics.service.build.LogListener;
import com.alibaba.security.biometrics.service.build.StepConfig;
import com.alibaba.security.biometrics.service.model.ALBiometricsEvents;
import com.alibaba.security.biometrics.service.model.detector.ABDetectType;
import com.alibaba.security.biometrics.service.model.params.ALBiometricsParams;
import com.alibaba.security.biometrics.service.model.strategy.FixActionStrategy;
import com.alibaba.security.biometrics.service.model.strategy.GroupActionStrategy;

import java.util.ArrayList;
import java.util.List;

/**
 * The face detection service: takes preview frames while started and tells its listeners, on the
 * main thread, of frames, tips, steps and the result (onFinish with 0, or an error code in
 * K_ERROR_CODE). The actions are the params' "strategy" when given, else drawn by the group
 * strategy.
 */
public class ALBiometricsService {
    public final Context context;
    private ALBiometricsParams params;
    private final DetectController controller;
    /**
     * Main-looper handler, so post and notifyFinish run their work on the UI thread whatever
     * thread calls them.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Set after the context is ready and before the controller starts, and cleared first in stop,
     * so frames stop being fed before teardown.
     */
    private boolean running;

    private ALBiometricsEvents.OnFrameDetectedListener onFrameDetectedListener;
    private ALBiometricsEvents.OnAdjustStartListener onAdjustStartListener;
    private ALBiometricsEvents.OnActionStartListener onActionStartListener;
    private ALBiometricsEvents.OnActionEndListener onActionEndListener;
    private ALBiometricsEvents.OnMessageListener onMessageListener;
    private ALBiometricsEvents.OnFinishListener onFinishListener;
    private ALBiometricsEvents.OnBeforeRetryListener onBeforeRetryListener;
    private ALBiometricsEvents.OnReflectStartListener onReflectStartListener;

    public ALBiometricsService(Context context, Bundle params) {
        this.context = context;
        this.params = new ALBiometricsParams().read(params);
        controller = new DetectController(this);
    }

    public ALBiometricsService setOnFrameDetectedListener(ALBiometricsEvents.OnFrameDetectedListener listener) {
        onFrameDetectedListener = listener;
        return this;
    }

    public ALBiometricsService setOnAdjustStartListener(ALBiometricsEvents.OnAdjustStartListener listener) {
        onAdjustStartListener = listener;
        return this;
    }

    public ALBiometricsService setOnActionStartListener(ALBiometricsEvents.OnActionStartListener listener) {
        onActionStartListener = listener;
        return this;
    }

    public ALBiometricsService setOnActionEndListener(ALBiometricsEvents.OnActionEndListener listener) {
        onActionEndListener = listener;
        return this;
    }

    public ALBiometricsService setOnMessageListener(ALBiometricsEvents.OnMessageListener listener) {
        onMessageListener = listener;
        return this;
    }

    public ALBiometricsService setOnFinishListener(ALBiometricsEvents.OnFinishListener listener) {
        onFinishListener = listener;
        return this;
    }

    public ALBiometricsService setOnLogRecordListener(ALBiometricsEvents.OnLogRecordListener listener) {
        // The callback lives on a shared singleton, so setting it here replaces the one set
        // through any other service instance.
        LogListener.getInstance().callback = listener;
        return this;
    }

    public ALBiometricsService setOnBeforeRetryListener(ALBiometricsEvents.OnBeforeRetryListener listener) {
        onBeforeRetryListener = listener;
        return this;
    }

    public ALBiometricsService setOnReflectStartListener(ALBiometricsEvents.OnReflectStartListener listener) {
        onReflectStartListener = listener;
        return this;
    }

    public ALBiometricsEvents.OnReflectStartListener getOnReflectStartListener() {
        return onReflectStartListener;
    }

    public ALBiometricsEvents.OnFrameDetectedListener getOnFrameDetectedListener() {
        return onFrameDetectedListener;
    }

    public ALBiometricsEvents.OnAdjustStartListener getOnAdjustStartListener() {
        return onAdjustStartListener;
    }

    public ALBiometricsEvents.OnActionStartListener getOnActionStartListener() {
        return onActionStartListener;
    }

    public ALBiometricsEvents.OnActionEndListener getOnActionEndListener() {
        return onActionEndListener;
    }

    public ALBiometricsEvents.OnMessageListener getOnMessageListener() {
        return onMessageListener;
    }

    public ALBiometricsEvents.OnBeforeRetryListener getOnBeforeRetryListener() {
        return onBeforeRetryListener;
    }

    public ALBiometricsParams getParams() {
        return params;
    }

    public void setParams(Bundle bundle) {
        // Fresh params mean keys missing from the bundle go back to defaults instead of keeping
        // earlier values; the controller then receives them as message 999.
        params = new ALBiometricsParams().read(bundle);
        controller.sendMessage(999, params);
    }

    public void start() {
        // The shared context is cleared before it is fetched, so this run's actions are set on the
        // instance returned after clearing.
        DetectContext.clearInstance();
        DetectContext context = DetectContext.getInstance();
        context.setDetectTypes(detectTypes());
        context.start();
        // StepConfig fields are static, so these flags hold for every session until the next start
        // writes them.
        StepConfig.faceImgCheckEnable = params.faceImgCheckEnable;
        StepConfig.reflectEnable = params.reflectEnable;
        running = true;
        controller.start();
    }

    public void restart() {
        // Stopping first tears down the running controller and context before start clears and
        // rebuilds them.
        stop();
        start();
    }

    public void stop() {
        running = false;
        DetectContext.getInstance().stop();
        controller.stop();
    }

    public void release() {
        // Stops before dropping listeners; any notifyFinish post still queued then finds no finish
        // listener.
        stop();
        onFrameDetectedListener = null;
        onAdjustStartListener = null;
        onActionStartListener = null;
        onActionEndListener = null;
        onMessageListener = null;
        onFinishListener = null;
        onBeforeRetryListener = null;
        onReflectStartListener = null;
        LogListener.getInstance().callback = null;
    }

    public boolean isRunning() {
        return running;
    }

    /**
     * One preview frame (NV21) of the given size.
     */
    public void process(byte[] data, int width, int height, int angle) {
        // Frames that arrive while stopped are dropped.
        if (running) {
            controller.engine.feed(data, width, height, angle);
        }
    }

    public void post(Runnable runnable) {
        handler.post(runnable);
    }

    public void notifyFinish(int resultCode, Bundle bundle) {
        // Code and bundle are captured now, but the listener is read only when the post runs.
        post(() -> {
            if (onFinishListener != null) {
                onFinishListener.onFinish(resultCode, bundle);
            }
        });
    }

    private List<ABDetectType> detectTypes() {
        // With a strategy, each int becomes an action through ABDetectType.valueOf and the fixed
        // strategy is asked for actionCount types from that list; otherwise the group strategy
        // supplies actionCount types.
        if (params.strategy != null) {
            List<ABDetectType> types = new ArrayList<>();
            for (int value : params.strategy) {
                types.add(ABDetectType.valueOf(value));
            }
            return new FixActionStrategy(types).getDetectTypes(params.actionCount);
        }
        return new GroupActionStrategy().getDetectTypes(params.actionCount);
    }
}

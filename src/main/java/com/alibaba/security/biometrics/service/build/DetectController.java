/*
 * Builds all twelve states once and runs one detection per start. Frames enter through
 * processFrame, where the measured face goes to the listener. Queued messages pass along the
 * current state, then InitialState, then DefaultState, until one returns true; a message none of
 * them takes is dropped. The running flag gates frames, and the notified flag lets only one end of
 * a run reach the service.
 */
package com.alibaba.security.biometrics.service.build;

import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.alibaba.security.biometrics.jni.ALBiometricsJni;
import com.alibaba.security.biometrics.service.ALBiometricsService;
import com.alibaba.security.biometrics.service.model.ALBiometricsEvents;
import com.alibaba.security.biometrics.service.model.detector.ABDetectType;
import com.alibaba.security.biometrics.service.model.detector.ABFaceFrame;
import com.alibaba.security.biometrics.service.model.params.ALBiometricsParams;

import java.util.ArrayDeque;

/**
 * Runs one detection: each preview frame goes through the face detector to the DetectListener,
 * and the listener's messages drive the state machine (first frame, adjust step, each action,
 * finish). Messages sent while a frame or message is handled wait in order behind it. The page
 * hears of frames (11), tips (12), steps and the final result through the service.
 */
public class DetectController {
    private final ALBiometricsService service;
    private final DetectDecider decider;
    private final StepContext stepContext = new StepContext();
    private final DetectListener listener;
    public final Engine engine;

    private final DefaultState defaultState;
    private final InitialState initialState;
    private final FaceDetectState faceDetectState;
    private final AdjustBeginState adjustBeginState;
    private final AdjustEndState adjustEndState;
    private final DetectBeginState detectBeginState;
    private final DetectEndState detectEndState;
    private final FinishState finishState;
    private final RecognizeBeginState recognizeBeginState;
    private final RecognizeEndState recognizeEndState;
    private final ReflectDetectBeginState reflectBeginState;
    private final ReflectDetectEndState reflectEndState;
    /**
     * The head of each dispatch chain; null before the first transitionTo, so that first
     * transition calls no exit.
     */
    private BaseState current;

    /**
     * Messages waiting while dispatching is set; they are handled in the order they were sent.
     */
    private final ArrayDeque<Message> queue = new ArrayDeque<>();
    /**
     * Set while drain or processFrame is handing out work, so a nested sendMessage only enqueues
     * and the outer loop picks the message up afterwards.
     */
    private boolean dispatching;
    private boolean running;
    /**
     * Shared by notifyError and notifySuccess and cleared only by start, so the second end of a
     * run is ignored whichever kind it is.
     */
    private boolean notified;
    private int reflectPrevFailTimes;
    private int detectMode;
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Copy of the previous frame's pixels that motion compares against; while null, the next frame
     * reports a speed of 0.
     */
    private byte[] lastFrame;
    /**
     * The newest frame that held a face; FinishState falls back to it when DetectContext has no
     * picture.
     */
    public ABFaceFrame lastFaceFrame;

    public DetectController(ALBiometricsService service) {
        this.service = service;
        decider = new DetectDecider(this);
        listener = new DetectListener(this);
        engine = new Engine(this);
        defaultState = new DefaultState(this);
        initialState = new InitialState(this);
        faceDetectState = new FaceDetectState(this);
        adjustBeginState = new AdjustBeginState(this);
        adjustEndState = new AdjustEndState(this);
        detectBeginState = new DetectBeginState(this);
        detectEndState = new DetectEndState(this);
        finishState = new FinishState(this);
        recognizeBeginState = new RecognizeBeginState(this);
        recognizeEndState = new RecognizeEndState(this);
        reflectBeginState = new ReflectDetectBeginState(this);
        reflectEndState = new ReflectDetectEndState(this);
    }

    public ALBiometricsService getService() {
        return service;
    }

    public DetectDecider getDecider() {
        return decider;
    }

    public StepContext getStepContext() {
        return stepContext;
    }

    public DetectListener getListener() {
        return listener;
    }

    public BaseState getFinishState() {
        return finishState;
    }

    public BaseState getAdjustBeginState() {
        return adjustBeginState;
    }

    public BaseState getAdjustEndState() {
        return adjustEndState;
    }

    public BaseState getDetectBeginState() {
        return detectBeginState;
    }

    public BaseState getDetectEndState() {
        return detectEndState;
    }

    public BaseState getRecognizeBeginState() {
        return recognizeBeginState;
    }

    public BaseState getRecognizeEndState() {
        return recognizeEndState;
    }

    public BaseState getFinalStepBeginState() {
        return reflectBeginState;
    }

    public BaseState getFinalStepEndState() {
        return reflectEndState;
    }

    /**
     * After the last action: face recognition (6) when enabled, else the reflect check (8) when
     * enabled, else the end of the run (887).
     */
    public void endActions() {
        // With both flags set, recognition wins because it is checked first. Called during a
        // dispatch, the message waits behind the current one.
        if (StepConfig.faceImgCheckEnable) {
            sendEmptyMessage(6);
        } else if (StepConfig.reflectEnable) {
            sendEmptyMessage(8);
        } else {
            sendEmptyMessage(887);
        }
    }

    public void start() {
        // Drops messages left over from an earlier run and clears the end flag and the stored
        // frames, so the first frame of the new run has no motion.
        queue.clear();
        notified = false;
        lastFrame = null;
        lastFaceFrame = null;
        stepContext.reset();
        running = true;
        // The state current before this call gets its exit first, even when it is left over from
        // an earlier run.
        transitionTo(faceDetectState);
    }

    public void stop() {
        // Only new frames are refused; queued messages and the current state are left as they are.
        running = false;
    }

    public void setParams(ALBiometricsParams params) {
        // Each state copied params in its constructor, so without this loop a state would keep
        // reading the old object.
        for (BaseState state : new BaseState[]{defaultState, initialState, faceDetectState, adjustBeginState,
            adjustEndState, detectBeginState, detectEndState, finishState, recognizeBeginState, recognizeEndState,
            reflectBeginState, reflectEndState}) {
            state.params = params;
        }
        listener.setParams(params);
    }

    public void transitionTo(BaseState state) {
        if (current != null) {
            current.exit();
        }
        // current changes before enter runs, so a message sent from enter outside a dispatch is
        // drained against the new state.
        current = state;
        state.enter();
    }

    private BaseState parentOf(BaseState state) {
        if (state == defaultState) {
            return null;
        }
        // Every state other than these two falls back to InitialState; InitialState falls back to
        // DefaultState, and DefaultState ends the chain.
        return state == initialState ? defaultState : initialState;
    }

    public void sendMessage(int what, Object obj) {
        Message message = Message.obtain();
        message.what = what;
        message.obj = obj;
        queue.add(message);
        drain();
    }

    public void sendEmptyMessage(int what) {
        sendMessage(what, null);
    }

    private void drain() {
        // A call made while a dispatch is running returns here, leaving the new message in the
        // queue for the loop below.
        if (dispatching) {
            return;
        }
        dispatching = true;
        try {
            Message message;
            while ((message = queue.poll()) != null) {
                // Walks current, then InitialState, then DefaultState, and stops at the first
                // state that returns true.
                for (BaseState state = current; state != null; state = parentOf(state)) {
                    if (state.processMessage(message)) {
                        break;
                    }
                }
            }
        } finally {
            // Cleared even when a state throws, so later calls can drain again; messages still in
            // the queue stay there for the next drain.
            dispatching = false;
        }
    }

    /**
     * 11 hands a frame to the page, 12 a tip (DetectErrorInfo).
     */
    public void postMessage(int what, Object obj) {
        // The listener is looked up when the posted task runs, not when the call is made; a
        // missing listener or any other code is ignored.
        service.post(() -> {
            if (what == 11) {
                if (service.getOnFrameDetectedListener() != null) {
                    service.getOnFrameDetectedListener().onFrameDetected((ABFaceFrame) obj);
                }
            } else if (what == 12 && service.getOnMessageListener() != null) {
                DetectErrorInfo info = (DetectErrorInfo) obj;
                service.getOnMessageListener().onMessage(info.errorCode, info.data);
            }
        });
    }

    /**
     * Counts the starts of detection in this run.
     */
    public void dispatchCount(int count) {
        // The count is added to the stored value, so a negative count lowers it.
        DetectContext.getInstance().setStepCount(DetectContext.getInstance().getStepCount() + count);
    }

    public boolean isTimeOut() {
        long deadline = DetectContext.getInstance().getDeadline();
        // A deadline of 0 or less means no limit. With a deadline of 10000, the call is true at
        // 10001 and false at 10000.
        return deadline > 0 && System.currentTimeMillis() > deadline;
    }

    public void resetMotion() {
        lastFrame = null;
    }

    /**
     * Ends the run with an error; only the first end of a run reaches the page.
     */
    public void notifyError(int errorCode, Bundle data) {
        if (notified) {
            return;
        }
        notified = true;
        DetectContext.getInstance().setErrorCode(errorCode);
        // Copies the caller's bundle so adding K_ERROR_CODE leaves it unchanged; a null bundle
        // gets an empty one.
        Bundle bundle = data == null ? new Bundle() : new Bundle(data);
        bundle.putInt("K_ERROR_CODE", errorCode);
        service.notifyFinish(errorCode, bundle);
    }

    public void notifySuccess(Bundle result) {
        if (notified) {
            return;
        }
        notified = true;
        service.notifyFinish(0, result);
    }

    public void notifyAdjustStart() {
        service.post(() -> {
            if (service.getOnAdjustStartListener() != null) {
                service.getOnAdjustStartListener().onAdjustStart();
            }
        });
    }

    public void notifyActionStart(ABDetectType type, int position, int count) {
        service.post(() -> {
            if (service.getOnActionStartListener() != null) {
                service.getOnActionStartListener().onActionStart(type, position, count);
            }
        });
    }

    public void notifyActionEnd(ABDetectType type, int position, int count) {
        service.post(() -> {
            if (service.getOnActionEndListener() != null) {
                service.getOnActionEndListener().onActionEnd(type, position, count);
            }
        });
    }

    /**
     * Detects the face of one frame and reports it. In the adjust step a usable face held for
     * some frames passes; in an action step enough movement of the face passes. A step whose time
     * ran out is reported as a TIMEOUT failure.
     */
    public boolean processFrame(byte[] data, int width, int height, int angle) {
        // False tells the caller the frame was not taken, after stop or for null data.
        if (!running || data == null) {
            return false;
        }
        int[] box = new int[4];
        // box holds left, top, right and bottom; a non-positive detector return means no face.
        Rect face = ALBiometricsJni.detectFace(data, width, height, box) > 0
            ? new Rect(box[0], box[1], box[2], box[3]) : null;
        // Motion is measured only when a face is found and there is a previous frame, so the first
        // face after a reset always reads 0.
        float speed = face != null && lastFrame != null ? ALBiometricsJni.motion(lastFrame, data, width, height, box) : 0f;
        // The stored copy lets the caller reuse its buffer. It is kept even for frames without a
        // face, and the same copy backs the reported frame.
        lastFrame = data.clone();
        ABFaceFrame frame = new ABFaceFrame(lastFrame, width, height, angle, face, face == null ? 0f : 1f,
            new DetectInfo(speed, 0f, 0f));
        if (face != null) {
            lastFaceFrame = frame;
        }
        DetectContext context = DetectContext.getInstance();
        // Read before the listener runs, so the timeout test uses the deadline as it was when the
        // frame came in.
        boolean timedOut = isTimeOut();
        long deadline = context.getDeadline();
        // Holds every message the listener sends until the checks below are done; the drain at the
        // end then runs them in order.
        dispatching = true;
        try {
            // Passes the milliseconds left before the deadline, or -1 when none is set.
            listener.onFrameDetected(deadline > 0 ? deadline - System.currentTimeMillis() : -1L, frame);
            // Read after onFrameDetected, so a phase changed by that call already decides which
            // test runs.
            DetectPhase phase = context.getPhase();
            if (phase == DetectPhase.ADJUST_BEGIN || phase == DetectPhase.ACTION_BEGIN) {
                if (timedOut) {
                    listener.onDetectFailure(DetectFailedType.TIMEOUT);
                } else if (phase == DetectPhase.ADJUST_BEGIN) {
                    // Each frame with a usable face moving under 12 counts up. For example, speeds
                    // 2, 5 and 3 reach 3 frames, which isAdjustPassed needs; a frame at 12 starts
                    // the count again.
                    if (decider.checkFrame(frame) == 0 && speed < DetectDecider.ACTION_MOTION) {
                        stepContext.stableFrames++;
                        listener.onDetectSuccess(frame, ABDetectType.AIMLESS);
                    } else {
                        stepContext.stableFrames = 0;
                    }
                } else if (frame.hasFace() && decider.isActionDone(frame, context.getCurrentType())) {
                    // While the phase stays ACTION_BEGIN, every qualifying frame reports success
                    // again.
                    listener.onDetectSuccess(frame, context.getCurrentType());
                }
            }
        } finally {
            dispatching = false;
        }
        // Runs whatever the listener queued while dispatching was set.
        drain();
        return true;
    }

    /**
     * Announces a step to the page; 9 starts the reflect check.
     */
    public void announceStep(int step) {
        // Every step is recorded in stepContext; only step 9 also posts a notice to the page.
        stepContext.onStep(step, null);
        if (step == 9) {
            service.post(() -> {
                ALBiometricsEvents.OnReflectStartListener listener = service.getOnReflectStartListener();
                if (listener != null) {
                    listener.onReflectStart();
                }
            });
        }
    }

    /** Whether the run still takes frames. */
    public boolean isRunning() {
        return running;
    }

    /**
     * Bound to the main looper, so tasks posted through it run on the main thread.
     */
    public Handler getHandler() {
        return handler;
    }

    public int getReflectPrevFailTimes() {
        return reflectPrevFailTimes;
    }

    public void setReflectPrevFailTimes(int reflectPrevFailTimes) {
        this.reflectPrevFailTimes = reflectPrevFailTimes;
    }

    /** Whether the eyes are open (no eye problem reported). */
    public boolean isEyeOpen(DetectInfo info) {
        return info.getEyeResult() == 0;
    }

    /** Whether the frame holds a usable face. */
    public boolean hasUsableFace(ABFaceFrame frame) {
        return decider.checkFrame(frame) == 0;
    }

    public void handleDetectType(ABDetectType type, boolean isNew) {
        decider.handleDetectType(type, isNew);
    }

    /** Keeps the detect mode (1: reflect check); the detector itself is not switched here. */
    public void setDetectMode(int detectMode) {
        this.detectMode = detectMode;
    }
}

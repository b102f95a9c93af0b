/*
 * Turns the face detector's per-frame, success and failure callbacks into phase-driven messages to
 * the controller and into error reports for the host. Everything here reads and updates the shared
 * DetectContext singleton, whose phase decides which branch runs and whose counters (frames,
 * failures) carry across calls. onFrameDetected runs on every frame: it starts detection on the
 * first one, then forwards the frame as a phase-specific message. onDetectSuccess moves the flow
 * from adjusting into actions, and the two failure callbacks count failures through handleMine.
 * All error codes go through dispatchError, where the decider sorts them into fatal stops, tips or
 * ignored codes.
 */
package com.alibaba.security.biometrics.service.build;

import android.os.Bundle;

import com.alibaba.security.biometrics.service.ALBiometricsService;
import com.alibaba.security.biometrics.service.model.detector.ABDetectType;
import com.alibaba.security.biometrics.service.model.detector.ABFaceFrame;
import com.alibaba.security.biometrics.service.model.params.ALBiometricsParams;
import com.alibaba.security.biometrics.service.util.BitmapUtil;
import com.alibaba.security.biometrics.service.util.FaceImageUtil;

import unnamed.AppLogger;

/**
 * Receives detector callbacks and drives the detection flow.
 */
public class DetectListener implements ErrorListener, DetectCallback {

    public static final String LOG_TAG = "ABDetectListener";

    public ALBiometricsService biometricsService;

    public DetectController controller;

    public ALBiometricsParams params;

    public DetectDecider decider;

    /**
     * Takes service, params and decider from the controller, so the controller must already hold a
     * service with its params set. Params are read once here and change afterwards only through
     * setParams.
     */
    public DetectListener(DetectController controller) {
        this.controller = controller;
        this.biometricsService = controller.getService();
        this.params = this.biometricsService.getParams();
        this.decider = this.controller.getDecider();
    }

    /**
     * Records a failed detection and stops the flow once the failure threshold is reached.
     *
     * @param detectFailedType failure type
     * @param extData extra data of the failure, may be null
     * @return the next detect type
     */
    private ABDetectType handleMine(int detectFailedType, Bundle extData) {
        AppLogger.debug(LOG_TAG, "handleMine start ... --detectFailedType: " + detectFailedType);
        boolean isReachThreshold = false;
        try {
            int failureReason = DetectFailedType.UNKNOWN.getValue();
            // With no current action result there is nothing to attach the failure to, so the
            // generic code 1012 is dispatched at once and DONE is returned without counting this
            // failure.
            if (DetectContext.getInstance().getActionResult() == null) {
                dispatchError(1012, new Bundle());
                return ABDetectType.DONE;
            }
            // The counter goes up before the threshold test: with mineThreshold 3 the counts run
            // 1, 2, 3, and the third failure ends the flow; a threshold of 0 or 1 ends it on the
            // first.
            DetectContext.getInstance().increaseMineTimes();

            if (DetectContext.getInstance().getMineTimes() >= params.mineThreshold) {
                isReachThreshold = true;
            }

            // record this failure on the current action
            DetectContext.getInstance().getActionResult()
                .addMine(new MineRecord(detectFailedType, System.currentTimeMillis()));
            // Extra data is merged last, so any key in extData that matches one of these names
            // overwrites the value written here.
            Bundle data = new Bundle();
            data.putInt("fail_t", detectFailedType);
            data.putInt("act_idx", DetectContext.getInstance().getActionIndex());
            data.putInt("act_type", DetectContext.getInstance().getCurrentActionType().getValue());
            data.putInt("frm_c", DetectContext.getInstance().getFrameCount());
            if (extData != null) {
                data.putAll(extData);
            }
            LogListener.getInstance().trackEvent("10010", data);

            // The algorithm reason comes from "alg_fr" when present and falls back to the UNKNOWN
            // value otherwise, so a stale reason from an earlier failure is always overwritten.
            if (extData != null && extData.containsKey("alg_fr")) {
                failureReason = extData.getInt("alg_fr");
                DetectContext.getInstance().setAlgorithmFailReason(failureReason);
            } else {
                DetectContext.getInstance().setAlgorithmFailReason(failureReason);
            }
            DetectContext.getInstance().setDetectFailedType(detectFailedType);

            if (isReachThreshold) {
                AppLogger.debug(LOG_TAG,
                    "onDetectFailed... KEY_MINE_THRESHHOLD stepMineTime" + DetectContext.getInstance().getMineTimes());
                if (DetectContext.getInstance().getActionResult() != null) {
                    DetectContext.getInstance().getActionResult().setEt(System.currentTimeMillis());
                }
                // the host decides what happens after too many failures
                int nextChoice = 0;
                try {
                    if (biometricsService.getOnBeforeRetryListener() != null) {
                        nextChoice = biometricsService.getOnBeforeRetryListener().onBeforeRetry(new Bundle());
                    }
                } catch (Throwable e) {
                    e.printStackTrace();
                }
                if (nextChoice == 0) {
                    reportError(1012);
                } else if (nextChoice == 1) {
                    reportError(1071);
                } else {
                    reportError(1072);
                }

                // Message 998 is sent only after the error has been dispatched, so a fatal code
                // has already stopped the service by this point.
                controller.sendEmptyMessage(998);

                Bundle failData = new Bundle();
                failData.putInt("err_tt", DetectContext.getInstance().getMineTimes());
                LogListener.getInstance().trackEvent("10011", failData);

                return ABDetectType.DONE;
            }
        } catch (Exception e) {
            AppLogger.exception(LOG_TAG, e);
        }

        AppLogger.debug(LOG_TAG, "handleMine... end");
        // Below the threshold the current action type is returned, so decider.handleDetectType
        // keeps the same action going.
        return DetectContext.getInstance().getCurrentActionType();
    }

    @Override
    public void onFrameDetected(long timeToTimeout, ABFaceFrame abFrame) {
        AppLogger.debug(LOG_TAG, "onFrameDetected start ... --timeToTimeout: " + timeToTimeout);
        // Frames arriving at or after FINISH are dropped before anything else, so they are not
        // counted in the frame count either.
        if (DetectContext.getInstance().getPhase().getValue() >= DetectPhase.FINISH.getValue()) {
            return;
        }

        // Counts every frame before FINISH, including frames with no face; handleMine sends this
        // count in its failure event.
        DetectContext.getInstance().setFrameCount(DetectContext.getInstance().getFrameCount() + 1);

        if (abFrame != null && abFrame.facesDetected() > 0) {
            StringBuilder sb = new StringBuilder();
            sb.append("onFrameDetected... phase=").append(DetectContext.getInstance().getPhase())
                .append(", facesDetected=").append(abFrame.facesDetected()).append(",left=").append(abFrame.getFaceSize().left)
                .append(",top=").append(abFrame.getFaceSize().top).append(",w=").append(abFrame.getFaceSize().width())
                .append(",h=").append(abFrame.getFaceSize().height()).append(",q=").append(abFrame.getFaceQuality())
                .append(",mBlur=").append(abFrame.getDetectInfo().getMBlur()).append(",gBlur=").append(abFrame.getDetectInfo().getGBlur())
                .append(",facespeed=").append(abFrame.getDetectInfo().getFaceSpeed());
            AppLogger.debug(LOG_TAG, sb.toString());
        }

        // remember that a face has been seen at least once
        if (null != abFrame && abFrame.facesDetected() > 0) {
            if (!DetectContext.getInstance().isEverDetected()) {
                DetectContext.getInstance().setEverDetected(true);
            }
        }

        // The first frame seen in INIT starts detection, which sends message 1. The rest of this
        // call still runs with the phase read afresh on each check below.
        if (DetectContext.getInstance().getPhase() == DetectPhase.INIT) {
            startDetect();
        }

        // Every frame that gets this far is posted as message 11, whatever the phase.
        controller.postMessage(11, abFrame);

        if (DetectContext.getInstance().getPhase().getValue() < DetectPhase.ADJUST_END.getValue()) {
            if (params.faceRecognizeEnable) {
                if (params.faceImgCheckEnable) {
                }
            }
        } else if (DetectContext.getInstance().getPhase() == DetectPhase.ADJUST_END) {
            // At ADJUST_END, message 4 carries the stored adjust-end data and is sent only when at
            // least one action is configured.
            if (params.actionCount > 0) {
                controller.sendMessage(4,
                    DetectContext.getInstance().getAdjustEndData());
            }
        } else if (DetectContext.getInstance().getPhase() == DetectPhase.RECOGNIZE_BEGIN) {
            // Recognize and reflect phases each forward the raw frame under their own message code
            // (6, 8, 9); other phases send nothing here.
            controller.sendMessage(6, abFrame);
        } else if (DetectContext.getInstance().getPhase() == DetectPhase.REFLECT_BEGIN) {
            controller.sendMessage(8, abFrame);
        } else if (DetectContext.getInstance().getPhase() == DetectPhase.REFLECT_END) {
            controller.sendMessage(9, abFrame);
        }

        // The decider's frame check runs after the messages above, and a non-zero code is
        // dispatched only while the phase is still before FINISH, because those messages may
        // already have moved it on.
        int code = decider.checkFrame(abFrame);
        if (code != 0 && DetectContext.getInstance().getPhase().getValue() < DetectPhase.FINISH.getValue()) {
            reportError(code);
        }
        // The timeout check comes last, so a frame that times out has still been forwarded and
        // checked.
        if (controller.isTimeOut()) {
            AppLogger.warn(LOG_TAG, "isTimeOut true");
            DetectContext.getInstance().onTimeout();
        }

        AppLogger.debug(LOG_TAG, "onFrameDetected... end");
    }

    @Override
    public void onDetectFailed(int detectFailedType, Bundle extData) {
        // The test is strictly greater than FINISH, unlike the frame callback, so a failure
        // reported while in FINISH still goes on to the checks below.
        if (DetectContext.getInstance().getPhase().getValue() > DetectPhase.FINISH.getValue()) {
            AppLogger.debug(LOG_TAG, "onDetectFailed... after finish");
            return;
        }

        // A timeout ends the callback. The phase is read after onTimeout, and the result picks
        // between two codes: 1058 at or before ADJUST_END, 1059 later.
        if (DetectFailedType.TIMEOUT.getValue() == detectFailedType) {
            LogListener.getInstance().trackEvent("10032", extData);
            DetectContext.getInstance().onTimeout();
            if (DetectContext.getInstance().getPhase().getValue() <= DetectPhase.ADJUST_END.getValue()) {
                dispatchError(1058, new Bundle());
            } else {
                dispatchError(1059, new Bundle());
            }

            return;
        }

        // Before actions begin, a failure only clears the stored face frame and is not counted.
        if (DetectContext.getInstance().getPhase().getValue() < DetectPhase.ACTION_BEGIN.getValue()) {
            AppLogger.debug(LOG_TAG, "onDetectFailed... run  < ABDetectPhase.ACTION_BEGIN - failed");
            DetectContext.getInstance().setFaceFrame(null);
            return;
        }

        if (DetectContext.getInstance().getPhase() == DetectPhase.ACTION_END) {
            AppLogger.debug(LOG_TAG, "onDetectFailed... run = ABDetectPhase.ACTION_END - failed");
            return;
        }

        AppLogger.debug(LOG_TAG, "onDetectFailed... run : DetectFailedType: " + detectFailedType + " phase: "
            + DetectContext.getInstance().getPhase() + " everDetect: " + DetectContext.getInstance().isEverDetected() + " mineTimes: "
            + DetectContext.getInstance().getMineTimes());

        // Algorithm details from extData are copied onto the current action result, with -1 or ""
        // where a key is missing.
        DetectContext.getInstance().getActionResult().setEc(extData.getInt("ec", -1));
        DetectContext.getInstance().getActionResult().setEtcc(extData.getInt("etcc", -1));
        DetectContext.getInstance().getActionResult().setEcpc(extData.getInt("ecpc", -1));
        DetectContext.getInstance().getActionResult().setEcResult(extData.getString("ecResult", ""));

        // Only failures between ACTION_BEGIN and FINISH are counted. The type handleMine returns,
        // either the same action or DONE, is passed to the decider.
        if (DetectContext.getInstance().getPhase().getValue() >= DetectPhase.ACTION_BEGIN.getValue()
            && DetectContext.getInstance().getPhase().getValue() < DetectPhase.FINISH.getValue()) {
            ABDetectType next = handleMine(detectFailedType, extData);
            decider.handleDetectType(next, false);
        }
    }

    /**
     * Stops detection on fatal errors, otherwise forwards the error as a tip.
     *
     * @param errorCode error code
     * @param data extra data
     */
    public final void dispatchError(int errorCode, Bundle data) {
        AppLogger.debug(LOG_TAG, "onDetectError start ... --errorCode: " + errorCode + " data: " + data);
        // Fatal codes stop the service before the controller is notified. Tip codes are wrapped
        // and posted as message 12, and codes that are neither are only logged.
        if (decider.isFatalError(errorCode)) {
            biometricsService.stop();
            // refine a generic failure with the recorded reason
            if (errorCode == 1012) {
                if (DetectContext.getInstance().getFailReason() == DetectFailedType.ACTIONBLEND.getValue()) {
                    errorCode = 1080;
                } else if (DetectContext.getInstance().getFailReason() == DetectFailedType.NOTVIDEO.getValue()) {
                    errorCode = 1081;
                } else if (DetectContext.getInstance().getFailReason() == DetectFailedType.OCCLUSION.getValue()) {
                    errorCode = 1082;
                }
            }
            controller.notifyError(errorCode, data);
        } else if (decider.isTipError(errorCode)) {
            DetectErrorInfo errorInfo = new DetectErrorInfo(errorCode, data);
            controller.postMessage(12, errorInfo);
        }
        AppLogger.debug(LOG_TAG, "onDetectError... end");
    }

    @Override
    public void onMessage(int msgCode, Bundle message) {
        AppLogger.debug(LOG_TAG, "onMessage start ... --msgCode: " + msgCode + " message: " + message);
        // Incoming message codes are handled as error codes, so the decider's fatal and tip rules
        // apply to them as well.
        dispatchError(msgCode, message);
        AppLogger.debug(LOG_TAG, "onMessage... end");
    }

    @Override
    public ABDetectType onDetectSuccess(ABFaceFrame abFaceFrame, ABDetectType result) {
        try {
            AppLogger.debug(LOG_TAG, "onDetectSuccess start ... --currentPhase: " + DetectContext.getInstance().getPhase());
            StepContext stepContext = controller.getStepContext();
            // Once finished, every success is answered with DONE so the detector stops asking.
            if (DetectContext.getInstance().getPhase().getValue() >= DetectPhase.FINISH.getValue()) {
                return ABDetectType.DONE;
            }

            // While still adjusting, a success is used to check whether the adjust step passed. On
            // failure, 1005 is reported and AIMLESS keeps the detector waiting; on a pass, actions
            // are prepared and begun, then message 3 is sent.
            if (DetectContext.getInstance().getPhase().getValue() < DetectPhase.ACTION_BEGIN.getValue()) {
                if (!decider.isAdjustPassed(stepContext)) {
                    reportError(1005);
                    return ABDetectType.AIMLESS;
                }
                decider.prepareActions(stepContext);
                decider.beginActions(stepContext);
                controller.sendMessage(3, abFaceFrame);

                return ABDetectType.AIMLESS;
            }
            // KEEP_STILL results, and successes in any phase other than ACTION_BEGIN, return
            // AIMLESS without sending message 5.
            if (result == ABDetectType.KEEP_STILL) {
                return ABDetectType.AIMLESS;
            } else {
                if (DetectContext.getInstance().getPhase() != DetectPhase.ACTION_BEGIN) {
                    return ABDetectType.AIMLESS;
                } else {
                    controller.sendMessage(5, abFaceFrame);
                }
            }

            AppLogger.debug(LOG_TAG, "onDetectSuccess... end");
            // keep the mirrored frame image once the actions are finished
            if (DetectContext.getInstance().isActionFinished()) {
                DetectContext.getInstance().setActionImage(
                    BitmapUtil.flipLeftRight(FaceImageUtil.getImageFromFaceFrame(abFaceFrame)));
                return ABDetectType.DONE;
            } else {
                return ABDetectType.AIMLESS;
            }
        } catch (Throwable e) {
            // Any throwable is logged and tracked, and DONE is returned so detection does not
            // carry on after an error.
            AppLogger.exception(LOG_TAG, e);
            LogListener.getInstance().trackException(e);
        }
        return ABDetectType.DONE;
    }

    @Override
    public void onDetectFailure(DetectFailedType failedType) {
        // Same guards as onDetectFailed, but with a typed failure and no extra data.
        if (DetectContext.getInstance().getPhase().getValue() > DetectPhase.FINISH.getValue()) {
            AppLogger.debug(LOG_TAG, "onDetectFailed... after finish");
            return;
        }

        // This timeout branch does not return, so the counting below still runs whenever the phase
        // allows it.
        if (DetectFailedType.TIMEOUT.equals(failedType)) {
            LogListener.getInstance().trackEvent("10032", null);
            DetectContext.getInstance().onTimeout();
            if (DetectContext.getInstance().getPhase().getValue() <= DetectPhase.ADJUST_END.getValue()) {
                dispatchError(1058, new Bundle());
            } else {
                dispatchError(1059, new Bundle());
            }
        }

        AppLogger.debug(LOG_TAG, "onDetectFailed... run DetectFailedType=" + failedType + " phase="
            + DetectContext.getInstance().getPhase() + " everDetect=" + DetectContext.getInstance().isEverDetected() + " mineTimes="
            + DetectContext.getInstance().getMineTimes());

        // Counting here starts at ADJUST_BEGIN rather than ACTION_BEGIN. Because extData is null,
        // handleMine stores the UNKNOWN algorithm reason.
        if (DetectContext.getInstance().getPhase().getValue() >= DetectPhase.ADJUST_BEGIN.getValue()
            && DetectContext.getInstance().getPhase().getValue() < DetectPhase.FINISH.getValue()) {
            ABDetectType next = handleMine(failedType.getValue(), null);
            decider.handleDetectType(next, false);
        }

    }

    @Override
    public void onError(int errorCode, Bundle data) {
        AppLogger.debug(LOG_TAG, "onError start ... --errorCode: " + errorCode + " data: " + data);
        dispatchError(errorCode, data);
        AppLogger.debug(LOG_TAG, "onError... end");
    }

    /**
     * Replaces the detection parameters; null is ignored.
     *
     * @param params new parameters
     */
    public final void setParams(ALBiometricsParams params) {
        // handleMine reads mineThreshold from these params on each failure, so a new threshold
        // applies from the next failure on.
        if (params != null) {
            this.params = params;
        }
    }

    /**
     * Dispatches an error code without extra data.
     *
     * @param errorCode error code
     */
    public final void reportError(int errorCode) {
        AppLogger.debug(LOG_TAG, "onDetectError start ... --errorCode: " + errorCode);
        dispatchError(errorCode, new Bundle());
        AppLogger.debug(LOG_TAG, "onDetectError... end");
    }

    /**
     * Starts detection on the first frame.
     */
    private void startDetect() {
        try {
            AppLogger.debug(LOG_TAG, "doDetectStart start ...");
            // Reports a count of 1 to the controller before message 1 starts the flow. Any
            // throwable from either call is tracked and reported as error 500.
            controller.dispatchCount(1);

            controller.sendEmptyMessage(1);
            AppLogger.debug(LOG_TAG, "doDetectStart... end");
        } catch (Throwable e) {
            AppLogger.exception(LOG_TAG, e);
            LogListener.getInstance().trackException(e);
            reportError(500);
        }
    }

}

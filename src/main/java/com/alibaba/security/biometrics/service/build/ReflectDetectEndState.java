/*
 * Takes the frame carried by message 9 and copies its glare, brightness and eye results into the
 * shared biometrics result. It then decides whether the flow continues with 887 or stops with
 * error 1061. A pass resets the controller's previous-fail count. A failure raises that count and
 * may pick one adjust code (400, 401 or 402), which lets reflect mode 0 still continue. Every
 * frame that gets past the early frame-count check is reported as event 10040 with its detect
 * info, the illuminance and the fail count.
 */
package com.alibaba.security.biometrics.service.build;

import android.os.Bundle;
import android.os.Message;

import com.alibaba.security.biometrics.service.model.detector.ABFaceFrame;

import unnamed.AppLogger;

/**
 * 眩光检测结束
 */
public class ReflectDetectEndState extends BaseState {
    /**
     * 当前状态的tag
     */
    public static final String NAME = "ReflectDetectEndState";

    public String reflectTag;

    /**
     * 构造函数
     *
     * @param controller 控制器
     */
    public ReflectDetectEndState(DetectController controller) {
        super(controller);
    }

    /**
     * 离开该状态
     */
    @Override
    public void exit() {
        AppLogger.debug(NAME, "exit()");
    }

    /**
     * 进入该状态
     */
    @Override
    public void enter() {
        AppLogger.debug(NAME, "enter()");
        // 设置眩光检测状态
        DetectContext.getInstance().setCurrentPhase(DetectPhase.REFLECT_END);
    }

    /**
     * 被控制器分发的消息，
     * @param msg message
     * @return true：表示消费 false:表示没消费该消息
     */
    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case 9:
                doReflectDetectEnd((ABFaceFrame) msg.obj);
                return true;
            default:
                return false;

        }
    }

    /**
     * 眩光检测结束，处理并上报检测结果
     *
     * @param frame 帧
     */
    private void doReflectDetectEnd(ABFaceFrame frame) {
        AppLogger.debug(NAME, "doReflectDetectEnd start ...");
        DetectInfo detectInfo = frame.getDetectInfo();
        AppLogger.debug(NAME, "doReflectDetectEnd... reflectlog detectInfo.getReflectResult()" + detectInfo.getReflectResult()
            + " ,detectInfo.reflectScore=" + detectInfo.getReflectScore()
            + "，detectInfo.reflectFrames=" + detectInfo.getReflectFrames()
            + ", brightnessResult=" + detectInfo.getBrightnessResult()
            + ", reflectResult=" + detectInfo.getReflectResult());


        // A nonzero result from fewer than 5 frames is left unrecorded and unreported until a
        // later frame arrives; result 0 passes with any frame count.
        if (detectInfo.getReflectResult() != 0
            && detectInfo.getReflectFrames() < 5) {
            AppLogger.debug(NAME, "doReflectDetectEnd... end");
            return;
        }


        // These results are copied into the biometrics result before branching, so both pass and
        // fail paths see them.
        DetectContext.getInstance().getBiometricsResult()
            .setReflectResult(detectInfo.getReflectResult());
        DetectContext.getInstance().getBiometricsResult()
            .setReflectScore(detectInfo.getReflectScore());
        DetectContext.getInstance().getBiometricsResult()
            .setReflectFaceResult(detectInfo.getBrightnessResult());
        DetectContext.getInstance().getBiometricsResult()
            .setReflectLeftEyeResult(detectInfo.getLeftEyeResult());
        DetectContext.getInstance().getBiometricsResult()
            .setReflectRightEyeResult(detectInfo.getRightEyeResult());
        DetectContext.getInstance().getBiometricsResult()
            .setReflectFrames(detectInfo.getReflectFrames());
        DetectContext.getInstance().getBiometricsResult()
            .setIso(DetectContext.getInstance().getIso());
        DetectContext.getInstance().getBiometricsResult()
            .setIlluminance(DetectContext.getInstance().getIlluminance());
        // This copies the controller's count before the failure branch adds one, so on a pass the
        // result keeps the count as it was before the reset to 0.
        DetectContext.getInstance().getBiometricsResult()
            .setReflectPrevFailTimes(controller.getReflectPrevFailTimes());

        // Result 0 resets the count passed to controller.setReflectPrevFailTimes to 0 and continues with 887.
        if (detectInfo.getReflectResult() == 0) {
            controller.setReflectPrevFailTimes(0);
            controller.sendEmptyMessage(887);

        } else {
            // On each failure the previous-fail count is raised by one and passed to controller.setReflectPrevFailTimes.
            DetectContext.getInstance().getBiometricsResult()
                .setReflectPrevFailTimes(DetectContext.getInstance().getBiometricsResult()
                    .getReflectPrevFailTimes() + 1);
            // Example: a controller count of 2 becomes 3 on the result and is passed back to the
            // controller as 3.
            controller.setReflectPrevFailTimes(DetectContext.getInstance().getBiometricsResult()
                .getReflectPrevFailTimes());
            // Only the first matching adjust code is set: high illuminance (400) wins over too
            // many previous failures (401), which wins over a failed result (402). A threshold of
            // 0 turns its check off, and illuminance must also be above 0.
            if (StepConfig.reflectILThreshold > 0
                && DetectContext.getInstance().getIlluminance() > 0.0F
                && DetectContext.getInstance().getIlluminance() > StepConfig.reflectILThreshold) {
                AppLogger.debug(NAME, "doReflectDetectEnd... setReflectAdjustCode:400,illuminance="
                    + DetectContext.getInstance().getIlluminance());
                DetectContext.getInstance().getBiometricsResult()
                    .setReflectAdjustCode(400);

            } else if (StepConfig.reflectPrevFailThreshold > 0
                && DetectContext.getInstance().getBiometricsResult()
                .getReflectPrevFailTimes() > StepConfig.reflectPrevFailThreshold) {
                // Example: with threshold 2 and the count raised to 3, the code is 401 and the
                // controller's count is reset to 0. The result keeps 3, which the event reports as
                // p_f_times.
                AppLogger.debug(NAME, "doReflectDetectEnd... setReflectAdjustCode:401");
                DetectContext.getInstance().getBiometricsResult()
                    .setReflectAdjustCode(401);
                controller.setReflectPrevFailTimes(0);
            } else if (DetectContext.getInstance().getBiometricsResult()
                .getReflectResult() == -1 || DetectContext.getInstance().getBiometricsResult()
                .getReflectLeftEyeResult() == -1 && DetectContext.getInstance()
                .getBiometricsResult()
                .getReflectRightEyeResult() == -1) {
                // Because && binds tighter than ||, 402 is chosen when the overall result is -1 or
                // when both eye results are -1. One eye at -1 with any other overall result picks
                // no code.
                AppLogger.debug(NAME, "doReflectDetectEnd... setReflectAdjustCode:402");
                DetectContext.getInstance().getBiometricsResult()
                    .setReflectAdjustCode(402);
            }

            // In reflect mode 0, a failure continues with 887 only if an adjust code above 0 is
            // already on the result, including one set before this state. Otherwise error 1061 is
            // reported. Other modes always continue.
            if (StepConfig.reflectMode == 0) {
                if (DetectContext.getInstance().getBiometricsResult()
                    .getReflectAdjustCode() > 0) {
                    controller.sendEmptyMessage(887);
                } else {
                    errorListener.onError(1061);
                }
            } else {
                controller.sendEmptyMessage(887);
            }
        }

        // The event is tracked after the pass or fail outcome has been sent, and only for frames
        // that got past the frame-count check.
        Bundle bundle = new Bundle();
        bundle.putInt("mode", StepConfig.reflectMode);
        bundle.putFloat("score", detectInfo.getReflectScore());
        bundle.putInt("frm", detectInfo.getReflectFrames());
        bundle.putInt("b_result", detectInfo.getBrightnessResult());
        bundle.putFloat("b_score", detectInfo.getBrightnessScore());
        bundle.putInt("b_frm", detectInfo.getBrightnessFrames());
        bundle.putString("b_scores", detectInfo.getBrightnessScores());
        bundle.putString("b_his", detectInfo.getBrightnessHistory());
        bundle.putInt("e_result", detectInfo.getEyeResult());
        bundle.putInt("le_result", detectInfo.getLeftEyeResult());
        bundle.putInt("re_result", detectInfo.getRightEyeResult());
        bundle.putInt("e_frm", detectInfo.getEyeFrames());
        bundle.putInt("e_v_frm", detectInfo.getEyeValidFrames());
        // Illuminance and il_p_t are sent together so the event shows whether the 400 branch could
        // apply.
        bundle.putFloat("illuminance", DetectContext.getInstance().getIlluminance());
        bundle.putInt("il_p_t", StepConfig.reflectILThreshold);
        bundle.putInt("p_f_times", DetectContext.getInstance().getBiometricsResult()
            .getReflectPrevFailTimes());
        LogListener.getInstance().trackEvent("10040", bundle);

        AppLogger.debug(NAME, "doReflectDetectEnd... end");
    }
}

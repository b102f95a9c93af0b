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
        DetectContext.K().a(DetectPhase.REFLECT_END);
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
        AppLogger.debug(NAME, "doReflectDetectEnd... reflectlog detectInfo.getReflectResult()" + detectInfo.O()
            + " ,detectInfo.reflectScore=" + detectInfo.Q()
            + "，detectInfo.reflectFrames=" + detectInfo.M()
            + ", brightnessResult=" + detectInfo.G()
            + ", reflectResult=" + detectInfo.O());


        // A non-zero result based on fewer than 5 frames is discarded: nothing is stored, counted
        // or logged under 10040. A zero result is accepted at any frame count.
        if (detectInfo.O() != 0
            && detectInfo.M() < 5) {
            AppLogger.debug(NAME, "doReflectDetectEnd... end");
            return;
        }


        // These results are copied into DetectContext.K().C() before branching, so both pass and
        // fail paths see them.
        DetectContext.K().C()
            .setReflectResult(detectInfo.O());
        DetectContext.K().C()
            .setReflectScore(detectInfo.Q());
        DetectContext.K().C()
            .setReflectFaceResult(detectInfo.G());
        DetectContext.K().C()
            .setReflectLeftEyeResult(detectInfo.N());
        DetectContext.K().C()
            .setReflectRightEyeResult(detectInfo.P());
        DetectContext.K().C()
            .setReflectFrames(detectInfo.M());
        DetectContext.K().C()
            .setIso(DetectContext.K().p());
        DetectContext.K().C()
            .setIlluminance(DetectContext.K().o());
        DetectContext.K().C()
            .setReflectPrevFailTimes(controller.L());

        // Result 0 resets the count passed to controller.i to 0 and continues with 887.
        if (detectInfo.O() == 0) {
            controller.i(0);
            controller.e(887);

        } else {
            // On each failure the previous-fail count is raised by one and passed to controller.i.
            DetectContext.K().C()
                .setReflectPrevFailTimes(DetectContext.K().C()
                    .getReflectPrevFailTimes() + 1);
            controller.i(DetectContext.K().C()
                .getReflectPrevFailTimes());
            // Adjust codes are checked in priority order. Code 400 applies when a positive
            // illuminance is above a positive reflectILThreshold, and a threshold of 0 disables
            // this check.
            if (StepConfig.reflectILThreshold > 0
                && DetectContext.K().o() > 0.0F
                && DetectContext.K().o() > StepConfig.reflectILThreshold) {
                AppLogger.debug(NAME, "doReflectDetectEnd... setReflectAdjustCode:400,illuminance="
                    + DetectContext.K().o());
                DetectContext.K().C()
                    .setReflectAdjustCode(400);

            } else if (StepConfig.reflectPrevFailThreshold > 0
                && DetectContext.K().C()
                .getReflectPrevFailTimes() > StepConfig.reflectPrevFailThreshold) {
                AppLogger.debug(NAME, "doReflectDetectEnd... setReflectAdjustCode:401");
                DetectContext.K().C()
                    .setReflectAdjustCode(401);
                controller.i(0);
            } else if (DetectContext.K().C()
                .getReflectResult() == -1 || DetectContext.K().C()
                .getReflectLeftEyeResult() == -1 && DetectContext.K()
                .C()
                .getReflectRightEyeResult() == -1) {
                AppLogger.debug(NAME, "doReflectDetectEnd... setReflectAdjustCode:402");
                DetectContext.K().C()
                    .setReflectAdjustCode(402);
            }

            // In mode 0 the flow continues only if an adjust code above 0 is read back; otherwise
            // error 1061 ends it. Any other mode always continues with 887.
            if (StepConfig.reflectMode == 0) {
                if (DetectContext.K().C()
                    .getReflectAdjustCode() > 0) {
                    controller.e(887);
                } else {
                    errorListener.a(1061);
                }
            } else {
                controller.e(887);
            }
        }

        // This summary is logged under 10040 on both the pass and fail paths, but never after the
        // early return above.
        Bundle bundle = new Bundle();
        bundle.putInt("mode", StepConfig.reflectMode);
        bundle.putFloat("score", detectInfo.Q());
        bundle.putInt("frm", detectInfo.M());
        bundle.putInt("b_result", detectInfo.G());
        bundle.putFloat("b_score", detectInfo.H());
        bundle.putInt("b_frm", detectInfo.F());
        bundle.putString("b_scores", detectInfo.h());
        bundle.putString("b_his", detectInfo.g());
        bundle.putInt("e_result", detectInfo.K());
        bundle.putInt("le_result", detectInfo.N());
        bundle.putInt("re_result", detectInfo.P());
        bundle.putInt("e_frm", detectInfo.J());
        bundle.putInt("e_v_frm", detectInfo.L());
        bundle.putFloat("illuminance", DetectContext.K().o());
        bundle.putInt("il_p_t", StepConfig.reflectILThreshold);
        bundle.putInt("p_f_times", DetectContext.K().C()
            .getReflectPrevFailTimes());
        LogListener.c().b("10040", bundle);

        AppLogger.debug(NAME, "doReflectDetectEnd... end");
    }
}

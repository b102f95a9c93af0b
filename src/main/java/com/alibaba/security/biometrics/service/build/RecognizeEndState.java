package com.alibaba.security.biometrics.service.build;

import android.os.Message;

import com.alibaba.security.biometrics.service.model.detector.ABFaceFrame;

import unnamed.AppLogger;

/**
 * 识别结束
 */
public class RecognizeEndState extends BaseState {

    public static final String NAME = "RecognizeEndState";

    /**
     * 构造函数
     *
     * @param controller 控制器
     */
    public RecognizeEndState(DetectController controller) {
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
        // 设置当前检测状态
        DetectContext.getInstance().setCurrentPhase(DetectPhase.RECOGNIZE_END);
    }

    /**
     * 处理控制器分发的消息
     * @param msg 消息
     * @return true：表示消费 false:表示没消费该消息
     */
    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case 7:
        	    // msg.obj is not null-checked here, unlike the begin states, so a null frame
        	    // reaches doRecognizeEnd.
                doRecognizeEnd((ABFaceFrame) msg.obj);
                return true;
            default:
                return false;

        }
    }

    /**
     * 识别结束处理
     *
     * @param frame 帧数据
     */
    private void doRecognizeEnd(ABFaceFrame frame) {
        AppLogger.debug(NAME, "doRecognizeEnd start ...");
        // Any Throwable in this step is logged, reported and mapped to error 500, so it never
        // escapes handleMessage.
        try {
            controller.announceStep(8);
            // Code 8 is chosen only when reflectEnable is set and controller.isRunning() is true. The
            // other two paths go to 887, and only the reflect-enabled one records adjust code 402
            // first.
            if (StepConfig.reflectEnable) {
                if (controller.isRunning()) {
                    controller.sendEmptyMessage(8);
                } else {
                    // 设置眩光的补救方式
                    DetectContext.getInstance().getBiometricsResult().setReflectAdjustCode(402);
                    controller.sendEmptyMessage(887);
                }
            } else {
                controller.sendEmptyMessage(887);
            }
        } catch (Throwable e) {
            AppLogger.error(NAME, e);
            LogListener.getInstance().trackException(e);
            errorListener.onError(500);
        }
        AppLogger.debug(NAME, "doRecognizeEnd... end");
    }
}

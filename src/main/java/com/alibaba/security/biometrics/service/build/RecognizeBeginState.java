package com.alibaba.security.biometrics.service.build;

import android.os.Message;

import com.alibaba.security.biometrics.service.model.detector.ABFaceFrame;

import unnamed.AppLogger;

/**
 * the state start to Recognize
 */
public class RecognizeBeginState extends BaseState {

    public static final String NAME = "RecognizeBeginState";

    /**
     * 构造函数
     * @param controller 控制器
     */
    public RecognizeBeginState(DetectController controller) {
        super(controller);
    }

    /**
     * 识别状态退出
     */
    @Override
    public void exit() {
        AppLogger.debug(NAME, "exit()");
    }

    /**
     * 识别状态进入
     */
    @Override
    public void enter() {
        AppLogger.debug(NAME, "enter()");
        // 设置当前检测状态
        DetectContext.getInstance().setCurrentPhase(DetectPhase.RECOGNIZE_BEGIN);
        // 更新识别开始时间
        DetectContext.getInstance().setRecognizeBeginTime(System.currentTimeMillis());
        controller.announceStep(7);
    }

    /**
     * 处理控制器分发的消息
     * @param msg 消息
     * @return true：表示消费 false:表示没消费该消息
     */
    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            // 刷新识别消息
            case 6:
                // Message 6 is always consumed, even when obj is null and nothing is done.
                if (msg.obj != null) {
                    doRecognizeStart((ABFaceFrame) msg.obj);
                }
                return true;
            default:
                return false;

        }
    }

    /**
     * 初始化识别
     *
     * @param frame 帧数据
     */
    private void doRecognizeStart(ABFaceFrame frame) {
        AppLogger.debug(NAME, "doRecognizeStart start ...");
        // Past 3000 ms since the time read from DetectContext, the frame goes straight to
        // controller.sendMessage with 7 and no recognition task is posted for it.
        if (System.currentTimeMillis() - DetectContext.getInstance().getRecognizeBeginTime() > 3000L) {
                controller.sendMessage(7, frame);
                AppLogger.debug(NAME, "doRecognizeStart... end");
                return;
        }

        // A task is posted only when faceImgCheckEnable is set and the frame has a face. Any other
        // frame is dropped without notice.
        if (StepConfig.faceImgCheckEnable) {
            AppLogger.debug(NAME, "... in RECOGNIZING");
            if (frame.hasFace()) {
                controller.getHandler().post(new FrameRecognizeTask(this,
                    frame));
            }

        }
        AppLogger.debug(NAME, "doRecognizeStart... end");
    }
}

/*
 * Builds the face check page as a vertical stack: the title bar on top and, filling the rest, a
 * black frame holding the camera surface under three overlays (the detect widget, the guide and
 * the result), all three hidden at first. The presenter drives the page through the show, end and
 * reset methods, each of which sets which overlay is visible. Surface holder callbacks go to the
 * presenter from setPresenter until onDestroy removes them. Taps on the title bar and the guide's
 * start reach viewListener, and are dropped while it is null. Error codes become page text through
 * messageOf and a button label through actionTextOf.
 */
package com.alibaba.security.biometrics.logic.view;

import android.content.Context;
import android.graphics.Color;
import android.hardware.Camera;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.alibaba.security.biometrics.build.GuideStartClickListener;
import com.alibaba.security.biometrics.logic.view.widget.DetectActionResultWidget;
import com.alibaba.security.biometrics.logic.view.widget.DetectActionWidget;
import com.alibaba.security.biometrics.logic.view.widget.GuideWidget;
import com.alibaba.security.biometrics.logic.view.widget.TitleBarWidget;
import com.alibaba.security.biometrics.logic.view.widget.dialog.DialogDetectActionWidget;
import com.alibaba.security.biometrics.service.model.detector.ABDetectType;
import com.alibaba.security.biometrics.service.model.detector.ABFaceFrame;

import java.util.List;

/**
 * Full-screen face check page: title bar over the camera preview, with the guide, the detect
 * tips and the result laid over it.
 */
public class ALBiometricsParentView extends AbsBiometricsParentView {
    public final SurfaceView surfaceView;
    public final GuideWidget guideWidget;
    public final DialogDetectActionWidget contentWidget;
    public final DetectActionResultWidget resultWidget;
    public boolean animationEnabled = true;
    public Camera.Parameters cameraParameters;

    public ALBiometricsParentView(Context context) {
        super(context);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        // titleBarWidget is inherited; the bar gets this page as its host, which its back button
        // wraps for the exit dialog.
        titleBarWidget = new TitleBarWidget(context, this);
        titleBarWidget.setTitleBarListener(new TitleBarWidget.TitleBarListener() {
            @Override
            public void onClose() {
                // The listener is read at tap time rather than captured here, so one set after
                // construction still receives the taps.
                if (viewListener != null) {
                    viewListener.onCancel();
                }
            }

            @Override
            public void onSoundChanged(boolean soundOn) {
                if (viewListener != null) {
                    viewListener.onTitleBarWidgetSoundChanged(soundOn);
                }
            }
        });
        root.addView(titleBarWidget);
        // Children of this frame draw in add order: the surface first, so every overlay covers it,
        // and the result widget last, so it covers the guide and detect widget.
        FrameLayout body = new FrameLayout(context);
        body.setBackgroundColor(Color.BLACK);
        surfaceView = new SurfaceView(context);
        body.addView(surfaceView);
        // Runs from this constructor, so a subclass override executes before that subclass's own
        // field initialisers and must not rely on them.
        contentWidget = createContentWidget(context);
        contentWidget.setVisibility(View.GONE);
        body.addView(contentWidget);
        guideWidget = new GuideWidget(context);
        guideWidget.setVisibility(View.GONE);
        guideWidget.setOnStartButtonClickListener(new GuideStartClickListener(this));
        body.addView(guideWidget);
        resultWidget = new DetectActionResultWidget(context);
        resultWidget.setVisibility(View.GONE);
        body.addView(resultWidget);
        // Height 0 with weight 1 gives the body all the height left below the title bar.
        root.addView(body, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1f));
        addView(root);
    }

    /**
     * The widget shown over the camera while detecting.
     */
    protected DialogDetectActionWidget createContentWidget(Context context) {
        return new DetectActionWidget(context);
    }

    public void setOnDetectActionResultListener(DetectActionResultWidget.ActionListener listener) {
        resultWidget.setActionListener(listener);
    }

    /**
     * Leaves the guide: detection starts once the presenter has the camera.
     */
    public void startDetect() {
        // With no listener set, the start is dropped and the page stays as it is.
        if (viewListener != null) {
            viewListener.onMirrorAdjust();
        }
    }

    /**
     * Text shown for a message or error code.
     */
    public static String messageOf(int code) {
        // Several codes share one text, and any code not listed falls to the default, which puts
        // the number in the text: code 42 gives 验证未通过（42）.
        switch (code) {
            case 1001:
                return "没有检测到人脸";
            case 1002:
                return "请靠近一点";
            case 1003:
                return "请离远一点";
            case 1004:
                return "请把脸移到画面中央";
            case 1005:
                return "请保持不动";
            case 1058:
                return "没有检测到合格的人脸";
            case 1059:
                return "请在规定时间内完成动作";
            case 101:
                return "相机打开失败";
            case 1012:
            case 1071:
            case 1072:
            case 1080:
            case 1081:
            case 1082:
                return "动作检测未通过";
            case 1024:
                return "重试次数过多";
            case 1061:
            case 1062:
            case 1063:
                return "光线环境不符合要求";
            case 1070:
                return "验证次数已达上限，请稍后再试";
            case 10004:
                return "验证已中断";
            case 10011:
            case 10012:
                return "请在设置中允许使用相机";
            default:
                return "验证未通过（" + code + "）";
        }
    }

    /**
     * Label for the result widget's action button. Code 1012 appears in both tables, so it shows
     * the failed-action message with 重试, while 1071 shows the same message with 确定.
     */
    private static String actionTextOf(int code) {
        switch (code) {
            case 1012:
            case 10002:
            case 10004:
            case 1056:
            case 1057:
            case 1061:
            case 1062:
            case 1063:
            case 10009:
                return "重试";
            case 10011:
            case 10012:
                return "去设置";
            default:
                return "确定";
        }
    }

    @Override
    public SurfaceHolder getSurfaceHolder() {
        return surfaceView.getHolder();
    }

    @Override
    public void setPresenter(com.alibaba.security.biometrics.build.BiometricsPresenter presenter) {
        super.setPresenter(presenter);
        // onDestroy removes only the presenter held at that time, so the holder keeps whichever
        // presenter object was added here.
        surfaceView.getHolder().addCallback(presenter);
    }

    @Override
    public void setCameraParameters(Camera.Parameters parameters) {
        cameraParameters = parameters;
    }

    @Override
    public void showGuide(String userName, List<ABDetectType> detectTypes) {
        // Hides the other two overlays first; guideWidget.show makes the guide visible and
        // restarts its countdown.
        resultWidget.setVisibility(View.GONE);
        contentWidget.setVisibility(View.GONE);
        guideWidget.show(userName, detectTypes);
    }

    @Override
    public void showCameraView() {
        // Hides the guide and result and shows the detect widget with the face-forward tip.
        guideWidget.setVisibility(View.GONE);
        resultWidget.setVisibility(View.GONE);
        contentWidget.setVisibility(View.VISIBLE);
        contentWidget.showTip("请正对屏幕");
    }

    @Override
    public void showActionTip(ABDetectType actionType) {
        contentWidget.showAction(actionType);
    }

    @Override
    public void endActionTip() {
        contentWidget.endAction();
    }

    @Override
    public void showTip(String tip) {
        contentWidget.showTip(tip);
    }

    @Override
    public void showAdjustPrompt(ABDetectType actionType, int range, int position) {
        // Whatever the action, range and position, the tip is the text for code 1004.
        contentWidget.showTip(messageOf(1004));
    }

    @Override
    public void showMessage(int messageType) {
        // Writes the hint line, not the tip line, so the next endAction or showAction clears it.
        contentWidget.hintView.setText(messageOf(messageType));
    }

    @Override
    public void onFaceFound(ABFaceFrame faceFrame) {
        // faceFrame must not be null; a frame without a face clears the face line.
        contentWidget.showFace(faceFrame.hasFace());
    }

    @Override
    public void showProcessing(boolean waiting) {
        // Ending the action clears it, so a reminder that fires afterwards finds no action and
        // writes nothing over the processing tip.
        contentWidget.endAction();
        contentWidget.showTip(waiting ? "正在检测，请保持不动" : "正在处理…");
    }

    @Override
    public void showErrorDialog(int errorCode) {
        contentWidget.endAction();
        // The countdown is stopped before the guide is hidden so its timer cannot press start
        // behind the result.
        guideWidget.stopTimer();
        guideWidget.setVisibility(View.GONE);
        resultWidget.show(errorCode, messageOf(errorCode), actionTextOf(errorCode));
    }

    @Override
    public void showDetectError(int errorCode) {
        // Detect errors take the same path as error dialogs, with the same text and button.
        showErrorDialog(errorCode);
    }

    @Override
    public void resetView() {
        // Leaves the guide's visibility as it is and clears the tip, hint and face lines.
        resultWidget.setVisibility(View.GONE);
        contentWidget.endAction();
        contentWidget.showTip("");
        contentWidget.showFace(false);
    }

    @Override
    public void setTitleBarSoundEnable(boolean enable) {
        titleBarWidget.setSoundEnable(enable);
    }

    @Override
    public void releaseView() {
        // Cancels the guide tick and any pending action reminder; views stay as they are.
        guideWidget.stopTimer();
        contentWidget.endAction();
    }

    @Override
    public void onDestroy() {
        releaseView();
        // With no presenter set there is nothing to remove.
        if (presenter != null) {
            surfaceView.getHolder().removeCallback(presenter);
        }
    }
}

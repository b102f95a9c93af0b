/*
 * Ties a face liveness-detection screen to the activity lifecycle by owning a BiometricsPresenter
 * and the parent view that it drives. onCreate has to run before onBindView, because onBindView
 * hands the presenter created there to the view as its button listener, its presenter and, for two
 * view types, its action-result listener. onResume has three outcomes: it shows an error, it
 * reports a resume after a pause, or it regenerates the detection strategy and syncs the title-bar
 * sound button with the shared audio component's mute state. onPause stops detection and records
 * the pause for the next resume. onDestroy stops face detection, destroys the view and then
 * releases the presenter.
 */
package com.alibaba.security.biometrics.build;

import android.app.Activity;

import com.alibaba.security.biometrics.ALBiometricsEventListener;
import com.alibaba.security.biometrics.component.AudioSettingComponent;
import com.alibaba.security.biometrics.logic.view.ALBiometricsDialogParentView;
import com.alibaba.security.biometrics.logic.view.ALBiometricsParentView;
import com.alibaba.security.biometrics.logic.view.AbsBiometricsParentView;
import com.alibaba.security.biometrics.params.ALBiometricsParams;

import unnamed.AppLogger;

/**
 * 人脸活体检测组件
 *
 */
@ComponentPriority
public class BiometricsComponent extends BaseComponent<CameraDelegate, AbsBiometricsParentView, BiometricsPresenter>
    implements ComponentLifecycle {

    public static final String TAG = "ALBiometricsComponent";

    /**
     * 用于支持activity的生命周期
     */
    public Activity activity;

    /**
     * 人脸识别父view，支持动作识别
     */
    public AbsBiometricsParentView parentView;

    /**
     * 人脸识别的presenter
     */
    public BiometricsPresenter presenter;

    /**
     * Set by onPause and cleared only in onResume's report branch. After a pause in the error,
     * success or finish phase the flag therefore stays true.
     */
    public boolean isActivityOnPause = false;

    public boolean hasInitialized = false;

    /**
     * 释放presenter
     */
    public void releasePresenter() {
        // Only stops detection and leaves the presenter field in place, so showDetectError and
        // onDestroy can call it and still use the presenter afterwards.
        presenter.stopFaceDetect();
    }

    @Override
    public boolean onCreate(Activity activity, ALBiometricsParams params) {
        // The presenter is created here and nowhere else in this class, so onBindView, onResume
        // and getPhase rely on onCreate having run first.
        presenter = new BiometricsPresenter(activity);
        this.activity = activity;
        return false;
    }

    /**
     * 设置检测窗口布局
     */
    @Override
    public void onBindView(Activity activity, AbsBiometricsParentView parentView) {
        this.parentView = parentView;
        presenter.setParentView(parentView);

        this.parentView.setOnButtonClickListener(presenter);

        this.parentView.setPresenter(presenter);
        // Only these two view types receive the action-result listener. Any other
        // AbsBiometricsParentView gets the button listener and the presenter but no action
        // results.
        if (this.parentView instanceof ALBiometricsParentView) {
            ((ALBiometricsParentView) this.parentView).setOnDetectActionResultListener(presenter);
        } else if (this.parentView instanceof ALBiometricsDialogParentView) {
            ((ALBiometricsDialogParentView) this.parentView).setOnDetectActionResultListener(presenter);
        }
    }

    public void destroyView() {
        if (parentView!=null){
            parentView.releaseView();
        }
    }

    public int getDetectState() {
        // Returns -1 before onCreate has created a presenter, and the presenter's own error code
        // after that.
        if (presenter != null) {
            return presenter.getErrorCode();
        } else {
            return -1;
        }
    }

    @Override
    public boolean onResume(Activity activity) {
        AppLogger.info(TAG, "onResume " + TAG + " onResume");
        // The business retry limit is checked before every other resume path. It shows the error
        // screen with code 1070 and skips strategy generation.
        if(SessionStore.getCurrentParams().reachBusinessRetryLimit) {
            AppLogger.info(TAG, "onResume ... run ERROR_BUSINESS_RETRY_REACH_THRESHOLD_FIRST");
            showDetectError(1070);
            return true;
        }
        // A resume after a pause is reported instead of restarting detection, unless detection
        // already ended in error, success or finish. In those phases control falls through to
        // generateStrategy with the flag still set.
        if (isActivityOnPause
            && presenter.getPhase() != DetectPhase.PHASE_OPEN_DETECT_ERROR
            && presenter.getPhase() != DetectPhase.PHASE_OPEN_DETECT_SUCCESS
            && presenter.getPhase() != DetectPhase.PHASE_FINISH) {
            isActivityOnPause = false;
            AppLogger.info(TAG, "... run activityOnResume --isActivityOnPause: " + true);
            ErrorReporter.getInstance().report("10029", null);
            return true;
        }
        // The strategy is generated first, and then the title bar's sound state is set to the
        // inverse of the mute flag from the shared AudioSettingComponent instance.
        presenter.generateStrategy();
        // 开启识别前，设置是否启动提示音
        setSoundEnabled(!ComponentRegistry.getSingleInstance(AudioSettingComponent.class).isMuted());
        return false;
    }

    @Override
    public boolean onPause(Activity activity) {
        // Flagged before detection is stopped, so the next onResume sees that detection was
        // interrupted.
        isActivityOnPause = true;
        if (presenter != null) {
            presenter.stopDetect();
        }
        return false;
    }

    @Override
    public boolean onDestroy(Activity activity) {
        // Teardown order: face detection stops, then the view is destroyed, then the presenter is
        // released.
        releasePresenter();
        if (parentView != null) {
            parentView.onDestroy();
        }
        if (presenter != null) {
            presenter.release();
        }
        return false;
    }

    /**
     * 设置人脸识别回调
     *
     * @param eventListener 回调接口实现类
     */
    public void setEventListener(ALBiometricsEventListener eventListener) {
        if (presenter != null) {
            presenter.setEventListener(eventListener);
        }
    }

    /**
     * 获取目前人脸识别的阶段
     *
     * @return 检测阶段
     */
    public DetectPhase getPhase() {
        return presenter.getPhase();
    }

    /**
     * 设置标题栏声音按钮状态
     */
    public void setSoundEnabled(boolean enable) {
        if (parentView != null) {
            parentView.setTitleBarSoundEnable(enable);
        }
    }

    /**
     * 展示人脸识别的错误
     *
     * @param detectError 错误码
     */
    public void showDetectError(int detectError) {
        AppLogger.info(TAG, "showDetectError start ... --detectError: " + detectError);
        // Detection is stopped before the view switches to the error display.
        releasePresenter();
        if (parentView != null) {
            parentView.showDetectError(detectError);
        }
        AppLogger.info(TAG, "showDetectError ... end");
    }

}

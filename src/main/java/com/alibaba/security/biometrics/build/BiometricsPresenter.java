/*
 * Drives one face-liveness capture session for a view. It builds a camera delegate from preview
 * size settings and waits for the drawing surface. Then it opens the camera, creates the
 * biometrics service with this object as every event listener, and starts or restarts detection.
 * Service callbacks move the phase field through camera, adjust, action and finish states and pass
 * results to an outside event listener. Errors either finish the hosting Activity with a result
 * code or show a dialog; the dialog's button click comes back here to retry through restartDetect
 * or to finish. Retry count, strategy and the step-nav flag are shared through SessionStore and
 * the runtime params bundle, and release must be the final call because it nulls the camera
 * delegate and config that the start path uses.
 */
package com.alibaba.security.biometrics.build;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.hardware.Camera;
import android.media.AudioManager;
import android.os.Bundle;
import android.view.SurfaceHolder;

import com.alibaba.security.biometrics.ALBiometricsEventListener;
import com.alibaba.security.biometrics.ALBiometricsRuntime;
import com.alibaba.security.biometrics.R;
import com.alibaba.security.biometrics.component.AudioSettingComponent;
import com.alibaba.security.biometrics.logic.view.AbsBiometricsParentView;
import com.alibaba.security.biometrics.logic.view.widget.DetectActionResultWidget;
import com.alibaba.security.biometrics.monitor.AppStableMonitor;
import com.alibaba.security.biometrics.service.ALBiometricsService;
import com.alibaba.security.biometrics.service.camera.ALBiometricsPreviewCallback;
import com.alibaba.security.biometrics.service.model.ALBiometricsEvents;
import com.alibaba.security.biometrics.service.model.detector.ABDetectType;
import com.alibaba.security.biometrics.service.model.detector.ABFaceFrame;
import com.alibaba.security.biometrics.service.model.strategy.ActionStrategy;
import com.alibaba.security.biometrics.service.model.strategy.FixActionStrategy;
import com.alibaba.security.biometrics.service.model.strategy.GroupActionStrategy;
import com.alibaba.security.biometrics.util.HandlerUtils;

import java.util.ArrayList;
import java.util.List;

import unnamed.AppLogger;

/**
 * 生物特征采集UIClass 用于和生物特征采集SDK业务进行交互，启动和销毁采集，以及关闭采集
 */
public class BiometricsPresenter extends BasePresenter<CameraDelegate, AbsBiometricsParentView>
    implements SurfaceHolder.Callback, DetectActionResultWidget.ActionListener,
    AbsBiometricsParentView.ViewListener, ALBiometricsEvents.OnMessageListener,
    ALBiometricsEvents.OnFrameDetectedListener, ALBiometricsEvents.OnReflectStartListener,
    ALBiometricsEvents.OnActionStartListener, ALBiometricsEvents.OnActionEndListener,
    ALBiometricsEvents.OnAdjustStartListener, ALBiometricsEvents.OnLogRecordListener,
    ALBiometricsEvents.OnFinishListener, ALBiometricsEvents.OnBeforeRetryListener {
    /**
     * Tag used both for debug logging and for stability monitor entries.
     */
    public static final String TAG = "ALBiometricsPresenter";

    public Context context;

    /**
     * 检测的动作类型
     */
    public List<ABDetectType> detectTypes;

    /**
     * Set by onActionStart and passed along with adjust prompts in onMessage; it is null until the
     * first action starts.
     */
    public ABDetectType currentActionType;

    public CameraDelegate cameraManager;

    /**
     * Counts restartDetect calls. Every change is copied into SessionStore runtime info, the count
     * is compared against retryThreshold, and release resets it to 0.
     */
    public int retryCount = 0;

    /**
     * 检测组件
     */
    public ALBiometricsService biometricsService;

    /**
     * Set true on the first surfaceChanged. Together with detecting, it decides whether
     * startFaceDetect opens the camera or shows the guide.
     */
    public boolean surfaceReady;
    /**
     * True while a detection run is active. Stop, success, error and release clear it, and
     * onMessage drops messages while it is false.
     */
    public boolean detecting;

    /**
     * Outside callback for success, error, cancel, log and retry decisions. Every use is
     * null-checked, so it may stay unset.
     */
    public ALBiometricsEventListener eventListener;
    /**
     * 自动播放音频
     */
    public Runnable autoAudio = new AutoAudioRunnable(this);
    /**
     * 流程控制
     */
    public boolean stepNavEnabled;
    /**
     * Latches true on the first frame that has a face, so onFrameDetected notifies the view only
     * once.
     */
    public boolean faceFound;
    /**
     * Preview size and screen aspect ratio built in the constructor. startFaceDetect reads its
     * aspect ratio, and release sets it to null.
     */
    public CameraConfig detectConfig;

    /**
     * Coarse session state. stopDetect reads it to skip its interrupt dialog once detection has
     * already succeeded, failed or finished.
     */
    public DetectPhase phase = DetectPhase.PHASE_INIT;

    /**
     * Result of the last finish: 0 on success, the bundle's K_ERROR_CODE on failure, and -1 once
     * startFaceDetect has begun a run.
     */
    public int errorCode;

    /**
     * 构造函数，初始化相机等交互UI
     */
    public BiometricsPresenter(Context context) {
        this.context = context;

        // The delegate wraps a HAL camera adapter configured with the preview size from resources;
        // 0 is the fallback value passed to ResourceHelper.getInt.
        cameraManager = new CameraDelegate();
        detectConfig = new CameraConfig.Builder()
            .setPreviewWidth(ResourceHelper
                .getInt(context, ResourceHelper.PREVIEW_WIDTH_KEY, 0))
            .setPreviewHeight(ResourceHelper
                .getInt(context, ResourceHelper.PREVIEW_HEIGHT_KEY, 0))
            .setScreenAspectRatio(DisplayUtil.getScreenAspectRatio(context.getApplicationContext())).build();
        cameraManager.setDelegate(new HalCameraAdapter(detectConfig));
        // Read once from session params. While it is true, startFaceDetect shows the guide instead
        // of detecting, until onMirrorAdjust clears it.
        stepNavEnabled = ComponentRegistry.getSingleInstance(SessionStore.class).getParams().stepNav;
    }

    public DetectPhase getPhase() {
        return phase;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public void stopDetect() {
        detecting = false;
        // The 10004 dialog appears only while the session is still mid-flow, meaning not
        // succeeded, failed or finished. That dialog's positive button leads to restartDetect.
        if (getPhase() != DetectPhase.PHASE_OPEN_DETECT_ERROR
            && getPhase() != DetectPhase.PHASE_OPEN_DETECT_SUCCESS
            && getPhase() != DetectPhase.PHASE_FINISH
            && view != null) {
            view.showErrorDialog(10004);
        }
        // Camera and service are stopped whether or not the dialog was shown.
        stopFaceDetect();
    }

    public void release() {
        AppStableMonitor.log(TAG, "release");
        detectConfig = null;
        surfaceReady = false;
        detecting = false;
        retryCount = 0;
        // Resetting the count also resets the copy in SessionStore runtime info, so a later
        // session starts from zero retries.
        ComponentRegistry.getSingleInstance(SessionStore.class).getRuntimeInfo()
            .setRetryCount(retryCount);
        // 释放采集服务(包含算法)
        stopFaceDetect();
        stopAutoAudio();

        // 把所有引用的都释放
        clearComponents();
        // Nulling the delegate makes stopFaceDetect and openCamera skip the camera. The service is
        // released only after the stop above has stopped it.
        cameraManager = null;
        if (biometricsService != null) {
            biometricsService.release();
            biometricsService = null;
        }
    }

    /**
     * 交互 UI 停止人脸检测
     */
    public void stopFaceDetect() {
        AppStableMonitor.log(TAG, "stopFaceDetect");
        if (cameraManager != null) {
            cameraManager.stopCamera();
            // detecting is cleared here only when a camera delegate exists.
            detecting = false;
        }
        if (biometricsService != null) {
            biometricsService.stop();
        }
    }

    /**
     * Starts a run or resumes one: with update true the existing service restarts, otherwise it
     * starts. resumeFaceDetect passes false and restartDetect passes true.
     */
    private void startFaceDetect(boolean update) {
        AppLogger.debug(TAG, "startFaceDetect start ... --startFaceDetect");
        AppStableMonitor.log(TAG, "startFaceDetect");
        // Once the session params report the business retry limit, only dialog 1070 is shown;
        // detecting and errorCode keep their old values.
        if (SessionStore.getCurrentParams().reachBusinessRetryLimit) {
            AppLogger.debug(TAG, "... run ERROR_BUSINESS_RETRY_REACH_THRESHOLD_FIRST");
            AppStableMonitor.log(TAG, "startFaceDetect more time");
            if (view != null) {
                view.showErrorDialog(1070);
            }
            return;
        }
        // With step navigation on, detecting stays false, so the guide is shown and the service is
        // not started. For example, stepNav true with a ready surface still gives the guide.
        detecting = !stepNavEnabled;
        if (surfaceReady && detecting) {
            // openCamera builds a new service when the camera is not open yet, so the start or
            // restart below acts on that new instance.
            openCamera();
            if (view != null) {
                view.showCameraView();
                phase = DetectPhase.PHASE_OPEN_CAMERA;
                cameraManager.startPreview(view.getSurfaceHolder(),
                    detectConfig.getScreenAspectRatio());
                // Parameters are read after the preview starts and handed to the view.
                Camera.Parameters parameters = cameraManager.getParameters();
                if (view != null) {
                    view.setCameraParameters(parameters);
                }
            }
        } else {
            if (view != null) {
                view.showGuide(SessionStore.getCurrentParams().userName, detectTypes);
            }
        }
        // Skipped when openCamera built no service (no I_ABManager), which leaves only the preview
        // running.
        if (detecting && this.biometricsService != null) {
            if (update) {
                this.biometricsService.restart();
            } else {
                this.biometricsService.start();
            }
        }
        // Reset on each start; onFinish later writes the real outcome.
        errorCode = -1;
        AppLogger.debug(TAG, "startFaceDetect ... end");
    }

    private void restartDetect() {
        AppLogger.debug(TAG, "restartDetect start ...");
        AppStableMonitor.log(TAG, "restartDetect start");
        try {
            Bundle data = new Bundle();
            data.putInt("confirm", 1);
            // Event 10013 is tracked with confirm=1 here, and with confirm=0 on the finish paths
            // in handleErrorDetectActionResultButtonClick.
            ErrorReporter.getInstance()
                .trackEvent("10013", data);
            AppLogger.debug(TAG, "restartDetect start ...");
            // The count rises before the limit check. With retryThreshold 2, the third restart
            // shows dialog 1024 instead of restarting, and that dialog's handler finishes with
            // 162.
            retryCount++;
            ComponentRegistry.getSingleInstance(SessionStore.class)
                .getRuntimeInfo().setRetryCount(retryCount);
            if (retryCount > SessionStore.getCurrentParams().retryThreshold) {
                if (view != null) {
                    view.showErrorDialog(1024);
                }
                return;
            }
            AppLogger.debug(TAG, "restartDetect ... xxxxxxxxxxxxxxxxxxxxxxx+++++++++++++++");
            // The order matters: stop the old run, regenerate the action list, push the params
            // bundle (which may now hold a new random strategy) into the service, then restart
            // with update true.
            stopFaceDetect();
            generateStrategy();
            if (biometricsService != null) {
                biometricsService.setParams(ALBiometricsRuntime.I_ABManager.getParamsBundle());
            }
            startFaceDetect(true);
            AppLogger.debug(TAG, "restartDetect ... end");
        } catch (Throwable e) {
            // Any failure during the restart is only printed, and the session stays in whatever
            // state it had reached.
            e.printStackTrace();
        }
        AppLogger.debug(TAG, "restartDetect ... end");
    }

    private void startAutoAudio() {
        AppLogger.debug(TAG, "startAutoAudio start ...");
        // Removing first keeps a single pending post, so each new action restarts the 5000 ms
        // delay instead of queuing another one.
        HandlerUtils.removeRunnable(autoAudio);
        HandlerUtils.runOnUiThreadDelayed(autoAudio, 5000L);
        AppLogger.debug(TAG, "startAutoAudio... end");
    }

    private void resumeFaceDetect() {
        startFaceDetect(false);
    }

    private void stopAutoAudio() {
        AppLogger.debug(TAG, "stopAutoAudio start ...");
        // Stops any sound already playing as well as the pending auto replay.
        ComponentRegistry.getSingleInstance(SoundComponent.class).stop();
        HandlerUtils.removeRunnable(autoAudio);
        AppLogger.debug(TAG, "stopAutoAudio ... end");
    }

    /**
     * Builds the action list for a run and stores it in detectTypes. A strategy already set in
     * params is used when actionCount > 0. If no strategy is set but actionCount > 0, a random one
     * is made, written to params and to the runtime bundle, used, and then cleared from params.
     * Any other case falls back to GroupActionStrategy. If I_ABManager is missing, the Activity
     * finishes and the previous detectTypes is returned.
     */
    public List<ABDetectType> generateStrategy() {
        AppLogger.debug(TAG, "genStrategy start ...");
        if (ALBiometricsRuntime.I_ABManager == null) {
            AppLogger.debug(TAG, "genStrategy I_ABManager is null");
            finishActivity();
            return detectTypes;
        }
        boolean randomized = false;
        int[] strategy;
        if (SessionStore.getCurrentParams().strategy == null
            && SessionStore.getCurrentParams().actionCount > 0) {
            randomized = true;
            strategy = StrategyUtil
                .randomStrategy(SessionStore.getCurrentParams().actionCount);
            SessionStore.getCurrentParams().strategy = strategy;
            if (ALBiometricsRuntime.I_ABManager == null) {
                AppLogger.debug(TAG, "genStrategy I_ABManager is null");
                finishActivity();
                return new ArrayList<ABDetectType>();
            }
            // The bundle keeps this array after params.strategy is cleared at the end, so a
            // service given this bundle sees the same actions.
            ALBiometricsRuntime.I_ABManager.getParamsBundle().putIntArray("strategy", strategy);
        }
        ActionStrategy actionStrategy = null;
        if (SessionStore.getCurrentParams().strategy != null
            && SessionStore.getCurrentParams().actionCount > 0) {
            List<ABDetectType> abDetectTypeList = new ArrayList<ABDetectType>();
            strategy = SessionStore.getCurrentParams().strategy;
            if (strategy != null) {
                for (int action : strategy) {
                    // Each int is mapped with ABDetectType.valueOf.
                    abDetectTypeList.add(ABDetectType.valueOf(action));
                }
                actionStrategy =
                    new FixActionStrategy(abDetectTypeList);
            }
        }
        if (actionStrategy == null) {
            actionStrategy =
                new GroupActionStrategy();
        }

        List<ABDetectType> result = actionStrategy.getDetectTypes(SessionStore.getCurrentParams().actionCount);
        // When stepAdjust is off, the first action becomes its still variant; for example, [BLINK,
        // MOUTH] becomes [BLINK_STILL, MOUTH]. Pitch, pitch-up and pitch-down all map to
        // PITCH_STILL, and other types stay as they are.
        if (!SessionStore.getCurrentParams().stepAdjust && result.size() > 0) {
            ABDetectType firstType = result.get(0);
            if (firstType == ABDetectType.BLINK) {
                firstType = ABDetectType.BLINK_STILL;
            } else if (firstType == ABDetectType.MOUTH) {
                firstType = ABDetectType.MOUTH_STILL;
            } else if (firstType == ABDetectType.POS_YAW) {
                firstType = ABDetectType.YAW_STILL;
            } else if (firstType == ABDetectType.POS_PITCH) {
                firstType = ABDetectType.PITCH_STILL;
            } else if (firstType == ABDetectType.POS_PITCH_UP
                || firstType == ABDetectType.POS_PITCH_DOWN) {
                firstType = ABDetectType.PITCH_STILL;
            }
            result.set(0, firstType);
        }
        AppLogger.debug(TAG, "genStrategy ... end");
        detectTypes = result;
        // Clearing a generated strategy makes the next call draw a fresh random sequence instead
        // of reusing this one.
        if (randomized) {
            SessionStore.getCurrentParams().strategy = null;
        }
        return result;
    }

    private void finishActivity() {
        // The phase is set before finishing so stopDetect no longer shows its dialog. With a
        // non-Activity context, only the phase changes.
        phase = DetectPhase.PHASE_FINISH;
        if (context instanceof Activity) {
            ((Activity) context).finish();
        }
    }

    private void onDetectSuccess(Bundle result) {
        AppLogger.debug(TAG, "onDetectSuccess start ...");
        phase = DetectPhase.PHASE_OPEN_DETECT_SUCCESS;

        AppStableMonitor.log(TAG, "doDetectSuccess  start");
        detecting = false;
        stopAutoAudio();
        // When the theme asks to wait, the camera stops and the view shows processing while the
        // Activity stays open. Otherwise the Activity finishes and onFinish(0, false) is sent
        // first. In both cases onSuccess follows with the result bundle.
        if (ThemeManager.getInstance().getConfig().isNeedWaitingForFinish() && view != null) {
            stopFaceDetect();
            view.showProcessing(false);
        } else {
            finishActivity();
            if (eventListener != null) {
                eventListener.onFinish(0, false);
            }
        }

        if (eventListener != null) {
            eventListener.onSuccess(result);
        }
        AppLogger.debug(TAG, "onDetectSuccess ... end");
    }

    private void onDetectError(int errorCode, Bundle bundle) {
        AppLogger.debug(TAG, "onDetectError start ... --errorCode: " + errorCode);
        AppStableMonitor.log(TAG, "doDetectError  start ... --errorCode: :" + errorCode);
        detecting = false;
        phase = DetectPhase.PHASE_OPEN_DETECT_ERROR;
        stopAutoAudio();
        // Code 500 sets result 500, reports it and finishes at once, skipping every branch below.
        if (errorCode == 500) {
            finishWithCode(500);
            if (eventListener != null) {
                eventListener.onError(500,
                    bundle);
            }
            finishActivity();
            return;
        }
        // These three codes post a retry runnable and then still reach the chain below, which
        // posts the error dialog for them as well.
        if (errorCode == 1061
            || errorCode == 1062
            || errorCode == 1063) {
            HandlerUtils.runOnUiThread(new ErrorRetryRunnable(this));
        }
        // 1012 shows its dialog directly, and 1024 tracks retry_tt and finishes with result 162.
        // Any other code posts ErrorDialogRunnable on the UI thread.
        if (errorCode == 1012) {
            if (view != null) {
                view.showErrorDialog(1012);
            }

        } else if (errorCode == 1024) {
            Bundle data = new Bundle();
            data.putInt("retry_tt", retryCount);
            ErrorReporter.getInstance()
                .trackEvent("10012", data);
            finishWithCode(162);
            if (eventListener != null) {
                eventListener
                    .onError(162,
                        bundle);
            }
            finishActivity();
        } else {
            HandlerUtils.runOnUiThread(new ErrorDialogRunnable(this, errorCode));
        }
        AppLogger.debug(TAG, "onDetectError ... end");
    }

    @Override public void onCancel() {
        ErrorReporter.getInstance().trackEvent("10026",
            null);
        // The Activity finishes before the listener hears about the cancel.
        if (context instanceof Activity) {
            ((Activity) context).finish();
        }
        if (eventListener != null) {
            eventListener.onUserCancel();
        }
    }

    @Override public void onTitleBarWidgetSoundChanged(boolean isMute) {
        AppLogger.debug(TAG, "onTitleBarWidgetSoundChanged start ... --enable: " + isMute);
        try {
            // The flag is inverted into setMute, so true unmutes the sound component.
            ComponentRegistry.getSingleInstance(SoundComponent.class).setMute(!isMute);
            AudioSettingComponent audioSettingComponent = ComponentRegistry
                .getSingleInstance(AudioSettingComponent.class);
            int volume = audioSettingComponent.getVolume(AudioManager.STREAM_MUSIC);
            // vol_s logs the music volume only when it is non-zero and the flag is true; otherwise
            // it logs 0.
            if (volume != 0 && isMute) {
                ErrorReporter.getInstance().getLogData().putString("vol_s", String.valueOf(volume));
            } else {
                ErrorReporter.getInstance().getLogData().putString("vol_s", "0");
            }
            ErrorReporter.getInstance().trackEvent("10025",
                null);
            // When the flag is true and music volume is 0, the volume is marked as adjusted and
            // set to 2. With a non-zero volume, the adjusted flag is set to false.
            if (isMute) {
                boolean silent = volume == 0;
                ComponentRegistry.getSingleInstance(AudioSettingComponent.class)
                    .setVolumeAdjusted(silent);
                if (silent) {
                    ComponentRegistry.getSingleInstance(AudioSettingComponent.class)
                        .setVolume(context, 2);
                }
            }
        } catch (Throwable e) {
            // Errors are only logged, so a failed toggle does not end the session.
            AppLogger.error(TAG, e);
        }
        AppLogger.debug(TAG, "onTitleBarWidgetSoundChanged ... end");
    }

    @Override
    public void onActionStart(ABDetectType actionType, int position, int challengeCount) {
        AppLogger.debug(TAG, "doActionStart start ... --type: " + actionType.getValue());
        phase = DetectPhase.PHASE_OPEN_DETECTING_ACTION;
        currentActionType = actionType;
        // For AIMLESS, only the phase and type are updated. Other actions play their sound,
        // restart the 5 s auto replay and show a tip.
        if (actionType != ABDetectType.AIMLESS) {
            ComponentRegistry.getSingleInstance(SoundComponent.class)
                .play(actionType);
            startAutoAudio();
            if (view != null) {
                view.showActionTip(actionType);
            }
        }
        AppLogger.debug(TAG, "doActionStart ... end");
    }

    @Override
    public void onActionEnd(ABDetectType actionType, int position, int challengeCount) {
        AppLogger.debug(TAG, "doActionEnd start ...");
        // Matches onActionStart: the tip is removed only for non-AIMLESS actions.
        if (actionType != ABDetectType.AIMLESS) {
            if (view != null) {
                view.endActionTip();
            }
        }
        AppLogger.debug(TAG, "doActionEnd... end");
    }

    @Override public void onAdjustStart() {
        try {
            AppLogger.debug(TAG, "doAdjustStart start ...");
            phase = DetectPhase.PHASE_OPEN_DETECTING_ADJUST;
            Resources resources = context.getResources();
            String tip = resources.getString(R.string.face_detect_action_mirror);
            if (view != null) {
                view.showTip(tip);
            }
            AppLogger.debug(TAG, "doAdjustStart ... end");
        } catch (Throwable e) {
            // Any failure here, such as a missing string resource, ends the session with result
            // 500.
            ErrorReporter.getInstance().reportException(e);
            finishWithCode(500);
            finishActivity();
        }
    }

    @Override public void onMessage(int messageType, Bundle bundle) {
        AppLogger.debug(TAG, "onMessage start ... msgCode:" + messageType);
        // Message 1050 is dropped before any other check.
        if (messageType == 1050) {
            return;
        }
        // Messages that arrive while no run is active are ignored.
        if (detecting) {
            if (view != null) {
                if (messageType == 1090) {
                    // Position and range default to -1 when absent. The early return sends 1090
                    // only to showAdjustPrompt with the current action.
                    int x = bundle.getInt("K_PROMPT_POSITION", -1);
                    int range = bundle.getInt("K_PROMPT_RANGE", -1);
                    view
                        .showAdjustPrompt(currentActionType, range, x);
                    return;
                }
                view.showMessage(messageType);
            }
        }
        AppLogger.debug(TAG, "onMessage... end");
    }

    @Override public void onFrameDetected(ABFaceFrame faceFrame) {
        // Only the first frame with a face reaches the view. faceFound is set only when a view
        // exists, so frames seen without a view do not use up the one-time call.
        if (faceFound || faceFrame == null || !faceFrame.hasFace()) {
            return;
        }
        if (view == null) {
            return;
        }
        faceFound = true;
        view.onFaceFound(faceFrame);
    }

    @Override public void onReflectStart() {
        // Brightness changes only with an Activity context.
        if (context instanceof Activity) {
            DisplayUtil.setScreenBrightness((Activity) context, 153);
        }
        if (view != null) {
            view.showProcessing(true);
        }
    }

    @Override public void onFinish(int resultCode, Bundle bundle) {
        AppStableMonitor.log(TAG, "onFinish start ... code:" + resultCode);
        AppLogger.debug(TAG, "onFinish start ... code:" + resultCode);
        // Log data from the result is tagged with time_show_nav (1 or 0 from stepNav) and merged
        // through onLogRecord before the outcome is handled.
        if (bundle != null && bundle.containsKey("K_RESULT_LOG_DATA")) {
            Bundle resultLogData =
                bundle.getBundle("K_RESULT_LOG_DATA");
            if (resultLogData != null) {
                resultLogData.putInt("time_show_nav",
                    SessionStore.getCurrentParams().stepNav ? 1 : 0);
            }
            onLogRecord(resultLogData);
        }
        // Code 0 means success. Any other code takes the error from K_ERROR_CODE, so the bundle
        // must be non-null on failure.
        if (resultCode == 0) {
            errorCode = resultCode;
            onDetectSuccess(bundle);
        } else {
            errorCode = bundle.getInt("K_ERROR_CODE");
            onDetectError(errorCode, bundle);
        }
    }

    /**
     * Acts only when the camera is not open yet. Any previous service is released, a new one is
     * built from the runtime params bundle with this presenter as every listener, and the camera
     * is opened with a preview callback bound to that service.
     */
    private void openCamera() {
        // 打开摄像机
        if (cameraManager != null && !cameraManager.isOpened()) {
            if (biometricsService != null) {
                biometricsService.release();
                biometricsService = null;
            }
            // Without I_ABManager, the Activity finishes and no service exists, so the later start
            // call in startFaceDetect is skipped.
            if (ALBiometricsRuntime.I_ABManager == null) {
                AppStableMonitor.log(TAG, "openCamera I_ABManager is null:");
                AppLogger.debug(TAG, "openCamera I_ABManager is null");
                finishActivity();
                return;
            }
            biometricsService = new ALBiometricsService(context,
                ALBiometricsRuntime.I_ABManager.getParamsBundle()).setOnFrameDetectedListener(this)
                .setOnAdjustStartListener(this).setOnActionStartListener(this)
                .setOnActionEndListener(this).setOnMessageListener(this)
                .setOnFinishListener(this).setOnLogRecordListener(this)
                .setOnBeforeRetryListener(this).setOnReflectStartListener(this);
            ALBiometricsPreviewCallback previewCallback =
                new ALBiometricsPreviewCallback(biometricsService);
            try {
                cameraManager.openCamera(context, new OpenCameraCallback(this,
                    previewCallback));
                // The phase is set only when openCamera returns normally; a throw shows dialog 101
                // instead.
                phase = DetectPhase.PHASE_OPEN_CAMERA;
            } catch (Throwable t) {
                t.printStackTrace();
                if (view != null) {
                    view.showErrorDialog(101);
                }
            }
        }
    }

    @Override public void onLogRecord(Bundle bundle) {
        // Each log bundle is merged into the shared log data before being forwarded.
        ErrorReporter.getInstance().getLogData().putAll(bundle);
        if (eventListener != null) {
            eventListener.onLogRecord(bundle);
        }
    }

    @Override
    public void onErrorDetectActionResultButtonClick(int error, int buttonIndex) {
        AppLogger.debug(TAG,
            "onErrorDetectActionResultButtonClick start ... --type: " + error + " buttonIndex: "
                + buttonIndex);
        try {
            // Button 0 passes retry true and button 1 passes false; other indexes do nothing. A
            // throw from the handler ends the session with result 500.
            switch (buttonIndex) {
                case 0:
                    handleErrorDetectActionResultButtonClick(error, true);
                    break;
                case 1:
                    handleErrorDetectActionResultButtonClick(error, false);
                    break;
                default:
                    break;
            }
        } catch (Throwable tx) {
            ErrorReporter.getInstance().reportException(tx);
            finishWithCode(500);
            finishActivity();
        }
    }

    /**
     * Maps a dialog error code and the chosen button to an outcome. Codes 1012, 10002, 10004 and
     * 10009 restart on the positive button and otherwise finish with their own result code; for
     * example, 10004 with the negative button tracks 10013 with confirm=0 and finishes with 163.
     * Codes such as 157, 170 or 10022 finish whichever button is pressed, and unknown codes do
     * nothing.
     */
    private void handleErrorDetectActionResultButtonClick(int errorCode, boolean retry) {
        AppLogger.debug(TAG, "handleErrorDetectActionResultButtonClick start ... --dialogIndex: "
            + errorCode + " positive: " + retry);
        switch (errorCode) {
            case 157:
                finishWithCode(157);
                finishActivity();
                break;
            case 164: {
                Bundle data = new Bundle();
                data.putInt("retry_tt", retryCount);
                ErrorReporter.getInstance()
                    .trackEvent("10012", data);
                finishWithCode(164);
                finishActivity();
                break;
            }
            case 170:
                finishWithCode(170);
                finishActivity();
                break;
            case 1012:
                if (retry) {
                    restartDetect();
                } else {
                    Bundle data = new Bundle();
                    data.putInt("confirm", 0);
                    ErrorReporter.getInstance().trackEvent("10013", data);
                    finishWithCode(158);
                    finishActivity();
                }
                break;
            case 1024: {
                Bundle data = new Bundle();
                data.putInt("retry_tt", retryCount);
                ErrorReporter.getInstance()
                    .trackEvent("10012", data);
                finishWithCode(162);
                finishActivity();
                break;
            }
            case 10002:
                if (retry) {
                    restartDetect();
                } else {
                    Bundle data = new Bundle();
                    data.putInt("confirm", 0);
                    ErrorReporter.getInstance().trackEvent("10013",
                        data);
                    finishWithCode(150);
                    finishActivity();
                }
                break;
            case 10004:
                if (retry) {
                    restartDetect();
                } else {
                    Bundle data = new Bundle();
                    data.putInt("confirm", 0);
                    ErrorReporter.getInstance().trackEvent("10013", data);
                    finishWithCode(163);
                    finishActivity();
                }
                break;
            case 1056:
            case 1057: {
                Bundle data = new Bundle();
                // For 1056 and 1057, the negative button only tracks the choice, and nothing is
                // finished or restarted. On retry, the view is reset before restarting.
                data.putInt("confirm", retry ? 1 : 0);
                ErrorReporter.getInstance().trackEvent("10033", data);
                if (retry) {
                    if (view != null) {
                        view.resetView();
                    }
                    restartDetect();
                }
                break;
            }
            case 1061:
            case 1062:
            case 1063:
                // The negative button does nothing for these codes.
                if (retry) {
                    restartDetect();
                }
                break;
            case 10009: {
                if (retry) {
                    restartDetect();
                    break;
                }
                Bundle data = new Bundle();
                data.putInt("confirm", 0);
                ErrorReporter.getInstance().trackEvent("10013", data);
                finishWithCode(158);
                finishActivity();
                break;
            }
            case 10010:
                finishWithCode(152);
                finishActivity();
                break;
            case 10011:
                if (retry) {
                    // Settings open only on the positive button, but both buttons finish with 102.
                    PermissionHelper.openSettings(context);
                }
                finishWithCode(102);
                finishActivity();
                break;
            case 10012:
                if (retry) {
                    PermissionHelper.openSettings(context);
                }
                finishWithCode(102);
                finishActivity();
                break;
            case 10013:
                finishWithCode(103);
                finishActivity();
                break;
            case 10014:
                finishWithCode(154);
                finishActivity();
                break;
            case 10020: {
                // This case is reversed: the positive button finishes with 159 and the negative
                // one restarts. Both track 10027.
                if (retry) {
                    Bundle data = new Bundle();
                    data.putInt("confirm", 1);
                    ErrorReporter.getInstance().trackEvent("10027", data);
                    finishWithCode(159);
                    finishActivity();
                    break;
                }
                Bundle data = new Bundle();
                data.putInt("confirm", 0);
                ErrorReporter.getInstance().trackEvent("10027", data);
                restartDetect();
                break;
            }
            case 10021:
                finishWithCode(500);
                finishActivity();
                break;
            case 10022:
                finishWithCode(151);
                finishActivity();
                break;
            default:
                break;
        }
        AppLogger.debug(TAG, "handleErrorDetectActionResultButtonClick... end");
    }

    @Override public void onMirrorAdjust() {
        // Clearing step navigation lets resumeFaceDetect set detecting true and open the camera
        // instead of showing the guide again.
        stepNavEnabled = false;
        resumeFaceDetect();
    }

    /**
     * Nothing happens here; detection starts from surfaceChanged.
     */
    @Override public void surfaceCreated(SurfaceHolder holder) {
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        // Only the first change starts detection; later changes just refresh the runtime flag.
        if (!surfaceReady) {
            surfaceReady = true;
            resumeFaceDetect();
        }
        ComponentRegistry.getSingleInstance(SessionStore.class).getRuntimeInfo()
            .setSurfaceReady(true);
    }

    /**
     * Nothing happens here; shutdown goes through stopDetect or release.
     */
    @Override public void surfaceDestroyed(SurfaceHolder holder) {
    }

    public void setEventListener(ALBiometricsEventListener listener) {
        eventListener = listener;
    }

    @Override public int onBeforeRetry(Bundle bundle) {
        // Returns the listener's answer, or 0 when no listener is set.
        if (eventListener != null) {
            return eventListener.onBeforeRetry(bundle);
        }
        return 0;
    }

    private void finishWithCode(int resultCode) {
        // Only records the result code on an Activity context and does not finish it, so callers
        // pair it with finishActivity.
        if (context instanceof Activity) {
            ActivityNavigator.setResultCode((Activity) context, resultCode);
        }
    }
}

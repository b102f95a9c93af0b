/*
 * Declares the contract between the face check presenter and its page: the presenter pushes
 * camera, guide, tip, message and error state through the abstract methods, while user actions
 * come back through ViewListener. The presenter and listener sit in public fields that subclasses
 * read; both stay null until their setters run, and the page shown checks them before each use.
 */
package com.alibaba.security.biometrics.logic.view;

import android.content.Context;
import android.hardware.Camera;
import android.view.SurfaceHolder;

import com.alibaba.security.biometrics.build.BiometricsPresenter;
import com.alibaba.security.biometrics.build.TitleBarHost;
import com.alibaba.security.biometrics.service.model.detector.ABDetectType;
import com.alibaba.security.biometrics.service.model.detector.ABFaceFrame;

import java.util.List;

/**
 * The face check page's view as the presenter drives it: guide, camera, action tips, messages and
 * result dialogs.
 */
public abstract class AbsBiometricsParentView extends TitleBarHost {
    /**
     * What the user does on the page: leave it, switch the sound, or start detection from the
     * guide.
     */
    public interface ViewListener {
        void onCancel();

        /**
         * The page passes the title bar's new sound state here, true when sound is switched on.
         */
        void onTitleBarWidgetSoundChanged(boolean isMute);

        /**
         * The page calls this from startDetect when the guide's start is taken.
         */
        void onMirrorAdjust();
    }

    public ViewListener viewListener;
    public BiometricsPresenter presenter;

    public AbsBiometricsParentView(Context context) {
        super(context);
    }

    /**
     * Replaces any earlier listener; null stops taps from being delivered.
     */
    public void setOnButtonClickListener(ViewListener listener) {
        viewListener = listener;
    }

    public void setPresenter(BiometricsPresenter presenter) {
        this.presenter = presenter;
    }

    /**
     * Where the presenter shows the camera preview.
     */
    public abstract SurfaceHolder getSurfaceHolder();

    public abstract void setCameraParameters(Camera.Parameters parameters);

    public abstract void showGuide(String userName, List<ABDetectType> detectTypes);

    public abstract void showCameraView();

    public abstract void showActionTip(ABDetectType actionType);

    public abstract void endActionTip();

    public abstract void showTip(String tip);

    public abstract void showAdjustPrompt(ABDetectType actionType, int range, int position);

    public abstract void showMessage(int messageType);

    public abstract void onFaceFound(ABFaceFrame faceFrame);

    public abstract void showProcessing(boolean waiting);

    public abstract void showErrorDialog(int errorCode);

    public abstract void showDetectError(int errorCode);

    public abstract void resetView();

    public abstract void setTitleBarSoundEnable(boolean enable);

    public abstract void releaseView();

    public abstract void onDestroy();
}

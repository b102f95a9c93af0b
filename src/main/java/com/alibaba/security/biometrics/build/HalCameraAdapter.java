/*
 * Wraps the android.hardware.Camera API behind CameraAdapter. openCamera picks the back camera in
 * rotation mode and the front camera otherwise, opens it, and forwards each preview frame to the
 * caller's callback. startPreview must follow openCamera: it chooses picture and preview sizes for
 * the given ratio, sets orientation and focus mode, binds the surface and starts the preview, and
 * does nothing while a preview is already running. takePicture hands the JPEG to
 * PictureTakenCallback, which restarts the preview, and startAutoFocus acts only when startPreview
 * chose auto focus. stopCamera releases the device and resets previewing and previewRate, so the
 * next startPreview runs in full.
 */
package com.alibaba.security.biometrics.build;

import android.content.Context;
import android.graphics.ImageFormat;
import android.hardware.Camera;
import android.hardware.Camera.CameraInfo;
import android.hardware.Camera.Parameters;
import android.hardware.Camera.PictureCallback;
import android.hardware.Camera.PreviewCallback;
import android.hardware.Camera.Size;
import android.os.Build;
import android.view.SurfaceHolder;

import com.alibaba.security.biometrics.monitor.AppStableMonitor;
import com.alibaba.security.biometrics.service.util.CamParaUtil;

import java.util.List;

import unnamed.AppLogger;

/**
 * Camera摄像头代理类
 *
 */
public class HalCameraAdapter implements CameraAdapter {

    public static final String TAG = "HalCameraAdapter";
    /**
     * Null until openCamera succeeds and again after stopCamera; isOpened reports exactly this.
     */
    public Camera camera;
    /**
     * Index found by findFacingCamera, or -1 when no camera faced the wanted way.
     */
    public int cameraId;
    public Size pictureSize;
    public PictureListener pictureListener;
    /**
     * 是否正在预览
     */
    public boolean previewing = false;
    /**
     * 预览尺寸相对值
     */
    public float previewRate = -1f;
    /**
     * 相机分辨率相关
     */
    public Parameters parameters;
    /**
     * The constructor always overwrites these initial values with the CameraConfig values;
     * startPreview does not apply them, so the device size is read through getActualPreviewWidth
     * and getActualPreviewHeight.
     */
    public int previewWidth = 1280;
    public int previewHeight = 720;
    public Size previewSize;
    /**
     * 摄像头拍照回调
     */
    public PictureCallback pictureCallback = new PictureTakenCallback(this);
    /**
     * 自动聚焦mFocusMode
     */
    public int focusMode;
    public Context context;

    public HalCameraAdapter(CameraConfig config) {
        previewWidth = config.getPreviewWidth();
        previewHeight = config.getPreviewHeight();
        previewRate = config.getPreviewRate();
    }

    /**
     * Lets a caller write throw rethrow(ex): the unchecked cast to T throws any Throwable
     * unchanged, so checked exceptions such as IOException from setPreviewDisplay pass through
     * without a throws clause. It never returns normally.
     */
    private static <T extends Throwable> RuntimeException rethrow(Throwable ex) throws T {
        throw (T) ex;
    }

    /**
     * 寻找可用的后置摄像头
     *
     * @return 可用Id
     */
    private int findBackFacingCamera() {
        // Stays -1 on API 8 (FROYO) or lower, where no search is made.
        int cameraId = -1;
        AppLogger.debug(TAG, "findBackFacingCamera start ...");
        // Search for the back facing camera
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.FROYO) {
            cameraId = findFacingCamera(CameraInfo.CAMERA_FACING_BACK);
        }
        AppLogger.debug(TAG, "findBackFacingCamera ... end --cameraId: " + cameraId);
        return cameraId;
    }

    /**
     * 寻找可用的前置摄像头
     *
     * @return 可用Id
     */
    private int findFrontFacingCamera() {
        int cameraId = -1;
        AppLogger.debug(TAG, "findFrontFacingCamera start ...");
        // Search for the front facing camera
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.FROYO) {
            cameraId = findFacingCamera(Camera.CameraInfo.CAMERA_FACING_FRONT);
        }
        AppLogger.debug(TAG, "findFrontFacingCamera ... end --cameraId: " + cameraId);
        return cameraId;
    }

    private int findFacingCamera(int cameraType) {
        AppLogger.debug(TAG, "findFacingCamera start ...");
        int numberOfCameras;
        int cameraId = -1;
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.FROYO) {
            numberOfCameras = Camera.getNumberOfCameras();
            // Returns the first match, so with back cameras at indexes 0 and 2 the result is 0; it
            // is -1 when no camera matches.
            for (int i = 0; i < numberOfCameras; i++) {
                CameraInfo cameraInfo = new CameraInfo();
                Camera.getCameraInfo(i, cameraInfo);
                if (cameraInfo.facing == cameraType) {
                    AppLogger.warn(TAG, "... Camera found " + cameraType);
                    cameraId = i;
                    break;
                }
            }
        }
        AppLogger.debug(TAG, "findFacingCamera ... end --cameraId: " + cameraId);
        return cameraId;
    }

    @Override
    public boolean isPreviewing() {
        return false;
    }

    @Override
    public boolean isOpened() {
        return camera != null;
    }

    @Override
    public Parameters getParameters() {
        // Each call fetches fresh parameters from the device and caches them in the field; the
        // result is null when no camera is open.
        return camera != null ? (parameters = camera.getParameters()) : null;
    }

    @Override
    public void stopCamera() {
        AppLogger.debug(TAG, "stopCamera start ...");
        if (camera != null) {
            try {
                // Preview callbacks are cleared before release so that no further frame reaches
                // the caller's callback.
                camera.stopPreview();
                camera.setOneShotPreviewCallback(null);
                camera.setPreviewCallback(null);
                previewing = false;
                previewRate = -1f;
                camera.release();
            } catch (Exception e) {
                AppLogger.error(TAG, e);
            } finally {
                // Runs even when a step throws, so isOpened turns false and a second stopCamera
                // does nothing.
                camera = null;
            }
        }
        AppLogger.debug(TAG, "stopCamera ... end");
    }

    @Override
    public void openCamera(Context c, final PreviewFrameCallback callback) {
        try {
            AppLogger.debug(TAG, "openCamera start ...");
            this.context = c;
            if (DisplayUtil.isRotationMode()) {
                cameraId = findBackFacingCamera();
            } else {
                cameraId = findFrontFacingCamera();
            }
            if (cameraId != -1) {
                camera = Camera.open(cameraId);
                if (camera != null) {
                    // The caller's callback must not be null, because it is called for every
                    // preview frame.
                    camera.setPreviewCallback(new PreviewCallback() {
                        @Override
                        public void onPreviewFrame(byte[] data, Camera camera) {
                            callback.onPreviewFrame(data, camera);
                        }
                    });
                }
                AppLogger.debug(TAG, "openCamera ... end");
            } else {
                // When no camera of the wanted facing exists, the facing and orientation of every
                // camera are logged before CameraOpenException is thrown.
                AppLogger.debug(TAG, "... open camera fail");
                AppStableMonitor.log(TAG, "open camera fail");
                AppLogger.debug(TAG, "... Build.VERSION.SDK_INT=" + Build.VERSION.SDK_INT);
                // for getting error message
                int numberOfCameras = Camera.getNumberOfCameras();
                for (int i = 0; i < numberOfCameras; i++) {
                    CameraInfo cameraInfo = new CameraInfo();
                    Camera.getCameraInfo(i, cameraInfo);
                    AppLogger.debug(TAG, "... Camera:" + i + "face(b:0, f:1)="
                            + cameraInfo.facing + ", oriention=" + cameraInfo.orientation
                            + " [" + cameraInfo + "]");
                }
                throw new CameraOpenException();
            }
        } catch (Throwable ex) {
            // Exceptions, checked ones included, leave openCamera as they are, without wrapping.
            throw rethrow(ex);
        }
    }

    @Override
    public void startPreview(SurfaceHolder holder, float previewRate) {
        try {
            AppLogger.debug(TAG, "startPreview start ... --previewRate: " + previewRate);
            // 对已经开启的摄像机启动预览
            if (previewing){
                return;
            }
            // With no open camera the call does nothing and previewing stays false.
            if (camera != null) {
                parameters = camera.getParameters();
                if (parameters == null) {
                    throw new CameraOpenException();
                }
                parameters.setPictureFormat(ImageFormat.JPEG);
                // Both helpers edit the parameters fetched just above, so they must run after that
                // fetch and before setParameters sends the values to the device.
                setPictureSize(previewRate);
                setPreviewSize(previewRate);
                // 获取当前设备x型/y型的角度
                DisplayUtil.defaultRotation = DisplayUtil.getCaptureRotation(context, cameraId);
                // The front camera is assumed whenever rotation mode is off, which matches the
                // choice made in openCamera; the display orientation depends on it.
                boolean useFrontCamera = !DisplayUtil.isRotationMode();
                AppLogger.debug(TAG, "... run display --DisplayUtil.getDisplayOrientation=" +
                        DisplayUtil.getDisplayOrientation(context,
                                useFrontCamera, cameraId) +
                        " --getCaptureRotation=" + DisplayUtil.getCaptureRotation(context, cameraId));
                camera.setDisplayOrientation(DisplayUtil.getDisplayOrientation(context,
                        useFrontCamera, cameraId));
                List<String> focusModes = parameters.getSupportedFocusModes();
                if (focusModes != null) {
                    // Continuous video focus is set on the parameters and recorded as mode 2. When
                    // only auto focus is supported, mode 1 is recorded without changing the device
                    // setting, and startAutoFocus triggers it later. When neither is supported,
                    // focusMode keeps its earlier value, 0 at first.
                    if (focusModes.contains(Parameters.FOCUS_MODE_CONTINUOUS_VIDEO)) {
                        parameters.setFocusMode(Parameters.FOCUS_MODE_CONTINUOUS_VIDEO);
                        focusMode = 2;
                    } else if (focusModes.contains(Parameters.FOCUS_MODE_AUTO)) {
                        focusMode = 1;
                    }
                }
                // The parameters are applied before the preview starts, so the chosen preview size
                // is in effect for the first frame.
                camera.setParameters(parameters);
                camera.setPreviewDisplay(holder);
                camera.startPreview();
                previewing = true;
                // Stores the ratio actually used; stopCamera resets it to -1.
                this.previewRate = previewRate;
            }
            AppLogger.debug(TAG, "startPreview ... end");
        } catch (Throwable ex) {
            throw rethrow(ex);
        }
    }


    @Override
    public void takePicture(PictureListener listener) {
        AppLogger.debug(TAG, "takePicture start ...");
        // Ignored unless a preview is running and the camera is open; the listener is stored for
        // PictureTakenCallback to read.
        if (previewing && (camera != null)) {
            pictureListener = listener;
            try {
                // Only the JPEG callback is given; the shutter and raw callbacks are null. A
                // failure is logged, and the listener then gets no call.
                camera.takePicture(null, null, pictureCallback);
            } catch (Exception e) {
                AppLogger.error(TAG, e);
            }
        }
        AppLogger.debug(TAG, "takePicture... end");
    }

    public void setPreviewWidth(int previewWidth) {
        this.previewWidth = previewWidth;
    }

    public void setPreviewHeight(int previewHeight) {
        this.previewHeight = previewHeight;
    }

    public void startAutoFocus() {
        AppLogger.debug(TAG, "autoFocus start ... --mFocusMode: " + focusMode);
        // Only mode 1 needs an explicit request; with continuous video focus the camera focuses by
        // itself.
        if (this.focusMode == 1) {
            camera.autoFocus(new AutoFocusListener(this));
        }
        AppLogger.debug(TAG, "autoFocus ... end");
    }

    public int getCameraId() {
        return this.cameraId;
    }

    private void setPreviewSize(float previewRate) {
        AppLogger.debug(TAG, "setPreviewSize start ... --previewRate: " + previewRate);
        if (parameters != null) {
            // The size chosen here from the supported list, not previewWidth or previewHeight, is
            // what the device uses.
            this.previewSize = CamParaUtil.getInstance().getPropPreviewSize(
                    parameters.getSupportedPreviewSizes(), previewRate, 540, 300);
            parameters.setPreviewSize(previewSize.width, previewSize.height);
        }
        AppLogger.debug(TAG, "setPreviewSize ... end");
    }

    private void setPictureSize(float previewRate) {
        AppLogger.debug(TAG, "setPictureSize start ... --previewRate: " + previewRate);
        if (this.parameters != null) {
            this.pictureSize = CamParaUtil.getInstance()
                    .getPropPictureSize(parameters.getSupportedPictureSizes(), previewRate, 600);
            parameters.setPictureSize(pictureSize.width, pictureSize.height);

        }
        AppLogger.debug(TAG, "setPictureSize ... end");
    }

    public int getPreviewHeight() {
        return previewHeight;
    }

    public int getPreviewWidth() {
        return previewWidth;
    }

    /**
     * Reads the cached parameters, so the value reflects the last getParameters or startPreview
     * call and is 0 before either.
     */
    public int getActualPreviewHeight() {
        return parameters != null ? parameters.getPreviewSize().height : 0;
    }

    public int getActualPreviewWidth() {
        return parameters != null ? parameters.getPreviewSize().width : 0;
    }
}

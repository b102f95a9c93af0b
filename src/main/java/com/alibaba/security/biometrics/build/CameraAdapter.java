package com.alibaba.security.biometrics.build;

import android.content.Context;
import android.hardware.Camera;
import android.view.SurfaceHolder;

/**
 * 相机数据获取适配器接口
 *
 */
public interface CameraAdapter {

    boolean isPreviewing();

    /**
     * True while a camera is held, whether or not it is previewing.
     */
    boolean isOpened();

    Camera.Parameters getParameters();

    /**
     * 打开摄像头
     *
     * @param context  context
     * @param callback 摄像头数据callback
     */
    void openCamera(Context context, PreviewFrameCallback callback);

    /**
     * 关闭摄像头
     */
    void stopCamera();

    /**
     * 启动预览
     *
     * @param holder      预览绑定view的holder
     * @param previewRate 相机预览宽高比，用来计算尺寸
     */
    void startPreview(SurfaceHolder holder, float previewRate);

    /**
     * 请求照片
     *
     * @param listener 图片回调
     */
    void takePicture(PictureListener listener);

    /**
     * 预览数据回调
     */
    public interface PreviewFrameCallback {

        /**
         * Called for every preview frame with the raw preview bytes and the camera that produced
         * them.
         */
        void onPreviewFrame(byte[] data, Camera camera);

    }
}

/*
 * Receives the JPEG bytes requested by HalCameraAdapter.takePicture and passes them to the stored
 * picture listener, if any. It then stops and restarts the preview and sets previewing to true, so
 * later frames and pictures keep working.
 */
package com.alibaba.security.biometrics.build;

import android.hardware.Camera;
import android.hardware.Camera.PictureCallback;

import unnamed.AppLogger;

/**
 * 拍照数据回调类
 *
 */
public class PictureTakenCallback implements PictureCallback {
    public final HalCameraAdapter owner;

    public PictureTakenCallback(HalCameraAdapter halCameraAdapter) {
        owner = halCameraAdapter;
    }

    @Override
    public void onPictureTaken(byte[] data, Camera camera) {
        AppLogger.debug(HalCameraAdapter.TAG, "... run pictureCallback.onPictureTaken");
        if (owner.pictureListener != null) {
            owner.pictureListener.onPictureTaken(data);
        }
        //重新启动预览
        owner.camera.stopPreview();
        owner.camera.startPreview();
        owner.previewing = true;
    }
}

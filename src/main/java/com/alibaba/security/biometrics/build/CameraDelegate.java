/*
 * Forwards each camera call to a replaceable CameraAdapter, so callers can hold one object while
 * the real implementation is swapped in or missing.
 */
package com.alibaba.security.biometrics.build;

import android.content.Context;
import android.hardware.Camera;
import android.view.SurfaceHolder;

public class CameraDelegate implements CameraAdapter {
    /**
     * May be null. Then isOpened and isPreviewing answer false, getParameters answers null, and
     * the stop, open, preview and picture calls do nothing.
     */
    public CameraAdapter delegate;

    public void setDelegate(CameraAdapter delegate) {
        this.delegate = delegate;
    }

    @Override
    public boolean isOpened() {
        if (delegate != null) {
            return delegate.isOpened();
        }
        return false;
    }

    @Override
    public Camera.Parameters getParameters() {
        if (delegate != null) {
            return delegate.getParameters();
        }
        return null;
    }

    @Override
    public void stopCamera() {
        if (delegate != null) {
            delegate.stopCamera();
        }
    }

    @Override
    public void openCamera(Context context, PreviewFrameCallback previewFrameCallback) {
        // Only openCamera, startPreview and takePicture catch Throwable and print it. Failures in
        // the other forwarded calls reach the caller.
        try {
            if (delegate != null) {
                delegate.openCamera(context, previewFrameCallback);
            }
        } catch (Throwable t) {
            t.printStackTrace();
        }
    }

    @Override
    public boolean isPreviewing() {
        if (delegate != null) {
            return delegate.isPreviewing();
        }

        return false;
    }

    @Override
    public void startPreview(SurfaceHolder holder, float scale) {
        try {
            if (delegate != null) {
                delegate.startPreview(holder, scale);
            }

        } catch (Throwable t) {
            t.printStackTrace();
        }
    }

    @Override
    public void takePicture(PictureListener previewCallback) {
        try {
            if (delegate != null) {
                delegate.takePicture(previewCallback);
            }

        } catch (Throwable t) {
            t.printStackTrace();
        }
    }
}

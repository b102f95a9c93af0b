package com.alibaba.security.biometrics.build;

/**
 * Camera settings of the page: the wanted preview size and the screen's aspect ratio (height over
 * width), which picks the preview and picture sizes.
 */
public class CameraConfig {
    private int previewWidth;
    private int previewHeight;
    private float screenAspectRatio;
    /** -1 until a preview runs. */
    private float previewRate = -1f;

    public int getPreviewWidth() {
        return previewWidth;
    }

    public int getPreviewHeight() {
        return previewHeight;
    }

    public float getPreviewRate() {
        return previewRate;
    }

    public float getScreenAspectRatio() {
        return screenAspectRatio;
    }

    public static class Builder {
        private final CameraConfig config = new CameraConfig();

        public Builder setPreviewWidth(int previewWidth) {
            config.previewWidth = previewWidth;
            return this;
        }

        public Builder setPreviewHeight(int previewHeight) {
            config.previewHeight = previewHeight;
            return this;
        }

        public Builder setScreenAspectRatio(float screenAspectRatio) {
            config.screenAspectRatio = screenAspectRatio;
            return this;
        }

        public CameraConfig build() {
            return config;
        }
    }
}

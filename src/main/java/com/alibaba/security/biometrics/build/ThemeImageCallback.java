/*
 * Download callback that applies a theme image to its view, or logs the failure with its code and
 * url.
 */
package com.alibaba.security.biometrics.build;

import android.graphics.BitmapFactory;
import android.view.View;

import unnamed.AppLogger;

/**
 * Sets a downloaded theme image on its view.
 */
public class ThemeImageCallback implements FileDownloader.DownloadCallback {
    public final ThemeManager theme;
    public final View view;

    public ThemeImageCallback(ThemeManager theme, View view) {
        this.theme = theme;
        this.view = view;
    }

    @Override
    public void onDownloadSuccess(String url, String filePath, int size) {
        // Decoding runs on the callback's thread, and only setting the bitmap is posted to the
        // view's UI thread. A file that cannot be decoded yields a null bitmap.
        view.post(() -> ThemeManager.setBitmap(theme, view, BitmapFactory.decodeFile(filePath)));
    }

    @Override
    public void onDownloadError(int code, String url, String filePath, int size) {
        AppLogger.warn(ThemeManager.TAG, "image download error=" + code + ", url=" + url);
    }
}

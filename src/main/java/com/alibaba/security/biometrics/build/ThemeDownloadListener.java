/*
 * Keeps one ThemeManager download chain running: when a file finishes or fails, the same
 * FileDownloader is handed back to ThemeManager to fetch the next file in the shared queue, and
 * the chain stops once that queue is empty.
 */
package com.alibaba.security.biometrics.build;

import unnamed.AppLogger;

public class ThemeDownloadListener implements FileDownloader.DownloadCallback {
    public final FileDownloader downloader;

    public final ThemeManager theme;

    public ThemeDownloadListener(ThemeManager theme, FileDownloader downloader) {
        this.theme = theme;
        this.downloader = downloader;
    }

    /**
     * onFinish
     */
    @Override
    public void onDownloadSuccess(String url, String dstPath, int fileSize) {
        AppLogger.info(ThemeManager.TAG, "doDownload ... download onFinish");
        if (theme.downloadQueue != null && theme.downloadQueue.size() > 0) {
            ThemeManager.startDownload(theme, downloader);
        }
    }

    /**
     * onError
     */
    @Override
    public void onDownloadError(int error, String url, String errorMsg, int fileSize) {
        // A failed file is logged and dropped, not put back in the queue, so one error does not
        // stop the chain from fetching the remaining files.
        AppLogger.warn(ThemeManager.TAG,
            "doDownload ... download onError, error=" + error + ", url=" + url);
        if (theme.downloadQueue != null && theme.downloadQueue.size() > 0) {
            ThemeManager.startDownload(theme, downloader);
        }
    }
}

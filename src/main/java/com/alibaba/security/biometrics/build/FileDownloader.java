/*
 * Starts file downloads on a background thread and verifies downloaded files by size. On first
 * use, download creates one HandlerThread with a Handler on its looper, then posts a DownloadTask
 * per request, so queued downloads run one after another in post order. A null URL or path is
 * reported straight to the callback as RESULT_PATH_NULL without queuing. checkFile maps a path and
 * expected size to one of the RESULT_* codes, which DownloadTask passes on to the callback.
 */
package com.alibaba.security.biometrics.build;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

import unnamed.AppLogger;

public class FileDownloader {
    public static String TAG = "FileDownloader";
    public Context context;
    public HandlerThread downloadThread;
    public Handler downloadHandler;
    public static int RESULT_OK = 0;
    public static  int RESULT_PATH_NULL = 1;
    public static  int RESULT_SIZE_MISMATCH = 2;
    public static  int RESULT_FILE_MISSING = 3;
    public static  int RESULT_ERROR = 9999;

    /**
     * Called on the download thread after each task, except for RESULT_PATH_NULL, which download
     * reports on the caller's thread.
     */
    public interface DownloadCallback {
        public void onDownloadSuccess(String url, String filePath, int size);
        public void onDownloadError(int code, String url, String filePath, int size);
    }

    public FileDownloader(Context context) {
        this.context = context;
    }
    public void download(String dowloadUrl, String destFilePath, int expectFileSize, String fileName, DownloadCallback callback) {
        AppLogger.info(TAG, "download start ... --dowloadUrl: " + dowloadUrl);
        if (null != dowloadUrl && null != destFilePath) {
            // Both the thread and the handler are created again if either is missing; otherwise
            // every request shares the same queue.
            if (null == downloadThread || null == downloadHandler) {
                downloadThread = new HandlerThread("FaceDowloader" + System.currentTimeMillis());
                downloadThread.start();
                downloadHandler = new Handler(downloadThread.getLooper());
            }
            downloadHandler.post(
                    new DownloadTask(this, dowloadUrl, destFilePath, callback, expectFileSize));

            AppLogger.info(TAG, "download... end");
        } else {
            if (null != callback) {
                callback.onDownloadError(RESULT_PATH_NULL, dowloadUrl, destFilePath, expectFileSize);
            }
        }
    }

    public static int checkFile(String filePath, int expectSize) {
        AppLogger.info(TAG, "checkFile start ... --filePath: " + filePath + " expectSize: " + expectSize);
        // -1 skips verification entirely and is checked before the null path, so (null, -1) still
        // returns RESULT_OK.
        if (-1 == expectSize) {
            AppLogger.info(TAG, "checkFile... end with: " + RESULT_OK);
            return RESULT_OK;
        }
        if (filePath == null) {
            AppLogger.info(TAG, "checkFile ... end with: " + RESULT_PATH_NULL);
            return RESULT_PATH_NULL;
        }
        try {
            File destFile = new File(filePath);
            FileInputStream fis = null;
            if (!destFile.exists()) {
                return RESULT_FILE_MISSING;
            } else {
                try {
                    fis = new FileInputStream(destFile);
                    // For a freshly opened local file, available gives the bytes remaining, which
                    // is the file length. It must match exactly: a 2048-byte file with expectSize
                    // 2000 returns RESULT_SIZE_MISMATCH.
                    int size = fis.available();
                    AppLogger.info(TAG, "checkFile... size: " + size);
                    if (size != expectSize) {
                        AppLogger.info(TAG, "checkFile... end with: " + RESULT_SIZE_MISMATCH);
                        return RESULT_SIZE_MISMATCH;
                    }
                    AppLogger.info(TAG, "checkFile... end with: " + RESULT_OK);
                    return RESULT_OK;
                } catch (IOException e) {
                    AppLogger.error(TAG, e);
                } finally {
                    try {
                        if (null != fis) {
                            fis.close();
                        }
                    } catch (IOException e) {
                        AppLogger.error(TAG, e);
                    }
                }
            }
        } catch (Throwable e) {
            AppLogger.error(TAG, e);
        }
        // Reached when reading the size throws IOException or any other step throws; the finally
        // above still closes the stream.
        AppLogger.info(TAG, "checkFile... end with: " + RESULT_ERROR);
        return RESULT_ERROR;
    }
}

/*
 * Runs one download for FileDownloader on its handler thread. It streams the URL's content to the
 * target path in 1 KB chunks. If a callback is set, it then checks the file with
 * FileDownloader.checkFile against the expected size and reports either success or the check's
 * code. Any throwable along the way is logged and reported as RESULT_ERROR.
 */
package com.alibaba.security.biometrics.build;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;

import unnamed.AppLogger;

public class DownloadTask implements Runnable {

    public final String url;
    public final FileDownloader.DownloadCallback callback;
    public final String filePath;
    public final int expectedSize;
    public final FileDownloader owner;

    public DownloadTask(FileDownloader fileDownloader, String url, String filePath, FileDownloader.DownloadCallback callback, int expectedSize) {
        this.owner = fileDownloader;
        this.url = url;
        this.filePath = filePath;
        this.callback = callback;
        this.expectedSize = expectedSize;
    }

    @Override
    public void run() {
        try {
            AppLogger.info(FileDownloader.TAG, "... start download " + url);
            URL address = new URL(url);

            URLConnection conn = address.openConnection();
            InputStream is = conn.getInputStream();

            // The server's content length is only logged; the size check below uses expectedSize
            // instead.
            int contentLength = conn.getContentLength();
            AppLogger.info(FileDownloader.TAG, "... contentLength: " + contentLength);

            AppLogger.info(FileDownloader.TAG, "... downloadFilePath: " + filePath);

            File targetPath = new File(filePath);
            if (!targetPath.exists()) {
                targetPath.mkdirs();
            }

            File targetFile = new File(filePath);
            if (targetFile.exists()) {
                targetFile.delete();
            }
            byte[] cache = new byte[1024];
            FileOutputStream fos = null;
            try {
                fos = new FileOutputStream(filePath);
                int len;
                while ((len = is.read(cache)) != -1) {
                    fos.write(cache, 0, len);
                }
            } finally {
                try {
                    if (fos != null) {
                        fos.close();
                    }
                } finally {
                    is.close();
                }
            }
            // Without a callback, the file is neither verified nor reported.
            if (null != callback) {
                // An expectedSize of -1 makes checkFile return RESULT_OK without reading the file,
                // so any completed download counts as success.
                int checkResult = FileDownloader.checkFile(filePath, expectedSize);
                if (checkResult == FileDownloader.RESULT_OK) {
                    callback.onDownloadSuccess(url, filePath, expectedSize);
                } else {
                    callback.onDownloadError(checkResult, url, filePath, expectedSize);
                }
            }
        } catch (Throwable e) {
            // This also catches failures thrown by the callbacks above, which then receive
            // onDownloadError with RESULT_ERROR.
            AppLogger.error(FileDownloader.TAG, e);
            if (null != callback) {
                callback.onDownloadError(FileDownloader.RESULT_ERROR, url, filePath, expectedSize);
            }
        }
    }
}

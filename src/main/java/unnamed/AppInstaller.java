/*
 * Helpers for getting an APK onto the device: checking whether a package is installed, with an
 * optional fallback to its store page; opening its system settings; and downloading an APK over
 * HTTP into a downloadApk folder under TimeUtil.getStorageDir(). downloadApk writes to name.temp,
 * renames it to name.apk when the stream ends, and reports each state through both a local
 * broadcast and an optional DownloadListener: 0 at start, 1 for progress, 2 when finished and -1
 * on final failure. getApkPath builds the same name.apk path, so isApkExists and installApk find
 * that output. Both install paths hand the file to the system installer through a FileProvider URI
 * on Android N and later, or through a file URI before that.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.view.View;

import androidx.core.content.FileProvider;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.qk.lib.common.BaseApplication;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class AppInstaller {
    public static final String TAG = "q80";

    /**
     * Opens the store details page through a market: URI. Any failure, such as no activity
     * handling that scheme, is only printed.
     */
    public static void openMarket(Context context, String packageName) {
        try {
            Uri uri = Uri.parse("market://details?id=" + packageName);
            context.startActivity(new Intent(Intent.ACTION_VIEW, uri));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The package manager throws for an unknown package, so that case falls through to false. When
     * catchError is true, a false result also opens the package's store page so the user can
     * install it.
     */
    public static boolean checkInstalled(Context context, String packageName, boolean catchError) {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(packageName, 0);
            if (info != null) {
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (catchError) {
            openMarket(context, packageName);
        }
        return false;
    }

    /**
     * Same check, without the store redirect.
     */
    public static boolean isAppInstalled(Context context, String packageName) {
        return checkInstalled(context, packageName, false);
    }

    /**
     * Opens the system app-details screen for the package. Unlike openMarket, errors here are not
     * caught and reach the caller.
     */
    public static void openAppDetailsSettings(Context context, String packageName) {
        Intent intent = new Intent();
        intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        intent.setData(Uri.fromParts("package", packageName, null));
        context.startActivity(intent);
    }

    /**
     * Must match the path downloadApk renames its finished file to; for example, name "demo" gives
     * <storage dir>/downloadApk/demo.apk.
     */
    public static String getApkPath(String name) {
        String file = name + ".apk";
        return TimeUtil.getStorageDir() + "/downloadApk/" + file;
    }

    public static boolean isApkExists(String name) {
        File file = new File(getApkPath(name));
        return file.exists();
    }

    /**
     * Converts byte counts to megabytes with one decimal; for example, 1572864 of 10485760 gives
     * "1.5M/10.0M".
     */
    public static String formatSize(int now, int total) {
        float nowSize = now / 1024f / 1024;
        float totalSize = total / 1024f / 1024;
        return String.format("%.1fM/%.1fM", nowSize, totalSize);
    }

    /**
     * Blocking download of urlStr, so it must run off the main thread; it uses runOnUiThread for
     * its dialog. Returns the finished .apk file, or null after the last failed attempt. retry is
     * the number of extra attempts left: a failure while the network is up, other than an "open
     * failed" error, calls this method again with retry - 1. So retry 2 allows up to three tries.
     * installAuto starts the system installer once the file is renamed.
     */
    public static File downloadApk(final Activity activity, final DownloadListener listener, String urlStr, final String name, boolean installAuto, final int retry) {
        String codePath = TimeUtil.getStorageDir() + "/downloadApk";
        File downloadApkFolder = new File(codePath);
        if (!downloadApkFolder.exists()) {
            downloadApkFolder.mkdirs();
        }
        // Data goes to a .temp name first, so a download that throws partway is never renamed to
        // the .apk name that isApkExists looks for.
        String tempName = codePath + "/" + name + ".temp";
        String apkName = codePath + "/" + name + ".apk";

        File file = new File(tempName);
        FileOutputStream fos = null;
        InputStream input = null;
        URL url;
        HttpURLConnection connection = null;

        try {
            url = new URL(urlStr);
            connection = (HttpURLConnection) url.openConnection();
            // Six-second limits for connecting and for each read. A timeout throws and takes the
            // retry path below.
            connection.setConnectTimeout(6 * 1000);
            connection.setReadTimeout(6 * 1000);
            input = connection.getInputStream();
            fos = new FileOutputStream(file);

            int buflen = 1024, size, contentLength, progress = 0;
            byte[] buffer = new byte[buflen];

            connection.connect();
            // getContentLength gives -1 when the server sends no length, and that value is passed
            // on as SIZE_TOTAL.
            contentLength = connection.getContentLength();
            int state = connection.getResponseCode();
            // A status of 400 or higher is only logged and skips the read loop.
            if (state >= 400) {
                LogUtil.e(TAG, "downloadApk " + name + " 连接超时:" + connection.getResponseCode());
            } else {
                // State 0 announces the start with zero bytes done and the total length. Receivers
                // tell downloads apart by the NAME extra.
                Intent intent = new Intent();
                intent.setAction("com.qk.freshsound.A_D");
                intent.putExtra("STATE", 0);
                intent.putExtra("NAME", name);
                intent.putExtra("SIZE_DOWNLOAD", 0);
                intent.putExtra("SIZE_TOTAL", contentLength);
                LocalBroadcastManager.getInstance(activity).sendBroadcast(intent);

                if (listener != null) {
                    listener.onStateChanged(0, name, 0, contentLength);
                }

                // time holds when the last report was sent. A chunk triggers a new report only
                // when more than 1000 ms have passed, so progress goes out at most about once per
                // second.
                long time = System.currentTimeMillis();
                while ((size = input.read(buffer)) != -1) {
                    fos.write(buffer, 0, size);
                    progress += size;

                    long currentTime = System.currentTimeMillis();
                    if (currentTime - 1000 > time) {
                        // Used only for the log line; for example, 2500000 bytes of 10000000 gives
                        // 25.
                        int percent = progress * 100 / contentLength;
                        LogUtil.e(TAG, "downloadApk " + name + " percent:" + percent);

                        int state2 = 1;
                        intent = new Intent();
                        intent.setAction("com.qk.freshsound.A_D");
                        intent.putExtra("STATE", state2);
                        intent.putExtra("NAME", name);
                        intent.putExtra("SIZE_DOWNLOAD", progress);
                        intent.putExtra("SIZE_TOTAL", contentLength);
                        LocalBroadcastManager.getInstance(activity).sendBroadcast(intent);

                        if (listener != null) {
                            listener.onStateChanged(state2, name, progress, contentLength);
                        }

                        time = currentTime;
                    }
                }
            }

            // Streams are closed before the rename so the data is flushed to disk. The finally
            // block closes them again and only prints any exception it hits.
            connection.disconnect();
            fos.close();
            input.close();

            // Same path that getApkPath returns for this name.
            File finish = new File(apkName);
            file.renameTo(finish);

            // State 2 marks the finished file. The broadcast carries no size extras, and the
            // listener gets zeros.
            int state3 = 2;
            Intent intent = new Intent();
            intent.setAction("com.qk.freshsound.A_D");
            intent.putExtra("STATE", state3);
            intent.putExtra("NAME", name);
            LocalBroadcastManager.getInstance(activity).sendBroadcast(intent);
            if (listener != null) {
                listener.onStateChanged(state3, name, 0, 0);
            }

            if (installAuto) {
                try {
                    Intent installIntent = new Intent(Intent.ACTION_VIEW);
                    installIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        //参数1 上下文, 参数2 Provider主机地址, 参数3 共享的文件
                        installIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                        String u = BaseApplication.getAppPackageName() + ".fileProvider";
                        Uri apkUri = FileProvider.getUriForFile(activity, u, finish);
                        installIntent.setDataAndType(apkUri, "application/vnd.android.package-archive");
                    } else {
                        installIntent.setDataAndType(Uri.fromFile(finish), "application/vnd.android.package-archive");
                    }
                    activity.startActivity(installIntent);
                } catch (Exception e) {
                    e.printStackTrace();
                    ToastUtil.show("自动安装失败");
                    //打开下载地址
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            ConfirmDialog dialog = new ConfirmDialog(activity, false, "自动安装失败", "将使用浏览器下载安装包", "好的", new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    Intent in = new Intent(Intent.ACTION_VIEW, Uri.parse(urlStr));
                                    activity.startActivity(in);
                                }
                            }, true);
                            dialog.show();
                        }
                    });
                }
            }
            return finish;
        } catch (Exception e) {
            // The exception text decides the next step: errors whose text contains "open failed"
            // end at once without a retry.
            String err = e.toString();
            LogUtil.e(TAG, "downloadApk " + name + " 下载失败:" + err);
            boolean retryFailed = true;
            // With no network, retryFailed stays true and the failure is reported without another
            // attempt. A retry recurses before this call's finally block runs, so each attempt
            // closes its own streams after the nested attempts finish.
            if (KeyboardUtil.isNetworkAvailable(activity, false)) {
                if (err != null && err.contains("open failed")) {
                    retryFailed = true;
                } else {
                    if (retry > 0) {
                        File retried = downloadApk(activity, listener, urlStr, name, installAuto, retry - 1);
                        retryFailed = false;
                        return retried;
                    } else {
                        retryFailed = true;
                    }
                }
            }
            // Only the last attempt sends state -1, because a retried call returns before reaching
            // this point.
            if (retryFailed) {
                int state = -1;
                Intent intent = new Intent();
                intent.setAction("com.qk.freshsound.A_D");
                intent.putExtra("STATE", state);
                intent.putExtra("NAME", name);
                LocalBroadcastManager.getInstance(activity).sendBroadcast(intent);
                if (listener != null) {
                    listener.onStateChanged(state, name, 0, 0);
                }
            }
        } finally {
            try {
                connection.disconnect();
                fos.close();
                input.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return null;
    }

    /**
     * Starts the system installer for the file at getApkPath(name), with the same FileProvider
     * handling as downloadApk. Returns false if building the URI or starting the activity throws;
     * for example, FileProvider throws IllegalArgumentException for a file outside its configured
     * paths.
     */
    public static boolean installApk(Context context, String name) {
        try {
            File file = new File(getApkPath(name));
            Intent intent = new Intent(Intent.ACTION_VIEW);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                Uri apkUri = FileProvider.getUriForFile(context, BaseApplication.getAppPackageName() + ".fileProvider", file);
                intent.setDataAndType(apkUri, "application/vnd.android.package-archive");
            } else {
                intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
            }
            context.startActivity(intent);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Alias for installApk.
     */
    public static boolean install(Context context, String name) {
        return installApk(context, name);
    }
}

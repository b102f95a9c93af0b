/*
 * Keeps a foreground notification up for screen recording and tells a caller once the service is
 * running. start stores the listener in the static callback and starts the service, as a
 * foreground service on Android O and later. onStartCommand then posts the notification, calls
 * onServiceStarted once and clears the listener. stop clears the listener and stops the service.
 * The listener lives in a static field, so only the most recent start call is notified.
 */
package com.qk.live.screenrecord;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.IBinder;

import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;
import androidx.core.app.NotificationCompat;

import com.qk.live.R;

import unnamed.LogUtil;
import unnamed.ReportDialog;

public class ScreenRecordService extends Service {

    /**
     * Set by start, and cleared after one delivery in onStartCommand, by stop, or when the system
     * restarts the service with a null intent.
     */
    public static ReportDialog callback;

    public static void start(Context context, ReportDialog screenRecordListener) {
        callback = screenRecordListener;
        //启动录屏服务
        Intent intent = new Intent(context, ScreenRecordService.class);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // On O and later, a service started this way must call startForeground soon after
            // starting; onCreate and onStartCommand both do so through showForegroundNotification.
            context.startForegroundService(intent);
        } else {
            context.startService(intent);
        }
    }

    public static void stop(Context context) {
        callback = null;
        context.stopService(new Intent(context, ScreenRecordService.class));
    }

    public static boolean isOreoOrLater() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.O;
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        LogUtil.e("ScreenRecordService", "onBind");
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        LogUtil.e("ScreenRecordService", "onCreate");
        if (isOreoOrLater()) showForegroundNotification();
    }

    @Override
    public void onDestroy() {
        LogUtil.e("ScreenRecordService", "onDestroy");
        super.onDestroy();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        LogUtil.e("ScreenRecordService", "onStartCommand flags = " + flags + " startId = " + startId);
        if (isOreoOrLater()) showForegroundNotification();
        // A null intent comes from the system recreating the sticky service after its process was
        // killed; the listener is then dropped without being told.
        if (intent == null) {
            LogUtil.e("ScreenRecordService", "intent null");
            callback = null;
        } else {
            if (callback != null) {
                callback.onServiceStarted();
                callback = null;
            }
        }
        // START_STICKY asks the system to recreate the service if its process is killed, which
        // leads to the null-intent branch above.
        return START_STICKY;
    }


    @RequiresApi(api = Build.VERSION_CODES.O)
    public final void showForegroundNotification() {

        // 通过 NotificationManager 来管理通知
        NotificationManager notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        // 当系统大于等于 Build.VERSION_CODES.O 时，创建通知渠道
        String channelId = null;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            String channelName = "正在录屏";
            NotificationChannel notificationChannel = new NotificationChannel("SCREEN_RECORD",
                    channelName,
                    NotificationManager.IMPORTANCE_DEFAULT);

            channelId = "SCREEN_RECORD";
            // Creating a channel whose id already exists does not add a second one, so the
            // repeated calls from onCreate and onStartCommand do not pile up channels.
            notificationManager.createNotificationChannel(notificationChannel);
        }

        NotificationCompat.Builder builder = new NotificationCompat.Builder(this, channelId);
        builder.setTicker("正在录屏");
        builder.setContentTitle(getResources().getString(R.string.app_name));
        builder.setContentText("正在录屏");

        Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.common_ic_push);
        builder.setLargeIcon(bitmap);

        builder.setSmallIcon(R.drawable.common_ic_push_small);

        builder.setPriority(Notification.PRIORITY_MAX);
        builder.setOnlyAlertOnce(true);

        // The same id 2 is used on every call, so later calls replace this notification rather
        // than adding new ones.
        startForeground(2, builder.build());

    }
}

/*
 * Keeps the app running as a foreground service and relays start and stop commands to TcpManager.
 * onCreate posts the ongoing notification with startForeground. Each command then arrives in
 * onStartCommand carrying an int extra "tcp" that chooses TcpManager.start or TcpManager.stop. The
 * static sendStartCommand and sendStopCommand helpers build that intent on the application
 * context.
 */
package com.qk.freshsound.service;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.IBinder;

import com.mic.etoast2.R;
import com.qk.freshsound.main.LauncherActivity;

import androidx.core.app.NotificationCompat;
import unnamed.LogUtil;
import unnamed.TcpManager;

public class TcpService extends Service {
    public static final String TAG = "TcpService";

    @Override
    public IBinder onBind(Intent intent) {
        LogUtil.d(TAG, "onBind");
        // Binding returns null, so the service is driven only by start commands.
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        LogUtil.d(TAG, "onCreate");
        showForegroundNotification();
    }

    @Override
    public void onDestroy() {
        LogUtil.d(TAG, "onDestroy");
        super.onDestroy();
    }

    /**
     * 按 intent 中的 "tcp" 值处理命令: 1 启动, 2 停止; intent 为空时停止
     *
     * @param intent  启动命令
     * @param flags   启动请求: {@code 0} or {@link #START_FLAG_REDELIVERY}
     *                or {@link #START_FLAG_RETRY}
     * @param startId 每次启动命令的唯一 id
     * @return {@link #START_STICKY}
     */
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        LogUtil.d(TAG, "onStartCommand flags = " + flags + " startId = " + startId);
        // START_STICKY lets the system restart the service with a null intent after its process is
        // killed. That case stops TcpManager instead of starting it.
        if (intent == null) {
            LogUtil.d(TAG, "initent null");
            TcpManager.stop(getApplicationContext());
        } else {
            // A missing extra reads as 0 and, like any value other than 1 or 2, does nothing.
            int tcp = intent.getIntExtra("tcp", 0);
            switch (tcp) {
                case 1:
                    TcpManager.start(getApplicationContext());
                    break;
                case 2:
                    TcpManager.stop(getApplicationContext());
                    break;
            }
        }


        return START_STICKY;
    }

    public static boolean isOreoOrLater() {
        // An SDK above N_MR1 (25) means 26 or later, which covers the same versions as the >= O
        // check below.
        return Build.VERSION.SDK_INT > Build.VERSION_CODES.N_MR1;
    }

    public final void showForegroundNotification() {
        // Stays null below Android O, where notification channels do not exist.
        String channelId = null;
        NotificationManager manager = (NotificationManager)
                getSystemService(Context.NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            channelId = "TCP_SERVICE";
            NotificationChannel channel = new NotificationChannel(channelId, "正在运行", NotificationManager.IMPORTANCE_DEFAULT);
            manager.createNotificationChannel(channel);
        }
        NotificationCompat.Builder nb = new NotificationCompat.Builder(TcpService.this, channelId);
        nb.setTicker("已启动");//滚动消息
        nb.setContentTitle(getResources().getString(R.string.app_name));
        nb.setContentText("正在运行");
        nb.setLargeIcon(BitmapFactory.decodeResource(getResources(), R.mipmap.ic_launcher));
        // 只有：drawable 资源，才可用作 图标
        nb.setSmallIcon(R.mipmap.ic_launcher_s);
        nb.setPriority(NotificationCompat.PRIORITY_MAX);
        // 点击通知后跳转到Activity
        Intent notificationIntent = new Intent(Intent.ACTION_MAIN);
        notificationIntent.addCategory(Intent.CATEGORY_LAUNCHER);
        notificationIntent.setComponent(new ComponentName(getPackageName(), LauncherActivity.class.getName()));
        // NEW_TASK is needed to start an activity from outside an activity. With the MAIN/LAUNCHER
        // action, the intent brings back the existing task as a home-screen launch would.
        notificationIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
        Notification notification = nb.build();

        PendingIntent pendingIntent = PendingIntent.getActivity(this, 0,
                notificationIntent, 0);
        notification.contentIntent = pendingIntent;
        // Called from onCreate, so once startForegroundService creates the service it enters the
        // foreground at once. The id must be non-zero.
        startForeground(1, notification);
    }

    /**
     * 发送命令启动一个service
     *
     * @param context context
     */
    public static void sendStartCommand(Context context) {
        Context appContext = context.getApplicationContext();
        Intent intent = new Intent(appContext, TcpService.class);
        intent.putExtra("tcp", 1);
        // From Android O a background app may not use startService, so startForegroundService is
        // used. That call in turn requires the startForeground call made in onCreate.
        if (isOreoOrLater()) {
            appContext.startForegroundService(intent);
        } else {
            appContext.startService(intent);
        }
    }

    /**
     * 发送命令停止一个service
     *
     * @param context context
     */
    public static void sendStopCommand(Context context) {
        Context appContext = context.getApplicationContext();
        Intent intent = new Intent(appContext, TcpService.class);
        // Stopping also starts the service if needed. Case 2 stops TcpManager, but nothing here
        // calls stopSelf, so the service and its notification stay.
        intent.putExtra("tcp", 2);
        if (isOreoOrLater()) {
            appContext.startForegroundService(intent);
        } else {
            appContext.startService(intent);
        }
    }
}

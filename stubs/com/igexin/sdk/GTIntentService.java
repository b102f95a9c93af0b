// Stand-in for the Getui push SDK's receiving service. There is no push service in this build;
// whoever plays it hands a notification message over as an intent to this service, as the SDK's
// own service does, with the extras "title", "content" and "intent" (the message's click action,
// an intent URI). The SDK shows the notification, whose tap opens that intent, and tells the app's
// service that it arrived.
package com.igexin.sdk;

import android.app.IntentService;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import com.igexin.sdk.message.GTCmdMessage;
import com.igexin.sdk.message.GTNotificationMessage;
import com.igexin.sdk.message.GTTransmitMessage;

import java.net.URISyntaxException;

public abstract class GTIntentService extends IntentService {
    private static int nextId = 1;

    public GTIntentService() {
        super("GTIntentService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        if (intent == null || intent.getStringExtra("intent") == null) {
            return;
        }
        Intent open;
        try {
            open = Intent.parseUri(intent.getStringExtra("intent"), Intent.URI_INTENT_SCHEME);
        } catch (URISyntaxException e) {
            return;
        }
        open.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        NotificationManager manager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        manager.createNotificationChannel(new NotificationChannel("getui", "推送", NotificationManager.IMPORTANCE_DEFAULT));
        int id = nextId++;
        Notification notification = new Notification.Builder(this, "getui")
                .setSmallIcon(android.R.drawable.stat_notify_chat)
                .setContentTitle(intent.getStringExtra("title"))
                .setContentText(intent.getStringExtra("content"))
                .setContentIntent(PendingIntent.getActivity(this, id, open,
                        PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT))
                .setAutoCancel(true)
                .build();
        manager.notify("getui", id, notification); // tagged: apart from the app's own ids (TcpService runs as 1)
        onNotificationMessageArrived(this, new GTNotificationMessage());
    }

    public abstract void onReceiveServicePid(Context context, int pid);

    public abstract void onReceiveClientId(Context context, String clientid);

    public abstract void onReceiveMessageData(Context context, GTTransmitMessage msg);

    public abstract void onReceiveOnlineState(Context context, boolean online);

    public abstract void onReceiveCommandResult(Context context, GTCmdMessage cmdMessage);

    public abstract void onNotificationMessageArrived(Context context, GTNotificationMessage msg);

    public abstract void onNotificationMessageClicked(Context context, GTNotificationMessage msg);
}

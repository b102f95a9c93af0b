package unnamed;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import com.qk.freshsound.main.LauncherActivity;
import com.qk.lib.common.BaseApplication;

import java.util.Calendar;

/**
 * Shows a pushed message in the status bar, unless push is off or the quiet period set in the
 * push settings is running. A tap opens the app through the launcher with the message's type and
 * extra as its "type" and "info", which MainActivity's handleIntent reads.
 */
public class NotificationHelper {
    public static final String CHANNEL_ID = "message";

    /** True while now falls in the quiet period: duration hours from the start hour. */
    public static boolean isQuietNow() {
        int duration = PushSettings.getNoPushDuration();
        if (duration <= 0) {
            return false;
        }
        int start = PushSettings.getPushNotStartTime();
        int hour = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
        return (hour - start + 24) % 24 < duration;
    }

    public static void show(int type, String title, String content, String tickerTitle, String tickerText, String extra) {
        if (!PushSettings.isPushEnabled() || isQuietNow()) {
            return;
        }
        Context context = BaseApplication.appContext;
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, "消息", NotificationManager.IMPORTANCE_DEFAULT));
        }
        Intent intent = new Intent(context, LauncherActivity.class)
                .putExtra("type", type)
                .putExtra("info", extra)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        PendingIntent pending = PendingIntent.getActivity(context, type, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        Notification.Builder builder = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O ? new Notification.Builder(context, CHANNEL_ID) : new Notification.Builder(context);
        builder.setSmallIcon(context.getApplicationInfo().icon)
                .setContentTitle(title)
                .setContentText(content)
                .setTicker(tickerTitle + ": " + tickerText)
                .setAutoCancel(true)
                .setContentIntent(pending);
        int defaults = 0;
        if (PushSettings.isRingEnabled()) {
            defaults |= Notification.DEFAULT_SOUND;
        }
        if (PushSettings.isVibrationEnabled()) {
            defaults |= Notification.DEFAULT_VIBRATE;
        }
        builder.setDefaults(defaults);
        manager.notify(type, builder.build());
    }
}

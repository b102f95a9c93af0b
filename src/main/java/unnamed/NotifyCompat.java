package unnamed;

import androidx.core.app.NotificationCompat;

/**
 * androidx NotificationCompat (and its Builder) under the name the TCP service uses.
 */
public class NotifyCompat extends NotificationCompat {
}

package unnamed;

import android.content.Context;

/**
 * The message connection's state, started and stopped by TcpService. The app's message server
 * is not part of this build, so starting marks the connection wanted but opens no socket; chat
 * messages then travel only through the HTTP API.
 */
public class TcpManager {

    public static boolean started;
    public static int closeType;

    public static synchronized void start(Context context) {
        started = true;
        Logger2.e("Tcp", "start");
    }

    public static synchronized void stop(Context context) {
        started = false;
        Logger2.e("Tcp", "stop");
    }

    public static synchronized boolean isConnected() {
        return false;
    }
}

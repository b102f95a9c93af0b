package unnamed;

import android.content.Context;

import com.qk.freshsound.main.account.MyInfo;

/**
 * The message connection's state, started and stopped by TcpService. It is the app's one message
 * channel (LiveTcpClient, which the live rooms share), signed in as the current user; chat lines
 * and pushed messages travel on it.
 */
public class TcpManager {

    public static boolean started;
    public static int closeType;
    /** The user the channel was opened for. */
    public static long uid;

    public static synchronized void start(Context context) {
        started = true;
        LogUtil.e("Tcp", "start");
        // connecting blocks: off the main thread
        TaskExecutor.executeTimed(new Runnable() {
            @Override
            public void run() {
                connect();
            }
        });
    }

    public static synchronized void connect() {
        if (!started || MyInfo.getUid() <= 0) {
            return;
        }
        // a channel still signed in as another account is closed first
        if (uid != 0 && uid != MyInfo.getUid()) {
            LiveTcpClient.stop();
        }
        uid = MyInfo.getUid();
        LiveTcpClient.start(uid, UserManager.getName(), UserManager.getHead(), UserManager.getLevel());
    }

    public static synchronized void stop(Context context) {
        started = false;
        uid = 0;
        LogUtil.e("Tcp", "stop");
        LiveTcpClient.stop();
    }

    public static boolean isConnected() {
        LiveTcpClient client = LiveTcpClient.instance;
        return client != null && client.connection.isConnected2();
    }
}

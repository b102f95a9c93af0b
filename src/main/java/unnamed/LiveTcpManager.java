/*
 * Keeps one static TransferListener and forwards progress (current, target, path) and finish
 * events to it; with no listener set, each dispatch only logs and the event is dropped.
 */
package unnamed;

public class LiveTcpManager {

    public static TransferListener listener;

    public static void setListener(TransferListener listener) {
        LiveTcpManager.listener = listener;
    }
    public static void dispatchMessage(long current, long target,String path) {
        if (listener == null) LogUtil.log("LiveTcpManager", "LiveTcpListener is null");
        else listener.onProgress(current, target,path);
    }
    public static void dispatchClose() {
        if (listener == null) LogUtil.log("LiveTcpManager", "LiveTcpListener is null");
        else listener.onFinished();
    }
}

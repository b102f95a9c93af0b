package unnamed;

/**
 * Holds the one message screen (listener) that is told when its lines change or it must close.
 */
public class MsgDispatcher {
    private static MsgDispatcher instance;

    public MsgListener listener;

    public static synchronized MsgDispatcher getInstance() {
        if (instance == null) {
            instance = new MsgDispatcher();
        }
        return instance;
    }
}

package unnamed;

/**
 * A message screen told by MsgDispatcher: code 1 closes it, 2 makes it reload its lines.
 */
public interface MsgListener {
    void onMsgEvent(int code, String text);
}

package unnamed;

import com.qk.lib.common.BaseApplication;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.LinkedHashSet;
import java.util.Set;

/**
 * The signed-in user's message connection: closing it on sign-out, sending chat messages over it,
 * and telling pushed messages that were already handled from new ones.
 */
public class LoginManager {

    /**
     * Ids of the messages already handled, the latest 500.
     */
    public static final Set<String> handled = new LinkedHashSet<>();

    public static void close(int closeType) {
        TcpManager.closeType = closeType;
        TcpManager.stop(BaseApplication.appContext);
    }

    /**
     * Whether the message was handled before; with mark, it counts as handled from now on.
     */
    public static synchronized boolean isMsgHandled(long msgId, long sid, boolean mark) {
        String key = sid + ":" + msgId;
        if (handled.contains(key)) {
            return true;
        }
        if (mark) {
            handled.add(key);
            if (handled.size() > 500) {
                handled.remove(handled.iterator().next());
            }
        }
        return false;
    }

    /**
     * Sends a chat message when the connection is up; the caller retries and then marks it failed
     * when its state does not change.
     */
    public static boolean sendChatMsg(long cid, long uid, int type, String content) {
        LiveTcpClient client = LiveTcpClient.instance;
        if (client == null || !TcpManager.isConnected()) {
            LogUtil.e("Tcp", "sendChatMsg not connected " + cid);
            return false;
        }
        try {
            client.connection.sendMessage("msg", new JSONObject().put("cmd", "msg").put("cm_id", cid).put("des_uid", uid)
                    .put("type", type).put("content", content).toString());
        } catch (JSONException e) {
            e.printStackTrace();
            return false;
        }
        return true;
    }
}

package unnamed;

import org.json.JSONException;
import org.json.JSONObject;

import java.net.ConnectException;

/**
 * The live rooms' message channel over TcpConnection: JSON texts carried by PipelineFactory. It
 * logs the user in, sends the chat lines that LiveTcpManager hands it and routes what arrives to
 * LiveMsgLogic: "anchor_msg" to onAnchorMsg, "chat_ack" to onChatAck and "official_msg" to
 * onOfficialMsg. It is also the app's message channel (TcpManager): "user_msg" (a pushed message
 * with its msg_code), "msg_ack" (a sent chat line's result) and "msg_list" (the messages that came
 * while away) go to MessageLogic. The server address is a setting, the system property
 * freshsound.tcp.addr ("host:port").
 */
public class LiveTcpClient implements TransferListener, ChannelHolder.Receiver, ConnectionConfig {

    public static final String ADDR_PROPERTY = "freshsound.tcp.addr";
    public static LiveTcpClient instance;

    public TcpConnection connection;
    public final String host;
    public final int port;

    public LiveTcpClient(String addr) {
        int colon = addr.lastIndexOf(':');
        host = addr.substring(0, colon);
        port = Integer.parseInt(addr.substring(colon + 1));
    }

    /**
     * Connects (blocking) and logs in as the given user; a connection already open is kept.
     * Returns whether the channel is open.
     */
    public static synchronized boolean start(long uid, String name, String head, int level) {
        if (instance != null && instance.connection.isConnected2()) return true;
        LiveTcpClient client = new LiveTcpClient(System.getProperty(ADDR_PROPERTY, "127.0.0.1:8766"));
        client.connection = new TcpConnection(client);
        try {
            client.connection.connect();
        } catch (ConnectException e) {
            LogUtil.log("LiveTcpClient", "connect failed " + e.getMessage());
            return false;
        }
        instance = client;
        ChannelHolder.receiver = client;
        LiveTcpManager.setListener(client);
        try {
            client.connection.sendMessage("login", new JSONObject().put("cmd", "login").put("uid", uid)
                    .put("name", name).put("head", head).put("level", level).toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return true;
    }

    public static void stop() {
        // The connection is closed outside the lock: its I/O thread reports the close back here.
        LiveTcpClient client;
        synchronized (LiveTcpClient.class) {
            client = instance;
            instance = null;
        }
        ChannelHolder.receiver = null;
        if (client != null) {
            client.connection.closeConnection(true);
        }
    }

    @Override
    public String getHost() {
        return host;
    }

    @Override
    public int getPort() {
        return port;
    }

    /**
     * A chat line from LiveMsgLogic.sendLiveChat: its id, the room's anchor and the text.
     */
    @Override
    public void onProgress(long cmId, long anchorUid, String content) {
        try {
            connection.sendMessage("chat", new JSONObject().put("cmd", "chat").put("cm_id", cmId)
                    .put("anchor_uid", anchorUid).put("content", content).toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    // The room was left; the channel stays open for the next room.
    @Override
    public void onFinished() {
        LogUtil.log("LiveTcpClient", "room closed");
    }

    @Override
    public void onMessage(String message) {
        try {
            JSONObject json = new JSONObject(message);
            JSONObject data = json.optJSONObject("data");
            if (data == null) return;
            switch (json.optString("cmd")) {
                case "anchor_msg":
                    LiveMsgLogic.getInstance().onAnchorMsg(data);
                    break;
                case "chat_ack":
                    LiveMsgLogic.getInstance().onChatAck(json.optInt("result"), data);
                    break;
                case "official_msg":
                    LiveMsgLogic.getInstance().onOfficialMsg(data);
                    break;
                case "user_msg":
                    MessageLogic.getInstance().dispatchMessage(json.optInt("msg_code"), data, true);
                    break;
                case "msg_ack":
                    MessageLogic.getInstance().handleSendError(json.optInt("result"), data);
                    break;
                case "msg_list":
                    MessageLogic.getInstance().handleMessageList(data);
                    break;
                default:
                    break;
            }
        } catch (JSONException e) {
            LogUtil.log("LiveTcpClient", "bad message " + message);
        }
    }

    @Override
    public void onClosed() {
        LogUtil.log("LiveTcpClient", "channel closed");
        synchronized (LiveTcpClient.class) {
            if (instance == this) instance = null;
        }
    }
}

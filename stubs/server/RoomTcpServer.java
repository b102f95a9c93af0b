/*
 * Stand-in for the live rooms' message server, which can't be had here. A small TCP server on
 * 127.0.0.1 speaking the app's message channel: UTF-8 JSON texts, each ended by a '\0'.
 *   client -> server  {"cmd":"login","uid":..,"name":..,"head":..,"level":..}
 *                     {"cmd":"chat","cm_id":..,"anchor_uid":..,"content":..}
 *   server -> client  {"cmd":"chat_ack","result":1|-70101|0,"data":{"cm_id":..,"chat_tms":..}}
 *                     {"cmd":"anchor_msg","data":{"anchor_uid":..,"type":3,"uid":..,"name":..,"head":..,
 *                      "level":..,"role":..,"content":..,"msg_id":..,"time":..}}
 * A chat line is acked to its sender and sent to every connected client (each client keeps only
 * the lines of the room it is in). A user muted in a room (mute) gets result -70101 and the line
 * goes nowhere; a blank line gets result 0. Each room keeps its last 50 lines (history), which
 * the API server hands to a user entering the room. Other stand-in code can push a room message
 * with broadcast. Other messages (private chat) go to MsgPaths. Start: RoomTcpServer.start()
 * returns the port and sets the system property
 * freshsound.tcp.addr ("127.0.0.1:port"), the app's message-server setting.
 */
package server;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;

public final class RoomTcpServer {
    public static final String ADDR_PROPERTY = "freshsound.tcp.addr";

    private static ServerSocket server;
    private static final List<Client> clients = new CopyOnWriteArrayList<>();
    private static final Map<Long, Set<Long>> muted = new HashMap<>();
    private static final Map<Long, LinkedList<JSONObject>> history = new HashMap<>();
    private static long nextMsgId = 1;

    private RoomTcpServer() {
    }

    private static final class Client {
        final Socket socket;
        final OutputStream out;
        JSONObject user = new JSONObject();

        Client(Socket socket) throws IOException {
            this.socket = socket;
            this.out = socket.getOutputStream();
        }

        synchronized void send(JSONObject message) {
            try {
                out.write(message.toString().getBytes(StandardCharsets.UTF_8));
                out.write(0);
                out.flush();
            } catch (IOException e) {
                close();
            }
        }

        void close() {
            clients.remove(this);
            try {
                socket.close();
            } catch (IOException ignored) {
            }
        }
    }

    /** Starts on a free port of 127.0.0.1 (once) and returns the port. */
    public static synchronized int start() throws IOException {
        if (server == null) {
            server = new ServerSocket(0, 50, InetAddress.getLoopbackAddress());
            Thread accept = new Thread(RoomTcpServer::acceptLoop, "room-tcp-accept");
            accept.setDaemon(true);
            accept.start();
        }
        System.setProperty(ADDR_PROPERTY, "127.0.0.1:" + server.getLocalPort());
        return server.getLocalPort();
    }

    public static synchronized void mute(long anchorUid, long uid, boolean mute) {
        Set<Long> set = muted.computeIfAbsent(anchorUid, k -> new HashSet<>());
        if (mute) set.add(uid);
        else set.remove(uid);
    }

    /** The room's last chat lines, oldest first. */
    public static synchronized List<JSONObject> history(long anchorUid) {
        return new ArrayList<>(history.getOrDefault(anchorUid, new LinkedList<>()));
    }

    /** Sends a room message (its data carries anchor_uid and type) to every client. */
    public static void broadcast(JSONObject data) {
        broadcast(data, 0);
    }

    /** The same, to every client but those signed in as except. */
    public static void broadcast(JSONObject data, long except) {
        JSONObject message = new JSONObject();
        try {
            message.put("cmd", "anchor_msg").put("data", data);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        for (Client client : clients) {
            if (except == 0 || client.user.optLong("uid") != except) client.send(message);
        }
    }

    private static void acceptLoop() {
        while (true) {
            try {
                Socket socket = server.accept();
                Client client = new Client(socket);
                clients.add(client);
                Thread reader = new Thread(() -> readLoop(client), "room-tcp-client");
                reader.setDaemon(true);
                reader.start();
            } catch (IOException e) {
                return;
            }
        }
    }

    private static void readLoop(Client client) {
        try (InputStream in = client.socket.getInputStream()) {
            ByteArrayOutputStream frame = new ByteArrayOutputStream();
            int b;
            while ((b = in.read()) != -1) {
                if (b != 0) {
                    frame.write(b);
                    continue;
                }
                if (frame.size() > 0) {
                    handle(client, new JSONObject(frame.toString("UTF-8")));
                }
                frame.reset();
            }
        } catch (IOException | JSONException e) {
            // a broken or garbled connection ends this client
        }
        client.close();
    }

    private static void handle(Client client, JSONObject message) throws JSONException {
        switch (message.optString("cmd")) {
            case "login":
                client.user = message;
                MsgPaths.tcp(client.user, message); // the chat lines that came while away
                break;
            case "chat": {
                long anchorUid = message.optLong("anchor_uid");
                long uid = client.user.optLong("uid");
                String content = message.optString("content").trim();
                long now = System.currentTimeMillis();
                int result;
                synchronized (RoomTcpServer.class) {
                    Set<Long> set = muted.get(anchorUid);
                    result = uid <= 0 || content.isEmpty() ? 0 : set != null && set.contains(uid) ? -70101 : 1;
                }
                client.send(new JSONObject().put("cmd", "chat_ack").put("result", result)
                        .put("data", new JSONObject().put("cm_id", message.optLong("cm_id")).put("chat_tms", now)));
                if (result == 1) {
                    JSONObject line = new JSONObject().put("anchor_uid", anchorUid).put("type", 3).put("uid", uid)
                            .put("name", client.user.optString("name")).put("head", client.user.optString("head"))
                            .put("level", client.user.optInt("level")).put("role", uid == anchorUid ? 2 : 0)
                            .put("content", content).put("time", now);
                    synchronized (RoomTcpServer.class) {
                        line.put("msg_id", nextMsgId++);
                        LinkedList<JSONObject> lines = history.computeIfAbsent(anchorUid, k -> new LinkedList<>());
                        lines.add(line);
                        if (lines.size() > 50) lines.removeFirst();
                    }
                    broadcast(line);
                }
                break;
            }
            default:
                MsgPaths.tcp(client.user, message); // private chat (see MsgPaths)
                break;
        }
    }

    /** Sends a message to the clients signed in as uid; whether there was one. */
    static boolean sendTo(long uid, JSONObject message) {
        boolean sent = false;
        for (Client client : clients) {
            if (uid > 0 && client.user.optLong("uid") == uid) {
                client.send(message);
                sent = true;
            }
        }
        return sent;
    }
}

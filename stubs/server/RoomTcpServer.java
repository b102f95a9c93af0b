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
 * goes nowhere; a blank line gets result 0. Other stand-in code can push a room message with
 * broadcast. Start: RoomTcpServer.start() returns the port and sets the system property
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
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;

public final class RoomTcpServer {
    public static final String ADDR_PROPERTY = "freshsound.tcp.addr";

    private static ServerSocket server;
    private static final List<Client> clients = new CopyOnWriteArrayList<>();
    private static final Map<Long, Set<Long>> muted = new HashMap<>();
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

    /** Sends a room message (its data carries anchor_uid and type) to every client. */
    public static void broadcast(JSONObject data) {
        JSONObject message = new JSONObject();
        try {
            message.put("cmd", "anchor_msg").put("data", data);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        for (Client client : clients) {
            client.send(message);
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
                    long msgId;
                    synchronized (RoomTcpServer.class) {
                        msgId = nextMsgId++;
                    }
                    broadcast(new JSONObject().put("anchor_uid", anchorUid).put("type", 3).put("uid", uid)
                            .put("name", client.user.optString("name")).put("head", client.user.optString("head"))
                            .put("level", client.user.optInt("level")).put("role", uid == anchorUid ? 2 : 0)
                            .put("content", content).put("msg_id", msgId).put("time", now));
                }
                break;
            }
            default:
                break;
        }
    }
}

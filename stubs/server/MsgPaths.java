/*
 * Part of the server stand-ins (see ApiServer and RoomTcpServer): the messages.
 * Over HTTP (ApiServer routes a signed-in path here):
 *   app/getDynamicMsgList        type 0: who liked the user's programs, 1: the comments others left
 *                                on them, 2: who followed the user (newest first, one page)
 * Private chat lines between users, kept in memory. RoomTcpServer hands the message channel's
 * messages that aren't the rooms' here:
 *   client -> server  {"cmd":"msg","cm_id":..,"des_uid":..,"type":..,"content":..}   a chat line
 *   server -> client  {"cmd":"msg_ack","result":1|0,"data":{"cm_id":..,"msg_id":..}}   to its sender
 *                     {"cmd":"user_msg","msg_code":3301,"data":{"des_uid":..,"src_uid":..,"src_name":..,
 *                      "src_head":..,"user_type":0,"msg_id":..,"type":..,"content":..,"tms":..}}
 *                      to its receiver, when signed in on the channel
 *                     {"cmd":"user_msg","msg_code":3304,"data":{"des_uid":..,"msg_id":..,"type":1,"name":..,
 *                      "content":..,"tms":..}}   a notice of the message center (see push)
 *                     {"cmd":"user_msg","msg_code":3319,"data":{"des_uid":..,"src_uid":SYSTEM_UID,"name":..,"head":..,
 *                      "msg_id":..,"content":..,"tms":..}}   a message of a system account (see MePaths)
 *                     {"cmd":"msg_list","data":{"des_uid":..,"msg_list":[{"msg_code":..,"data":{..}}]}}
 *                      on login: the messages that came while the user was away
 * Each line is stored; a blank line is refused (result 0), and so is a line to a user who has
 * blocked the sender (result -30104; it goes nowhere).
 */
package server;

import static server.ApiServer.num;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

final class MsgPaths {

    /** Every message kept for a user: {"msg_code":..,"data":{..},"delivered":..}. */
    private static final List<JSONObject> lines = new ArrayList<>();
    private static long nextMsgId = 1;
    /** The system account that sends the stand-in's system messages (the app takes 11000-11999). */
    static final long SYSTEM_UID = 11001;

    private MsgPaths() {
    }

    static synchronized JSONObject route(String path, Map<String, String> p, long me, Map<String, JSONArray> lists,
                                         Map<Long, JSONObject> users, Map<Long, Set<Long>> follows,
                                         Map<String, Set<Long>> marks) throws JSONException {
        if (!path.equals("app/getDynamicMsgList")) {
            return null;
        }
        JSONArray list = new JSONArray();
        long type = num(p, "type"), now = System.currentTimeMillis();
        if (type == 2) {
            for (Map.Entry<Long, Set<Long>> e : follows.entrySet()) {
                if (e.getValue().contains(me) && users.containsKey(e.getKey())) {
                    list.put(brief(users.get(e.getKey())).put("content", "关注了你").put("release_tms", now).put("tms", now--));
                }
            }
        }
        JSONArray programs = lists.get("programs");
        for (int i = 0; type < 2 && i < programs.length(); i++) {
            JSONObject pr = programs.getJSONObject(i);
            if (pr.optLong("uid") != me) {
                continue;
            }
            JSONObject book = new JSONObject().put("type", 3)
                    .put("program", new JSONObject(pr.toString()).put("title", pr.optString("name")));
            if (type == 0) { // a program's like is its collect mark of type 2
                for (long uid : marks.getOrDefault("collect:2:" + pr.getLong("id"), new HashSet<>())) {
                    if (uid != me && users.containsKey(uid)) {
                        list.put(brief(users.get(uid)).put("des", "赞了你的节目").put("release_tms", now)
                                .put("tms", now--).put("audio_book", book));
                    }
                }
                continue;
            }
            JSONArray comments = lists.get("comments");
            for (int j = comments.length() - 1; j >= 0; j--) {
                JSONObject c = comments.getJSONObject(j);
                if (c.optLong("content_id") == pr.getLong("id") && c.optLong("uid") != me && users.containsKey(c.optLong("uid"))) {
                    list.put(brief(users.get(c.optLong("uid"))).put("id", c.getLong("id")).put("content", c.optString("content")).put("des", "评论了你的节目")
                            .put("release_tms", c.getLong("tms")).put("tms", c.getLong("tms")).put("audio_book", book));
                }
            }
        }
        return new JSONObject().put("rc", 1).put("error", "")
                .put("data", new JSONObject().put("list", num(p, "tms") > 0 ? new JSONArray() : list));
    }

    private static JSONObject brief(JSONObject u) throws JSONException {
        JSONObject o = new JSONObject();
        for (String key : new String[]{"uid", "name", "head", "gender", "level"}) {
            if (u.has(key)) {
                o.put(key, u.get(key));
            }
        }
        return o;
    }

    /** A message of the channel from the client signed in as user (its login message). */
    static void tcp(JSONObject user, JSONObject message) throws JSONException {
        long me = user.optLong("uid");
        switch (message.optString("cmd")) {
            case "login": {
                JSONArray waiting = new JSONArray();
                synchronized (MsgPaths.class) {
                    for (JSONObject line : lines) {
                        if (line.getJSONObject("data").getLong("des_uid") == me && !line.optBoolean("delivered")) {
                            line.put("delivered", true);
                            waiting.put(new JSONObject().put("msg_code", line.getInt("msg_code")).put("data", line.getJSONObject("data")));
                        }
                    }
                }
                if (waiting.length() > 0) {
                    RoomTcpServer.sendTo(me, new JSONObject().put("cmd", "msg_list")
                            .put("data", new JSONObject().put("des_uid", me).put("msg_list", waiting)));
                }
                break;
            }
            case "msg": {
                long to = message.optLong("des_uid");
                String content = message.optString("content");
                JSONObject ack = new JSONObject().put("cm_id", message.optLong("cm_id"));
                if (me <= 0 || to <= 0 || content.trim().isEmpty()) {
                    RoomTcpServer.sendTo(me, new JSONObject().put("cmd", "msg_ack").put("result", 0).put("data", ack));
                    break;
                }
                if (ApiServer.blocks(to, me)) {
                    RoomTcpServer.sendTo(me, new JSONObject().put("cmd", "msg_ack").put("result", -30104).put("data", ack));
                    break;
                }
                JSONObject data = new JSONObject().put("src_uid", me).put("src_name", user.optString("name"))
                        .put("src_head", user.optString("head")).put("user_type", 0).put("type", message.optInt("type", 1))
                        .put("content", content).put("tms", System.currentTimeMillis());
                synchronized (MsgPaths.class) {
                    data.put("msg_id", nextMsgId++);
                }
                RoomTcpServer.sendTo(me, new JSONObject().put("cmd", "msg_ack").put("result", 1)
                        .put("data", ack.put("msg_id", data.getLong("msg_id"))));
                push(to, 3301, data);
                break;
            }
            default:
                break;
        }
    }

    /**
     * Stores a message for a user (msg_code 3301 a chat line, 3304 a notice of the message center)
     * and sends it now, or at the user's next login.
     */
    static void push(long to, int msgCode, JSONObject data) throws JSONException {
        JSONObject line = new JSONObject().put("msg_code", msgCode).put("data", data.put("des_uid", to));
        synchronized (MsgPaths.class) {
            if (!data.has("msg_id")) {
                data.put("msg_id", nextMsgId++);
            }
            lines.add(line);
        }
        boolean delivered = RoomTcpServer.sendTo(to, new JSONObject().put("cmd", "user_msg").put("msg_code", msgCode).put("data", data));
        synchronized (MsgPaths.class) {
            line.put("delivered", line.optBoolean("delivered") || delivered);
        }
    }
}

/*
 * Part of the API server stand-in (see ApiServer): the anchor's paths, going live and the room's
 * bulletin, head frames and ranks, kept in memory beside ApiServer's users and rooms.
 *   live/prepare         the live start data: live_uid is the user's own room when it is open
 *                        (the app goes straight back in), else 0 and the start page opens with
 *                        its tag groups and rank titles (real-name data only for an anchor of
 *                        the seed) and the official cover (cover3, 自动选取: the served cover)
 *   live/createLive      opens the user's own room with a cover and title, in the mode chosen on
 *                        the start page (0 normal); refused without a title or cover
 *   live/createLiveByTitle   the same in party mode (3)
 *   live/roomSummary, live/updateLive   a room's title and bulletin, and the anchor saving them
 *   live/checkFlag       the anchor releases the saved bulletin to the room (message 2008)
 *   live/partyRankByPage a room's ranks from the gifts given in it: p 0 the givers (rich), 1 the
 *                        receivers (star); type 5 today, else the last 7 days; highest first
 *   live/headFrame, live/request 14   the head frames and decorations on offer and the ones worn,
 *                        and wearing a chosen pair (an unknown one is refused as expired)
 *   live/chatPop, live/request 15   the chat bubbles on offer and the one in use, and choosing one
 * ApiServer routes a path here after LivePaths; null means the path is not one of these.
 */
package server;

import static server.ApiServer.str;
import static server.ApiServer.num;
import static server.ApiServer.ok;
import static server.ApiServer.fail;
import static server.LivePaths.room;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.time.LocalDate;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

final class AnchorPaths {

    private static final String[] FRAMES = {"星光", "花环"};
    private static final String[] DECORATES = {"小皇冠"};
    private static final Map<Long, int[]> headFrames = new HashMap<>(); // uid -> {frame, decoration}
    private static final String[] POPS = {"星星", "爱心"};
    private static final Map<Long, Integer> chatPops = new HashMap<>();

    private AnchorPaths() {
    }

    static synchronized JSONObject route(String path, Map<String, String> p, long me, Map<String, JSONArray> lists,
                                         Map<Long, JSONObject> users) throws JSONException {
        JSONObject user = users.get(me);
        JSONObject room = room(lists, me);
        switch (path) {
            case "live/prepare": {
                boolean anchor = user.optBoolean("is_anchor");
                return ok(new JSONObject().put("live_uid", room != null ? me : 0).put("is_qk", false).put("mode", 0)
                        .put("is_party", true).put("new_anchor", !anchor)
                        .put("real_name", anchor ? user.optString("name") : "").put("id_number", anchor ? "******" : "")
                        .put("phone", user.optString("phone")).put("need_rp_reason", "")
                        .put("cover3", System.getProperty("freshsound.api.url") + "file/cover.png").put("new_tag_list", new JSONArray()
                                .put(tags("聊天", 1, "闲聊", 2, "情感")).put(tags("音乐", 3, "唱歌", 4, "乐器")))
                        .put("honor_list", new JSONArray()
                                .put(new JSONObject().put("type", 1).put("name", "守护者").put("des", "贡献榜第一名的称号"))
                                .put(new JSONObject().put("type", 2).put("name", "知音").put("des", "贡献榜前三名的称号"))));
            }
            case "live/createLive":
            case "live/createLiveByTitle": {
                String title = str(p, "title").trim();
                if (title.isEmpty()) {
                    return fail(0, "请设置直播话题");
                }
                if (str(p, "cover").isEmpty()) {
                    return fail(0, "请设置直播封面");
                }
                if (room == null) {
                    room = new JSONObject().put("uid", me).put("online", 0).put("seats", 8).put("notice", "");
                    lists.get("rooms").put(room);
                }
                long mode = path.equals("live/createLive") ? num(p, "mode") : 3;
                room.put("title", title).put("mode", mode).put("cover", str(p, "cover")).put("start_tms", System.currentTimeMillis());
                return ok(new JSONObject().put("id", me).put("mode", mode).put("share_url", ""));
            }
            case "live/roomSummary": {
                JSONObject target = room(lists, num(p, "targetUid"));
                if (target == null) {
                    return fail(0, "直播已结束");
                }
                return ok(new JSONObject().put("title", target.optString("title")).put("notice", target.optString("notice"))
                        .put("release_time", 0));
            }
            case "live/updateLive": {
                JSONObject target = room(lists, num(p, "liveUid"));
                if (target == null || num(p, "liveUid") != me) {
                    return fail(0, "只有主播可以修改公告");
                }
                target.put("notice", str(p, "notice"));
                if (!str(p, "title").trim().isEmpty()) {
                    target.put("title", str(p, "title").trim());
                }
                return ok(null);
            }
            case "live/checkFlag": {
                JSONObject target = room(lists, num(p, "liveUid"));
                if (target == null || num(p, "liveUid") != me) {
                    return fail(0, "只有主播可以发布公告");
                }
                RoomTcpServer.broadcast(new JSONObject().put("anchor_uid", me).put("type", 2008).put("uid", me)
                        .put("content", target.optString("notice")));
                return ok(null);
            }
            case "live/headFrame": {
                int[] worn = headFrames.getOrDefault(me, new int[2]);
                return ok(new JSONObject().put("id", worn[0]).put("decorate_id", worn[1])
                        .put("list", new JSONArray().put(frame(1, FRAMES[0], 0)).put(frame(2, FRAMES[1], 0)))
                        .put("decorate_list", new JSONArray().put(frame(11, DECORATES[0], System.currentTimeMillis() + 30L * 86400000L))));
            }
            case "live/chatPop": {
                JSONArray list = new JSONArray();
                for (int i = 0; i < POPS.length; i++) {
                    list.put(new JSONObject().put("id", i + 1).put("name", POPS[i]).put("url_android", "").put("url_android3", "")
                            .put("color_chat", "#333333").put("tag_url", "").put("time", 0));
                }
                return ok(new JSONObject().put("id", chatPops.getOrDefault(me, 0)).put("list", list));
            }
            case "live/request": {
                if (num(p, "type") == 15) {
                    if (num(p, "p1") < 0 || num(p, "p1") > POPS.length) {
                        return fail(-1004, "选择的气泡已过期，请重新选择");
                    }
                    chatPops.put(me, (int) num(p, "p1"));
                    return ok(null);
                }
                if (num(p, "type") != 14) {
                    return null;
                }
                long frame = num(p, "p1");
                long decorate = num(p, "p2");
                if (frame < 0 || frame > FRAMES.length || (decorate != 0 && decorate != 11)) {
                    return fail(-1004, "选择的头像装饰已过期，请重新选择");
                }
                headFrames.put(me, new int[]{(int) frame, (int) decorate});
                return ok(null);
            }
            case "live/partyRankByPage": {
                long since = num(p, "type") == 5 ? LocalDate.now().atStartOfDay(ZoneId.systemDefault()).toInstant().toEpochMilli()
                        : System.currentTimeMillis() - 7L * 86400000L;
                String key = num(p, "p") == 1 ? "to" : "from";
                Map<Long, Long> score = new HashMap<>();
                JSONArray log = lists.getOrDefault("gift_log", new JSONArray());
                for (int i = 0; i < log.length(); i++) {
                    JSONObject g = log.getJSONObject(i);
                    if (g.optLong("room") == num(p, "liveUid") && g.optLong("tms") >= since) {
                        score.merge(g.getLong(key), g.getLong("gold"), Long::sum);
                    }
                }
                List<Long> ranked = new ArrayList<>(score.keySet());
                ranked.sort((a, b) -> Long.compare(score.get(b), score.get(a)));
                JSONArray list = new JSONArray();
                for (long uid : ranked) {
                    JSONObject u = users.get(uid);
                    list.put(new JSONObject().put("uid", uid).put("name", u.optString("name")).put("head", u.optString("head"))
                            .put("level", u.optInt("level")).put("gold", score.get(uid)));
                }
                return ok(new JSONObject().put("list", list).put("mine_index", ranked.indexOf(me) + 1)
                        .put("mine_gold", score.getOrDefault(me, 0L)).put("mine_head", user.optString("head")));
            }
            default:
                return null;
        }
    }

    private static JSONObject frame(int id, String name, long tms) throws JSONException {
        return new JSONObject().put("id", id).put("name", name).put("url", "").put("tag_url", "").put("tms", tms);
    }

    /** A group of start-page tags: name, then id and name of each tag. */
    private static JSONObject tags(String name, Object... idsAndNames) throws JSONException {
        JSONArray list = new JSONArray();
        for (int i = 0; i < idsAndNames.length; i += 2) {
            list.put(new JSONObject().put("id", idsAndNames[i]).put("name", idsAndNames[i + 1]));
        }
        return new JSONObject().put("name", name).put("list", list);
    }
}

/*
 * Part of the API server stand-in (see ApiServer): the paths of the home, discover, search,
 * footprint and contact screens - the find tab's rooms, anchors, programs and albums, the
 * discover page's anchors and open rooms, a search by name
 * over users, programs, albums and rooms, the hot anchors, the anchors and party rooms the user
 * follows (a closed party room too, by the ended live that LivePaths keeps), the user's contact
 * lists, and the footprints (the rooms whose details the user opened,
 * newest first, which it notes as live/roomDetail passes through), and the rank pages: the live
 * tab's popularity rank (anchors by the diamonds of the gifts given them) and a room's contribution
 * rank (givers by the gold they gave its anchor, from ApiServer's gift log). It works on ApiServer's
 * in-memory users, follows and lists ("programs", "specials", "rooms"); nothing is canned.
 */
package server;

import static server.ApiServer.str;
import static server.ApiServer.num;
import static server.ApiServer.ok;
import static server.ApiServer.fail;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

final class HomePaths {
    private static final int PAGE = 20;

    private final Map<String, JSONArray> lists;
    private final Map<Long, JSONObject> users;
    private final Map<Long, Set<Long>> follows;
    private final long me;

    private HomePaths(Map<String, JSONArray> lists, Map<Long, JSONObject> users, Map<Long, Set<Long>> follows, long me) {
        this.lists = lists;
        this.users = users;
        this.follows = follows;
        this.me = me;
    }

    /** The reply for one of these paths, or null when the path is not one of them. */
    static JSONObject route(String path, Map<String, String> p, long me, Map<String, JSONArray> lists,
                            Map<Long, JSONObject> users, Map<Long, Set<Long>> follows) throws JSONException {
        HomePaths s = new HomePaths(lists, users, follows, me);
        switch (path) {
            case "live/roomDetail":
                s.noteVisit(num(p, "targetUid"));
                return null;
            case "app/getFindPageInfo":
                return ok(num(p, "position") == 0 ? s.findPage() : new JSONObject().put("audio_book_list", new JSONArray()));
            case "app/getDiscoverPageInfo":
                return ok(new JSONObject().put("is_special_user", false).put("anchor_list", s.anchors(null))
                        .put("live_list", s.rooms(null, -1)));
            case "app/getSearchKeysResult":
                return s.searchAll(str(p, "key").trim());
            case "app/searchRecords":
                return s.search(str(p, "key").trim(), (int) num(p, "type"), num(p, "page"));
            case "app/getSearchHotAnchorList":
                return ok(new JSONObject().put("list", s.anchors(null)));
            case "app/submitSearchAction":
            case "app/reportExposure":
                return ok(null);
            case "app/getFollowAnchorList":
                return s.followedRooms(str(p, "uids"), (int) num(p, "index"));
            case "app/getFollowLiveAnchorList":
                return s.followedRooms("", 0);
            case "app/getContactList":
                return s.contacts(num(p, "toUid"), (int) num(p, "type"), num(p, "tms"));
            case "app/getFootprintList":
                return s.footprints();
            case "app/getRadioPageInfo": {
                JSONArray programs = new JSONArray();
                for (JSONObject c : s.all("programs")) {
                    programs.put(ApiServer.content(c, me));
                }
                return ok(new JSONObject().put("young_program_list", programs));
            }
            default:
                return null;
        }
    }

    /**
     * The rank pages: popularity (the live tab's), the anchors by the diamonds their gifts brought,
     * and contribution (a room's, room_id), the givers by the gold they gave its anchor; most first.
     */
    static String page(String path, String query, Map<Long, JSONObject> users, Map<String, JSONArray> lists) throws JSONException {
        Map<Long, Long> score = new HashMap<>();
        String title, unit = " 钻石";
        if ("app/rank/popularity.html".equals(path)) {
            title = "人气榜";
            for (JSONObject u : users.values()) {
                if (u.optBoolean("is_anchor")) {
                    score.put(u.getLong("uid"), u.optLong("diamond"));
                }
            }
        } else if ("app/rank/contribution.html".equals(path)) {
            title = "贡献榜";
            unit = " 金币";
            Map<String, String> p = new HashMap<>();
            for (String pair : (query == null ? "" : query).split("&")) {
                p.put(pair.replaceFirst("=.*", ""), pair.replaceFirst("^[^=]*=?", ""));
            }
            JSONArray log = lists.getOrDefault("gift_log", new JSONArray());
            for (int i = 0; i < log.length(); i++) {
                JSONObject g = log.getJSONObject(i);
                if (g.getLong("to") == num(p, "room_id")) {
                    score.merge(g.getLong("from"), g.getLong("gold"), Long::sum);
                }
            }
        } else {
            return null;
        }
        List<Long> ranked = new ArrayList<>(score.keySet());
        ranked.sort((a, b) -> Long.compare(score.get(b), score.get(a)));
        StringBuilder html = new StringBuilder("<h2>" + title + "</h2><ol>");
        for (long uid : ranked) {
            html.append("<li>").append(users.get(uid).optString("name").replace("<", "&lt;")).append(" ")
                    .append(score.get(uid)).append(unit).append("</li>");
        }
        return html.append("</ol>").toString();
    }

    /**
     * The find tab: the open rooms, the anchors, then the programs and albums; each item's tms
     * counts down to 1, so the page after the last one is empty.
     */
    private JSONObject findPage() throws JSONException {
        List<JSONObject> items = new ArrayList<>();
        for (JSONObject room : all("rooms")) {
            items.add(new JSONObject().put("type", 1).put("live", roomItem(room, users.get(room.getLong("uid")))
                    .put("cover", "").put("tag", "")));
        }
        JSONArray anchors = anchors(null);
        for (int i = 0; i < anchors.length(); i++) {
            items.add(new JSONObject().put("type", 2).put("anchor", anchors.getJSONObject(i)));
        }
        for (JSONObject c : all("programs")) {
            items.add(new JSONObject().put("type", 3).put("program", ApiServer.content(c, me)));
        }
        for (JSONObject c : all("specials")) {
            items.add(new JSONObject().put("type", 4).put("special", ApiServer.content(c, me)));
        }
        JSONArray list = new JSONArray();
        for (int i = 0; i < items.size(); i++) {
            list.put(items.get(i).put("tms", items.size() - i));
        }
        return new JSONObject().put("banner_list", lists.getOrDefault("banners", new JSONArray()))
                .put("type_list", lists.getOrDefault("types", new JSONArray())).put("audio_book_list", list);
    }

    // ---------------------------------------------------------------- search

    /** The mixed result page: users, live rooms and party rooms whose names hold the words. */
    private JSONObject searchAll(String key) throws JSONException {
        if (key.isEmpty()) {
            return fail(0, "请输入搜索内容");
        }
        return ok(new JSONObject().put("user_list", anchors(key)).put("live_list", rooms(key, 0))
                .put("party_list", rooms(key, 3)));
    }

    /** One type's page: 0 users, 1 programs, 2 albums, 3 playbills, 4 live and party rooms, 5 party rooms. */
    private JSONObject search(String key, int type, long page) throws JSONException {
        if (key.isEmpty()) {
            return fail(0, "请输入搜索内容");
        }
        JSONObject data = new JSONObject();
        switch (type) {
            case 0:
                data.put("user_list", page(anchors(key), page));
                break;
            case 1:
                data.put("program_list", page(contents("programs", key), page));
                break;
            case 2:
                data.put("special_list", page(contents("specials", key), page));
                break;
            case 3:
                data.put("theme_playbill_list", new JSONArray());
                break;
            case 4:
                data.put("live_list", page(rooms(key, 0), page)).put("party_list", page(rooms(key, 3), page));
                break;
            case 5:
                data.put("party_list", page(rooms(key, 3), page));
                break;
            default:
                break;
        }
        return ok(data);
    }

    private static JSONArray page(JSONArray all, long page) throws JSONException {
        JSONArray out = new JSONArray();
        for (long i = page * PAGE; i < all.length() && i < (page + 1) * PAGE; i++) {
            out.put(all.get((int) i));
        }
        return out;
    }

    private JSONArray contents(String list, String key) throws JSONException {
        JSONArray out = new JSONArray();
        for (JSONObject c : all(list)) {
            if (c.optString("name").contains(key)) {
                out.put(ApiServer.content(c, me));
            }
        }
        return out;
    }

    // ---------------------------------------------------------------- anchors and rooms

    /** The anchors (all, or those whose names hold the key), the user's own account left out. */
    private JSONArray anchors(String key) throws JSONException {
        JSONArray out = new JSONArray();
        for (JSONObject u : users.values()) {
            long uid = u.getLong("uid");
            boolean match = key == null ? u.optBoolean("is_anchor") && uid != me : u.optString("name").contains(key);
            if (match) {
                out.put(user(u).put("is_live", room(uid) != null).put("tag_url", "")
                        .put("program_num", owned("programs", uid)).put("special_num", owned("specials", uid)));
            }
        }
        return out;
    }

    /** The open rooms of a mode (-1 any) whose title or anchor name holds the key (null any). */
    private JSONArray rooms(String key, int mode) throws JSONException {
        JSONArray out = new JSONArray();
        for (JSONObject room : all("rooms")) {
            JSONObject owner = users.get(room.getLong("uid"));
            String name = owner == null ? "" : owner.optString("name");
            if ((mode < 0 || room.optInt("mode") == mode)
                    && (key == null || room.optString("title").contains(key) || name.contains(key))) {
                out.put(roomItem(room, owner));
            }
        }
        return out;
    }

    private JSONObject roomItem(JSONObject room, JSONObject owner) throws JSONException {
        long uid = room.getLong("uid");
        return new JSONObject().put("id", uid).put("uid", uid).put("room_id", uid).put("title", room.optString("title"))
                .put("mode", room.optInt("mode")).put("name", owner == null ? "" : owner.optString("name"))
                .put("head", owner == null ? "" : owner.optString("head")).put("heat", room.optInt("online"))
                .put("room_follow_state", ApiServer.followState(me, uid));
    }

    /**
     * The people the user follows, as anchor rows: index 1 the anchors, 2 those with a party
     * room, live or closed (live false, no heat), 0 those now live. uids are the ones already sent;
     * uid_list is all sent so far.
     */
    private JSONObject followedRooms(String sent, int index) throws JSONException {
        Set<Long> skip = new HashSet<>(ids(sent));
        JSONArray list = new JSONArray();
        JSONArray uidList = new JSONArray();
        for (long uid : skip) {
            uidList.put(uid);
        }
        for (long uid : follows.getOrDefault(me, new HashSet<>())) {
            JSONObject u = users.get(uid);
            JSONObject room = room(uid);
            JSONObject party = room != null ? room : LivePaths.ended(uid); // a closed room is its last ended live
            boolean fits = index == 1 ? u != null && u.optBoolean("is_anchor")
                    : index == 2 ? party != null && party.optInt("mode") == 3 : room != null;
            if (u == null || !fits || skip.contains(uid) || list.length() >= PAGE) {
                continue;
            }
            list.put(user(u).put("is_live", room != null).put("live", room != null)
                    .put("room_id", party == null ? 0 : uid).put("heat_value", room == null ? 0 : room.optInt("online"))
                    .put("level", u.optInt("level")).put("anchor_level_360", u.optInt("anchor_level")));
            uidList.put(uid);
        }
        return ok(new JSONObject().put("list", list).put("uid_list", uidList));
    }

    // ---------------------------------------------------------------- contacts and footprints

    /** type 1 mutual follows, 2 all follows, 3 fans, 4 core fans (fans the user follows back). */
    private JSONObject contacts(long of, int type, long tms) throws JSONException {
        if (of <= 0) {
            of = me;
        }
        Set<Long> mine = follows.getOrDefault(of, new HashSet<>());
        List<Long> fans = new ArrayList<>();
        for (Map.Entry<Long, Set<Long>> e : follows.entrySet()) {
            if (e.getValue().contains(of)) {
                fans.add(e.getKey());
            }
        }
        List<Long> picked = new ArrayList<>();
        if (type == 2) {
            picked.addAll(mine);
        } else if (type == 3) {
            picked.addAll(fans);
        } else {
            for (long uid : fans) {
                if (mine.contains(uid)) {
                    picked.add(uid);
                }
            }
        }
        JSONArray list = new JSONArray();
        for (long uid : picked) {
            JSONObject u = users.get(uid);
            if (u != null && tms <= 0) {
                list.put(user(u).put("tms", 1).put("live", room(uid) != null).put("is_author", u.optBoolean("is_anchor"))
                        .put("type", type));
            }
        }
        return ok(new JSONObject().put("list", list).put("follow_me_num", fans.size()).put("follow_num", mine.size())
                .put("my_follow_num", mine.size()));
    }

    private void noteVisit(long anchorUid) throws JSONException {
        if (me <= 0 || !users.containsKey(anchorUid)) {
            return;
        }
        JSONArray visits = lists.computeIfAbsent("footprints", k -> new JSONArray());
        for (int i = visits.length() - 1; i >= 0; i--) {
            JSONObject v = visits.getJSONObject(i);
            if (v.optLong("uid") == me && v.optLong("anchor_uid") == anchorUid) {
                visits.remove(i);
            }
        }
        visits.put(new JSONObject().put("uid", me).put("anchor_uid", anchorUid).put("tms", System.currentTimeMillis()));
    }

    private JSONObject footprints() throws JSONException {
        JSONArray list = new JSONArray();
        JSONArray visits = lists.getOrDefault("footprints", new JSONArray());
        for (int i = visits.length() - 1; i >= 0; i--) {
            JSONObject v = visits.getJSONObject(i);
            JSONObject anchor = users.get(v.getLong("anchor_uid"));
            if (v.optLong("uid") == me && anchor != null) {
                list.put(new JSONObject().put("tms", v.getLong("tms")).put("anchor_uid", anchor.getLong("uid"))
                        .put("anchor_name", anchor.optString("name")).put("anchor_head", anchor.optString("head"))
                        .put("is_live", room(anchor.getLong("uid")) != null));
            }
        }
        return ok(new JSONObject().put("list", list));
    }

    // ---------------------------------------------------------------- helpers

    private JSONObject user(JSONObject u) throws JSONException {
        long uid = u.getLong("uid");
        return new JSONObject().put("uid", uid).put("name", u.optString("name")).put("head", u.optString("head"))
                .put("gender", u.optInt("gender")).put("des", u.optString("des")).put("note", u.optString("des"))
                .put("follow_state", ApiServer.followState(me, uid));
    }

    private JSONObject room(long uid) throws JSONException {
        for (JSONObject room : all("rooms")) {
            if (room.optLong("uid") == uid) {
                return room;
            }
        }
        return null;
    }

    private int owned(String list, long uid) throws JSONException {
        int n = 0;
        for (JSONObject c : all(list)) {
            if (c.optLong("uid") == uid) {
                n++;
            }
        }
        return n;
    }

    private List<JSONObject> all(String name) throws JSONException {
        List<JSONObject> out = new ArrayList<>();
        JSONArray a = lists.get(name);
        for (int i = 0; a != null && i < a.length(); i++) {
            out.add(a.getJSONObject(i));
        }
        return out;
    }

    private static List<Long> ids(String s) {
        List<Long> out = new ArrayList<>();
        for (String part : s.replaceAll("[\\[\\]\"]", "").split(",")) {
            try {
                out.add(Long.parseLong(part.trim()));
            } catch (NumberFormatException ignored) {
                // not an id
            }
        }
        return out;
    }
}

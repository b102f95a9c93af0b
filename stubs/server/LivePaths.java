/*
 * Part of the API server stand-in (see ApiServer): the live room paths of the anchor's tools and
 * the room's red packets, kept in memory beside ApiServer's users and rooms.
 *   live/redPacketType   the packet types on offer (one: 拼手气红包) and the skin in use
 *   live/redPacket       sends a packet: its gold is taken from the sender's wallet, or refused
 *                        (-7) when the wallet is short; the room hears it (message 2019)
 *   live/grabRedPacket   takes an equal share of a packet once per user; the share goes to the
 *                        wallet; tells the packet's best luck (its biggest grab so far) and whether
 *                        the grabber follows the room's anchor
 *   live/redPacketRecord the grabs of a packet (roomId: the packet's id), the biggest first
 *   live/skinList, live/useSkin    the room skins the user owns and the one in use
 *   live/note            the anchor's room cover (notice) and title (user), from the manage dialog
 *   live/bulletin, live/getBulletin   the anchor's room bulletin (notice), and the title when one
 *                        is given
 *   live/managers, live/roomAction 5/6   the anchor's room managers, added and removed by uid
 *   live/performGuestsOfType   the room's user lists (用户管理): type 1 its managers, the others empty
 *   live/request 1/2/4   a party room's mic seats: with no host here to approve, applying (1)
 *                        seats the user on the first free seat at once, 2 cancels, 4 leaves the
 *                        seat; the room hears the changed seat (message 2004); 18 sends a danmaku
 *                        (message 2018)
 *   live/toggle 1/2      the anchor or presiding user opens (1) or closes (2) their mic; the
 *                        room's detail tells listeners (anchor_busy)
 *   live/messageHistory  the room's last chat lines (kept by RoomTcpServer), for a user entering it
 *   live/giftSync        the gift animation packages to download: none here, the gifts have no art
 *   live/heartInfo       the room heartbeat: the next beat in 30 s; no activity is running, and
 *                        a PK's end is told by 2053 and live/roomInfo (pk_end stays false)
 *   live/roomInfo        an anchor's link and PK as a user entering the room reads them (linkState)
 *                        with syn_tms, the time of their last change, which each link and PK state
 *                        (2051, 2053) carries too: a normal room's heartbeat asks for it, and redraws
 *                        them only when it missed a change
 *   live/moreInfo        the room's share texts (its title and notice), the red packets in it
 *                        that the user can still grab and its diamond recommend (钻石推荐: none used)
 *   live/performSlotGuests   a perform or emotion room's guests: its anchor, performing now, and the
 *                        user's follow of them (follow_state)
 *   live/checkStatus     the room's status reports: acknowledged while the room is live
 *   live/enterLiveWithType   the anchor leaving their own room ends the live: the room leaves
 *                        the list and hears that it is closed (message 23), and its link ends
 *                        as live/pkInvitation 9 ends it; live/overDetail
 *                        then tells the ended live (title, anchor, times, listeners, the fans won
 *                        during it, whether the user follows the anchor) with the rooms
 *                        still live (list_hot) and the followed ones (list_follow); a seated
 *                        listener leaving (statue 0) frees the seat (message 2004)
 *   live/replayList      an anchor's ended lives (the last one kept here), for the replay list
 *   live/redPacketSkin, live/useRedPacketSkin   the red packet skins and the one in use: the
 *                        default and 金色 are everyone's, 星河 is sold in the market (refused, -1002)
 *   live/coverDecorate   the anchor's room cover decorations: none owned, the app's default shows
 *   live/fansClubPage    an anchor's fans club page: its name, anchor and members (its iron
 *                        fans, as in MePaths); no ball, sweet or privilege is kept here
 *   app/getRewardConfig  the reward-video offers: all off (the ad stand-ins have no ad)
 *   live/danmaku         the chat's danmaku settings: its hint and length limit; no paid styles
 *   live/pageBoxes       the room's boxes (福袋, the seed's boxes with the gifts they hold) with the
 *                        user's gold and diamonds
 *   live/boxResults      opens a box (p1) p2 times: its price in gold is taken from the wallet, or
 *                        refused (-7) when short; each opening draws one of the box's gifts
 *   live/callState       a seated user's mic state, read from their seat (0: not on a seat), and
 *                        the next poll in 10 s
 *   live/watchword       the room's share watchword (复制链接), made from its title and id
 *   live/pkInvitation    a normal room anchor's 直播连线 (p0): 1 the dialog (their switch, and an
 *                        invitation still running), 2/3 the switch on/off, 4 the anchors of the other
 *                        live normal rooms (p4 a part of the name), 5 a random match, 6 invites
 *                        anchor p1 (its room hears message 49), 7/8 the invited anchor accepts or refuses
 *                        (the inviter's room hears 50), 9 ends the link and its PK, 10 cancels; an invitation or a
 *                        random match runs out after 30 s, two anchors asking for one are matched; both
 *                        rooms hear the link's states (2051, "talk")
 *   live/userAction      a linked anchor's own voice (1/2) and the other's mute (3/4): both rooms hear
 *                        the mutes (2050)
 *   live/pkActionInfo    a PK between linked anchors: the other's room hears the invitation (48), an
 *                        accepted one starts the PK and both rooms hear its states (2053, "pk"): its
 *                        start (1), the scores after each gift to either anchor (2, with the top givers,
 *                        2049), the result when its time is up (4, with the punishment, as long as
 *                        the PK), and its end (3: 9, or the punishment's time up); the setting
 *                        freshsound.pk.seconds (a system property) sets every PK's length in seconds
 *                        (linkState: the link and PK as live/roomDetail tells them to a user entering
 *                        either room, the running PK as state 2 with the scores and top givers so far)
 *   live/luckyAward      the lucky draw (魔法世界): its prizes are the seed's gifts, no draws are
 *                        left but one for each gift the user gave; the magic value and last results
 *                        of the room the user is in
 *   live/luckyAwardProgress  draws p type times: the cheaper a gift the likelier; each draw adds one
 *                        magic value, 400 start a magic time of 180 s doubling the big prize's
 *                        chance; the room's others hear the results (2040), the room the value (2059)
 *   live/luckyAwardRecords  the user's draws, newest first, 20 a page (award_id: the page, from 1):
 *                        each with its count, time and what it gave
 *   live/allActive       the room's H5 activities: the popularity rank and the room's contribution
 *                        rank pages; no coupon or buff is given here
 *   live/activePlay      the activities of the user's own room (those of live/allActive) for the
 *                        more panel's 活动玩法, none picked
 * ApiServer routes a path here first; null means the path is not one of these.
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
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

final class LivePaths {

    private static final Map<Long, JSONObject> packets = new HashMap<>();
    private static final Map<Long, Integer> skinInUse = new HashMap<>();
    /** The red packet skins by id; all but the last are everyone's. */
    private static final String[] RED_PACKET_SKINS = {"默认", "金色", "星河"};
    private static final Map<Long, Integer> redPacketSkinInUse = new HashMap<>();
    private static final Map<Long, Set<Long>> managers = new HashMap<>();
    private static final Map<Long, JSONObject[]> seats = new HashMap<>();
    private static final Map<Long, JSONObject> ended = new HashMap<>();
    /** Who presides in each party room (its anchor until they leave the host position; 0: empty). */
    private static final Map<Long, Long> hosts = new HashMap<>();
    /** Each anchor's 直播连线 switch (off until turned on) and the invitation they sent (uid, rule, end). */
    private static final Map<Long, Boolean> canTalk = new HashMap<>();
    private static final Map<Long, JSONObject> invitations = new HashMap<>();
    /** Each linked anchor's link (the other anchor's side), the PK invitation to an anchor, and the running PK. */
    private static final Map<Long, JSONObject> links = new HashMap<>();
    private static final Map<Long, JSONObject> pkInvitations = new HashMap<>();
    private static final Map<Long, JSONObject> pks = new HashMap<>();
    /** The time of each room's last link or PK change (syn_tms), which its 2051 and 2053 and live/roomInfo carry. */
    private static final Map<Long, Long> syncTimes = new HashMap<>();
    /** The stand-in's setting: a PK's length in seconds, for every PK, in place of the minutes chosen. */
    private static final String PK_SECONDS_PROPERTY = "freshsound.pk.seconds";
    private static final ScheduledExecutorService pkClock = Executors.newSingleThreadScheduledExecutor(r -> {
        Thread t = new Thread(r, "pk-clock");
        t.setDaemon(true);
        return t;
    });
    private static long nextPacketId = 1;
    /** Each room's lucky draw (cur_luck_num, luck_end_tms, results) and the draws each user used. */
    private static final Map<Long, JSONObject> luck = new HashMap<>();
    private static final Map<Long, Long> drawsUsed = new HashMap<>();
    /** Each user's draws, newest first: count, tms and award_list (what the draw gave). */
    private static final Map<Long, List<JSONObject>> draws = new HashMap<>();

    private LivePaths() {
    }

    static synchronized JSONObject route(String path, Map<String, String> p, long me, Map<String, JSONArray> lists,
                                         Map<Long, JSONObject> users) throws JSONException {
        JSONObject user = users.get(me);
        switch (path) {
            case "live/redPacketType":
                return ok(new JSONObject().put("skin_id", redPacketSkinInUse.getOrDefault(me, 0))
                        .put("skin_name", RED_PACKET_SKINS[redPacketSkinInUse.getOrDefault(me, 0)])
                        .put("list", new JSONArray().put(new JSONObject().put("id", 1).put("name", "拼手气红包")
                                .put("des", "红包发出后房间内的人都可以抢").put("time", 0).put("time_num", 0).put("time_gold", 0)
                                .put("now_max_gold", 100000).put("now_max_num", 100))));
            case "live/redPacket": {
                long gold = num(p, "goldOrUid");
                long number = num(p, "number");
                long room = num(p, "liveUid");
                if (gold <= 0 || number <= 0 || gold < number) {
                    return fail(0, "红包金额或个数不对");
                }
                if (user.optLong("gold") < gold) {
                    return fail(-7, "金币不足，请先充值");
                }
                user.put("gold", user.optLong("gold") - gold);
                long id = nextPacketId++;
                packets.put(id, new JSONObject().put("id", id).put("room", room).put("uid", me).put("gold", gold)
                        .put("left", number).put("grabbed", new JSONArray()));
                RoomTcpServer.broadcast(new JSONObject().put("anchor_uid", room).put("type", 2019).put("uid", me)
                        .put("new_red_packet", new JSONObject().put("id", id).put("uid", me).put("name", user.optString("name"))
                                .put("head", user.optString("head")).put("type_name", "拼手气红包").put("state", 1)
                                .put("tms", System.currentTimeMillis())));
                return ok(new JSONObject().put("id", id).put("gold", user.optLong("gold")));
            }
            case "live/grabRedPacket": {
                JSONObject packet = packets.get(num(p, "envelopeId"));
                if (packet == null) {
                    return fail(0, "红包不存在");
                }
                if (grabbed(packet, me)) {
                    return fail(-1002, "你已经抢过这个红包了");
                }
                long left = packet.getLong("left");
                long share = left <= 0 ? 0 : packet.getLong("gold") / left;
                if (left > 0) {
                    packet.put("gold", packet.getLong("gold") - share).put("left", left - 1);
                    packet.getJSONArray("grabbed").put(new JSONObject().put("uid", me).put("name", user.optString("name"))
                            .put("head", user.optString("head")).put("gold", share));
                    user.put("gold", user.optLong("gold") + share);
                    if (share > packet.optLong("luck_gold")) { // the best luck: the packet's biggest grab so far
                        packet.put("luck_name", user.optString("name")).put("luck_gold", share);
                    }
                }
                return ok(new JSONObject().put("gold", share).put("total_gold", user.optLong("gold"))
                        .put("luck_name", packet.optString("luck_name")).put("luck_gold", packet.optLong("luck_gold"))
                        .put("follow", ApiServer.followState(me, packet.getLong("room")) > 1));
            }
            case "live/redPacketRecord": {
                JSONObject packet = packets.get(num(p, "roomId"));
                if (packet == null) {
                    return fail(0, "红包不存在");
                }
                List<JSONObject> records = new ArrayList<>();
                JSONArray grabbed = packet.getJSONArray("grabbed");
                for (int i = 0; i < grabbed.length(); i++) {
                    records.add(grabbed.getJSONObject(i));
                }
                records.sort((a, b) -> Long.compare(b.optLong("gold"), a.optLong("gold"))); // the best luck first, as the list badges it
                return ok(new JSONObject().put("list", new JSONArray(records)));
            }
            case "live/skinList": {
                JSONArray list = new JSONArray();
                String[] names = {"星空", "晚霞", "海边"};
                for (int i = 0; i < names.length; i++) {
                    list.put(new JSONObject().put("id", i + 1).put("name", names[i]).put("image_url", "")
                            .put("vip", 0).put("valid_type", 1).put("remain_seconds", 0));
                }
                return ok(new JSONObject().put("cur_skin", skinInUse.getOrDefault(me, 1)).put("list", list));
            }
            case "live/useSkin": {
                long skin = num(p, "skinId");
                if (skin < 1 || skin > 3) {
                    return fail(0, "皮肤不存在");
                }
                skinInUse.put(me, (int) skin);
                return ok(null);
            }
            case "live/getBulletin": {
                JSONObject room = room(lists, me);
                return ok(new JSONObject().put("title", room == null ? "" : room.optString("title"))
                        .put("notice", room == null ? "" : room.optString("notice")));
            }
            case "live/note":
            case "live/bulletin": {
                JSONObject room = room(lists, me);
                if (room == null) {
                    return fail(0, "你还没有直播间");
                }
                String title = str(p, path.equals("live/note") ? "user" : "title").trim();
                if (path.equals("live/note") && title.isEmpty()) {
                    return fail(0, "标题不能为空");
                }
                room.put(path.equals("live/note") ? "cover" : "notice", str(p, "notice"));
                if (!title.isEmpty()) {
                    room.put("title", title);
                }
                return ok(null);
            }
            case "live/managers": {
                JSONArray list = new JSONArray();
                for (long uid : managers.getOrDefault(me, new LinkedHashSet<>())) {
                    JSONObject u = users.get(uid);
                    list.put(new JSONObject().put("uid", uid).put("name", u.optString("name")).put("head", u.optString("head")));
                }
                return ok(new JSONObject().put("list", list));
            }
            case "live/performGuestsOfType": { // the room's user lists: 1 its managers; no mute or black list is kept here
                JSONArray list = new JSONArray();
                for (long uid : num(p, "type") != 1 ? new LinkedHashSet<Long>() : managers.getOrDefault(num(p, "liveUid"), new LinkedHashSet<>())) {
                    JSONObject u = users.get(uid);
                    list.put(new JSONObject().put("uid", uid).put("name", u.optString("name")).put("head", u.optString("head")).put("level", u.optInt("level")));
                }
                return ok(new JSONObject().put("list", list));
            }
            case "live/roomAction": {
                long action = num(p, "action");
                long toUid = num(p, "toUid");
                if (action != 5 && action != 6) {
                    return null;
                }
                if (!users.containsKey(toUid) || toUid == me) {
                    return fail(0, "用户不存在");
                }
                Set<Long> set = managers.computeIfAbsent(me, k -> new LinkedHashSet<>());
                if (action == 5) {
                    set.add(toUid);
                } else {
                    set.remove(toUid);
                }
                return ok(null);
            }
            case "live/request": {
                long room = num(p, "liveUid");
                long type = num(p, "type");
                if (type == 2) {
                    return ok(null);
                }
                if (type == 19 || type == 20) { // the host position: 19 takes it while empty, 20 leaves it
                    long holder = hosts.getOrDefault(room, room);
                    if (type == 19 ? holder != 0 : holder != me) {
                        return fail(0, type == 19 ? "主持位已有人" : "你不在主持位");
                    }
                    hosts.put(room, type == 19 ? me : 0L);
                    RoomTcpServer.broadcast(new JSONObject().put("anchor_uid", room).put("type", 29).put("uid", type == 19 ? me : 0)
                            .put("name", type == 19 ? user.optString("name") : "").put("head", type == 19 ? user.optString("head") : ""));
                    return ok(null);
                }
                if (type == 18) { // a danmaku (text), in style p1: no paid styles here, so it is free; the room hears it (2018)
                    if (str(p, "text").trim().isEmpty()) {
                        return fail(0, "不能发送空白消息");
                    }
                    RoomTcpServer.broadcast(new JSONObject().put("anchor_uid", room).put("type", 2018).put("uid", me)
                            .put("name", user.optString("name")).put("head", user.optString("head")).put("content", str(p, "text")));
                    return ok(null);
                }
                if (type != 1 && type != 4) {
                    return null;
                }
                JSONObject[] roomSeats = seats(room);
                int index = -1;
                for (int i = 0; i < roomSeats.length; i++) {
                    long uid = roomSeats[i].optLong("uid");
                    if (uid == me) {
                        index = i;
                    }
                }
                if (type == 1) {
                    if (index >= 0) {
                        return fail(0, "你已在麦上");
                    }
                    for (int i = 0; i < roomSeats.length && index < 0; i++) {
                        if (roomSeats[i].optInt("state") == 0) {
                            index = i;
                        }
                    }
                    if (index < 0) {
                        return fail(-1006, "麦位已满");
                    }
                    roomSeats[index] = new JSONObject().put("order", index + 1).put("state", 2).put("uid", me)
                            .put("name", user.optString("name")).put("head", user.optString("head"))
                            .put("level", user.optInt("level")).put("gender", user.optInt("gender"))
                            .put("mute", false).put("busy", false);
                } else {
                    if (index < 0) {
                        return fail(0, "你不在麦上");
                    }
                    roomSeats[index] = emptySeat(index);
                }
                RoomTcpServer.broadcast(new JSONObject().put("anchor_uid", room).put("type", 2004).put("uid", me)
                        .put("seat_list", new JSONArray().put(roomSeats[index])));
                return ok(null);
            }
            case "live/toggle": { // the anchor's or presiding user's mic: 1 open, 2 closed (the room's detail tells it)
                JSONObject room = room(lists, num(p, "liveUid"));
                if (room == null || room.getLong("uid") != me && hosts.getOrDefault(room.getLong("uid"), 0L) != me) {
                    return fail(0, "你不是主播");
                }
                room.put("anchor_busy", num(p, "type") == 2);
                return ok(null);
            }
            case "live/pkInvitation": {
                JSONObject room = room(lists, me);
                if (room == null || room.optInt("mode") != 0) {
                    return fail(0, "只有普通直播间的主播可以连线");
                }
                int type = (int) num(p, "p0");
                JSONObject sent = invitations.get(me);
                if (sent != null && sent.getLong("end_tms") < System.currentTimeMillis()) {
                    invitations.remove(me);
                    sent = null;
                }
                JSONObject data = new JSONObject();
                if (type == 1) {
                    data.put("is_can_talk", canTalk.getOrDefault(me, false)).put("match_rule", sent == null ? 1 : sent.getInt("match_rule"));
                    if (sent != null) {
                        JSONObject other = users.get(sent.getLong("uid"));
                        data.put("end_tms", sent.getLong("end_tms"));
                        if (other != null) {
                            anchor(data, other);
                        }
                    }
                } else if (type == 2 || type == 3) {
                    canTalk.put(me, type == 2);
                } else if (type == 4) {
                    JSONArray list = new JSONArray();
                    JSONArray rooms = lists.get("rooms");
                    for (int i = 0; rooms != null && i < rooms.length(); i++) {
                        JSONObject other = users.get(rooms.getJSONObject(i).optLong("uid"));
                        if (rooms.getJSONObject(i).optInt("mode") == 0 && other != null && other.getLong("uid") != me
                                && other.optString("name").contains(str(p, "p4"))) {
                            list.put(anchor(new JSONObject(), other));
                        }
                    }
                    data.put("user_list", list);
                } else if (type == 5 || type == 6) {
                    JSONObject other = room(lists, num(p, "p1"));
                    if (type == 6 && (other == null || other.optInt("mode") != 0 || num(p, "p1") == me)) {
                        return fail(0, "对方不在直播");
                    }
                    Long partner = type == 5 ? inviter(0, 2) : null; // another anchor asking for a random match
                    if (partner != null) {
                        invitations.remove(partner);
                        link(users, partner, me);
                        return ok(data);
                    }
                    sent = new JSONObject().put("uid", num(p, "p1")).put("match_rule", type == 5 ? 2 : 1)
                            .put("end_tms", System.currentTimeMillis() + 30000);
                    invitations.put(me, sent);
                    data.put("end_tms", sent.getLong("end_tms"));
                    if (type == 6) { // the invited anchor's room hears it (message 49)
                        RoomTcpServer.broadcast(new JSONObject().put("anchor_uid", num(p, "p1")).put("type", 49).put("uid", num(p, "p1"))
                                .put("name", user.optString("name")).put("head", user.optString("head")).put("invite_uid", me));
                    }
                } else if (type == 7 || type == 8) { // the invited anchor accepts or refuses
                    Long from = inviter(me, 1);
                    if (from == null) {
                        return fail(0, "邀请已过期");
                    }
                    invitations.remove(from);
                    if (type == 7) {
                        link(users, from, me);
                    } else { // the inviter's room hears the refusal (message 50)
                        RoomTcpServer.broadcast(new JSONObject().put("anchor_uid", from).put("type", 50).put("uid", from).put("invite_uid", from));
                    }
                } else if (type == 9) { // either anchor ends the link
                    endLink(me);
                } else if (type == 10) {
                    invitations.remove(me);
                }
                return ok(data);
            }
            case "live/userAction": { // in a link: 1/2 the anchor's own voice on/off, 3/4 mutes or unmutes the other anchor
                JSONObject link = links.get(me);
                if (link == null) {
                    return fail(0, "当前没有连线");
                }
                int action = (int) num(p, "action");
                link.put(action <= 2 ? "mine_mute" : "mutes_other", action == 2 || action == 3);
                long other = link.getLong("uid");
                for (long[] side : new long[][]{{me, other}, {other, me}}) { // both rooms hear the mutes (message 2050)
                    RoomTcpServer.broadcast(new JSONObject().put("anchor_uid", side[0]).put("type", 2050).put("is_passive", side[0] != me)
                            .put("mute_info", mutes(side[0], new JSONObject())));
                }
                return ok(null);
            }
            case "live/pkActionInfo": { // a PK within a link (p0): 1 its settings, 6 invites the linked anchor
                int type = (int) num(p, "p0");            // (p2 minutes, p4 the punishment), 7/8 accepts or
                JSONObject link = links.get(me);          // refuses, 9 ends it
                if (link == null) {
                    return fail(0, "当前没有连线");
                }
                long other = link.getLong("uid");
                JSONObject data = new JSONObject();
                if (type == 1) {
                    data.put("config", new JSONObject().put("mute", false).put("time_list", new JSONArray()
                            .put(new JSONObject().put("time", 5).put("is_checked", true)).put(new JSONObject().put("time", 10))));
                } else if (type == 6) {
                    JSONObject pk = new JSONObject().put("end_tms", num(p, "p2") * 60000).put("pk_punish", str(p, "p4"));
                    pkInvitations.put(other, pk.put("from", me));
                    RoomTcpServer.broadcast(new JSONObject().put("anchor_uid", other).put("type", 48).put("sub_type", 1).put("uid", other)
                            .put("name", user.optString("name")).put("head", user.optString("head")).put("invite_uid", me)
                            .put("content", user.optString("name") + "邀请你PK").put("pk", pk));
                } else if ((type == 7 || type == 8) && pkInvitations.containsKey(me)) {
                    JSONObject pk = pkInvitations.remove(me);
                    if (type == 7) {
                        long now = System.currentTimeMillis();
                        long length = Long.getLong(PK_SECONDS_PROPERTY, pk.getLong("end_tms") / 1000) * 1000;
                        pk.put("state", 1).put("start_tms", now).put("end_tms", now + length);
                        pks.put(me, pk);
                        pks.put(other, pk);
                        for (long[] side : new long[][]{{me, other}, {other, me}}) {
                            JSONObject them = users.get(side[1]);
                            RoomTcpServer.broadcast(new JSONObject().put("anchor_uid", side[0]).put("type", 2053).put("syn_tms", changed(side[0])).put("pk", new JSONObject(pk.toString())
                                    .put("uid", side[1]).put("name", them.optString("name")).put("head", them.optString("head"))));
                        }
                        pkClock.schedule(() -> pkTimeUp(pk, me, other, length), length, TimeUnit.MILLISECONDS);
                    }
                } else if (type == 9 && pks.remove(me) != null) {
                    pks.remove(other);
                    for (long room : new long[]{me, other}) {
                        RoomTcpServer.broadcast(new JSONObject().put("anchor_uid", room).put("type", 2053).put("syn_tms", changed(room)).put("pk", new JSONObject().put("state", 3)));
                    }
                }
                return ok(data);
            }
            case "live/messageHistory": {
                JSONArray list = new JSONArray();
                for (JSONObject line : RoomTcpServer.history(num(p, "uid"))) {
                    list.put(new JSONObject().put("data", line));
                }
                return ok(new JSONObject().put("msg_history", list));
            }
            case "live/giftSync":
                return ok(new JSONObject().put("pkg_list", new JSONArray()));
            case "live/heartInfo":
                return ok(new JSONObject().put("hbi", 30).put("pk_end", false));
            case "live/roomInfo": { // the room's link and PK as a user entering it reads them, and the time of their last change
                long anchor = num(p, "anchorUid");
                return ok(linkState(users, anchor, new JSONObject().put("syn_tms", syncTimes.getOrDefault(anchor, 0L))));
            }
            case "live/moreInfo": {
                JSONObject room = room(lists, num(p, "liveUid"));
                if (room == null) {
                    return fail(0, "直播已结束");
                }
                JSONArray open = new JSONArray();
                for (JSONObject packet : packets.values()) {
                    if (packet.getLong("room") == room.getLong("uid") && packet.getLong("left") > 0
                            && !grabbed(packet, me)) {
                        JSONObject sender = users.get(packet.getLong("uid"));
                        open.put(new JSONObject().put("id", packet.getLong("id")).put("uid", packet.getLong("uid"))
                                .put("name", sender.optString("name")).put("head", sender.optString("head"))
                                .put("type_name", "拼手气红包").put("state", 1));
                    }
                }
                return ok(new JSONObject().put("heat_value", room.optInt("online")).put("share_heart_text", "分享直播间")
                        .put("share_heart_num", 0).put("share_title", room.optString("title"))
                        .put("share_content", room.optString("notice")).put("red_packet_list", open)
                        // no recommend card is handed out here: none of the room's 3 a day is used
                        .put("diamond_recommend", new JSONObject().put("cur", 0).put("total", 3)));
            }
            case "live/performSlotGuests": {
                JSONObject room = room(lists, num(p, "liveUid"));
                if (room == null) {
                    return fail(0, "直播已结束");
                }
                JSONObject anchor = users.get(room.getLong("uid"));
                return ok(new JSONObject().put("room_service", room.optString("title")).put("guests_list", new JSONArray()
                        .put(new JSONObject().put("uid", room.getLong("uid")).put("name", anchor.optString("name"))
                                .put("head", anchor.optString("head")).put("is_live", true).put("is_performing", true)
                                .put("index", 0).put("time_interval", "").put("introduction", room.optString("notice"))
                                .put("follow_state", room.getLong("uid") == me ? 2 : ApiServer.followState(me, room.getLong("uid"))))));
            }
            case "live/checkStatus":
                return room(lists, num(p, "uid")) == null ? fail(0, "直播已结束") : ok(null);
            case "live/enterLiveWithType": {
                JSONObject room = room(lists, num(p, "toUid"));
                if (room != null && num(p, "toUid") != me && num(p, "statue") == 0) { // a seated listener leaving frees the seat
                    JSONObject[] roomSeats = seats(room.getLong("uid"));
                    for (int i = 0; i < roomSeats.length; i++) {
                        if (roomSeats[i].optLong("uid") == me) {
                            roomSeats[i] = emptySeat(i);
                            RoomTcpServer.broadcast(new JSONObject().put("anchor_uid", room.getLong("uid")).put("type", 2004)
                                    .put("uid", me).put("seat_list", new JSONArray().put(roomSeats[i])));
                        }
                    }
                }
                if (room == null || num(p, "toUid") != me) {
                    return null;
                }
                JSONArray rooms = lists.get("rooms");
                for (int i = 0; i < rooms.length(); i++) {
                    if (rooms.getJSONObject(i) == room) {
                        rooms.remove(i);
                    }
                }
                ended.put(me, new JSONObject().put("title", room.optString("title")).put("uid", me).put("room_id", me)
                        .put("mode", room.optInt("mode")).put("head", user.optString("head")).put("start_tms", room.optLong("start_tms"))
                        .put("end_tms", System.currentTimeMillis()).put("user_num", room.optInt("online"))
                        .put("new_fans_num", ApiServer.fansSince(me, room.optLong("start_tms"))));
                RoomTcpServer.broadcast(new JSONObject().put("anchor_uid", me).put("type", 23).put("uid", me).put("content", ""));
                endLink(me);
                return ok(null);
            }
            case "live/overDetail": {
                JSONObject over = ended.get(num(p, "liveUid"));
                if (over == null) {
                    return fail(0, "直播还在进行");
                }
                // the rooms still live (hot), and those of them whose anchor the user follows
                JSONArray hot = ApiServer.liveHome(me, 0).getJSONArray("live_list");
                JSONArray follow = new JSONArray();
                for (int i = 0; i < hot.length(); i++) {
                    if (hot.getJSONObject(i).optInt("room_follow_state") > 1) {
                        follow.put(hot.getJSONObject(i));
                    }
                }
                return ok(new JSONObject(over.toString()).put("list_follow", follow).put("list_hot", hot)
                        .put("is_follow", ApiServer.followState(me, num(p, "liveUid")) > 1));
            }
            case "live/replayList": {
                JSONObject over = ended.get(num(p, "uid"));
                return ok(new JSONObject().put("list", over == null ? new JSONArray() : new JSONArray().put(over)));
            }
            case "live/danmaku":
                return ok(new JSONObject().put("des", "发条弹幕吧").put("limit", 20).put("list", new JSONArray()));
            case "live/pageBoxes": {
                JSONArray boxes = lists.get("boxes");
                JSONArray list = new JSONArray();
                for (int i = 0; boxes != null && i < boxes.length(); i++) {
                    JSONObject box = boxes.getJSONObject(i);
                    JSONArray prizes = new JSONArray();
                    for (JSONObject gift : boxGifts(box, lists)) {
                        prizes.put(new JSONObject().put("id", gift.getLong("id")).put("name", gift.optString("name"))
                                .put("price", gift.optInt("gold")).put("icon", ""));
                    }
                    list.put(new JSONObject().put("id", box.getLong("id")).put("name", box.optString("name"))
                            .put("price", box.optInt("price")).put("price_type", 0).put("count", 1).put("url", "")
                            .put("des", box.optString("name") + "：" + box.optInt("price") + "金币").put("lock", false)
                            .put("gift_list", prizes));
                }
                return ok(new JSONObject().put("gold", user.optInt("gold")).put("diamond", user.optInt("diamond"))
                        .put("list", list));
            }
            case "live/boxResults": {
                JSONObject box = null;
                JSONArray boxes = lists.get("boxes");
                for (int i = 0; boxes != null && i < boxes.length(); i++) {
                    if (boxes.getJSONObject(i).getLong("id") == num(p, "p1")) {
                        box = boxes.getJSONObject(i);
                    }
                }
                if (box == null) {
                    return fail(0, "福袋不存在");
                }
                long count = Math.max(1, num(p, "p2"));
                long cost = box.optLong("price") * count;
                if (user.optLong("gold") < cost) {
                    return fail(-7, "金币不足，请先充值");
                }
                user.put("gold", user.optLong("gold") - cost);
                List<JSONObject> prizes = boxGifts(box, lists);
                JSONArray rewards = new JSONArray();
                for (int i = 0; i < count && !prizes.isEmpty(); i++) {
                    JSONObject gift = prizes.get((int) (Math.random() * prizes.size()));
                    rewards.put(new JSONObject().put("reward_name", gift.optString("name")).put("reward_url", ""));
                }
                return ok(new JSONObject().put("gold", user.optLong("gold")).put("reward_list", rewards));
            }
            case "live/callState": {
                int state = 0;
                boolean mute = false;
                for (JSONObject seat : seats(num(p, "liveUid"))) {
                    if (seat.optLong("uid") == me) {
                        state = seat.optInt("state");
                        mute = seat.optBoolean("mute");
                    }
                }
                return ok(new JSONObject().put("state", state).put("mute", mute).put("time", 10));
            }
            case "live/watchword": {
                JSONObject room = room(lists, num(p, "anchoUid"));
                if (room == null) {
                    return fail(0, "直播已结束");
                }
                return ok(new JSONObject().put("watchword", "【清音】" + room.optString("title") + " ¥" + room.getLong("uid")
                        + "¥ 复制这段话打开清音进入直播间"));
            }
            case "live/luckyAward": {
                JSONArray gifts = lists.get("gifts");
                JSONArray awards = new JSONArray();
                for (int i = 0; gifts != null && i < gifts.length(); i++) {
                    awards.put(award(gifts.getJSONObject(i)));
                }
                JSONObject state = luck(lists, me);
                return ok(new JSONObject().put("num", drawsLeft(lists, me)).put("award_list", awards)
                        .put("luck_award", state).put("result_list", state.getJSONArray("result_list")));
            }
            case "live/luckyAwardProgress": {
                long count = num(p, "type");
                JSONObject state = luck(lists, me);
                if (count <= 0 || count > drawsLeft(lists, me)) {
                    return fail(-1002, "抽奖次数不足");
                }
                drawsUsed.merge(me, count, Long::sum);
                JSONArray gifts = lists.get("gifts");
                boolean magic = state.getLong("luck_end_tms") > System.currentTimeMillis();
                Map<Long, JSONObject> won = new HashMap<>();
                for (int n = 0; n < count; n++) {
                    double total = 0;
                    for (int i = 0; i < gifts.length(); i++) {
                        total += chance(gifts.getJSONObject(i), state, magic);
                    }
                    double r = Math.random() * total;
                    JSONObject gift = gifts.getJSONObject(gifts.length() - 1);
                    for (int i = 0; i < gifts.length(); i++) {
                        if ((r -= chance(gifts.getJSONObject(i), state, magic)) < 0) {
                            gift = gifts.getJSONObject(i);
                            break;
                        }
                    }
                    JSONObject prize = won.get(gift.getLong("id"));
                    if (prize == null) {
                        prize = award(gift).put("num", 0).put("is_luck", gift.getLong("id") == state.getLong("id"));
                        won.put(gift.getLong("id"), prize);
                    }
                    prize.put("num", prize.getInt("num") + 1);
                }
                // the big prize first: the app plays the big animation when list[0] is it
                JSONArray list = new JSONArray(), results = state.getJSONArray("result_list"), lines = new JSONArray();
                for (JSONObject prize : won.values()) {
                    if (prize.getBoolean("is_luck")) list.put(prize);
                }
                for (JSONObject prize : won.values()) {
                    if (!prize.getBoolean("is_luck")) list.put(prize);
                    lines.put(user.optString("name") + " 抽中了 " + prize.getString("name") + "×" + prize.getInt("num"));
                }
                for (int i = 0; i < results.length() && lines.length() < 20; i++) {
                    lines.put(results.get(i));
                }
                state.put("result_list", lines).put("cur_luck_num", state.getInt("cur_luck_num") + count);
                if (state.getInt("cur_luck_num") >= 400) {
                    state.put("cur_luck_num", state.getInt("cur_luck_num") - 400).put("luck_end_tms", System.currentTimeMillis() + 180000);
                }
                long room = state.getLong("room");
                RoomTcpServer.broadcast(new JSONObject().put("anchor_uid", room).put("type", 2040).put("uid", me)
                        .put("award", new JSONObject().put("result_list", lines)), me);
                RoomTcpServer.broadcast(new JSONObject().put("anchor_uid", room).put("type", 2059).put("uid", me)
                        .put("award", state), 0);
                draws.computeIfAbsent(me, k -> new ArrayList<>()).add(0, new JSONObject().put("count", count)
                        .put("tms", System.currentTimeMillis()).put("award_list", list));
                return ok(new JSONObject().put("list", list).put("num", drawsLeft(lists, me)));
            }
            case "live/luckyAwardRecords": {
                List<JSONObject> mine = draws.getOrDefault(me, new ArrayList<>());
                long page = Math.max(1, num(p, "award_id"));
                JSONArray list = new JSONArray();
                for (long i = (page - 1) * 20; i < mine.size() && i < page * 20; i++) {
                    list.put(mine.get((int) i));
                }
                return ok(new JSONObject().put("pages", Math.max(1, (mine.size() + 19) / 20)).put("list", list));
            }
            case "live/allActive":
                return ok(new JSONObject().put("coupon_tips", "").put("coupon_count", 0)
                        .put("h5_activity_list", activities(num(p, "liveUid"))));
            case "live/activePlay": {
                // the activities of the user's own room, as the panel's rows; the ranks run on, so
                // their end lies past the 30 days within which the app counts down; none is picked
                JSONArray active = activities(me), list = new JSONArray();
                for (int i = 0; i < active.length(); i++) {
                    JSONObject a = active.getJSONObject(i);
                    list.put(new JSONObject().put("web_title", a.getString("name"))
                            .put("web_url", a.getString("url")).put("img_url", a.getString("icon"))
                            .put("is_select", false).put("end_tms", System.currentTimeMillis() + 365 * 86400000L));
                }
                return ok(new JSONObject().put("list", list));
            }
            case "live/redPacketSkin": {
                // state 1 the skin in use (the one live/redPacketType names), 0 owned, 2 to buy
                JSONArray list = new JSONArray();
                int inUse = redPacketSkinInUse.getOrDefault(me, 0);
                for (int i = 0; i < RED_PACKET_SKINS.length; i++) {
                    int state = i == inUse ? 1 : i < RED_PACKET_SKINS.length - 1 ? 0 : 2;
                    list.put(new JSONObject().put("id", i).put("name", RED_PACKET_SKINS[i]).put("url", "").put("des", "")
                            .put("time", 0).put("state", state).put("text_color", "#FFFFFF"));
                }
                return ok(new JSONObject().put("list", list));
            }
            case "live/useRedPacketSkin": {
                long skin = num(p, "skinId");
                if (skin < 0 || skin >= RED_PACKET_SKINS.length) {
                    return fail(0, "皮肤不存在");
                }
                if (skin == RED_PACKET_SKINS.length - 1) {
                    return fail(-1002, "请先在商城购买该皮肤");
                }
                redPacketSkinInUse.put(me, (int) skin);
                return ok(null);
            }
            case "live/coverDecorate":
                // no cover or frame is owned here: only the app's own default entries show
                return ok(new JSONObject().put("cover_id", 0).put("frame_id", 0)
                        .put("cover_list", new JSONArray()).put("frame_list", new JSONArray()));
            case "live/fansClubPage": {
                JSONObject anchor = users.get(num(p, "uid"));
                if (anchor == null) {
                    return fail(0, "主播不存在");
                }
                // the club's members are the anchor's iron fans ("dhfan_days" by anchor uid)
                String key = String.valueOf(anchor.optLong("uid"));
                JSONArray fans = new JSONArray();
                for (JSONObject u : MePaths.ironFans(anchor.optLong("uid"), users)) {
                    fans.put(new JSONObject().put("uid", u.optLong("uid")).put("name", u.optString("name"))
                            .put("head", u.optString("head")).put("dhfan_level", 1));
                }
                JSONObject mine = user.optJSONObject("dhfan_days");
                int level = mine != null && mine.optInt(key) > 0 ? 1 : 0;
                int club = MePaths.ironFans(anchor.optLong("uid"), users).contains(user) ? 1 : 0; // joined (MePaths)
                return ok(new JSONObject().put("fans_club_level", club).put("dhfan_level", level)
                        .put("sweet", new JSONObject().put("cur", 0).put("total", 100).put("today_total", 100))
                        .put("anchor_cur_ball", 0).put("anchor_total_ball", 100)
                        .put("fans_name", anchor.optString("fans_name", anchor.optString("name")))
                        .put("anchor_head", anchor.optString("head")).put("anchor_name", anchor.optString("name"))
                        .put("dhfan_des", "").put("sweet_des", "").put("join_fans_club_des", "加入需" + MePaths.FANS_CLUB_GOLD + "金币")
                        .put("privilege_list", new JSONArray()).put("dhfan_privilege_list", new JSONArray())
                        .put("fans_list", fans));
            }
            case "app/getRewardConfig":
                return ok(new JSONObject().put("pop_show", 0).put("pop_red_point", false).put("mark_show", 0)
                        .put("mark_red_point", false).put("head_show", 0).put("head_red_point", false));
            default:
                return null;
        }
    }

    /** A room's H5 activities: the popularity rank and the room's contribution rank pages. */
    private static JSONArray activities(long room) throws JSONException {
        String base = System.getProperty(ApiServer.BASE_URL_PROPERTY);
        return new JSONArray()
                .put(new JSONObject().put("id", 1).put("name", "人气榜").put("url", base + "app/rank/popularity.html").put("icon", base + "file/cover.png"))
                .put(new JSONObject().put("id", 2).put("name", "贡献榜").put("url", base + "app/rank/contribution.html?room_id=" + room).put("icon", base + "file/cover.png"));
    }

    /** The seats of a party room, in order (8). */
    static synchronized JSONArray seatList(long room) throws JSONException {
        JSONArray list = new JSONArray();
        for (JSONObject seat : seats(room)) {
            list.put(seat);
        }
        return list;
    }

    private static JSONObject[] seats(long room) throws JSONException {
        JSONObject[] roomSeats = seats.get(room);
        if (roomSeats == null) {
            roomSeats = new JSONObject[8];
            for (int i = 0; i < 8; i++) {
                roomSeats[i] = emptySeat(i);
            }
            seats.put(room, roomSeats);
        }
        return roomSeats;
    }

    /** The seed's gifts that a box holds (its gift ids). */
    private static List<JSONObject> boxGifts(JSONObject box, Map<String, JSONArray> lists) throws JSONException {
        List<JSONObject> prizes = new ArrayList<>();
        JSONArray ids = box.optJSONArray("gifts");
        JSONArray gifts = lists.get("gifts");
        for (int i = 0; ids != null && i < ids.length(); i++) {
            for (int j = 0; gifts != null && j < gifts.length(); j++) {
                if (gifts.getJSONObject(j).getLong("id") == ids.getLong(i)) {
                    prizes.add(gifts.getJSONObject(j));
                }
            }
        }
        return prizes;
    }

    private static JSONObject award(JSONObject gift) throws JSONException {
        return new JSONObject().put("id", gift.getLong("id")).put("name", gift.optString("name"))
                .put("price", gift.optInt("gold")).put("icon", "").put("type_icon", "");
    }

    /** The lucky draw of the room the user is in; its big prize is the dearest gift. */
    private static JSONObject luck(Map<String, JSONArray> lists, long me) throws JSONException {
        JSONArray rooms = lists.get("rooms");
        long room = 0;
        for (int i = 0; i < rooms.length(); i++) {
            if (ApiServer.onlineSet(rooms.getJSONObject(i).getLong("uid")).contains(me)) room = rooms.getJSONObject(i).getLong("uid");
        }
        JSONObject state = luck.get(room);
        if (state == null) {
            JSONArray gifts = lists.get("gifts");
            JSONObject dearest = gifts.getJSONObject(0);
            for (int i = 0; i < gifts.length(); i++) {
                if (gifts.getJSONObject(i).optInt("gold") >= dearest.optInt("gold")) dearest = gifts.getJSONObject(i);
            }
            state = award(dearest).put("room", room).put("cur_luck_num", 0).put("total_luck_num", 400)
                    .put("luck_end_tms", 0).put("luck_multiple", "2").put("result_list", new JSONArray());
            luck.put(room, state);
        }
        return state;
    }

    /** A gift's weight in a draw: one over its gold, the big prize's doubled in a magic time. */
    private static double chance(JSONObject gift, JSONObject state, boolean magic) throws JSONException {
        return (magic && gift.getLong("id") == state.getLong("id") ? 2.0 : 1.0) / Math.max(1, gift.optInt("gold"));
    }

    /** One draw for each gift the user gave (ApiServer's gift log), less those used. */
    private static long drawsLeft(Map<String, JSONArray> lists, long me) throws JSONException {
        JSONArray log = lists.getOrDefault("gift_log", new JSONArray());
        long given = 0;
        for (int i = 0; i < log.length(); i++) {
            if (log.getJSONObject(i).getLong("from") == me) given += log.getJSONObject(i).optLong("num");
        }
        return given - drawsUsed.getOrDefault(me, 0L);
    }

    private static boolean grabbed(JSONObject packet, long uid) throws JSONException {
        JSONArray grabbed = packet.getJSONArray("grabbed");
        for (int i = 0; i < grabbed.length(); i++) {
            if (grabbed.getJSONObject(i).getLong("uid") == uid) {
                return true;
            }
        }
        return false;
    }

    private static JSONObject emptySeat(int index) throws JSONException {
        return new JSONObject().put("uid", 0).put("name", "").put("head", "").put("order", index + 1).put("state", 0);
    }

    /** The anchor whose running invitation of this rule is to uid (0: a random match), or null. */
    private static Long inviter(long uid, int rule) throws JSONException {
        for (Map.Entry<Long, JSONObject> e : invitations.entrySet()) {
            JSONObject sent = e.getValue();
            if (sent.getLong("uid") == uid && sent.getInt("match_rule") == rule && sent.getLong("end_tms") >= System.currentTimeMillis()) {
                return e.getKey();
            }
        }
        return null;
    }

    /**
     * A gift of gold to an anchor in a running PK is their side's score: both rooms hear the scores,
     * their own anchor's first (2053, state 2), and each side's top three givers (2049).
     */
    static synchronized void pkGift(Map<Long, JSONObject> users, long giver, long anchor, long gold) throws JSONException {
        JSONObject pk = pks.get(anchor);
        if (pk == null || pk.getInt("state") != 1) {
            return;
        }
        JSONObject gifts = pkGifts(pk, anchor);
        gifts.put(String.valueOf(giver), gifts.optLong(String.valueOf(giver)) + gold);
        long other = links.get(anchor).getLong("uid");
        for (long[] side : new long[][]{{anchor, other}, {other, anchor}}) {
            JSONObject them = users.get(side[1]);
            RoomTcpServer.broadcast(new JSONObject().put("anchor_uid", side[0]).put("type", 2053).put("syn_tms", changed(side[0])).put("pk", new JSONObject().put("state", 2)
                    .put("num1", pkScore(pk, side[0])).put("num2", pkScore(pk, side[1])).put("end_tms", pk.getLong("end_tms"))
                    .put("uid", side[1]).put("name", them.optString("name")).put("head", them.optString("head"))));
            String[] mine = pkRank(users, pk, side[0]), theirs = pkRank(users, pk, side[1]);
            RoomTcpServer.broadcast(new JSONObject().put("anchor_uid", side[0]).put("type", 2049)
                    .put("mine_pk_rank", mine[0]).put("mine_pk_rank_uids", mine[1])
                    .put("other_pk_rank", theirs[0]).put("other_pk_rank_uids", theirs[1]));
        }
    }

    /** The gold each user gave an anchor during the PK, by uid. */
    private static JSONObject pkGifts(JSONObject pk, long anchor) throws JSONException {
        if (!pk.has("gifts" + anchor)) {
            pk.put("gifts" + anchor, new JSONObject());
        }
        return pk.getJSONObject("gifts" + anchor);
    }

    private static long pkScore(JSONObject pk, long anchor) throws JSONException {
        JSONObject gifts = pkGifts(pk, anchor);
        long sum = 0;
        for (Iterator<String> it = gifts.keys(); it.hasNext(); ) {
            sum += gifts.getLong(it.next());
        }
        return sum;
    }

    /** A side's top three givers, the most first: their heads and their uids, each comma-joined. */
    private static String[] pkRank(Map<Long, JSONObject> users, JSONObject pk, long anchor) throws JSONException {
        JSONObject gifts = pkGifts(pk, anchor);
        List<String> givers = new ArrayList<>();
        for (Iterator<String> it = gifts.keys(); it.hasNext(); ) {
            givers.add(it.next());
        }
        givers.sort((a, b) -> Long.compare(gifts.optLong(b), gifts.optLong(a)));
        List<String> heads = new ArrayList<>();
        for (String uid : givers.subList(0, Math.min(3, givers.size()))) {
            heads.add(users.get(Long.parseLong(uid)).optString("head"));
        }
        return new String[]{String.join(",", heads), String.join(",", givers.subList(0, heads.size()))};
    }

    /**
     * A PK's time is up: both rooms hear its result by the scores (2053, state 4; success_result 1
     * won, 2 lost, 0 even) and the punishment, which lasts as long as the PK did; when that is up too
     * the PK ends as live/pkActionInfo 9 ends it. Nothing is sent for a PK already ended.
     */
    private static synchronized void pkTimeUp(JSONObject pk, long a, long b, long length) {
        if (pks.get(a) != pk) {
            return;
        }
        try {
            if (pk.getInt("state") == 1) {
                long end = System.currentTimeMillis() + length;
                pk.put("state", 4).put("punish_end_tms", end);
                for (long[] side : new long[][]{{a, b}, {b, a}}) {
                    RoomTcpServer.broadcast(new JSONObject().put("anchor_uid", side[0]).put("type", 2053).put("syn_tms", changed(side[0]))
                            .put("pk", results(pk, side[0], side[1], new JSONObject().put("state", 4))
                                    .put("end_tms", end).put("pk_punish", pk.optString("pk_punish"))));
                }
                pkClock.schedule(() -> pkTimeUp(pk, a, b, length), length, TimeUnit.MILLISECONDS);
            } else {
                pks.remove(a);
                pks.remove(b);
                for (long room : new long[]{a, b}) {
                    RoomTcpServer.broadcast(new JSONObject().put("anchor_uid", room).put("type", 2053).put("syn_tms", changed(room)).put("pk", new JSONObject().put("state", 3)));
                }
            }
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Puts an anchor's link and PK into a reply as a user entering the room reads them: talk, the
     * link going on (state 2; 1 is its start, which gives an anchor the mute dialog) with the other
     * anchor and the mutes as 2050 tells them; talk_pk, the running PK (state 2,
     * as the scores' 2053 tells it: 1 is its start, whose animation clears the givers' heads) or its
     * punishment (4, with the result and the punishment's end) with the scores and top givers so far,
     * as 2053 and 2049 tell them. Neither while the anchor is not linked.
     */
    static synchronized JSONObject linkState(Map<Long, JSONObject> users, long anchor, JSONObject into) throws JSONException {
        JSONObject mine = links.get(anchor);
        if (mine == null) {
            return into;
        }
        long other = mine.getLong("uid");
        into.put("talk", mutes(anchor, new JSONObject(mine.toString()).put("state", 2)));
        JSONObject pk = pks.get(anchor);
        if (pk != null) {
            String[] ranks = pkRank(users, pk, anchor), otherRanks = pkRank(users, pk, other);
            JSONObject them = users.get(other);
            JSONObject state = new JSONObject().put("state", pk.getInt("state") == 1 ? 2 : 4).put("start_tms", pk.getLong("start_tms"))
                    .put("end_tms", pk.getInt("state") == 4 ? pk.getLong("punish_end_tms") : pk.getLong("end_tms"))
                    .put("num1", pkScore(pk, anchor)).put("num2", pkScore(pk, other)).put("pk_punish", pk.optString("pk_punish"))
                    .put("uid", other).put("name", them.optString("name")).put("head", them.optString("head"))
                    .put("mine_pk_rank", ranks[0]).put("mine_pk_rank_uids", ranks[1])
                    .put("other_pk_rank", otherRanks[0]).put("other_pk_rank_uids", otherRanks[1]);
            into.put("talk_pk", pk.getInt("state") == 4 ? results(pk, anchor, other, state) : state);
        }
        return into;
    }

    /** Puts an anchor into a reply as the link's lists and states show them. */
    private static JSONObject anchor(JSONObject into, JSONObject user) throws JSONException {
        return into.put("uid", user.getLong("uid")).put("name", user.optString("name")).put("head", user.optString("head"))
                .put("gender", user.optInt("gender")).put("anchor_level", user.optInt("anchor_level"));
    }

    /** A linked anchor's mutes as 2050 tells them: 2 muted, 1 not; mine by oneself or (passivity) by the other. */
    private static JSONObject mutes(long anchor, JSONObject into) throws JSONException {
        JSONObject mine = links.get(anchor), theirs = links.get(mine.getLong("uid"));
        return into.put("mine_mute", mine.optBoolean("mine_mute") ? 2 : 1)
                .put("mine_mute_passivity", theirs.optBoolean("mutes_other") ? 2 : 1)
                .put("other_mute", theirs.optBoolean("mine_mute") ? 2 : 1)
                .put("other_mute_passivity", mine.optBoolean("mutes_other") ? 2 : 1);
    }

    /** The PK's result by the scores, the anchor's own first: success_result 1 won, 2 lost, 0 even. */
    private static JSONObject results(JSONObject pk, long anchor, long other, JSONObject into) throws JSONException {
        int won = Long.compare(pkScore(pk, anchor), pkScore(pk, other));
        return into.put("result1", new JSONObject().put("success_result", won > 0 ? 1 : won < 0 ? 2 : 0))
                .put("result2", new JSONObject().put("success_result", won < 0 ? 1 : won > 0 ? 2 : 0));
    }

    /** Ends an anchor's link, if any, and its PK first, as live/pkActionInfo 9 ends it: both rooms hear it. */
    private static void endLink(long me) throws JSONException {
        if (!links.containsKey(me)) {
            return;
        }
        long other = links.remove(me).getLong("uid");
        links.remove(other);
        pks.remove(other);
        if (pks.remove(me) != null) {
            for (long side : new long[]{me, other}) {
                RoomTcpServer.broadcast(new JSONObject().put("anchor_uid", side).put("type", 2053).put("syn_tms", changed(side)).put("pk", new JSONObject().put("state", 3)));
            }
        }
        for (long[] side : new long[][]{{me, other}, {other, me}}) {
            RoomTcpServer.broadcast(new JSONObject().put("anchor_uid", side[0]).put("type", 2051).put("syn_tms", changed(side[0]))
                    .put("talk", new JSONObject().put("state", 3).put("uid", side[1]).put("close_user_uid", other)));
        }
    }

    /** A room's link or PK changes now: the time its message and live/roomInfo carry (syn_tms). */
    private static long changed(long room) {
        long now = System.currentTimeMillis();
        syncTimes.put(room, now);
        return now;
    }

    /** Links two anchors: each room hears the link's start with the other anchor (message 2051). */
    private static void link(Map<Long, JSONObject> users, long from, long to) throws JSONException {
        long now = System.currentTimeMillis();
        for (long[] side : new long[][]{{from, to}, {to, from}}) {
            JSONObject other = users.get(side[1]);
            JSONObject talk = anchor(new JSONObject().put("state", 1), other).put("invite_uid", from).put("start_tms", now);
            links.put(side[0], talk);
            RoomTcpServer.broadcast(new JSONObject().put("anchor_uid", side[0]).put("type", 2051).put("syn_tms", changed(side[0])).put("talk", talk));
        }
    }

    /** The anchor's last ended live (its title and mode among them), or null. */
    static synchronized JSONObject ended(long uid) {
        return ended.get(uid);
    }

    static JSONObject room(Map<String, JSONArray> lists, long uid) throws JSONException {
        JSONArray rooms = lists.get("rooms");
        for (int i = 0; rooms != null && i < rooms.length(); i++) {
            if (rooms.getJSONObject(i).optLong("uid") == uid) {
                return rooms.getJSONObject(i);
            }
        }
        return null;
    }
}

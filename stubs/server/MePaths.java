/*
 * Part of the API server stand-in (see ApiServer): the paths of the me, settings, messages, web
 * and unregister screens, kept in memory on ApiServer's users (a user's own lists sit in its
 * JSON object: "visitors", "blacks", "points", "reports", "auth").
 *   app/getVisitorRecordList     who opened the user's profile (seen as app/getProfile passes by)
 *   app/blackUser, user/black_list   block (worksWaterId 1) or unblock (0) a user; the blocked list
 *   app/getPointsGoods, app/exchangePoints   the points shop; a good costs its points, or is
 *                                refused when the balance is short; cash goods need an Alipay account
 *   app/exchangeCouponCode       a coupon code that the seed lists (a coupon with a "code" and no owner)
 *                                is the user's once exchanged; another code is refused
 *   app/switchLivePush           live-start pushes of a followed user, off or on
 *   app/switchNotice             the user's new-fan (type 1), comment (2) and circle (3) reminders, off or on
 *   app/reportUser, app/reportContent   a report of a user, or of a program (2) or comment (4), is
 *                                kept; the message center tells the reporter it came in (MsgPaths.push)
 *   app/getReportStatus          whether the user may report: always
 *   app/syncChargeList, app/generateOrderId   gold packages and their orders, kept unpaid ("orders")
 *   app/getDhfanPriceList        an anchor's iron-fan plans (bought through generateOrderId, so
 *                                never paid: the days left, "dhfan_days", stay as they are)
 *   app/getDhfanBuyInfo, app/buyDhfan, app/setDhfanAutoBuy   the iron-fan levels T1..T3 (FAN_GOLD_A_DAY),
 *                                bought with gold (-7 when short): the days add up, the level is the
 *                                last bought; its renewal switch is kept
 *   app/getMemberInfo            a user's membership ("mem_type", 0 none: nothing sells it here)
 *   app/getMyDhfan, app/getFansClubAnchorList, app/getMyJoinFansClubList   fans clubs, read from
 *                                "dhfan_days" and "fans_clubs" (an anchor's club members are its iron
 *                                fans and who joined; the club's name is its "fans_name", else the
 *                                anchor's name)
 *   live/joinFansClub            joins an anchor's fans club for FANS_CLUB_GOLD gold (-7 when short);
 *                                the answer is the club's page
 *   app/setFansName              names the user's fans club, once; refused to a user who can't open one
 *   app/getFansName              opens the club of an anchor (of programs or of a room) and answers its
 *                                name; a listener is refused (no club). app/getMyDhfan's "open" tells it
 *   app/getHonorMedalInfo        the user's "medals" (name, icon, is_lit); none are handed out here
 *   app/getNameModifyText        the rename page's notice: the current name
 *   app/getProfileCoverList      the profile cover page: the user's own cover; no preset covers
 *   app/faceAuth, app/aliFaceCallback, app/getAuthState   real-name auth: filed, then the face
 *                                check's result (told by a system account, MsgPaths.SYSTEM_UID);
 *                                the state read back as is_auth (passed) and is_anchor
 *   app/getUserRadioProgramInfo, app/getMyWordsProgramList, app/deleteRadio   a user's programs (or,
 *                                requestType 2, those liked)
 *                                (paged by release time); deleting one's own works
 *   app/unregister               needs the code last sent to the bound phone; forgets the account
 *   user/logout, app/agreementUpdate, app/submitShareResult, app/submitBackground,
 *   app/submitExposure           acknowledged
 * Pages: app/level/my_level.html (the user's level) and app/medal/main.html (the user's medals).
 * ApiServer routes a signed-in path here first; null means the path is not one of these. The
 * income, share-income and other me-list paths go on to IncomePaths.
 */
package server;

import static server.ApiServer.str;
import static server.ApiServer.num;
import static server.ApiServer.ok;
import static server.ApiServer.fail;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashSet;
import java.util.Map;
import java.util.Set;

final class MePaths {

    /** The points shop: id, type (1: cash to Alipay, as PointsGoods reads it), name, points. */
    private static final String GOODS = "[{\"id\":1,\"type\":2,\"name\":\"7天会员\",\"points\":100,\"image\":\"\"},"
            + "{\"id\":2,\"type\":2,\"name\":\"10金币\",\"points\":50,\"image\":\"\"},"
            + "{\"id\":3,\"type\":1,\"name\":\"1元现金\",\"full_name\":\"1元现金（支付宝）\",\"points\":300,\"image\":\"\"}]";
    /** Gold packages: id, name, price in fen. */
    private static final String CHARGES = "[{\"id\":1,\"name\":\"60金币\",\"gold\":\"60\",\"price\":600},"
            + "{\"id\":2,\"name\":\"300金币\",\"gold\":\"300\",\"price\":3000}]";
    /** Iron-fan plans: id, name, days, price in fen. */
    private static final String FAN_PLANS = "[{\"id\":1,\"name\":\"1个月\",\"day\":30,\"price\":3000},"
            + "{\"id\":2,\"name\":\"3个月\",\"day\":90,\"price\":8800}]";
    /** The gold a day of iron fan of level T1, T2 and T3 costs. */
    private static final int[] FAN_GOLD_A_DAY = {0, 10, 30, 60};
    /** The gold that joining a fans club takes. */
    static final int FANS_CLUB_GOLD = 10;

    private MePaths() {
    }

    static synchronized JSONObject route(String path, Map<String, String> p, long me, Map<String, JSONArray> lists,
                                         Map<Long, JSONObject> users, Map<Long, Set<Long>> follows,
                                         Map<String, Set<Long>> marks) throws JSONException {
        JSONObject user = users.get(me);
        switch (path) {
            case "app/getProfile": {
                JSONObject target = users.get(num(p, "toUid"));
                if (target != null && num(p, "toUid") != me) {
                    JSONArray visitors = arr(target, "visitors");
                    for (int i = visitors.length() - 1; i >= 0; i--) {
                        if (visitors.getJSONObject(i).getLong("uid") == me) {
                            visitors.remove(i);
                        }
                    }
                    visitors.put(new JSONObject().put("uid", me).put("tms", System.currentTimeMillis()));
                }
                return null; // ApiServer answers the profile itself
            }
            case "app/getVisitorRecordList": {
                JSONArray visitors = arr(user, "visitors");
                JSONArray list = new JSONArray();
                long dayStart = System.currentTimeMillis() - System.currentTimeMillis() % 86400000L;
                int today = 0;
                for (int i = visitors.length() - 1; i >= 0; i--) {
                    JSONObject v = visitors.getJSONObject(i);
                    JSONObject u = users.get(v.getLong("uid"));
                    if (u != null) {
                        list.put(brief(u).put("tms", v.getLong("tms")));
                        today += v.getLong("tms") >= dayStart ? 1 : 0;
                    }
                }
                return ok(new JSONObject().put("total_num", list.length()).put("today_num", today).put("done", true)
                        .put("list", list));
            }
            case "app/blackUser": {
                long uid = num(p, "worksId");
                if (!users.containsKey(uid) || uid == me) {
                    return fail(0, "用户不存在");
                }
                JSONArray blacks = arr(user, "blacks");
                remove(blacks, uid);
                if (num(p, "worksWaterId") == 1) {
                    blacks.put(uid);
                    follows.getOrDefault(me, new HashSet<>()).remove(uid);
                }
                return ok(null);
            }
            case "user/black_list": {
                JSONArray list = new JSONArray();
                JSONArray blacks = arr(user, "blacks");
                for (int i = 0; i < blacks.length(); i++) {
                    JSONObject u = users.get(blacks.getLong(i));
                    if (u != null) {
                        list.put(brief(u));
                    }
                }
                return ok(new JSONObject().put("list", num(p, "tms") > 0 ? new JSONArray() : list)
                        .put("list_party", new JSONArray()));
            }
            case "app/getPointsGoods":
                return ok(new JSONObject().put("points", user.optInt("points")).put("list", new JSONArray(GOODS)));
            case "app/exchangePoints": {
                JSONArray goods = new JSONArray(GOODS);
                JSONObject good = null;
                for (int i = 0; i < goods.length(); i++) {
                    if (goods.getJSONObject(i).getLong("id") == num(p, "id")) {
                        good = goods.getJSONObject(i);
                    }
                }
                if (good == null) {
                    return fail(0, "商品不存在");
                }
                if (good.getInt("type") == 1 && (str(p, "zfb_account").isEmpty() || str(p, "zfb_name").isEmpty())) {
                    return fail(0, "请填写支付宝账号和姓名");
                }
                if (user.optInt("points") < good.getInt("points")) {
                    return fail(0, "积分不足");
                }
                user.put("points", user.optInt("points") - good.getInt("points"));
                return ok(new JSONObject().put("points", user.getInt("points")));
            }
            case "app/exchangeCouponCode": {
                JSONArray coupons = lists.get("coupons");
                for (int i = 0; i < coupons.length(); i++) {
                    JSONObject c = coupons.getJSONObject(i);
                    if (c.has("code") && c.getString("code").equalsIgnoreCase(str(p, "code").trim())) {
                        if (c.optLong("uid") != 0) {
                            return fail(0, "兑换码已被使用");
                        }
                        c.put("uid", me).put("tms", System.currentTimeMillis());
                        return ok(null);
                    }
                }
                return fail(0, "兑换码不正确");
            }
            case "app/switchLivePush": {
                JSONArray closed = arr(user, "push_closed");
                remove(closed, num(p, "target_uid"));
                if (!"true".equals(p.get("close"))) {
                    closed.put(num(p, "target_uid"));
                }
                return ok(null);
            }
            case "app/switchNotice": {
                JSONArray closed = arr(user, "notice_closed");
                remove(closed, num(p, "type"));
                if (!"true".equals(p.get("open"))) {
                    closed.put(num(p, "type"));
                }
                return ok(null);
            }
            case "app/reportUser": {
                if (!users.containsKey(num(p, "recipientId"))) {
                    return fail(0, "用户不存在");
                }
                arr(user, "reports").put(new JSONObject().put("uid", num(p, "recipientId")).put("reason", str(p, "closeFrom"))
                        .put("description", str(p, "postId")).put("video", str(p, "source")).put("tms", System.currentTimeMillis()));
                MsgPaths.push(me, 3304, new JSONObject().put("type", 1).put("name", "消息中心").put("tms", System.currentTimeMillis())
                        .put("content", "你对" + users.get(num(p, "recipientId")).optString("name") + "的举报已收到，我们会尽快核实处理"));
                return ok(null);
            }
            case "app/reportContent": { // submissionId 2 a program, 4 a comment; participationId its id
                JSONObject target = null;
                JSONArray all = lists.get(num(p, "submissionId") == 4 ? "comments" : "programs");
                for (int i = 0; i < all.length(); i++) {
                    target = all.getJSONObject(i).optLong("id") == num(p, "participationId") ? all.getJSONObject(i) : target;
                }
                if (target == null) {
                    return fail(0, "内容不存在");
                }
                arr(user, "reports").put(new JSONObject().put("type", num(p, "submissionId")).put("id", num(p, "participationId"))
                        .put("reason", str(p, "actionId")).put("tms", System.currentTimeMillis()));
                MsgPaths.push(me, 3304, new JSONObject().put("type", 1).put("name", "消息中心").put("tms", System.currentTimeMillis())
                        .put("content", "你对" + (num(p, "submissionId") == 4 ? "评论“" + target.optString("content")
                                : "节目“" + target.optString("name")) + "”的举报已收到，我们会尽快核实处理"));
                return ok(null);
            }
            case "app/getReportStatus":
                return ok(null);
            case "app/faceAuth":
                if (str(p, "realName").isEmpty() || !str(p, "idCard").matches("[0-9]{17}[0-9Xx]")) {
                    return fail(0, "请填写正确的姓名和身份证号");
                }
                user.put("auth", new JSONObject().put("state", 0).put("real_name", str(p, "realName")));
                return ok(null);
            case "app/aliFaceCallback": {
                JSONObject auth = user.optJSONObject("auth");
                if (auth == null) {
                    return fail(0, "请先提交实名信息");
                }
                // the face check's result data is the proof; without it the check failed
                auth.put("state", str(p, "token").isEmpty() ? 2 : 1);
                MsgPaths.push(me, 3319, new JSONObject().put("src_uid", MsgPaths.SYSTEM_UID).put("name", "系统通知").put("head", "")
                        .put("tms", System.currentTimeMillis()).put("content", auth.getInt("state") == 1 ? "你的实名认证已通过"
                                : "你的实名认证未通过，请重新认证"));
                return ok(null);
            }
            case "app/getAuthState": {
                JSONObject auth = user.optJSONObject("auth");
                return ok(new JSONObject().put("is_auth", auth != null && auth.getInt("state") == 1)
                        .put("is_anchor", user.optBoolean("is_anchor")));
            }
            case "app/getUserRadioProgramInfo":
            case "app/getMyWordsProgramList": {
                boolean works = path.endsWith("List");
                long owner = num(p, works ? "toUid" : "targetUserId"), before = num(p, works ? "lastId" : "counts");
                JSONArray list = new JSONArray();
                JSONArray programs = lists.get("programs");
                for (int i = 0; i < programs.length(); i++) {
                    JSONObject pr = programs.getJSONObject(i);
                    boolean of = !works && num(p, "requestType") == 2 // the programs the user liked
                            ? marks.getOrDefault("collect:2:" + pr.getLong("id"), new HashSet<>()).contains(owner) : pr.optLong("uid") == owner;
                    if (of && (before == 0 || pr.optLong("release_tms") < before)) {
                        list.put(new JSONObject(pr.toString()).put("tms", pr.optLong("release_tms"))
                                .put("title", pr.optString("name")));
                    }
                }
                return ok(new JSONObject().put(works ? "list" : "program_list", list));
            }
            case "app/deleteRadio": {
                String key = num(p, "ids") == 2 ? "specials" : "programs";
                JSONArray items = lists.get(key);
                for (String id : str(p, "ids2").split(",")) {
                    for (int i = items.length() - 1; i >= 0; i--) {
                        JSONObject item = items.getJSONObject(i);
                        if (String.valueOf(item.optLong("id")).equals(id.trim()) && item.optLong("uid") == me) {
                            items.remove(i);
                        }
                    }
                }
                return ok(null);
            }
            case "app/unregister": {
                // the identity page hands UnregisterManager (code, name), so the code comes as cellphone
                String err = ApiServer.useCode(user.optString("phone"), str(p, "cellphone"));
                if (err != null) {
                    return fail(0, err);
                }
                users.remove(me); // forgotten: its sessions no longer sign in, its phone signs up anew
                return ok(new JSONObject().put("is_unregister", true).put("content", "账号已注销，资料已清除"));
            }
            case "app/syncChargeList":
                return ok(new JSONObject().put("gold", user.optInt("gold")).put("list", new JSONArray(CHARGES))
                        .put("pay_type", new JSONArray("[{\"id\":1,\"name\":\"支付宝\"},{\"id\":2,\"name\":\"微信\"}]")));
            case "app/generateOrderId": {
                // the order is kept unpaid: no payment service answers here (see the Alipay stand-in)
                String id = "QK" + me + "-" + arr(user, "orders").length();
                arr(user, "orders").put(new JSONObject().put("order_id", id).put("program_id", num(p, "programId"))
                        .put("pay_type", num(p, "payType")).put("paid", false));
                return ok(new JSONObject().put("order_id", id).put("order_str", "out_trade_no=" + id));
            }
            case "app/getDhfanPriceList": {
                JSONObject anchor = users.get(num(p, "target_uid"));
                if (anchor == null) {
                    return fail(0, "用户不存在");
                }
                JSONObject days = user.optJSONObject("dhfan_days");
                return ok(brief(anchor).put("day", days == null ? 0 : days.optInt(str(p, "target_uid")))
                        .put("list", new JSONArray(FAN_PLANS))
                        .put("pay_type", new JSONArray("[{\"id\":1,\"name\":\"支付宝\"},{\"id\":2,\"name\":\"微信\"}]")));
            }
            case "app/getDhfanBuyInfo": {
                // the levels T1..T3 of an anchor's iron fans, a month or three each, at 10, 30 and 60 gold a day
                JSONObject anchor = users.get(num(p, "target_uid"));
                if (anchor == null) {
                    return fail(0, "用户不存在");
                }
                int day = days(user, anchor.getLong("uid"));
                int level = day <= 0 ? 0 : Math.max(1, user.has("dhfan_levels") ? user.getJSONObject("dhfan_levels").optInt(anchor.optString("uid")) : 1);
                JSONObject page = brief(anchor).put("dhfan_level", level).put("gold", String.valueOf(user.optLong("gold")))
                        .put("state_des", day > 0 ? "T" + level + "铁粉，剩余" + day + "天" : "还不是TA的铁杆粉丝")
                        .put("auto_buy", user.has("dhfan_auto") && user.getJSONObject("dhfan_auto").optBoolean(anchor.optString("uid")));
                for (int t = 1; t <= 3; t++) {
                    JSONArray plans = new JSONArray();
                    for (int months = 1; months <= 3; months += 2) {
                        plans.put(new JSONObject().put("id", t * 100 + months).put("name", months + "个月")
                                .put("des", "T" + t + "铁粉" + months * 30 + "天").put("price", FAN_GOLD_A_DAY[t] * months * 30));
                    }
                    page.put("t" + t + "_list", plans);
                }
                return ok(page);
            }
            case "app/buyDhfan": {
                // a plan of getDhfanBuyInfo (id: level * 100 + months) paid with gold, -7 when short
                int t = (int) (num(p, "id") / 100), days = (int) (num(p, "id") % 100) * 30;
                if (users.get(num(p, "target_uid")) == null || t < 1 || t > 3 || days != 30 && days != 90) {
                    return fail(0, "铁粉档位不存在");
                }
                if (user.optLong("gold") < FAN_GOLD_A_DAY[t] * days) {
                    return fail(-7, "金币不足，请先充值");
                }
                user.put("gold", user.optLong("gold") - FAN_GOLD_A_DAY[t] * days);
                if (user.optJSONObject("dhfan_days") == null) user.put("dhfan_days", new JSONObject());
                user.getJSONObject("dhfan_days").put(str(p, "target_uid"), days(user, num(p, "target_uid")) + days);
                user.put("dhfan_levels", user.optJSONObject("dhfan_levels") == null ? new JSONObject() : user.getJSONObject("dhfan_levels"));
                user.getJSONObject("dhfan_levels").put(str(p, "target_uid"), t);
                return ok(null);
            }
            case "app/setDhfanAutoBuy": // an iron fan's renewal with gold, on or off (no time passes here to renew)
                user.put("dhfan_auto", user.optJSONObject("dhfan_auto") == null ? new JSONObject() : user.getJSONObject("dhfan_auto"));
                user.getJSONObject("dhfan_auto").put(str(p, "target_uid"), "true".equals(str(p, "flag")));
                return ok(null);
            case "app/getMyDhfan": {
                // my medals: the anchors whose iron fan I am ("dhfan_days" by anchor uid); my iron fans as contacts
                JSONArray medals = new JSONArray();
                JSONObject days = user.optJSONObject("dhfan_days");
                for (JSONObject anchor : users.values()) {
                    String key = String.valueOf(anchor.optLong("uid"));
                    if (days != null && days.optInt(key) > 0) {
                        medals.put(brief(anchor).put("head", anchor.optString("head")).put("medal", fansName(anchor))
                                .put("day", days.optInt(key)));
                    }
                }
                JSONArray fans = new JSONArray();
                for (JSONObject u : ironFans(me, users)) {
                    fans.put(brief(u).put("tms", System.currentTimeMillis()));
                }
                boolean open = user.optBoolean("fans_open") || user.has("fans_name");
                return ok(new JSONObject().put("open", open).put("name", open ? fansName(user) : "")
                        .put("medal_list", medals).put("dhfan_list", fans));
            }
            case "app/getFansClubAnchorList": {
                // the club's members (iron fans and who joined); mPage carries the sort (3: soonest to expire first)
                java.util.List<JSONObject> members = ironFans(me, users);
                if (num(p, "mPage") == 3) {
                    members.sort((a, b) -> days(a, me) - days(b, me));
                }
                JSONArray list = new JSONArray();
                for (JSONObject u : members) {
                    int day = days(u, me);
                    list.put(brief(u).put("head", u.optString("head")).put("dhfan_level", day > 0 ? 1 : 0).put("fans_club_level", 1)
                            .put("dhfan_tms", System.currentTimeMillis() + day * 86400000L));
                }
                return ok(new JSONObject().put("list", list).put("name", fansName(user)).put("can_set_name", !user.has("fans_name")));
            }
            case "app/getMyJoinFansClubList": {
                JSONArray list = new JSONArray();
                JSONObject days = user.optJSONObject("dhfan_days");
                for (JSONObject anchor : users.values()) {
                    String key = String.valueOf(anchor.optLong("uid"));
                    if (ironFans(anchor.optLong("uid"), users).contains(user)) {
                        int day = days == null ? 0 : days.optInt(key);
                        list.put(brief(anchor).put("head", anchor.optString("head")).put("dhfan_level", day > 0 ? 1 : 0)
                                .put("fans_club_level", 1).put("fans_name", fansName(anchor))
                                .put("dhfan_time", day > 0 ? "剩余" + day + "天" : ""));
                    }
                }
                return ok(new JSONObject().put("list", list));
            }
            case "app/getFansName":
                if (!anchor(user, me, lists)) {
                    return fail(0, "你还不是主播，不能开通铁杆粉丝");
                }
                return ok(new JSONObject().put("name", fansName(user.put("fans_open", true))));
            case "app/setFansName":
                if (!anchor(user, me, lists)) { // no club can be opened, so none is named
                    return fail(0, "你还不是主播，不能开通铁杆粉丝");
                }
                if (user.has("fans_name")) {
                    return fail(0, "粉丝团名称只允许修改一次");
                }
                if (str(p, "name").trim().isEmpty()) {
                    return fail(0, "请输入粉丝团名称");
                }
                user.put("fans_name", str(p, "name").trim());
                return ok(null);
            case "app/getHonorMedalInfo": {
                JSONArray medals = arr(user, "medals");
                int lit = 0;
                for (int i = 0; i < medals.length(); i++) {
                    lit += medals.getJSONObject(i).optBoolean("is_lit") ? 1 : 0;
                }
                return ok(new JSONObject().put("medal_num", lit).put("list", medals));
            }
            case "app/getNameModifyText":
                return ok(new JSONObject().put("text", "当前昵称：" + user.optString("name")));
            case "app/getProfileCoverList":
                // no preset covers here: the user's own cover (set through the profile edit) and its id
                return ok(new JSONObject().put("select_id", user.optInt("cover")).put("custom_url", user.optString("cover_url"))
                        .put("list", new JSONArray()));
            case "app/getMemberInfo": {
                JSONObject target = users.get(num(p, "toUid"));
                return target == null ? fail(0, "用户不存在") : ok(new JSONObject().put("mem_type", target.optInt("mem_type")));
            }
            case "user/logout":
            case "app/agreementUpdate":
            case "app/submitShareResult":
            case "app/submitBackground":
            case "app/submitExposure":
                return ok(null);
            case "live/joinFansClub": {
                JSONObject anchor = users.get(num(p, "uid"));
                if (anchor == null || num(p, "uid") == me) {
                    return fail(0, "主播不存在");
                }
                if (!ironFans(num(p, "uid"), users).contains(user)) {
                    if (user.optLong("gold") < FANS_CLUB_GOLD) {
                        return fail(-7, "金币不足，请先充值");
                    }
                    user.put("gold", user.optLong("gold") - FANS_CLUB_GOLD);
                    anchor.put("diamond", anchor.optLong("diamond") + FANS_CLUB_GOLD);
                    arr(user, "fans_clubs").put(num(p, "uid"));
                }
                return LivePaths.route("live/fansClubPage", p, me, lists, users);
            }
            default:
                return IncomePaths.route(path, p, me, lists, users, follows);
        }
    }

    /** Whether the user may open a fans club: an anchor of programs or of a room. */
    private static boolean anchor(JSONObject user, long me, Map<String, JSONArray> lists) throws JSONException {
        boolean anchor = user.optBoolean("is_anchor") || LivePaths.room(lists, me) != null;
        JSONArray programs = lists.get("programs");
        for (int i = 0; !anchor && i < programs.length(); i++) {
            anchor = programs.getJSONObject(i).optLong("uid") == me;
        }
        return anchor;
    }

    /** An anchor's fans club name: the one it set, else its own name. */
    private static String fansName(JSONObject u) {
        return u.optString("fans_name", u.optString("name"));
    }

    /** The members of anchor's fans club: the users with iron-fan days left for it, and who joined it. */
    static java.util.List<JSONObject> ironFans(long anchor, Map<Long, JSONObject> users) {
        java.util.List<JSONObject> found = new java.util.ArrayList<>();
        for (JSONObject u : users.values()) {
            JSONArray joined = u.optJSONArray("fans_clubs");
            boolean member = days(u, anchor) > 0;
            for (int i = 0; joined != null && i < joined.length(); i++) {
                member |= joined.optLong(i) == anchor;
            }
            if (member) {
                found.add(u);
            }
        }
        return found;
    }

    /** A user's iron-fan days left for anchor. */
    private static int days(JSONObject u, long anchor) {
        JSONObject days = u.optJSONObject("dhfan_days");
        return days == null ? 0 : days.optInt(String.valueOf(anchor));
    }

    /** The user's level and medal pages, or null when the path is not one of them. */
    static String page(String path, JSONObject user) throws JSONException {
        if (user == null || !path.equals("app/level/my_level.html") && !path.equals("app/medal/main.html")) {
            return null;
        }
        if (path.equals("app/level/my_level.html")) {
            return "<h2>我的等级</h2><p>" + user.optString("name") + "：Lv." + user.optInt("level")
                    + "</p><p>收听节目、送出礼物可提升等级。</p>";
        }
        StringBuilder html = new StringBuilder("<h2>荣誉勋章</h2><ul>");
        JSONArray medals = arr(user, "medals");
        for (int i = 0; i < medals.length(); i++) {
            html.append("<li>").append(medals.getJSONObject(i).optString("name")).append("</li>");
        }
        return html.append(medals.length() == 0 ? "</ul><p>还没有点亮的勋章</p>" : "</ul>").toString();
    }

    private static JSONObject brief(JSONObject u) throws JSONException {
        JSONObject o = new JSONObject();
        for (String key : new String[]{"uid", "name", "head", "gender", "level", "anchor_level"}) {
            if (u.has(key)) {
                o.put(key, u.get(key));
            }
        }
        return o;
    }

    private static JSONArray arr(JSONObject o, String key) throws JSONException {
        if (o.optJSONArray(key) == null) {
            o.put(key, new JSONArray());
        }
        return o.getJSONArray(key);
    }

    private static void remove(JSONArray a, long value) {
        for (int i = a.length() - 1; i >= 0; i--) {
            if (a.optLong(i) == value) {
                a.remove(i);
            }
        }
    }
}

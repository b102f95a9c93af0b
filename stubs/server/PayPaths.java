/*
 * Part of the API server stand-in (see ApiServer): the paths of the gift shop, the membership,
 * black card and sign-up card buy pages, the black card center and the hobby page. Gifts are
 * bought with gold in this state; nothing is sold for money here: plans and cards are ordered
 * through app/generateOrderId, which keeps every order unpaid, so no one holds a card or a
 * membership bought here.
 *   app/getGiftShop, app/buyGift   the seed's gifts at their gold price; a gift bought for a user
 *                                goes into the gift log (and the buyer gets ten points a gold),
 *                                or is refused when the gold is short
 *   app/getUserGiftList          the gifts a user has received (shop and rooms), counted by kind
 *   app/getMemberPriceList       the membership plans, app/getBlackCardPrice the black card and the
 *                                buyer's card dates, app/getSignCardInfo the sign-up card and how
 *                                many the user holds ("sign_cards")
 *   app/getBlackcardInfo, app/setBlackcardSwitch, app/getBlackcardGold   a user's black card
 *                                ("blackcard_expire", ms): its gifts, switches and monthly gold,
 *                                refused while no card is in force
 *   app/getHobbySuggest          the hobbies that users name most, most named first
 *   app/getSvipCenterInfo        the member center: the user, no membership in force (svip_type 0),
 *                                the membership plans with their privileges, and the pay types
 */
package server;

import static server.ApiServer.num;
import static server.ApiServer.ok;
import static server.ApiServer.fail;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class PayPaths {

    private static final String PAY_TYPES = "[{\"id\":1,\"name\":\"支付宝\"},{\"id\":2,\"name\":\"微信\"}]";
    /** Membership plans: id, name, days, price in fen. */
    private static final String VIP_PLANS = "[{\"id\":101,\"name\":\"1个月\",\"day\":30,\"price\":1800,\"note\":\"会员1个月\"},"
            + "{\"id\":102,\"name\":\"3个月\",\"day\":90,\"price\":4800,\"note\":\"会员3个月\"},"
            + "{\"id\":103,\"name\":\"12个月\",\"day\":365,\"price\":16800,\"note\":\"会员12个月\"}]";
    private static final long BLACKCARD_ID = 201, SIGNCARD_ID = 301;
    private static final int BLACKCARD_PRICE = 30000, SIGNCARD_PRICE = 600, MONTH_GOLD = 300;
    private static final String[] SWITCHES = {"enter_effect", "anti_kick", "invisible", "no_disturb"};

    private PayPaths() {
    }

    static JSONObject route(String path, Map<String, String> p, long me, Map<String, JSONArray> lists,
                            Map<Long, JSONObject> users) throws JSONException {
        JSONObject user = users.get(me);
        JSONObject target = users.get(num(p, "toUid"));
        JSONArray gifts = lists.get("gifts");
        switch (path) {
            case "app/getGiftShop": {
                if (target == null) {
                    return fail(0, "用户不存在");
                }
                JSONArray list = new JSONArray();
                for (int i = 0; i < gifts.length(); i++) {
                    JSONObject g = gifts.getJSONObject(i);
                    list.put(new JSONObject().put("id", g.getLong("id")).put("name", g.optString("name"))
                            .put("price", g.optInt("gold")).put("icon", "").put("has_input", false));
                }
                return ok(new JSONObject().put("gold", user.optInt("gold")).put("list", list));
            }
            case "app/buyGift": {
                JSONObject gift = byId(gifts, num(p, "id"));
                if (gift == null || target == null) {
                    return fail(0, "礼物不存在");
                }
                long count = Math.max(1, num(p, "num"));
                long cost = gift.getLong("gold") * count;
                if (user.optLong("gold") < cost) {
                    return fail(0, "金币不足，请先充值");
                }
                user.put("gold", user.optLong("gold") - cost).put("points", user.optLong("points") + cost * 10);
                target.put("diamond", target.optLong("diamond") + cost);
                lists.computeIfAbsent("gift_log", k -> new JSONArray()).put(new JSONObject().put("from", me)
                        .put("to", target.getLong("uid")).put("gold", cost).put("gift", gift.getLong("id"))
                        .put("num", count).put("tms", System.currentTimeMillis()));
                return ok(new JSONObject().put("gold", user.optLong("gold")));
            }
            case "app/getUserGiftList": {
                if (target == null) {
                    return fail(0, "用户不存在");
                }
                Map<Long, Long> counts = new LinkedHashMap<>();
                JSONArray log = lists.getOrDefault("gift_log", new JSONArray());
                for (int i = 0; i < log.length(); i++) {
                    JSONObject g = log.getJSONObject(i);
                    if (g.optLong("to") == target.getLong("uid") && g.has("gift")) {
                        counts.merge(g.getLong("gift"), g.optLong("num", 1), Long::sum);
                    }
                }
                JSONArray list = new JSONArray();
                for (Map.Entry<Long, Long> e : counts.entrySet()) {
                    JSONObject gift = byId(gifts, e.getKey());
                    list.put(new JSONObject().put("id", e.getKey()).put("name", gift == null ? "" : gift.optString("name"))
                            .put("icon", "").put("count", e.getValue()));
                }
                return ok(new JSONObject().put("list", list));
            }
            case "app/getMemberPriceList":
                return target == null ? fail(0, "用户不存在") : ok(new JSONObject().put("list", new JSONArray(VIP_PLANS))
                        .put("default_index", 0).put("pay_type", new JSONArray(PAY_TYPES)));
            case "app/getSvipCenterInfo": {
                JSONArray plans = new JSONArray(VIP_PLANS), list = new JSONArray();
                for (int i = 0; i < plans.length(); i++) {
                    JSONObject plan = plans.getJSONObject(i);
                    list.put(new JSONObject().put("id", plan.getLong("id")).put("name", plan.getString("name"))
                            .put("price", plan.getInt("price")).put("des", plan.getString("note")).put("privilege", 2)
                            .put("privilege_list", new JSONArray().put(new JSONObject().put("name", "专属标识").put("des", "会员专属身份标识"))
                                    .put(new JSONObject().put("name", "付费内容折扣").put("des", "付费专辑会员价"))));
                }
                return ok(new JSONObject().put("head", user.optString("head")).put("name", user.optString("name"))
                        .put("svip_type", 0).put("check", 1).put("svip_list", list).put("pay_type", new JSONArray(PAY_TYPES)));
            }
            case "app/getBlackCardPrice": {
                if (target == null) {
                    return fail(0, "用户不存在");
                }
                long expire = target.optLong("blackcard_expire");
                return ok(new JSONObject().put("id", BLACKCARD_ID).put("name", "黑卡会员").put("price", BLACKCARD_PRICE)
                        .put("expire_info", expire > System.currentTimeMillis() ? "到期时间：" + date(expire) : "未开通黑卡会员")
                        .put("valid_info", "购买后30天内有效"));
            }
            case "app/getSignCardInfo":
                return ok(new JSONObject().put("id", SIGNCARD_ID).put("name", "补签卡").put("price", SIGNCARD_PRICE)
                        .put("des", "漏签的日子可用补签卡补上").put("num", user.optInt("sign_cards")));
            case "app/getBlackcardInfo": {
                if (target == null) {
                    return fail(0, "用户不存在");
                }
                boolean inForce = inForce(target);
                JSONArray cardGifts = new JSONArray();
                for (int i = 0; i < gifts.length(); i++) {
                    JSONObject g = gifts.getJSONObject(i);
                    cardGifts.put(new JSONObject().put("id", g.getLong("id")).put("name", g.optString("name"))
                            .put("icon", "").put("des", "黑卡会员每月可送出的礼物"));
                }
                JSONObject switches = target.optJSONObject("blackcard_switch");
                JSONObject reply = new JSONObject().put("name", target.optString("name"))
                        .put("expire_time", target.optLong("blackcard_expire")).put("state", inForce ? 1 : 0)
                        .put("gifts", cardGifts).put("tip", inForce ? "" : "开通黑卡会员后每月可领取金币")
                        .put("month_gold", MONTH_GOLD).put("deadline", monthEnd())
                        .put("get_state", monthKey().equals(target.optString("blackcard_gold_month")) ? 1 : 0);
                for (String s : SWITCHES) {
                    reply.put(s, inForce && switches != null && switches.optBoolean(s));
                }
                return ok(reply);
            }
            case "app/setBlackcardSwitch": {
                int type = (int) num(p, "type");
                if (!inForce(user)) {
                    return fail(0, "未开通黑卡会员");
                }
                if (type < 1 || type > SWITCHES.length) {
                    return fail(0, "参数错误");
                }
                if (user.optJSONObject("blackcard_switch") == null) {
                    user.put("blackcard_switch", new JSONObject());
                }
                user.getJSONObject("blackcard_switch").put(SWITCHES[type - 1], "true".equals(p.get("on")));
                return ok(null);
            }
            case "app/getBlackcardGold": {
                if (!inForce(user)) {
                    return fail(0, "未开通黑卡会员");
                }
                if (monthKey().equals(user.optString("blackcard_gold_month"))) {
                    return fail(0, "本月金币已领取");
                }
                user.put("blackcard_gold_month", monthKey()).put("gold", user.optLong("gold") + MONTH_GOLD);
                return ok(new JSONObject().put("gold", user.optLong("gold")));
            }
            case "app/getHobbySuggest": {
                Map<String, Integer> counts = new LinkedHashMap<>();
                for (JSONObject u : users.values()) {
                    for (String h : u.optString("hobbies").split(" ")) {
                        if (!h.isEmpty()) {
                            counts.merge(h, 1, Integer::sum);
                        }
                    }
                }
                List<Map.Entry<String, Integer>> sorted = new ArrayList<>(counts.entrySet());
                sorted.sort((a, b) -> b.getValue() - a.getValue());
                JSONArray list = new JSONArray();
                for (Map.Entry<String, Integer> e : sorted) {
                    list.put(e.getKey());
                }
                return ok(new JSONObject().put("list", list));
            }
            default:
                return null;
        }
    }

    private static boolean inForce(JSONObject u) {
        return u.optLong("blackcard_expire") > System.currentTimeMillis();
    }

    private static JSONObject byId(JSONArray a, long id) throws JSONException {
        for (int i = 0; i < a.length(); i++) {
            if (a.getJSONObject(i).optLong("id") == id) {
                return a.getJSONObject(i);
            }
        }
        return null;
    }

    private static String monthKey() {
        Calendar c = Calendar.getInstance();
        return c.get(Calendar.YEAR) + "-" + (c.get(Calendar.MONTH) + 1);
    }

    /** The last millisecond of this month. */
    private static long monthEnd() {
        Calendar c = Calendar.getInstance();
        c.set(Calendar.DAY_OF_MONTH, 1);
        c.set(Calendar.HOUR_OF_DAY, 0);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        c.add(Calendar.MONTH, 1);
        return c.getTimeInMillis() - 1;
    }

    private static String date(long ms) {
        return new java.text.SimpleDateFormat("yyyy-MM-dd").format(new java.util.Date(ms));
    }
}

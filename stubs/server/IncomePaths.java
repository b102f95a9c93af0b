/*
 * Part of the API server stand-in (see ApiServer): the paths of the me tab's income, share-income,
 * promo-code, entrance-effect and received-gift lists, routed from MePaths. Money only moves
 * inside this state: a withdrawal is filed and stays under review (no payout service), nothing is
 * bought, and an exchange for membership is refused (nothing sells it here).
 *   app/getIncomeInfo            income in fen: the diamonds the user's gifts brought, less what was
 *                                filed for withdrawal; week and month from the gift log
 *   app/bindZfb, app/applyWithdraw, app/getWithdrawList   the Alipay account; a withdrawal (yuan)
 *   app/getIronFanList           the user's iron fans
 *   app/getEnterEffectList, app/switchEnterEffect, app/setEnterEffect   owned entrance effects
 *                                ("effects": none are handed out here) and the on/off switch
 *   app/getPromoCode, app/submitPromoCode   a user's code is "XS" and its uid; another's code is
 *                                entered once
 *   app/getReceivedGifts         the gifts given to the user, newest first
 *   app/getShareIncome, app/shareExchangeGold, app/shareExchangeVip, app/shareWithdraw   the share
 *                                income ("share_income", fen): gold at 10 fen each, withdrawals filed
 *   app/getShareRedPackets, app/openShareRedPacket   the user's share red packets ("share_packets");
 *                                opening one adds its amount to the share income
 */
package server;

import static server.ApiServer.str;
import static server.ApiServer.num;
import static server.ApiServer.ok;
import static server.ApiServer.fail;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.Map;
import java.util.Set;

/**
 * Each path reads or changes the caller's own user object, looked up by me, along with the shared
 * gift log. The per-user arrays are created empty on first touch by arr, so even a read adds them
 * to the user. Kept amounts are in fen: sum totals a list's amount fields, so withdrawable income
 * is diamond less everything already filed, whatever its state. withdraw needs a bound account and
 * a whole multiple of 100 yuan, then compares in fen, so 100 yuan needs 10000 available and is
 * filed at state 0. shareWithdraw cuts share_income only when the reply's rc is 1.
 */
final class IncomePaths {

    private IncomePaths() {
    }

    static JSONObject route(String path, Map<String, String> p, long me, Map<String, JSONArray> lists,
                            Map<Long, JSONObject> users, Map<Long, Set<Long>> follows) throws JSONException {
        JSONObject user = users.get(me);
        switch (path) {
            case "app/getIncomeInfo": {
                long now = System.currentTimeMillis(), week = 0, month = 0;
                JSONArray log = lists.getOrDefault("gift_log", new JSONArray());
                for (int i = 0; i < log.length(); i++) {
                    JSONObject g = log.getJSONObject(i);
                    if (g.optLong("to") == me) {
                        week += now - g.optLong("tms") < 7 * 86400000L ? g.optLong("gold") : 0;
                        month += now - g.optLong("tms") < 30 * 86400000L ? g.optLong("gold") : 0;
                    }
                }
                long filed = sum(user, "withdraws");
                boolean anchor = user.optBoolean("is_anchor");
                return ok(new JSONObject().put("type", anchor ? 1 : 0).put("total", user.optLong("diamond") - filed)
                        .put("balance", user.optLong("diamond") - filed).put("pending", filed).put("withdrawn", 0)
                        .put("reward", 0).put("fans_num", MePaths.ironFans(me, users).size()).put("guild_num", 0)
                        .put("week_income", week).put("month_income", month)
                        .put("zfb_account", user.optString("zfb_account")).put("zfb_name", user.optString("zfb_name"))
                        .put("zfb_tip", "").put("fans_status", anchor ? 2 : 0));
            }
            case "app/bindZfb": {
                if (str(p, "account").trim().isEmpty() || str(p, "name").trim().isEmpty()) {
                    return fail(0, "请输入支付宝信息");
                }
                user.put("zfb_account", str(p, "account").trim()).put("zfb_name", str(p, "name").trim());
                return ok(null);
            }
            case "app/applyWithdraw":
                return withdraw(user, "withdraws", user.optLong("diamond") - sum(user, "withdraws"), num(p, "amount"));
            case "app/getWithdrawList":
                return ok(new JSONObject().put("list", user.optJSONArray("withdraws") == null
                        ? new JSONArray() : user.getJSONArray("withdraws")));
            case "app/getIronFanList": {
                JSONArray out = new JSONArray();
                for (JSONObject u : MePaths.ironFans(me, users)) {
                    out.put(new JSONObject().put("uid", u.optLong("uid")).put("name", u.optString("name"))
                            .put("head", u.optString("head"))
                            .put("day", u.getJSONObject("dhfan_days").optInt(String.valueOf(me))));
                }
                return ok(new JSONObject().put("list", out));
            }
            case "app/getEnterEffectList":
                return ok(new JSONObject().put("open", user.optBoolean("effect_on")).put("use_id", user.optLong("effect_id"))
                        .put("hide", false).put("num", arr(user, "effects").length())
                        .put("desc", "共" + arr(user, "effects").length() + "个进场特效").put("list", arr(user, "effects")));
            case "app/switchEnterEffect":
                user.put("effect_on", !user.optBoolean("effect_on"));
                return ok(new JSONObject().put("open", user.optBoolean("effect_on")));
            case "app/setEnterEffect": {
                JSONArray owned = arr(user, "effects");
                for (int i = 0; i < owned.length(); i++) {
                    if (owned.getJSONObject(i).optLong("id") == num(p, "id") && owned.getJSONObject(i).optInt("status") == 1) {
                        user.put("effect_id", num(p, "id"));
                        return ok(null);
                    }
                }
                return fail(0, "未获得该特效");
            }
            case "app/getPromoCode":
                return ok(new JSONObject().put("code", "XS" + me).put("pic", "").put("title", "鲜声优惠码")
                        .put("desc", "注册时填写可领取优惠").put("image", "").put("used_code", user.optString("used_promo")));
            case "app/submitPromoCode": {
                String code = str(p, "code").trim();
                JSONObject owner = code.startsWith("XS") ? users.get(numOf(code.substring(2))) : null;
                if (owner == null) {
                    return fail(0, "优惠码不存在");
                } else if (owner == user) {
                    return fail(0, "不能使用自己的优惠码");
                } else if (!user.optString("used_promo").isEmpty()) {
                    return fail(0, "已经填写过优惠码");
                }
                user.put("used_promo", code);
                return ok(null);
            }
            case "app/getReceivedGifts": {
                JSONArray out = new JSONArray();
                JSONArray log = lists.getOrDefault("gift_log", new JSONArray());
                for (int i = log.length() - 1; i >= 0; i--) {
                    JSONObject g = log.getJSONObject(i);
                    JSONObject from = users.get(g.optLong("from"));
                    if (g.optLong("to") == me && from != null && (num(p, "tms") == 0 || g.optLong("tms") < num(p, "tms"))) {
                        out.put(new JSONObject().put("uid", from.optLong("uid")).put("name", from.optString("name"))
                                .put("head", from.optString("head")).put("gold", g.optLong("gold")).put("tms", g.optLong("tms")));
                    }
                }
                return ok(new JSONObject().put("list", out));
            }
            case "app/getShareIncome":
                return ok(new JSONObject().put("total", user.optLong("share_income")).put("withdrawn", sum(user, "share_withdraws"))
                        .put("account", user.optString("zfb_account")).put("name", user.optString("zfb_name")).put("rate", 0.2)
                        .put("red_packet_num", unopened(user)).put("list", arr(user, "share_records")));
            case "app/shareExchangeGold": {
                long gold = num(p, "gold");
                if (gold <= 0 || gold * 10 > user.optLong("share_income")) {
                    return fail(0, "收益余额不足");
                }
                user.put("share_income", user.optLong("share_income") - gold * 10).put("gold", user.optLong("gold") + gold);
                arr(user, "share_records").put(new JSONObject().put("title", "兑换" + gold + "金币").put("amount", -gold * 10)
                        .put("tms", System.currentTimeMillis()));
                return ok(new JSONObject().put("total", user.optLong("share_income")));
            }
            case "app/shareExchangeVip":
                return fail(0, "会员兑换暂不可用");
            case "app/shareWithdraw": {
                JSONObject reply = withdraw(user, "share_withdraws", user.optLong("share_income"), num(p, "amount"));
                if (reply.optInt("rc") == 1) {
                    user.put("share_income", user.optLong("share_income") - num(p, "amount") * 100);
                    reply.put("data", new JSONObject().put("total", user.optLong("share_income")));
                }
                return reply;
            }
            case "app/getShareRedPackets":
                return ok(new JSONObject().put("list", arr(user, "share_packets")));
            case "app/openShareRedPacket": {
                JSONArray packets = arr(user, "share_packets");
                for (int i = 0; i < packets.length(); i++) {
                    JSONObject rp = packets.getJSONObject(i);
                    if (rp.optLong("id") == num(p, "id")) {
                        if (rp.optInt("state") == 1) {
                            return fail(0, "红包已领取");
                        }
                        rp.put("state", 1);
                        user.put("share_income", user.optLong("share_income") + rp.optLong("amount"));
                        arr(user, "share_records").put(new JSONObject().put("title", "领取红包").put("amount", rp.optLong("amount"))
                                .put("tms", System.currentTimeMillis()));
                        return ok(new JSONObject().put("amount", rp.optLong("amount")));
                    }
                }
                return fail(0, "红包不存在");
            }
            default:
                return null;
        }
    }

    /** Files a withdrawal of amount yuan out of available fen, to the bound Alipay account. */
    private static JSONObject withdraw(JSONObject user, String list, long available, long amount) throws JSONException {
        if (user.optString("zfb_account").isEmpty()) {
            return fail(0, "请添加支付宝信息");
        } else if (amount <= 0 || amount % 100 != 0) {
            return fail(0, "提现金额必须为100的整数倍");
        } else if (amount * 100 > available) {
            return fail(0, "金额已超出可提现余额");
        }
        arr(user, list).put(new JSONObject().put("amount", amount * 100).put("account", user.optString("zfb_account"))
                .put("state", 0).put("state_text", "审核中").put("tms", System.currentTimeMillis()));
        return ok(null);
    }

    private static long sum(JSONObject user, String list) throws JSONException {
        long total = 0;
        JSONArray a = arr(user, list);
        for (int i = 0; i < a.length(); i++) {
            total += a.getJSONObject(i).optLong("amount");
        }
        return total;
    }

    private static int unopened(JSONObject user) throws JSONException {
        int n = 0;
        JSONArray a = arr(user, "share_packets");
        for (int i = 0; i < a.length(); i++) {
            n += a.getJSONObject(i).optInt("state") == 0 ? 1 : 0;
        }
        return n;
    }

    private static long numOf(String s) {
        try {
            return Long.parseLong(s);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static JSONArray arr(JSONObject o, String key) throws JSONException {
        if (o.optJSONArray(key) == null) {
            o.put(key, new JSONArray());
        }
        return o.getJSONArray(key);
    }
}

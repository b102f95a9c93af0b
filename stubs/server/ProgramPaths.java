/*
 * Part of the API server stand-in (see ApiServer): the paths of the program screens and the
 * recording tool - a program's page with its album's playlist, an album's page and buy info, the
 * user's albums, creating or editing an album, and publishing a recorded program into one - and
 * the creation center page (a "more services" entry of the Me tab) whose button opens the
 * recording screen. It
 * works on ApiServer's in-memory lists ("programs", "specials", "types", "comments", "bgm") and
 * marks; app/getRadioTypeList lists the seed's categories, and getRadioSubtypeList,
 * getRadioTypeProgramList and getTypeSpecialList the albums and programs of a category or sub
 * category (an album's "type_id" and "sub_type"; its "type" is its kind: 0 radio album, 1 paid course, 2 audio book), newest first; getHotRadioProgramList the programs
 * by play count (getRadioProgramRecommendList, the swipe player's feed, too), getRecommendCourseSpecialList the paid albums, getCollectList the user's collected programs or
 * albums. A theme playbill is a category's
 * albums and their programs (getThemePlaybillTypeList, getTypeThemePlaybillList,
 * getThemePlaybillPageDetail with the category's id as the playbill's). buySpecialProgram buys a paid
 * album whole (classify 1, its price_new) or some of its programs (classify 2, single_price_new
 * each) with the user's gold, or answers -7 when the gold is short; what was bought ("bought" on the
 * user) shows as is_buy and cur_buy_num, and how many users bought an album whole as its buy_people_num;
 * getBuySpecialList lists the albums bought (我的购买, 已购). A program or album page carries its share (title, intro,
 * link). The courses (getCourseList, getCourseInfo) are the paid albums, bought when the album is bought whole. getDynamicList gives the anchors' dynamics: the programs that the anchors the
 * user follows released. A seed program's audio_url names its file in stubs/server/audio
 * (file/program + its id), a published one the file that was uploaded. The radio program's side screens: getProgramListenerList lists
 * who played a program (its play reports), getProgramRewardList its reward rank and rewardProgram
 * gives coins from the user's gold to its anchor ("rewards").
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
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

final class ProgramPaths {
    private final Map<String, JSONArray> lists;
    private final Map<Long, JSONObject> users;
    private final Map<Long, Set<Long>> follows;
    private final Map<String, Set<Long>> marks;
    private final long me;

    private ProgramPaths(Map<String, JSONArray> lists, Map<Long, JSONObject> users, Map<Long, Set<Long>> follows,
                         Map<String, Set<Long>> marks, long me) {
        this.lists = lists;
        this.users = users;
        this.follows = follows;
        this.marks = marks;
        this.me = me;
    }

    /** The reply for a program path, or null when the path is not one of these. */
    static JSONObject route(String path, Map<String, String> p, long me, Map<String, JSONArray> lists,
                            Map<Long, JSONObject> users, Map<Long, Set<Long>> follows, Map<String, Set<Long>> marks)
            throws JSONException {
        ProgramPaths s = new ProgramPaths(lists, users, follows, marks, me);
        switch (path) {
            case "app/getProgramInfo":
                return s.programPage(num(p, "id"));
            case "app/getSpecialInfo":
                return s.specialPage(num(p, "targetSpecial"));
            case "app/buySpecialProgram":
                return s.buy(num(p, "classify"), num(p, "programId"), num(p, "desId"), num(p, "payType"));
            case "app/getSpecialBuyInfo":
                return s.buyInfo(num(p, "resourceId"));
            case "app/getBuySpecialList":
                return s.boughtSpecials(num(p, "lastId"));
            case "app/getRadioProgramEdit":
                return ok(new JSONObject().put("special_list", s.specialsOf(me)));
            case "app/getUserSpecialList": { // a user's albums (resultCode 2: those liked) of a kind (-1: any)
                JSONArray out = new JSONArray();
                for (int i = 0; i < list(lists, "specials").length(); i++) {
                    JSONObject sp = list(lists, "specials").getJSONObject(i);
                    boolean of = num(p, "resultCode") == 2 ? marks.getOrDefault("collect:3:" + sp.getLong("id"),
                            new HashSet<>()).contains(num(p, "workId")) : sp.optLong("uid") == num(p, "workId");
                    if (of && (num(p, "bytesTransferred") < 0 || sp.optLong("type") == num(p, "bytesTransferred"))) {
                        out.put(s.special(sp));
                    }
                }
                return ok(new JSONObject().put("list", out));
            }
            case "app/getWorksShowSpecialList":
                return ok(new JSONObject().put("list", s.specialsOf(num(p, "worksUid"))));
            case "app/getRadioSpecialEditInfo":
                return s.editInfo(num(p, "special_id"));
            case "app/editRadioSpecialInfo":
                return s.saveSpecial(num(p, "limit"), str(p, "myString").trim(), str(p, "status").trim(),
                        num(p, "factor"), num(p, "miles"), str(p, "description"));
            case "app/releaseRadioProgram":
                return s.release(str(p, "name").trim(), str(p, "type"), num(p, "target"), str(p, "userId"),
                        str(p, "actionId"), num(p, "closeFrom"));
            case "app/getBgmList":
                return ok(new JSONObject().put("list", list(lists, "bgm")));
            case "app/getRadioSubtypeList": {
                JSONArray subs = new JSONArray();
                for (int i = 0; i < list(lists, "types").length(); i++) {
                    JSONObject t = list(lists, "types").getJSONObject(i);
                    JSONArray seedSubs = t.optJSONArray("subs");
                    for (int j = 0; t.getLong("id") == num(p, "resource_id") && seedSubs != null && j < seedSubs.length(); j++) {
                        long sub = seedSubs.getJSONObject(j).getLong("id");
                        subs.put(new JSONObject().put("id", sub).put("name", seedSubs.getJSONObject(j).optString("name"))
                                .put("program_list", s.programsOfType(sub, 0)));
                    }
                }
                return ok(new JSONObject().put("list", subs));
            }
            case "app/getRadioTypeProgramList":
                return ok(new JSONObject().put("type_program", new JSONObject().put("id", num(p, "closeFrom"))
                        .put("name", s.typeName(num(p, "closeFrom")))
                        .put("program_list", s.programsOfType(num(p, "closeFrom"), num(p, "flag")))));
            case "app/getTypeSpecialList": {
                JSONArray out = new JSONArray();
                for (JSONObject sp : s.specialsOfType(num(p, "openFrom"), num(p, "mRetryLimit"))) {
                    out.put(s.special(sp).put("tms", sp.optLong("release_tms")));
                }
                return ok(new JSONObject().put("list", out));
            }
            case "app/getCollectList": { // the user's collected programs (type 0) or albums (type 1)
                boolean albums = num(p, "type") == 1;
                JSONArray out = new JSONArray();
                for (int i = 0; i < list(lists, albums ? "specials" : "programs").length(); i++) {
                    JSONObject c = list(lists, albums ? "specials" : "programs").getJSONObject(i);
                    if (marks.getOrDefault("collect:" + (albums ? 3 : 2) + ":" + c.getLong("id"), new HashSet<>()).contains(me)) {
                        out.put(albums ? s.special(c) : s.program(c));
                    }
                }
                return ok(new JSONObject().put("list", out));
            }
            case "app/getHotRadioProgramList": {
                List<JSONObject> hot = new ArrayList<>();
                for (int i = 0; i < list(lists, "programs").length(); i++) {
                    hot.add(list(lists, "programs").getJSONObject(i));
                }
                hot.sort((a, b) -> Integer.compare(b.optInt("play_num"), a.optInt("play_num")));
                JSONArray out = new JSONArray();
                for (JSONObject c : hot) {
                    out.put(s.program(c));
                }
                return ok(new JSONObject().put("list", out));
            }
            case "app/getRadioProgramRecommendList": // the swipe player's feed: the hot list
                return ok(new JSONObject().put("program_list", route("app/getHotRadioProgramList", p, me, lists, users,
                        follows, marks).getJSONObject("data").getJSONArray("list")));
            case "app/getRecommendCourseSpecialList": {
                // the paid albums, less the one of the program being heard
                JSONObject heard = s.find("programs", num(p, "programId"));
                JSONArray out = new JSONArray();
                for (int i = 0; i < list(lists, "specials").length(); i++) {
                    JSONObject sp = list(lists, "specials").getJSONObject(i);
                    if (isPaid(sp) && (heard == null || heard.optLong("special_id") != sp.getLong("id"))) {
                        out.put(s.special(sp));
                    }
                }
                return ok(new JSONObject().put("list", out));
            }
            case "app/getRadioTypeList": {
                JSONArray types = new JSONArray();
                for (int i = 0; i < list(lists, "types").length(); i++) {
                    JSONObject t = list(lists, "types").getJSONObject(i);
                    types.put(new JSONObject().put("id", t.getLong("id")).put("name", t.optString("name")));
                }
                return ok(new JSONObject().put("list", types));
            }
            case "app/getThemePlaybillTypeList": {
                JSONArray types = new JSONArray();
                for (int i = 0; i < list(lists, "types").length(); i++) {
                    JSONObject t = list(lists, "types").getJSONObject(i);
                    JSONArray subs = new JSONArray();
                    JSONArray seedSubs = t.optJSONArray("subs");
                    for (int j = 0; seedSubs != null && j < seedSubs.length(); j++) {
                        subs.put(new JSONObject().put("type", seedSubs.getJSONObject(j).getLong("id"))
                                .put("name", seedSubs.getJSONObject(j).optString("name")));
                    }
                    types.put(new JSONObject().put("type", t.getLong("id")).put("name", t.optString("name"))
                            .put("sub_type_list", subs));
                }
                return ok(new JSONObject().put("list", types));
            }
            case "app/getTypeThemePlaybillList": {
                // "position" is the sub category's tab: the category's playbill shows under it when one of
                // its albums is of that sub category or names none
                JSONArray out = new JSONArray();
                for (JSONObject sp : s.specialsOfType(num(p, "type"), 0)) {
                    if (!sp.has("sub_type") || sp.optLong("sub_type") == num(p, "position")) {
                        out.put(s.playbill(num(p, "type")));
                        break;
                    }
                }
                return ok(new JSONObject().put("list", out));
            }
            case "app/getThemePlaybillPageDetail": {
                JSONObject bill = s.playbill(num(p, "threshold"));
                return bill == null ? fail(0, "播单不存在") : ok(new JSONObject().put("theme_playbill", bill));
            }
            case "app/getProgramListenerList":
                return ok(new JSONObject().put("list", s.listeners(num(p, "programId"), (int) num(p, "page"))));
            case "app/getProgramRewardList":
                return s.rewards(num(p, "programId"));
            case "app/rewardProgram":
                return s.reward(num(p, "programId"), num(p, "coins"), num(p, "time"));
            case "app/getDynamicList": {
                // the anchors' dynamics: the programs that the anchors the user follows released
                // before tms (0: any), newest first, 20 a page
                List<JSONObject> found = new ArrayList<>();
                for (int i = 0; i < list(lists, "programs").length(); i++) {
                    JSONObject c = list(lists, "programs").getJSONObject(i);
                    if (follows.getOrDefault(me, Collections.emptySet()).contains(c.optLong("uid"))
                            && (num(p, "tms") == 0 || c.optLong("release_tms") < num(p, "tms"))) {
                        found.add(c);
                    }
                }
                found.sort((a, b) -> Long.compare(b.optLong("release_tms"), a.optLong("release_tms")));
                JSONArray out = new JSONArray();
                for (JSONObject c : found.subList(0, Math.min(20, found.size()))) {
                    out.put(s.program(c).put("tms", c.optLong("release_tms")));
                }
                return ok(new JSONObject().put("list", out));
            }
            case "app/getCourseList":
                return s.courses(num(p, "type_id"), num(p, "special_type"), num(p, "anchor_uid"), (int) num(p, "offset"));
            case "app/getCourseInfo": {
                JSONObject sp = s.find("specials", num(p, "id"));
                return sp == null || !isPaid(sp) ? fail(0, "课程不存在") : ok(s.course(sp, true));
            }
            default:
                return null;
        }
    }

    /** The theme playbill of a category (its id is the category's): the category's albums and their programs. */
    private JSONObject playbill(long type) throws JSONException {
        JSONObject t = find("types", type);
        if (t == null) {
            return null;
        }
        JSONArray specials = new JSONArray();
        String des = "";
        for (JSONObject sp : specialsOfType(type, 0)) {
            specials.put(special(sp));
            des = des.isEmpty() ? sp.optString("des") : des;
        }
        JSONArray programs = programsOfType(type, 0);
        int plays = 0;
        for (int i = 0; i < programs.length(); i++) {
            plays += programs.getJSONObject(i).optInt("play_num");
        }
        return new JSONObject().put("id", type).put("title", t.optString("name")).put("des", des).put("cover", "")
                .put("type", type).put("sub_type", 0).put("play_num", plays).put("browse_num", plays)
                .put("is_like", marks.getOrDefault("collect:10:" + type, new HashSet<>()).contains(me)) // liked (collectContent type 10)
                .put("special_list", specials).put("program_list", programs);
    }

    /** The creation center's web page, or null when the path is not it. */
    static String page(String path, String query, Map<String, JSONArray> lists) throws JSONException {
        // a share link (share(...) below): the shared program's or album's title and intro
        JSONArray shared = path.startsWith("app/share/") ? list(lists, path.endsWith("special.html") ? "specials" : "programs") : new JSONArray();
        for (int i = 0; query != null && i < shared.length(); i++) {
            if (query.equals("id=" + shared.getJSONObject(i).optLong("id"))) {
                return "<h2>" + shared.getJSONObject(i).optString("name") + "</h2><p>" + shared.getJSONObject(i).optString("intro") + "</p>";
            }
        }
        return path.equals(CREATE_CENTER) ? "<h2>创作中心</h2><p>录制你的节目，剪辑、配乐后发布到专辑。</p>"
                + "<button onclick=\"qk.JumpToAppModule(JSON.stringify({type:8}))\">开始录制</button>"
                + "<button onclick=\"qk.JumpToAppModule(JSON.stringify({type:4}))\">铁杆粉丝</button>" : null;
    }

    /** The Me tab's "more services" entries. */
    static JSONArray services() throws JSONException {
        return new JSONArray().put(new JSONObject().put("web_title", "创作中心")
                .put("web_url", System.getProperty(ApiServer.BASE_URL_PROPERTY, "") + CREATE_CENTER));
    }

    private static final String CREATE_CENTER = "app/new_Incentive_plan/create_center.html";

    // ---------------------------------------------------------------- pages

    private JSONObject programPage(long id) throws JSONException {
        JSONObject c = find("programs", id);
        if (c == null) {
            return fail(0, "节目不存在");
        }
        JSONObject sp = find("specials", c.optLong("special_id"));
        JSONObject data = new JSONObject().put("program", program(c));
        if (sp != null) {
            data.put("special", special(sp)).put("program_list", programsOf(sp.getLong("id")));
        } else {
            data.put("program_list", new JSONArray().put(program(c)));
        }
        return ok(data.put("main_comment", ApiServer.mainComment(me, id)).put("share", share(c.optString("name"), c.optString("intro"),
                "program.html?id=" + id, sp == null ? "" : sp.optString("cover"))));
    }

    private static JSONObject share(String title, String text, String link, String cover) throws JSONException {
        String url = System.getProperty(ApiServer.BASE_URL_PROPERTY, "") + "app/share/" + link;
        return new JSONObject().put("title", title).put("content", text).put("web_url", url).put("image_url", cover)
                .put("copy", title + " " + url);
    }

    /** Buys a paid album whole (classify 1) or count of its programs from desId on (classify 2) with gold. */
    private JSONObject buy(long classify, long specialId, long desId, long count) throws JSONException {
        JSONObject sp = find("specials", specialId);
        JSONObject user = users.get(me);
        if (sp == null || !isPaid(sp)) {
            return fail(0, "专辑不存在");
        }
        JSONArray programs = programsOf(specialId);
        List<Long> wanted = new ArrayList<>();
        for (int i = 0; i < programs.length(); i++) {
            long id = programs.getJSONObject(i).getLong("id");
            if (classify == 1 || (wanted.size() < count && (desId == 0 || id == desId || !wanted.isEmpty()) && !bought(id))) {
                wanted.add(id);
            }
        }
        long price = (long) Math.ceil(Double.parseDouble(sp.optString(classify == 1 ? "price_new" : "single_price_new", "0"))
                * (classify == 1 ? 1 : wanted.size()));
        if (wanted.isEmpty() || classify == 1 && bought(-specialId)) {
            return fail(0, "已购买");
        }
        if (user.optLong("gold") < price) {
            return fail(-7, "金币不足，请先充值");
        }
        user.put("gold", user.optLong("gold") - price);
        JSONArray bought = user.optJSONArray("bought");
        if (bought == null) {
            user.put("bought", bought = new JSONArray());
        }
        for (long id : classify == 1 ? Collections.singletonList(-specialId) : wanted) {
            bought.put(id);
        }
        return ok(new JSONObject().put("gold", user.optLong("gold")));
    }

    /** Whether the user bought a program (its id) or a whole album (minus its id), or the program's album. */
    private boolean bought(long id) throws JSONException {
        JSONArray bought = users.get(me).optJSONArray("bought");
        JSONObject c = id > 0 ? find("programs", id) : null;
        for (int i = 0; bought != null && i < bought.length(); i++) {
            if (bought.optLong(i) == id || c != null && bought.optLong(i) == -c.optLong("special_id")) {
                return true;
            }
        }
        return false;
    }

    /** How many of an album's programs the user bought (all of them when bought whole). */
    private int boughtCount(long specialId) throws JSONException {
        JSONArray programs = programsOf(specialId);
        int mine = 0;
        for (int i = 0; i < programs.length(); i++) {
            mine += bought(programs.getJSONObject(i).getLong("id")) ? 1 : 0;
        }
        return mine;
    }

    /**
     * The albums the user bought, whole or some of their programs, last bought first, with how many
     * of their programs are bought; an album's tms is its place in the user's bought list, and a
     * page (lastId, the last tms shown) goes on from there.
     */
    private JSONObject boughtSpecials(long lastId) throws JSONException {
        JSONArray bought = users.get(me).optJSONArray("bought");
        JSONArray out = new JSONArray();
        Set<Long> seen = new HashSet<>();
        for (int i = bought == null ? -1 : bought.length() - 1; i >= 0; i--) {
            JSONObject c = bought.getLong(i) > 0 ? find("programs", bought.getLong(i)) : null;
            JSONObject sp = find("specials", c == null ? -bought.getLong(i) : c.optLong("special_id"));
            if (sp != null && seen.add(sp.getLong("id")) && (lastId <= 0 || i + 1 < lastId)) {
                out.put(special(sp).put("tms", i + 1).put("buy_num", boughtCount(sp.getLong("id"))));
            }
        }
        return ok(new JSONObject().put("list", out));
    }

    private JSONObject specialPage(long id) throws JSONException {
        JSONObject sp = find("specials", id);
        if (sp == null) {
            return fail(0, "专辑不存在");
        }
        return ok(new JSONObject().put("special", special(sp)).put("program_list", programsOf(id))
                .put("main_comment", ApiServer.mainComment(me, id)).put("order", 0)
                .put("share", share(sp.optString("name"), sp.optString("intro"), "special.html?id=" + id, sp.optString("cover"))));
    }

    private JSONObject buyInfo(long specialId) throws JSONException {
        JSONObject sp = find("specials", specialId);
        if (sp == null) {
            return fail(0, "专辑不存在");
        }
        return ok(new JSONObject().put("cur_buy_num", boughtCount(specialId)).put("total_buy_num", programsOf(specialId).length())
                .put("total_price_new", sp.optString("price_new")).put("total_price_old_new", sp.optString("price_new"))
                .put("total_svip_price_new", sp.optString("price_new"))
                .put("custom_price_new", sp.optString("single_price_new"))
                .put("custom_price_old_new", sp.optString("single_price_new"))
                .put("custom_svip_price_new", sp.optString("single_price_new")));
    }

    // ---------------------------------------------------------------- courses

    /**
     * The courses are the paid albums, their lessons the album's programs. A list is a category's
     * (type_id), the discounted ones (special_type 2: none, no album has an older price) or any
     * other special list (all of them), or an anchor's (anchor_uid); 20 from the offset, with how
     * many remain and, when some do, the cursor of the next page.
     */
    private JSONObject courses(long typeId, long specialType, long anchorUid, int offset) throws JSONException {
        List<JSONObject> found = new ArrayList<>();
        JSONArray all = list(lists, "specials");
        for (int i = 0; i < all.length(); i++) {
            JSONObject sp = all.getJSONObject(i);
            boolean wanted = typeId > 0 ? sp.optLong("type_id") == typeId || sp.optLong("sub_type") == typeId
                    : specialType > 0 ? specialType != 2 : sp.optLong("uid") == anchorUid;
            if (isPaid(sp) && wanted) {
                found.add(sp);
            }
        }
        JSONArray out = new JSONArray();
        for (int i = Math.max(0, offset); i < found.size() && i < offset + 20; i++) {
            out.put(course(found.get(i), false));
        }
        int remain = Math.max(0, found.size() - Math.max(0, offset) - 20);
        JSONObject data = new JSONObject().put("list", out).put("remain_count", remain);
        return ok(remain > 0 ? data.put("cursor", String.valueOf(offset + 20)) : data);
    }

    /** A course: its album's fields, price in fen, its anchor, and with lessons its programs. */
    private JSONObject course(JSONObject sp, boolean withLessons) throws JSONException {
        long id = sp.getLong("id");
        long uid = sp.optLong("uid");
        JSONObject u = users.get(uid);
        JSONArray programs = programsOf(id);
        JSONArray lessons = new JSONArray();
        long plays = 0, updated = sp.optLong("update_tms", sp.optLong("release_tms"));
        for (int i = 0; i < programs.length(); i++) {
            JSONObject c = programs.getJSONObject(i);
            plays += c.optLong("play_num");
            updated = Math.max(updated, c.optLong("release_tms"));
            lessons.put(new JSONObject().put("id", c.getLong("id")).put("title", c.optString("title"))
                    .put("index", i + 1).put("duration", c.optInt("audio_dur") / 1000).put("is_free", false).put("vip_type", 0));
        }
        long price = Math.round(Double.parseDouble(sp.optString("price_new", "0")) * 100);
        JSONObject o = new JSONObject().put("id", id).put("name", sp.optString("name")).put("cover", sp.optString("cover"))
                .put("price", price).put("original_price", price).put("is_finish", false)
                .put("latest", programs.length() > 0 ? programs.getJSONObject(programs.length() - 1).optString("title") : "")
                .put("update_tms", updated).put("program_num", programs.length()).put("uid", uid)
                .put("anchor_name", u == null ? "" : u.optString("name")).put("anchor_head", u == null ? "" : u.optString("head"))
                .put("anchor_des", u == null ? "" : u.optString("des")).put("follow_state", ApiServer.followState(me, uid))
                .put("view_num", plays).put("like_num", marks.getOrDefault("praise:3:" + id, new HashSet<>()).size())
                .put("is_buy", bought(-id)).put("share_reward", 0);
        return withLessons ? o.put("program_list", lessons) : o;
    }

    // ---------------------------------------------------------------- the recording tool

    /** The category tree (types with their sub types), and the album's fields when it is mine. */
    private JSONObject editInfo(long specialId) throws JSONException {
        JSONArray tree = new JSONArray();
        JSONArray types = list(lists, "types");
        for (int i = 0; i < types.length(); i++) {
            JSONObject t = types.getJSONObject(i);
            JSONArray subs = new JSONArray();
            JSONArray seedSubs = t.optJSONArray("subs");
            for (int j = 0; seedSubs != null && j < seedSubs.length(); j++) {
                subs.put(new JSONObject().put("type", seedSubs.getJSONObject(j).getLong("id"))
                        .put("name", seedSubs.getJSONObject(j).optString("name")));
            }
            tree.put(new JSONObject().put("type", t.getLong("id")).put("name", t.optString("name"))
                    .put("sub_type_list", subs));
        }
        JSONObject data = new JSONObject().put("type_list", tree);
        JSONObject sp = specialId > 0 ? find("specials", specialId) : null;
        if (sp != null && sp.optLong("uid") == me) {
            data.put("title", sp.optString("name")).put("des", sp.optString("des")).put("type", sp.optLong("type_id"))
                    .put("sub_type", sp.optLong("sub_type")).put("cover", sp.optString("cover"));
        }
        return ok(data);
    }

    /** Creates an album (id 0) or changes one of mine. */
    private JSONObject saveSpecial(long id, String title, String des, long type, long subType, String cover)
            throws JSONException {
        if (title.isEmpty()) {
            return fail(0, "请填写标题");
        }
        JSONObject sp;
        if (id > 0) {
            sp = find("specials", id);
            if (sp == null || sp.optLong("uid") != me) {
                return fail(0, "专辑不存在");
            }
        } else {
            sp = new JSONObject().put("id", nextId("specials")).put("uid", me)
                    .put("release_tms", System.currentTimeMillis());
            lists.computeIfAbsent("specials", k -> new JSONArray()).put(sp);
        }
        sp.put("name", title).put("des", des).put("type_id", type).put("sub_type", subType).put("cover", cover)
                .put("update_tms", System.currentTimeMillis());
        return ok(new JSONObject().put("id", sp.getLong("id")));
    }

    /** A recorded program, its audio already uploaded, goes into one of my albums. */
    private JSONObject release(String title, String cover, long specialId, String audioUrl, String dryUrl, long durMs)
            throws JSONException {
        if (title.isEmpty()) {
            return fail(0, "请输入标题");
        }
        if (audioUrl.isEmpty()) {
            return fail(0, "音频上传失败");
        }
        JSONObject sp = find("specials", specialId);
        if (sp == null || sp.optLong("uid") != me) {
            return fail(0, "请选择专辑");
        }
        long now = System.currentTimeMillis();
        JSONObject c = new JSONObject().put("id", nextId("programs")).put("uid", me).put("special_id", specialId)
                .put("name", title).put("cover", cover).put("audio_url", audioUrl).put("dry_audio_url", dryUrl)
                .put("audio_dur", durMs).put("play_num", 0).put("release_tms", now);
        lists.computeIfAbsent("programs", k -> new JSONArray()).put(c);
        sp.put("update_tms", now);
        return ok(new JSONObject().put("id", c.getLong("id")));
    }

    // ---------------------------------------------------------------- rendering

    private JSONObject program(JSONObject c) throws JSONException {
        long id = c.getLong("id");
        JSONObject o = owner(c).put("id", id).put("special_id", c.optLong("special_id")).put("title", c.optString("name"))
                .put("cover", c.optString("cover")).put("audio_url", c.optString("audio_url",
                        System.getProperty(ApiServer.BASE_URL_PROPERTY, "") + "file/program" + id))
                .put("audio_dur", c.optInt("audio_dur")).put("play_num", c.optInt("play_num"))
                .put("intro", c.optString("intro")).put("release_tms", c.optLong("release_tms"))
                .put("comment_num", commentCount(id));
        JSONObject sp = find("specials", c.optLong("special_id"));
        boolean paid = sp != null && isPaid(sp);
        return marked(o, "2:" + id).put("is_pay", paid).put("is_buy", paid && bought(id));
    }

    /** An album as every album answer sends it, ApiServer's and HomePaths' album rows too. */
    static JSONObject special(JSONObject sp, long me, Map<String, JSONArray> lists, Map<Long, JSONObject> users,
                              Map<Long, Set<Long>> follows, Map<String, Set<Long>> marks) throws JSONException {
        return new ProgramPaths(lists, users, follows, marks, me).special(sp);
    }

    private JSONObject special(JSONObject sp) throws JSONException {
        long id = sp.getLong("id");
        JSONArray programs = programsOf(id);
        int plays = 0;
        for (int i = 0; i < programs.length(); i++) {
            plays += programs.getJSONObject(i).optInt("play_num");
        }
        int buyers = 0; // the users who bought the album whole (人已学)
        for (JSONObject u : users.values()) {
            JSONArray bought = u.optJSONArray("bought");
            for (int i = 0; bought != null && i < bought.length(); i++) {
                buyers += bought.optLong(i) == -id ? 1 : 0;
            }
        }
        JSONObject o = owner(sp).put("id", id).put("type", sp.optInt("type")).put("title", sp.optString("name"))
                .put("des", sp.optString("des")).put("intro", sp.optString("intro")).put("cover", sp.optString("cover"))
                .put("release_tms", sp.optLong("release_tms")).put("update_tms", sp.optLong("update_tms"))
                .put("program_num", programs.length()).put("play_num", plays).put("buy_people_num", buyers)
                .put("pay_type", sp.optInt("pay_type"))
                .put("price_new", sp.optString("price_new")).put("single_price_new", sp.optString("single_price_new"))
                .put("downloadable", isPaid(sp) ? 0 : 1).put("comment_num", commentCount(id));
        return marked(o, "3:" + id).put("is_buy", bought(-id));
    }

    private JSONObject owner(JSONObject c) throws JSONException {
        JSONObject o = new JSONObject().put("uid", c.optLong("uid"));
        JSONObject u = users.get(c.optLong("uid"));
        if (u != null) {
            o.put("name", u.optString("name")).put("head", u.optString("head")).put("ab_name", u.optString("name"))
                    .put("follow_state", ApiServer.followState(me, u.getLong("uid")));
        }
        return o;
    }

    private JSONObject marked(JSONObject o, String key) throws JSONException {
        Set<Long> praised = marks.getOrDefault("praise:" + key, new HashSet<>());
        Set<Long> collected = marks.getOrDefault("collect:" + key, new HashSet<>());
        return o.put("praise_num", praised.size()).put("is_praise", praised.contains(me))
                .put("collect_num", collected.size()).put("is_collect", collected.contains(me));
    }

    private static boolean isPaid(JSONObject sp) {
        return sp.optInt("pay_type") == 1 || sp.optInt("pay_type") == 2;
    }

    /** An album's programs, oldest first. */
    private JSONArray programsOf(long specialId) throws JSONException {
        List<JSONObject> found = new ArrayList<>();
        JSONArray all = list(lists, "programs");
        for (int i = 0; i < all.length(); i++) {
            if (all.getJSONObject(i).optLong("special_id") == specialId) {
                found.add(all.getJSONObject(i));
            }
        }
        found.sort((a, b) -> Long.compare(a.optLong("release_tms"), b.optLong("release_tms")));
        JSONArray out = new JSONArray();
        for (JSONObject c : found) {
            out.put(program(c));
        }
        return out;
    }

    /** The name of a type or sub type. */
    private String typeName(long id) throws JSONException {
        JSONArray types = list(lists, "types");
        for (int i = 0; i < types.length(); i++) {
            JSONArray subs = types.getJSONObject(i).optJSONArray("subs");
            for (int j = 0; subs != null && j < subs.length(); j++) {
                if (subs.getJSONObject(j).getLong("id") == id) {
                    return subs.getJSONObject(j).optString("name");
                }
            }
            if (types.getJSONObject(i).getLong("id") == id) {
                return types.getJSONObject(i).optString("name");
            }
        }
        return "";
    }

    /** The albums of a type or sub type released before a time (0: any), newest first. */
    private List<JSONObject> specialsOfType(long type, long before) throws JSONException {
        List<JSONObject> found = new ArrayList<>();
        JSONArray all = list(lists, "specials");
        for (int i = 0; i < all.length(); i++) {
            JSONObject sp = all.getJSONObject(i);
            if ((sp.optLong("type_id") == type || sp.optLong("sub_type") == type)
                    && (before == 0 || sp.optLong("release_tms") < before)) {
                found.add(sp);
            }
        }
        found.sort((a, b) -> Long.compare(b.optLong("release_tms"), a.optLong("release_tms")));
        return found;
    }

    /** The programs in the albums of a type or sub type released before a time (0: any), newest first. */
    private JSONArray programsOfType(long type, long before) throws JSONException {
        List<JSONObject> found = new ArrayList<>();
        JSONArray all = list(lists, "programs");
        for (JSONObject sp : specialsOfType(type, 0)) {
            for (int i = 0; i < all.length(); i++) {
                JSONObject c = all.getJSONObject(i);
                if (c.optLong("special_id") == sp.getLong("id") && (before == 0 || c.optLong("release_tms") < before)) {
                    found.add(c);
                }
            }
        }
        found.sort((a, b) -> Long.compare(b.optLong("release_tms"), a.optLong("release_tms")));
        JSONArray out = new JSONArray();
        for (JSONObject c : found) {
            out.put(program(c).put("tms", c.optLong("release_tms")));
        }
        return out;
    }

    private JSONArray specialsOf(long uid) throws JSONException {
        JSONArray out = new JSONArray();
        JSONArray all = list(lists, "specials");
        for (int i = 0; i < all.length(); i++) {
            if (all.getJSONObject(i).optLong("uid") == uid) {
                out.put(special(all.getJSONObject(i)));
            }
        }
        return out;
    }

    private int commentCount(long contentId) throws JSONException {
        int n = 0;
        JSONArray all = list(lists, "comments");
        for (int i = 0; i < all.length(); i++) {
            if (all.getJSONObject(i).optLong("content_id") == contentId) {
                n++;
            }
        }
        return n;
    }

    /** Who has played a program (the play reports in "history"), the latest first, 20 a page. */
    private JSONArray listeners(long programId, int page) throws JSONException {
        JSONArray history = list(lists, "history");
        List<Long> uids = new ArrayList<>();
        for (int i = history.length() - 1; i >= 0; i--) {
            JSONObject h = history.getJSONObject(i);
            if (h.optLong("program_id") == programId && !uids.contains(h.optLong("uid")) && users.containsKey(h.optLong("uid"))) {
                uids.add(h.optLong("uid"));
            }
        }
        JSONArray out = new JSONArray();
        for (int i = page * 20; i < Math.min(uids.size(), page * 20 + 20); i++) {
            JSONObject u = users.get(uids.get(i));
            out.put(new JSONObject().put("uid", uids.get(i)).put("name", u.optString("name")).put("head", u.optString("head")));
        }
        return out;
    }

    /** A program's reward rank from "rewards": the user's own line, then the givers, most coins first. */
    private JSONObject rewards(long programId) throws JSONException {
        if (find("programs", programId) == null) {
            return fail(0, "节目不存在");
        }
        JSONArray all = list(lists, "rewards");
        Map<Long, Long> coins = new java.util.HashMap<>();
        for (int i = 0; i < all.length(); i++) {
            JSONObject r = all.getJSONObject(i);
            if (r.optLong("program_id") == programId) {
                coins.merge(r.optLong("uid"), r.optLong("coins"), Long::sum);
            }
        }
        List<Long> givers = new ArrayList<>(coins.keySet());
        givers.sort((a, b) -> Long.compare(coins.get(b), coins.get(a)));
        JSONArray out = new JSONArray();
        for (int i = 0; i < Math.min(100, givers.size()); i++) {
            JSONObject u = users.get(givers.get(i));
            out.put(new JSONObject().put("uid", givers.get(i)).put("name", u == null ? "" : u.optString("name"))
                    .put("head", u == null ? "" : u.optString("head")).put("coins", coins.get(givers.get(i))).put("rank", i + 1));
        }
        int myRank = givers.indexOf(me);
        JSONObject mine = new JSONObject().put("uid", me).put("coins", coins.getOrDefault(me, 0L))
                .put("rank", myRank >= 0 && myRank < 100 ? myRank + 1 : 0);
        return ok(new JSONObject().put("my", mine).put("list", out).put("count", givers.size()));
    }

    /** Gives coins from the user's gold to a program's anchor (not to one's own program). */
    private JSONObject reward(long programId, long coins, long time) throws JSONException {
        JSONObject c = find("programs", programId);
        JSONObject user = users.get(me);
        if (c == null || user == null) {
            return fail(0, "节目不存在");
        }
        if (c.optLong("uid") == me) {
            return fail(0, "不能给自己打赏哦");
        }
        if (coins <= 0) {
            return fail(0, "请输入打赏金额");
        }
        if (user.optLong("gold") < coins) {
            return fail(0, "金币不足，请先充值");
        }
        user.put("gold", user.optLong("gold") - coins);
        JSONObject anchor = users.get(c.optLong("uid"));
        if (anchor != null) {
            anchor.put("diamond", anchor.optLong("diamond") + coins);
        }
        lists.computeIfAbsent("rewards", k -> new JSONArray()).put(new JSONObject().put("program_id", programId)
                .put("uid", me).put("coins", coins).put("time", time).put("tms", System.currentTimeMillis()));
        return ok(new JSONObject().put("gold", user.optLong("gold")));
    }

    // ---------------------------------------------------------------- helpers

    private JSONObject find(String name, long id) throws JSONException {
        JSONArray all = list(lists, name);
        for (int i = 0; i < all.length(); i++) {
            if (all.getJSONObject(i).optLong("id") == id) {
                return all.getJSONObject(i);
            }
        }
        return null;
    }

    private long nextId(String name) throws JSONException {
        long id = 1;
        JSONArray all = list(lists, name);
        for (int i = 0; i < all.length(); i++) {
            id = Math.max(id, all.getJSONObject(i).optLong("id") + 1);
        }
        return id;
    }

    private static JSONArray list(Map<String, JSONArray> lists, String name) {
        JSONArray a = lists.get(name);
        return a == null ? new JSONArray() : a;
    }
}

/*
 * Stand-in for the app's API server, which can't be had here. A small HTTP server on 127.0.0.1
 * that keeps its state in memory (accounts, sessions, phone codes, passwords, profiles, follows,
 * programs and albums, comments and likes, listen history, coupons, live rooms with their seats,
 * viewers, chat and gifts, gold balances), starting from seed.json beside this file. It serves
 * the paths that the app's request classes build (unnamed.UserApi, AccountBinder,
 * ActivityStatusManager, ApiRequests, CommentApi, LiveApi, ApiUrls) and answers
 * {"rc":1,"error":"","data":{...}}, or rc 0 (2 for an unregistered account) with the error; a
 * path it does not serve is printed and refused. Phone codes are "sent" by printing them to the
 * console (and kept for sentCode). Nothing bought with money is granted. Start: ApiServer.start()
 * returns the port and sets the system property freshsound.api.url, the app's base-URL setting.
 */
package server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class ApiServer {
    public static final String BASE_URL_PROPERTY = "freshsound.api.url";
    private static final long CODE_LIFE = 5 * 60 * 1000L;
    private static final long CODE_INTERVAL = 60 * 1000L;
    private static final long VERIFY_LIFE = 10 * 60 * 1000L;

    private static HttpServer server;
    private static int port;

    // state
    private static final Map<Long, JSONObject> users = new LinkedHashMap<>();
    private static final Map<String, Long> sessions = new HashMap<>();
    private static final Map<Long, Set<Long>> follows = new HashMap<>();
    private static final Map<String, Long> followedAt = new HashMap<>(); // "fan>uid" -> tms (a seed follow has none)
    private static final Map<Long, Set<Long>> online = new HashMap<>();
    private static final Map<String, Set<Long>> marks = new HashMap<>(); // "praise:type:id" / "collect:type:id" -> uids
    private static final Map<String, String[]> codes = new HashMap<>(); // phone -> {code, sentTms}
    private static final Map<String, Long> verified = new HashMap<>();  // phone -> tms
    private static final Map<String, byte[]> files = new HashMap<>();
    private static final Map<String, JSONArray> lists = new HashMap<>();
    private static JSONObject pages = new JSONObject();
    private static long nextUid;
    private static final SecureRandom random = new SecureRandom();

    private ApiServer() {
    }

    /** Starts on a free port of 127.0.0.1 (once), loads the seed, and returns the port. */
    public static synchronized int start() throws IOException {
        return start(0);
    }

    public static synchronized int start(int wantedPort) throws IOException {
        if (server != null) {
            return port;
        }
        try {
            load(seedText());
        } catch (JSONException e) {
            throw new IOException("bad seed file", e);
        }
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), wantedPort), 0);
        server.createContext("/", ApiServer::handle);
        server.setExecutor(Executors.newCachedThreadPool());
        server.start();
        port = server.getAddress().getPort();
        System.setProperty(BASE_URL_PROPERTY, "http://127.0.0.1:" + port + "/");
        try {
            pictures();
        } catch (JSONException e) {
            throw new IOException(e);
        }
        return port;
    }

    /** The seed's users and albums without a picture get the served head and cover (plain placeholders). */
    private static synchronized void pictures() throws IOException, JSONException {
        for (String name : new String[]{"head.png", "cover.png"}) {
            File f = new File(new File(System.getProperty("freshsound.seed", "stubs/server/seed.json")).getParentFile(), name);
            try (InputStream in = f.exists() ? Files.newInputStream(f.toPath()) : ApiServer.class.getResourceAsStream(name)) {
                files.put(name, readAll(in));
            }
        }
        for (JSONObject u : users.values()) {
            if (u.optString("head").isEmpty()) u.put("head", "http://127.0.0.1:" + port + "/file/head.png");
        }
        JSONArray specials = lists.get("specials");
        for (int i = 0; i < specials.length(); i++) {
            if (specials.getJSONObject(i).optString("cover").isEmpty()) specials.getJSONObject(i).put("cover", "http://127.0.0.1:" + port + "/file/cover.png");
        }
    }

    public static synchronized void stop() {
        if (server != null) {
            server.stop(0);
            server = null;
        }
    }

    /** The last code "sent" to a phone (the SMS stand-in's outbox), or null. */
    public static synchronized String sentCode(String phone) {
        String[] c = codes.get(phone);
        return c == null ? null : c[0];
    }

    public static void main(String[] args) throws IOException {
        int p = start(args.length > 0 ? Integer.parseInt(args[0]) : 0);
        System.out.println("api server stand-in on http://127.0.0.1:" + p + "/");
    }

    private static String seedText() throws IOException {
        String path = System.getProperty("freshsound.seed", "stubs/server/seed.json");
        File f = new File(path);
        if (f.exists()) {
            return new String(Files.readAllBytes(f.toPath()), StandardCharsets.UTF_8);
        }
        try (InputStream in = ApiServer.class.getResourceAsStream("seed.json")) {
            if (in == null) {
                throw new IOException("seed file not found: " + f.getAbsolutePath());
            }
            return new String(readAll(in), StandardCharsets.UTF_8);
        }
    }

    private static synchronized void load(String seedText) throws JSONException {
        JSONObject seed = new JSONObject(seedText);
        users.clear();
        sessions.clear();
        follows.clear();
        followedAt.clear();
        online.clear();
        marks.clear();
        codes.clear();
        verified.clear();
        lists.clear();
        File[] audio = new File("stubs/server/audio").listFiles(); // the seed programs' sound, file/NAME
        for (int i = 0; audio != null && i < audio.length; i++) {
            try {
                files.put(audio[i].getName().replaceFirst("\\.mp3$", ""), Files.readAllBytes(audio[i].toPath()));
            } catch (IOException e) {
                throw new JSONException("cannot read " + audio[i]);
            }
        }
        JSONArray u = seed.getJSONArray("users");
        for (int i = 0; i < u.length(); i++) {
            JSONObject user = u.getJSONObject(i);
            users.put(user.getLong("uid"), user);
            nextUid = Math.max(nextUid, user.getLong("uid") + 1);
        }
        pages = seed.optJSONObject("pages") != null ? seed.optJSONObject("pages") : new JSONObject();
        JSONArray f = seed.optJSONArray("follows");
        for (int i = 0; f != null && i < f.length(); i++) {
            followSet(f.getJSONArray(i).getLong(0)).add(f.getJSONArray(i).getLong(1));
        }
        for (String key : new String[]{"types", "specials", "programs", "banners", "comments", "rooms", "gifts",
                "coupons", "boxes"}) {
            JSONArray a = seed.optJSONArray(key);
            lists.put(key, a == null ? new JSONArray() : a);
        }
        for (int i = 0; i < lists.get("rooms").length(); i++) { // the seed's rooms went live with the server
            lists.get("rooms").getJSONObject(i).put("start_tms", System.currentTimeMillis());
        }
    }

    // ---------------------------------------------------------------- HTTP

    private static void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath().replaceFirst("^/+", "");
            if (path.startsWith("file/")) {
                byte[] bytes;
                synchronized (ApiServer.class) {
                    bytes = files.get(path.substring(5));
                }
                send(ex, bytes == null ? 404 : 200, bytes == null ? new byte[0] : bytes, "image/jpeg");
                return;
            }
            if (path.endsWith(".html")) {
                String page;
                synchronized (ApiServer.class) {
                    page = pages.optString(path, null);
                    if (page == null) page = HomePaths.page(path, ex.getRequestURI().getRawQuery(), users, lists);
                    if (page == null) page = AuthPaths.page(path);
                    if (page == null) page = ProgramPaths.page(path, ex.getRequestURI().getRawQuery(), lists);
                    if (page == null) page = MePaths.page(path, bySid(ex.getRequestURI().getRawQuery()));
                }
                send(ex, page == null ? 404 : 200, ("<html><head><meta charset=\"utf-8\"></head><body>"
                        + (page == null ? "<p>页面不存在</p>" : page) + "</body></html>").getBytes(StandardCharsets.UTF_8),
                        "text/html; charset=utf-8");
                return;
            }
            Map<String, String> p = new HashMap<>();
            parseForm(ex.getRequestURI().getRawQuery(), p);
            parseForm(new String(readAll(ex.getRequestBody()), StandardCharsets.UTF_8), p);
            String token = ex.getRequestHeaders().getFirst("token");
            JSONObject reply;
            synchronized (ApiServer.class) {
                Long uid = token == null ? null : sessions.get(token);
                reply = route(path, p, uid == null ? 0 : uid);
            }
            send(ex, 200, reply.toString().getBytes(StandardCharsets.UTF_8), "application/json; charset=utf-8");
        } catch (Exception e) {
            e.printStackTrace();
            send(ex, 500, "{\"rc\":0,\"error\":\"服务器错误\"}".getBytes(StandardCharsets.UTF_8), "application/json");
        }
    }

    /** The signed-in user of a page whose query carries the app's sid (its token in Base64), or null. */
    private static JSONObject bySid(String query) {
        Matcher m = Pattern.compile("(?:^|&)sid=([^&]*)").matcher(query == null ? "" : query);
        Long uid = m.find() ? sessions.get(new String(Base64.getMimeDecoder().decode(m.group(1).replace("%0A", "")), StandardCharsets.UTF_8).trim()) : null;
        return uid == null ? null : users.get(uid);
    }

    private static void send(HttpExchange ex, int status, byte[] body, String type) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(body);
        }
    }

    private static void parseForm(String s, Map<String, String> out) {
        if (s == null || s.isEmpty()) {
            return;
        }
        for (String pair : s.split("&")) {
            int eq = pair.indexOf('=');
            String k = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8);
            String v = eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8);
            out.put(k, v);
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    static JSONObject ok(JSONObject data) throws JSONException {
        return new JSONObject().put("rc", 1).put("error", "").put("data", data == null ? new JSONObject() : data);
    }

    static JSONObject fail(int rc, String error) throws JSONException {
        return new JSONObject().put("rc", rc).put("error", error);
    }

    // ---------------------------------------------------------------- paths

    private static JSONObject route(String path, Map<String, String> p, long me) throws JSONException {
        switch (path) {
            case "user/send_code":
                if (num(p, "type") == 3 && isPhone(p.get("phone")) && byPhone(p.get("phone")) == null) {
                    return fail(0, "该手机号未注册");
                }
                return sendCode(p.get("phone"));
            case "app/checkVcode": {
                String err = useCode(p.get("phone"), p.get("code"));
                if (err != null) {
                    return fail(0, err);
                }
                verified.put(p.get("phone"), System.currentTimeMillis());
                return ok(null);
            }
            case "user/login":
                return login(num(p, "type"), str(p, "account"), str(p, "pwd"));
            case "user/register":
                return register(p);
            case "user/reset_pwd":
                if (me != 0 && users.get(me) == byPhone(str(p, "phone")) && !users.get(me).has("pwd")) {
                    verified.put(str(p, "phone"), System.currentTimeMillis()); // a signed-in user sets a first password
                }
                return resetPassword(str(p, "phone"), str(p, "pwd"));
            case "app/checkAppUpdate":
                // A fixed answer: no update is ever offered, whatever the app sends.
                return ok(new JSONObject().put("update", 0));
            case "app/getOpenAd":
                // The opening ad is always refused, so the app gets no ad here.
                return fail(-1001, "");
            default:
                break;
        }
        if (me == 0 || !users.containsKey(me)) {
            return fail(-100, "请先登录");
        }
        JSONObject user = users.get(me);
        JSONObject programReply = ProgramPaths.route(path, p, me, lists, users, follows, marks); if (programReply != null) return programReply;
        JSONObject liveReply = LivePaths.route(path, p, me, lists, users); if (liveReply != null) return liveReply;
        JSONObject anchorReply = AnchorPaths.route(path, p, me, lists, users); if (anchorReply != null) return anchorReply;
        JSONObject msgReply = MsgPaths.route(path, p, me, lists, users, follows, marks); if (msgReply != null) return msgReply;
        JSONObject meReply = MePaths.route(path, p, me, lists, users, follows, marks); if (meReply != null) return meReply;
        JSONObject payReply = PayPaths.route(path, p, me, lists, users); if (payReply != null) return payReply;
        JSONObject authReply = AuthPaths.route(path, user); if (authReply != null) return authReply;
        JSONObject homeReply = HomePaths.route(path, p, me, lists, users, follows); if (homeReply != null) return homeReply;
        switch (path) {
            case "user/upload": {
                String id = Long.toHexString(random.nextLong() & Long.MAX_VALUE);
                files.put(id, Base64.getDecoder().decode(str(p, "file")));
                return ok(new JSONObject().put("url", "http://127.0.0.1:" + port + "/file/" + id));
            }
            case "user/recommend": {
                JSONArray list = new JSONArray();
                for (JSONObject u : users.values()) {
                    long uid = u.getLong("uid");
                    if (uid != me && u.optBoolean("is_anchor") && !followSet(me).contains(uid)) {
                        list.put(profile(u, me));
                    }
                }
                return ok(new JSONObject().put("list", list));
            }
            case "user/bind_phone": {
                String phone = str(p, "phone");
                JSONObject other = isPhone(phone) ? byPhone(phone) : null;
                if (other != null && other != user) {
                    return fail(-1001, "该手机号已绑定其他账号");
                }
                String err = isPhone(phone) ? useCode(phone, str(p, "code")) : "请输入正确的手机号";
                if (err != null) {
                    return fail(0, err);
                }
                user.put("phone", phone);
                return ok(null);
            }
            case "user/bind_info": {
                String phone = user.optString("phone");
                return ok(new JSONObject().put("actul_phone", phone)
                        .put("number", phone.length() == 11 ? phone.substring(0, 3) + "****" + phone.substring(7) : ""));
            }
            case "user/bind_all": { // each bound account by name: phone (masked), email, wechat, qq, sina
                String phone = user.optString("phone"), openId = user.optString("open_id", "0:");
                return ok(new JSONObject().put("email", user.optString("mailbox"))
                        .put("phone", phone.length() == 11 ? phone.substring(0, 3) + "****" + phone.substring(7) : "")
                        .put(openId.startsWith("1:") ? "wechat" : openId.startsWith("2:") ? "qq" : "sina", openId.substring(2)));
            }
            case "user/bind_third": {
                String openId = num(p, "type") + ":" + str(p, "account");
                for (JSONObject u : users.values()) {
                    if (u != user && openId.equals(u.optString("open_id"))) {
                        return fail(-1001, "该账号已绑定其他鲜声账号");
                    }
                }
                user.put("open_id", openId);
                return ok(null);
            }
            case "user/unbind_third":
                if (!user.has("open_id")) {
                    return fail(0, "尚未绑定");
                }
                user.remove("open_id");
                return ok(null);
            case "user/mailbox":
                return ok(new JSONObject().put("mailbox", user.optString("mailbox")));
            case "user/update_pwd":
                if (user.has("pwd") && !user.optString("pwd").equals(str(p, "old_pwd"))) {
                    return fail(0, "原密码错误");
                }
                if (str(p, "pwd").length() < 6) {
                    return fail(0, "密码为至少6位数字或字母");
                }
                user.put("pwd", str(p, "pwd"));
                return ok(null);
            case "app/updateProfile":
                return updateProfile(user, new JSONObject(p.getOrDefault("items", "{}")));
            case "app/followOrLike":
                return follow(me, p);
            case "live/checkLiveUser": // following a room (flag 1; 2 unfollows) follows its anchor, whose uid is its id
                if (!users.containsKey(num(p, "liveUid"))) { // an ended room is still followed while its anchor exists
                    return fail(0, "房间不存在");
                }
                p.put("toUid", str(p, "liveUid"));
                p.put("type", num(p, "flag") == 2 ? "4" : "1");
                return follow(me, p);
            case "app/praiseContent":
            case "app/collectContent": {
                String key = (path.endsWith("praiseContent") ? "praise:" : "collect:") + num(p, "type") + ":" + num(p, "id");
                if (num(p, "type") == 4 && find("comments", num(p, "id")) == null) {
                    return fail(0, "评论已删除");
                }
                Set<Long> who = marks.computeIfAbsent(key, k -> new HashSet<>());
                if ("true".equals(str(p, path.endsWith("praiseContent") ? "praise" : "collect"))) {
                    who.add(me);
                } else {
                    who.remove(me);
                }
                return ok(new JSONObject().put("num", who.size()));
            }
            case "app/getSvipInfo":
                // A fixed membership type, the same for every user.
                return ok(new JSONObject().put("type", 1));
            case "app/getProfileSpecialList": {
                JSONArray list = new JSONArray();
                JSONArray specials = mine("specials", "uid", num(p, "uid"));
                for (int i = 0; num(p, "page") == 0 && i < specials.length(); i++) {
                    list.put(content(specials.getJSONObject(i), me));
                }
                return ok(new JSONObject().put("list", list));
            }
            case "app/getFansList": {
                long of = num(p, "toUid") > 0 ? num(p, "toUid") : me;
                List<Long> uids = new ArrayList<>();
                if (num(p, "type") == 1) {
                    uids.addAll(followSet(of));
                } else {
                    for (Map.Entry<Long, Set<Long>> e : follows.entrySet()) {
                        if (e.getValue().contains(of)) {
                            uids.add(e.getKey());
                        }
                    }
                }
                JSONArray list = new JSONArray();
                for (long uid : uids) {
                    JSONObject u = users.get(uid);
                    if (u != null && num(p, "ytime") == 0) {
                        list.put(new JSONObject().put("uid", uid).put("name", u.optString("name"))
                                .put("head", u.optString("head")).put("gender", u.optInt("gender"))
                                .put("note", u.optString("des")).put("is_flw", followState(me, uid) > 1 ? 1 : 0)
                                .put("tms", u.optLong("tms", uid)));
                    }
                }
                return ok(new JSONObject().put("list", list).put("new_list", new JSONArray()).put("num", uids.size()));
            }
            case "app/getFollowStateList": {
                JSONArray list = new JSONArray();
                Matcher m = Pattern.compile("\\d+").matcher(str(p, "paramStr"));
                while (m.find()) {
                    long uid = Long.parseLong(m.group());
                    list.put(new JSONObject().put("uid", uid).put("state", followState(me, uid)));
                }
                return ok(new JSONObject().put("list", list));
            }
            case "app/getFollowState":
            case "live/liveState": // a new host's follow state (not followable when it is the user)
                return ok(new JSONObject().put("state", path.equals("live/liveState") && num(p, "toUid") == me ? 2 : followState(me, num(p, "toUid"))));
            case "app/getMyInfo":
                return ok(myInfo(user));
            case "app/getMyWallet":
                return ok(new JSONObject().put("gold", String.valueOf(user.optInt("gold")))
                        .put("diamond", user.optInt("diamond")).put("coupon", mine("coupons", "uid", me).length()));
            case "app/checkYoungModeRemove":
                return user.optBoolean("young_remove") ? ok(null) : fail(0, "");
            case "app/getActivePopup":
                // Always an empty popup, whatever the user.
                return ok(null);
            case "app/getRecommendPageInfo":
            case "app/getFindPageInfo":
                return ok(recommendPage(me, num(p, "position")));
            case "app/getProfile": {
                JSONObject u = users.get(num(p, "toUid"));
                if (u == null) {
                    return fail(0, "用户不存在");
                }
                long uid = u.getLong("uid");
                return ok(profile(u, me).put("flw_state", followState(me, uid)).put("black_state", blocks(uid, me) ? 1 : 0)
                        .put("can_chat", true).put("my_follow_num", followSet(uid).size()).put("qk_auth_des", u.optString("qk_auth_des")).put("profile", profile(u, me))
                        .put("follow_me_num", fansCount(uid)).put("live_uid", mine("rooms", "uid", uid).length() > 0 ? uid : 0));
            }
            case "app/getSimpleProfile": {
                JSONObject u = users.get(num(p, "uid"));
                return u == null ? fail(0, "用户不存在") : ok(profile(u, me));
            }
            case "app/getCouponList": {
                // the tab: 1 unused, 2 used, 3 expired
                JSONArray list = new JSONArray(), coupons = mine("coupons", "uid", me);
                for (int i = 0; i < coupons.length(); i++) {
                    JSONObject c = coupons.getJSONObject(i);
                    boolean expired = c.optLong("expire_tms") > 0 && c.optLong("expire_tms") < System.currentTimeMillis();
                    if (num(p, "type") == (c.optBoolean("used") ? 2 : expired ? 3 : 1)) {
                        list.put(c);
                    }
                }
                return ok(new JSONObject().put("list", list));
            }
            case "app/reportProgramPlayState": {
                JSONArray history = lists.computeIfAbsent("history", k -> new JSONArray());
                history.put(new JSONObject().put("uid", me).put("program_id", num(p, "workId"))
                        .put("tms", System.currentTimeMillis()).put("secs", num(p, "tms")) // seconds heard
                        .put("pos", num(p, "reportType") == 2 ? -1 : num(p, "tagId"))); // ms reached, -1: to the end
                return ok(null);
            }
            case "app/getRecentListenInfo": {
                JSONArray items = new JSONArray();
                JSONArray history = mine("history", "uid", me);
                Set<Long> seen = new HashSet<>();
                long total = 0; // seconds heard in all; a program's play_tms is where its last report left it
                for (int i = history.length() - 1; i >= 0; i--) {
                    long id = history.getJSONObject(i).getLong("program_id");
                    JSONObject program = find("programs", id);
                    total += history.getJSONObject(i).optLong("secs");
                    if (program != null && seen.add(id) && !history.getJSONObject(i).optBoolean("cleared")) {
                        long pos = history.getJSONObject(i).optLong("pos");
                        items.put(new JSONObject().put("type", 3).put("program", content(program, me)
                                .put("listen_tms", history.getJSONObject(i).getLong("tms"))
                                .put("play_tms", pos < 0 ? program.optLong("audio_dur") : Math.min(pos, program.optLong("audio_dur")))));
                    }
                }
                return ok(new JSONObject().put("audio_book_list", num(p, "lastId") > 0 ? new JSONArray() : items)
                        .put("listen_tms", total));
            }
            case "app/deleteRecentListenInfo": { // the programs posted ({id, special_id}) leave the user's recent listens
                JSONArray history = mine("history", "uid", me), ids = new JSONArray(str(p, "jsonArray"));
                for (int i = 0; i < history.length(); i++) {
                    for (int j = 0; j < ids.length(); j++) {
                        if (history.getJSONObject(i).getLong("program_id") == ids.getJSONObject(j).optLong("id")) {
                            history.getJSONObject(i).put("cleared", true);
                        }
                    }
                }
                return ok(null);
            }
            case "comment/list":
                return ok(comments(me, num(p, "content_id"), 0, num(p, "tms"), num(p, "sort") == 1));
            case "comment/replies": {
                JSONObject parent = find("comments", num(p, "comment_id"));
                if (parent == null) {
                    return fail(0, "评论已删除");
                }
                // without content_id (a comment opened from its message) the comment's own content
                return ok(comments(me, num(p, "content_id") > 0 ? num(p, "content_id") : parent.optLong("content_id"),
                        parent.getLong("id"), num(p, "tms"), false).put("comment", comment(parent, me)));
            }
            case "comment/main":
                return ok(mainComment(me, num(p, "content_id")));
            case "comment/publish": {
                String text = str(p, "content").trim();
                if (text.isEmpty()) {
                    return fail(0, "请输入评论内容");
                }
                if (find(num(p, "type") == 3 ? "specials" : "programs", num(p, "content_id")) == null) {
                    return fail(0, "内容不存在");
                }
                JSONArray all = lists.get("comments");
                long id = 1;
                for (int i = 0; i < all.length(); i++) {
                    id = Math.max(id, all.getJSONObject(i).getLong("id") + 1);
                }
                JSONObject c = new JSONObject().put("id", id).put("content_id", num(p, "content_id"))
                        .put("parent_id", num(p, "parent_id")).put("uid", me).put("content", text)
                        .put("tms", System.currentTimeMillis());
                all.put(c);
                return ok(comment(c, me));
            }
            case "live/enterLive": {
                JSONObject room = find("rooms", "uid", num(p, "liveUid"));
                if (room == null) {
                    return fail(0, "直播已结束");
                }
                // The voice engine's app id and sig are always empty and the room is always free
                // (price 0, ispay false).
                return ok(new JSONObject().put("live_uid", room.getLong("uid")).put("type", 3).put("appid", "")
                        .put("my_qid", "").put("sig", "").put("mode", room.optInt("mode")).put("title", room.optString("title"))
                        .put("price", 0).put("ispay", false).put("gold", user.optInt("gold")));
            }
            case "live/roomDetail": {
                JSONObject room = find("rooms", "uid", num(p, "targetUid"));
                if (room == null) {
                    return fail(0, "直播已结束");
                }
                long anchorUid = room.getLong("uid");
                JSONObject anchor = users.get(anchorUid);
                onlineSet(anchorUid).add(me);
                JSONArray seats = LivePaths.seatList(anchorUid);
                return ok(LivePaths.linkState(users, anchorUid, new JSONObject()).put("id", anchorUid).put("room_id", anchorUid).put("anchor_uid", anchorUid)
                        .put("anchor_name", anchor.optString("name")).put("anchor_head", anchor.optString("head"))
                        .put("anchor_gender", anchor.optInt("gender")).put("anchor_user_level", anchor.optInt("level"))
                        .put("level", user.optInt("level")).put("mode", room.optInt("mode"))
                        .put("title", room.optString("title")).put("cover", room.optString("cover")).put("notice", room.optString("notice"))
                        .put("is_show_notice", true).put("follow_state", me == anchorUid ? 2 : followState(me, anchorUid)) // one's own room is not followable (above 1: no 关注)
                        .put("is_host", me == anchorUid).put("anchor_busy", room.optBoolean("anchor_busy")).put("seat_list", seats).put("rank_list", new JSONArray()));
            }
            case "live/enterLiveWithType": {
                JSONObject room = find("rooms", "uid", num(p, "toUid"));
                if (room == null) {
                    return fail(0, "直播已结束");
                }
                if (num(p, "statue") == 0) onlineSet(room.getLong("uid")).remove(me); else onlineSet(room.getLong("uid")).add(me); // statue 0: leaving
                return ok(null);
            }
            case "live/onlineUsers": {
                JSONArray list = new JSONArray();
                for (long uid : onlineSet(num(p, "liveUid"))) {
                    list.put(liveUser(users.get(uid), me));
                }
                return ok(new JSONObject().put("list", list));
            }
            case "live/userSummary":
            case "live/userInfo":
            case "live/userCard": {
                JSONObject u = users.get(num(p, "toUid"));
                return u == null ? fail(0, "用户不存在") : ok(liveUser(u, me));
            }
            case "live/giftTypes":
                return ok(new JSONObject().put("gold", user.optInt("gold")).put("diamond", user.optInt("diamond"))
                        .put("type_list", new JSONArray().put(new JSONObject().put("title", "礼物").put("type", 0)
                                .put("gift_list", giftList()))));
            case "live/giveGift": {
                JSONObject gift = find("gifts", num(p, "type"));
                JSONObject anchor = users.get(num(p, "toUid"));
                long count = Math.max(1, num(p, "num"));
                if (gift == null || anchor == null) {
                    return fail(0, "礼物不存在");
                }
                long cost = gift.getLong("gold") * count;
                if (user.optLong("gold") < cost) {
                    return fail(-7, "金币不足，请先充值");
                }
                user.put("gold", user.optLong("gold") - cost);
                anchor.put("diamond", anchor.optLong("diamond") + cost);
                lists.computeIfAbsent("gift_log", k -> new JSONArray())
                        .put(new JSONObject().put("from", me).put("to", anchor.getLong("uid")).put("gold", cost)
                                .put("gift", gift.getLong("id")).put("num", count)
                                .put("room", num(p, "liveUid")).put("tms", System.currentTimeMillis()));
                LivePaths.pkGift(users, me, anchor.getLong("uid"), cost); // a gift to an anchor in a PK is their side's score
                return ok(new JSONObject().put("gold", user.optLong("gold")).put("diamond", user.optLong("diamond"))
                        .put("num", count));
            }
            case "live/sendTextMessage": {
                String text = str(p, "t").trim();
                if (text.isEmpty()) {
                    return fail(0, "请输入内容");
                }
                JSONObject room = find("rooms", "uid", num(p, "liveUid"));
                if (room == null) {
                    return fail(0, "直播已结束");
                }
                JSONArray chat = room.optJSONArray("chat");
                if (chat == null) {
                    room.put("chat", chat = new JSONArray());
                }
                chat.put(new JSONObject().put("uid", me).put("text", text).put("tms", System.currentTimeMillis()));
                return ok(null);
            }
            case "live/homeLivePage":
                return ok(liveHome(me, num(p, "page")));
            case "app/getProgramInfo":
                return byId("programs", num(p, "id"), me);
            case "app/getSpecialInfo":
                return byId("specials", num(p, "targetSpecial"), me);
            default:
                System.out.println("[api server] path not served: " + path);
                return fail(0, "接口暂不可用");
        }
    }

    static String str(Map<String, String> p, String key) {
        String v = p.get(key);
        return v == null ? "" : v;
    }

    static long num(Map<String, String> p, String key) {
        try {
            return Long.parseLong(str(p, key).trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static boolean isPhone(String phone) {
        return phone != null && phone.matches("1\\d{10}");
    }

    private static JSONObject byPhone(String phone) {
        for (JSONObject u : users.values()) {
            if (phone.equals(u.optString("phone"))) {
                return u;
            }
        }
        return null;
    }

    private static JSONObject sendCode(String phone) throws JSONException {
        if (!isPhone(phone)) {
            return fail(0, "请输入正确的手机号");
        }
        long now = System.currentTimeMillis();
        String[] last = codes.get(phone);
        if (last != null && now - Long.parseLong(last[1]) < CODE_INTERVAL) {
            return fail(0, "验证码发送过于频繁，请稍后再试");
        }
        String code = String.format("%06d", random.nextInt(1000000));
        codes.put(phone, new String[]{code, String.valueOf(now)});
        System.out.println("[sms to " + phone + "] 验证码 " + code);
        return ok(null);
    }

    /** Checks the phone's code and uses it up; returns the error, or null when it matches. */
    static String useCode(String phone, String code) {
        String err = checkCode(phone, code);
        if (err == null) {
            codes.remove(phone);
        }
        return err;
    }

    private static String checkCode(String phone, String code) {
        String[] c = phone == null ? null : codes.get(phone);
        if (c == null || System.currentTimeMillis() - Long.parseLong(c[1]) > CODE_LIFE) {
            return "验证码已失效，请重新获取";
        }
        return c[0].equals(code) ? null : "验证码错误";
    }

    private static JSONObject session(JSONObject user) throws JSONException {
        String token = Long.toHexString(random.nextLong() & Long.MAX_VALUE) + Long.toHexString(System.nanoTime());
        sessions.put(token, user.getLong("uid"));
        return new JSONObject().put("uid", user.getLong("uid")).put("token", token)
                .put("phone_state", user.has("phone") || user.optBoolean("is_visitor")).put("is_jump", false)
                .put("has_password", user.has("pwd"))
                .put("profile", profile(user, user.getLong("uid")));
    }

    private static JSONObject login(long type, String account, String pwd) throws JSONException {
        JSONObject user;
        if (type == 7) {
            String err = checkCode(account, pwd);
            if (err != null) {
                return fail(0, err);
            }
            user = byPhone(account);
            if (user == null) {
                return fail(2, "该手机号未注册");
            }
            codes.remove(account);
        } else if (type == 0) {
            if (account.isEmpty() || pwd.isEmpty()) {
                return fail(0, "请输入账号和密码");
            }
            user = byPhone(account);
            if (user == null) {
                // A new phone number with a password opens an account; the app goes on to its info.
                if (!isPhone(account) || pwd.length() < 6) {
                    return fail(0, "账号或密码错误");
                }
                user = newUser(account, "", "", 0, "").put("pwd", pwd);
                return ok(session(user)).put("rc", 2);
            }
            if (!pwd.equals(user.optString("pwd", null))) {
                return fail(0, "账号或密码错误");
            }
        } else if (type == 1 || type == 2) {
            user = null;
            for (JSONObject u : users.values()) {
                if ((type + ":" + account).equals(u.optString("open_id"))) {
                    user = u;
                }
            }
            if (user == null) {
                return fail(2, "请先绑定手机号");
            }
        } else if (type == 21) {
            long uid = nextUid++;
            user = new JSONObject().put("uid", uid).put("name", "游客" + uid).put("is_default_name", true)
                    .put("is_default_head", true).put("level", 0).put("is_anchor", false).put("is_visitor", true);
            users.put(uid, user);
        } else {
            return fail(0, "该登录方式暂不可用");
        }
        return ok(session(user).put("is_visitor", user.optBoolean("is_visitor")));
    }

    private static JSONObject register(Map<String, String> p) throws JSONException {
        long type = num(p, "type");
        String phone = type == 7 ? str(p, "account") : str(p, "bind_phone");
        if (type != 7 && type != 1 && type != 2) {
            return fail(0, "该注册方式暂不可用");
        }
        if (!isPhone(phone)) {
            return fail(0, "请输入正确的手机号");
        }
        String err = checkCode(phone, str(p, "code"));
        if (err != null) {
            return fail(0, err);
        }
        JSONObject user = byPhone(phone);
        if (user != null && type == 7) {
            return fail(0, "该手机号已注册");
        }
        codes.remove(phone);
        if (user == null) {
            user = newUser(phone, str(p, "name"), str(p, "head"), num(p, "gender"), str(p, "birthday"));
        }
        if (type != 7) {
            user.put("open_id", type + ":" + str(p, "account"));
        } else if (str(p, "pwd").length() >= 6 && !str(p, "pwd").equals(str(p, "code"))) {
            user.put("pwd", str(p, "pwd"));
        }
        return ok(session(user).put("edit_flag", 1).put("recommend_flag", 1));
    }

    private static JSONObject newUser(String phone, String name, String head, long gender, String birthday)
            throws JSONException {
        long uid = nextUid++;
        JSONObject user = new JSONObject().put("uid", uid).put("phone", phone)
                .put("name", name.isEmpty() ? "鲜声用户" + uid : name).put("is_default_name", name.isEmpty())
                .put("head", head).put("is_default_head", head.isEmpty()).put("gender", gender)
                .put("birthday", birthday).put("level", 1).put("is_anchor", false).put("gold", 0).put("diamond", 0);
        users.put(uid, user);
        return user;
    }

    private static JSONObject resetPassword(String phone, String pwd) throws JSONException {
        Long tms = verified.get(phone);
        if (tms == null || System.currentTimeMillis() - tms > VERIFY_LIFE) {
            return fail(0, "请先验证手机号");
        }
        if (pwd.length() < 6) {
            return fail(0, "密码为至少6位数字或字母");
        }
        JSONObject user = byPhone(phone);
        if (user == null) {
            return fail(0, "该手机号未注册");
        }
        user.put("pwd", pwd);
        verified.remove(phone);
        return ok(null);
    }

    private static JSONObject updateProfile(JSONObject user, JSONObject items) throws JSONException {
        for (String key : new String[]{"name", "gender", "head", "src_head", "birthday", "des", "note", "city", "job", "hobbies", "trade_id", "emo_state"}) {
            if (items.has(key)) {
                user.put(key, items.get(key));
                if (key.equals("name") || key.equals("head")) {
                    user.put("is_default_" + key, false);
                }
            }
        }
        long tms = System.currentTimeMillis();
        user.put("tms", tms);
        return ok(new JSONObject().put("tms", tms));
    }

    private static Set<Long> followSet(long uid) {
        return follows.computeIfAbsent(uid, k -> new HashSet<>());
    }

    static int followState(long me, long uid) {
        boolean mine = followSet(me).contains(uid);
        return mine ? (followSet(uid).contains(me) ? 3 : 2) : 1; // the app's terms: 1 none, 2 followed, 3 both ways
    }

    /** Whether owner has blocked uid (MePaths keeps each user's "blacks"). */
    static synchronized boolean blocks(long owner, long uid) {
        JSONArray blacks = users.containsKey(owner) ? users.get(owner).optJSONArray("blacks") : null;
        for (int i = 0; blacks != null && i < blacks.length(); i++) {
            if (blacks.optLong(i) == uid) {
                return true;
            }
        }
        return false;
    }

    /** type 3 follows, 4 unfollows, the user toUid or each of toUids. */
    private static JSONObject follow(long me, Map<String, String> p) throws JSONException {
        List<Long> targets = new ArrayList<>();
        if (!str(p, "toUids").isEmpty()) {
            JSONArray a = new JSONArray(str(p, "toUids"));
            for (int i = 0; i < a.length(); i++) {
                targets.add(a.getLong(i));
            }
        } else {
            targets.add(num(p, "toUid"));
        }
        for (long uid : targets) {
            if (uid == me) {
                return fail(0, "不能关注自己");
            }
            if (!users.containsKey(uid)) {
                return fail(0, "用户不存在");
            }
        }
        long type = num(p, "type");
        for (long uid : targets) {
            if (type == 4) {
                followSet(me).remove(uid);
            } else if (followSet(me).add(uid)) {
                followedAt.put(me + ">" + uid, System.currentTimeMillis());
            }
        }
        return ok(new JSONObject().put("both", targets.size() == 1 && followState(me, targets.get(0)) == 3));
    }

    /** The users following uid now who began to at or after since (the fans won since then). */
    static int fansSince(long uid, long since) {
        int n = 0;
        for (Map.Entry<Long, Set<Long>> e : follows.entrySet()) {
            if (e.getValue().contains(uid) && followedAt.getOrDefault(e.getKey() + ">" + uid, -1L) >= since) {
                n++;
            }
        }
        return n;
    }

    private static int fansCount(long uid) {
        int n = 0;
        for (Set<Long> s : follows.values()) {
            if (s.contains(uid)) {
                n++;
            }
        }
        return n;
    }

    private static JSONObject profile(JSONObject u, long viewer) throws JSONException {
        long uid = u.getLong("uid");
        JSONObject o = new JSONObject();
        for (String key : new String[]{"uid", "name", "head", "gender", "birthday", "city", "des", "note", "level",
                "anchor_level", "is_anchor", "job", "hobbies", "trade_id", "emo_state", "tms"}) {
            if (u.has(key)) {
                o.put(key, u.get(key));
            }
        }
        return o.put("follow_state", followState(viewer, uid)).put("fans_num", fansCount(uid))
                .put("follow_num", followSet(uid).size());
    }

    private static JSONObject myInfo(JSONObject u) throws JSONException {
        long uid = u.getLong("uid");
        return new JSONObject().put("suid", u.optLong("suid")).put("name", u.optString("name")).put("head", u.optString("head"))
                .put("gender", u.optInt("gender")).put("level", u.optInt("level"))
                .put("my_follow_num", followSet(uid).size()).put("follow_me_num", fansCount(uid))
                .put("is_anchor", u.optBoolean("is_anchor")).put("anchor_level", u.optInt("anchor_level"))
                .put("is_default_name", u.optBoolean("is_default_name"))
                .put("is_default_head", u.optBoolean("is_default_head")).put("more_server_list", ProgramPaths.services());
    }

    private static JSONArray mine(String list, String key, long uid) throws JSONException {
        JSONArray out = new JSONArray();
        JSONArray all = lists.getOrDefault(list, new JSONArray());
        for (int i = 0; i < all.length(); i++) {
            if (all.getJSONObject(i).optLong(key) == uid) {
                out.put(all.getJSONObject(i));
            }
        }
        return out;
    }

    /** A program or album as the list parsers read it, HomePaths' rows too: its fields, its title and its owner; an album is ProgramPaths' answer. */
    static JSONObject content(JSONObject c, long viewer) throws JSONException {
        if (!c.has("special_id")) { // an album: the one album answer
            return ProgramPaths.special(c, viewer, lists, users, follows, marks);
        }
        JSONObject o = new JSONObject(c.toString());
        JSONObject owner = users.get(c.optLong("uid"));
        if (owner != null) {
            o.put("ab_name", owner.optString("name")).put("head", owner.optString("head"))
                    .put("follow_state", followState(viewer, owner.getLong("uid")));
        }
        o.put("name", owner == null ? "" : owner.optString("name")); // the uploader's name (ProgramPageActivity); the title is "title"
        Set<Long> collected = marks.getOrDefault("collect:2:" + c.optLong("id"),
                new HashSet<>());
        return o.put("title", c.optString("name")).put("is_collect", collected.contains(viewer))
                .put("collect_num", collected.size());
    }

    private static JSONObject comment(JSONObject c, long viewer) throws JSONException {
        JSONObject o = new JSONObject(c.toString()).put("release_tms", c.getLong("tms"));
        JSONObject author = users.get(c.optLong("uid"));
        if (author != null) {
            o.put("name", author.optString("name")).put("head", author.optString("head"))
                    .put("follow_state", followState(viewer, author.getLong("uid")));
        }
        JSONObject parent = find("comments", c.optLong("parent_id"));
        if (parent != null && users.containsKey(parent.optLong("uid"))) {
            o.put("reply_name", users.get(parent.optLong("uid")).optString("name"));
        }
        int replies = 0;
        JSONArray all = lists.get("comments");
        for (int i = 0; i < all.length(); i++) {
            if (all.getJSONObject(i).optLong("parent_id") == c.getLong("id")) {
                replies++;
            }
        }
        Set<Long> praised = marks.getOrDefault("praise:4:" + c.getLong("id"), new HashSet<>());
        return o.put("reply_num", replies).put("praise_num", c.optInt("praise_num") + praised.size())
                .put("is_praise", praised.contains(viewer));
    }

    private static int praises(JSONObject c) {
        return c.optInt("praise_num") + marks.getOrDefault("praise:4:" + c.optLong("id"), new HashSet<>()).size();
    }

    /** A content's newest twenty comments and its top three by likes: comment/main's answer and the program and album pages' main_comment. */
    static JSONObject mainComment(long viewer, long contentId) throws JSONException {
        JSONObject newest = comments(viewer, contentId, 0, 0, false);
        JSONObject hottest = comments(viewer, contentId, 0, 0, true);
        JSONArray hot = new JSONArray();
        for (int i = 0; i < Math.min(3, hottest.getJSONArray("list").length()); i++) {
            hot.put(hottest.getJSONArray("list").get(i));
        }
        return new JSONObject().put("new_comment_num", newest.getInt("comment_num"))
                .put("new_comment_list", newest.getJSONArray("list"))
                .put("hot_comment_num", hot.length()).put("hot_comment_list", hot);
    }

    /** A page (20, before tms when given) of a content's comments, or of a comment's replies. */
    private static JSONObject comments(long viewer, long contentId, long parentId, long tms, boolean hot)
            throws JSONException {
        List<JSONObject> found = new ArrayList<>();
        JSONArray all = lists.get("comments");
        for (int i = 0; i < all.length(); i++) {
            JSONObject c = all.getJSONObject(i);
            if (c.optLong("content_id") == contentId && c.optLong("parent_id") == parentId) {
                found.add(c);
            }
        }
        found.sort((a, b) -> hot ? Integer.compare(praises(b), praises(a)) : Long.compare(b.optLong("tms"), a.optLong("tms")));
        JSONArray list = new JSONArray();
        for (JSONObject c : found) {
            if ((tms <= 0 || c.optLong("tms") < tms) && list.length() < 20) {
                list.put(comment(c, viewer));
            }
        }
        return new JSONObject().put("comment_num", found.size()).put("list", list);
    }

    private static JSONObject find(String list, long id) throws JSONException {
        return find(list, "id", id);
    }

    private static JSONObject find(String list, String key, long id) throws JSONException {
        JSONArray all = lists.get(list);
        for (int i = 0; i < all.length(); i++) {
            if (all.getJSONObject(i).optLong(key) == id) {
                return all.getJSONObject(i);
            }
        }
        return null;
    }

    static Set<Long> onlineSet(long roomUid) {
        return online.computeIfAbsent(roomUid, k -> new LinkedHashSet<>());
    }

    private static JSONObject liveUser(JSONObject u, long viewer) throws JSONException {
        long uid = u.getLong("uid");
        return new JSONObject().put("uid", uid).put("name", u.optString("name")).put("head", u.optString("head"))
                .put("gender", u.optInt("gender")).put("birthday", u.optString("birthday"))
                .put("is_anchor", u.optBoolean("is_anchor")).put("level", u.optInt("level"))
                .put("anchor_level", u.optInt("anchor_level")).put("follow_state", followState(viewer, uid))
                .put("flw_state", followState(viewer, uid)).put("follow_me_num", fansCount(uid)).put("can_chat", true);
    }

    private static JSONArray giftList() throws JSONException {
        // Each gift gets an empty picture url and the same fixed count choices of 1, 10 and 66.
        JSONArray out = new JSONArray();
        JSONArray all = lists.get("gifts");
        for (int i = 0; i < all.length(); i++) {
            JSONObject g = all.getJSONObject(i);
            out.put(new JSONObject().put("id", g.getLong("id")).put("name", g.optString("name"))
                    .put("price", g.getLong("gold")).put("price_type", 0).put("url", "")
                    .put("num_list", new JSONArray().put(1).put(10).put(66)));
        }
        return out;
    }

    private static JSONObject byId(String list, long id, long me) throws JSONException {
        JSONObject c = find(list, id);
        return c == null ? fail(0, "内容不存在") : ok(content(c, me));
    }

    /** The live tab: its types and the rooms that are open (page 0, or a refresh of the 热门 type 1). */
    static JSONObject liveHome(long me, long page) throws JSONException {
        JSONArray rooms = new JSONArray();
        JSONArray uids = new JSONArray();
        JSONArray all = lists.get("rooms");
        for (int i = 0; page <= 1 && i < all.length(); i++) {
            JSONObject room = all.getJSONObject(i);
            JSONObject owner = users.get(room.getLong("uid"));
            rooms.put(new JSONObject().put("id", room.getLong("uid")).put("uid", room.getLong("uid"))
                    .put("room_id", room.getLong("uid")).put("title", room.optString("title")).put("cover", room.optString("cover")).put("mode", room.optInt("mode"))
                    .put("name", owner == null ? "" : owner.optString("name")).put("head", owner == null ? "" : owner.optString("head"))
                    .put("heat", room.optInt("online")).put("fans_num", fansCount(room.getLong("uid")))
                    .put("room_follow_state", followState(me, room.getLong("uid"))));
            uids.put(new JSONObject().put("uid", room.getLong("uid")).put("heat", room.optInt("online")));
        }
        return new JSONObject().put("type", 1)
                .put("type_list", new JSONArray().put(new JSONObject().put("type", 1).put("type_name", "热门")))
                .put("banner_list", lists.get("banners")).put("live_list", rooms).put("uid_list", uids);
    }

    private static JSONObject recommendPage(long me, long position) throws JSONException {
        JSONObject data = new JSONObject();
        JSONArray items = new JSONArray();
        if (position == 0) {
            data.put("banner_list", lists.get("banners")).put("type_list", lists.get("types"));
            JSONArray programs = lists.get("programs");
            for (int i = 0; i < programs.length(); i++) {
                items.put(new JSONObject().put("type", 3).put("tms", programs.getJSONObject(i).optLong("release_tms"))
                        .put("program", content(programs.getJSONObject(i), me)));
            }
            // the albums come as rows of the album kind (type 5 with is_special), one a category: its theme playbill
            JSONArray types = lists.get("types");
            for (int t = 0; t < types.length(); t++) {
                JSONArray specials = mine("specials", "type_id", types.getJSONObject(t).getLong("id"));
                JSONArray albums = new JSONArray();
                for (int i = 0; i < specials.length(); i++) {
                    albums.put(content(specials.getJSONObject(i), me));
                }
                if (albums.length() > 0) {
                    items.put(new JSONObject().put("type", 5).put("theme_playbill", new JSONObject().put("id", types.getJSONObject(t).getLong("id"))
                            .put("title", types.getJSONObject(t).optString("name")).put("is_special", true).put("special_list", albums)));
                }
            }
        }
        return data.put("audio_book_list", items);
    }
}

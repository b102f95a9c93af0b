/*
 * Keeps per-account message lists in local SQLite tables: private chat, wallet, VIP, backpack,
 * dh_fan and system messages. Every read, write and clear names its table as a base name followed
 * by MyInfo.getUid(), so each account's rows sit in separate tables. Save methods copy a message
 * object into ContentValues and, under LocalDbManager.dbLock, update the row with the same key,
 * inserting only when no row matched. Load methods take the newest rows by tms under the same lock
 * and turn each row into a message object with a formatted time string. The column layouts
 * declared by the create methods are the names the save and load methods read and write, so they
 * must change together.
 */
package unnamed;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.qk.freshsound.main.account.MyInfo;
import com.qk.freshsound.module.record.sys.SysMsg;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stateless static helper; all shared state lives in LocalDbManager (its lock and database handle)
 * and in the current uid from MyInfo.
 */
public class DbMsgManager {
    //创建聊天相关的表
    public static void createTables() {
        // Maps each base table name to its column list in parentheses, which
        // LocalDbManager.createUserTableIfAbsent receives as the table definition.
        HashMap<String, String> map = new HashMap<>();
        // Private chat messages. A row is found by sid (server id) when that is positive,
        // otherwise by cid, which lets a locally sent message be tracked before the server gives
        // it an id.
        map.put("msg_chat", "(" + "id INTEGER PRIMARY KEY AUTOINCREMENT,"
                + "uid INTEGER,"
                + "id_type INTEGER," //uid对应的类型
                + "sid INTEGER, "    //消息ID
                + "cid INTEGER, "
                + "tms INTEGER,"
                + "type INTEGER,"
                + "state INTEGER,"   //消息状态
                + "from_me INTEGER," //是否自己发出
                + "content TEXT,"
                + "pic_url TEXT,"
                + "web_url TEXT,"
                + "voice_time INTEGER,"
                + "prompt TEXT,"
                + "info TEXT"
                + ")");
        // Wallet entries keyed by sid; loadWalletMsgs and saveWalletMsg read and write these six
        // data columns.
        map.put("wallet", "(" + "id INTEGER PRIMARY KEY AUTOINCREMENT,"
                + "sid INTEGER,"
                + "tms INTEGER,"
                + "pic_url TEXT,"
                + "content TEXT,"
                + "type INTEGER,"
                + "info TEXT"
                + ")");
        // SQLite does not enforce the length in VARCHAR(10), so tail can hold longer text.
        map.put("msg_vip", "(" + "id INTEGER PRIMARY KEY AUTOINCREMENT,"
                + "sid INTEGER,"
                + "tms INTEGER,"
                + "type INTEGER,"
                + "pic_url TEXT,"
                + "content TEXT,"
                + "tail VARCHAR(10),"
                + "web_url TEXT,"
                + "info TEXT"
                + ")");
        // jump_value is stored and returned as text, exactly as given on DhFanMsg.jumpValue.
        map.put("msg_dh_fan", "(" + "id INTEGER PRIMARY KEY AUTOINCREMENT,"
                + "sid INTEGER,"
                + "tms INTEGER,"
                + "type INTEGER,"
                + "jump_value TEXT,"
                + "pic_url TEXT,"
                + "content TEXT,"
                + "tail VARCHAR(10),"
                + "info TEXT"
                + ")");
        // The backpack table has no type or info column, so BackpackMsg round-trips only sid, tms,
        // pic_url, content and tail.
        map.put("msg_backpack", "(" + "id INTEGER PRIMARY KEY AUTOINCREMENT,"
                + "sid INTEGER,"
                + "tms INTEGER,"
                + "pic_url TEXT,"
                + "content TEXT,"
                + "tail VARCHAR(10)"
                + ")");
        // System messages carry a uid column so they can be loaded or cleared per user, and info
        // holds a JSON object that loadSysMsgs parses.
        map.put("msg_sys", "(" + "id INTEGER PRIMARY KEY AUTOINCREMENT,"
                + "sid INTEGER,"
                + "uid INTEGER,"
                + "tms INTEGER,"
                + "info TEXT"
                + ")");
        // HashMap iteration order is unspecified, so tables are created in no fixed order; this is
        // harmless because no table depends on another.
        for(String tableid:map.keySet()) {
            String tmp = map.get(tableid);
            LocalDbManager.createUserTableIfAbsent(tableid, tmp);
        }
    }

    /**
     * Creates only the system message table, using the same layout as the msg_sys entry in
     * createTables; the two definitions must stay identical.
     */
    public static void createSysMsgTable(){
        HashMap<String, String> map = new HashMap<>();
        map.put("msg_sys", "(" + "id INTEGER PRIMARY KEY AUTOINCREMENT,"
                + "sid INTEGER,"
                + "uid INTEGER,"
                + "tms INTEGER,"
                + "info TEXT"
                + ")");
        for(String tableid:map.keySet()) {
            String tmp = map.get(tableid);
            LocalDbManager.createUserTableIfAbsent(tableid, tmp);
        }
    }

    public static void clearBackpackMsgs() {
        // Empties the backpack table of the current account only; other accounts' tables are
        // untouched.
        LocalDbManager.clearTable("msg_backpack" + MyInfo.getUid());
        LogUtil.e("DBMsgManager", "cleanBackpackMsg all");
    }

    public static void clearVipMsgs() {
        LocalDbManager.clearTable("msg_vip" + MyInfo.getUid());
        LogUtil.e("DBMsgManager", "cleanCenterMsg all");
    }

    public static void clearChatMsgs() {
        LocalDbManager.clearTable("msg_chat" + MyInfo.getUid());
        LogUtil.e("DBMsgManager", "cleanChatMsg all");
    }

    public static void clearChatMsgsByUid(long userId) {
        // Deletes every chat row whose uid column equals userId, meaning the whole conversation
        // with that user, and logs only when at least one row went.
        int num = LocalDbManager.deleteRows("msg_chat" + MyInfo.getUid(), "uid", Long.toString(userId));
        if(num > 0) {
            LogUtil.e("DBMsgManager", "cleanChatMsg uid:" + userId + " num:" + num);
        }
    }

    public static void deleteMessages(long userId) {
        // Same effect as clearChatMsgsByUid; callers may use either.
        clearChatMsgsByUid(userId);
    }

    public static void clearDhFanMsgs() {
        LocalDbManager.clearTable("msg_dh_fan" + MyInfo.getUid());
        LogUtil.e("DBMsgManager", "cleanDHFanMsg all");
    }

    public static void clearSysMsgs() {
        LocalDbManager.clearTable("msg_sys" + MyInfo.getUid());
        LogUtil.e("DBMsgManager", "cleanSysMsg all");
    }

    public static void clearSysMsgsByUid(long uid) {
        String tableName = "msg_sys" + MyInfo.getUid();
        // Removes system messages of one uid from the current account's table; a count of zero
        // means none were stored and nothing is logged.
        int num = LocalDbManager.deleteRows(tableName, "uid", Long.toString(uid));
        if(num > 0){
            LogUtil.e("DBMsgManager", "cleanSysMsg uid:" + uid + " num:" + num);
        }
    }

    public static void clearWalletMsgs() {
        LocalDbManager.clearTable("wallet" + MyInfo.getUid());
        LogUtil.e("DBMsgManager", "cleanWalletMsg all");
    }

    //删除聊天消息(sid和cmId满足其一即可)
    public static void deleteChatMsg(long sid, long cmId) {
        // sid wins over cmId: with sid=12 and cmId=7 only rows with sid 12 are deleted and cid 7
        // is ignored. When both are zero or negative nothing is deleted.
        if(sid > 0) {
            int num = LocalDbManager.deleteRows("msg_chat"+ MyInfo.getUid(), "sid", Long.toString(sid));
            if(num > 0) {
                LogUtil.e("DBMsgManager", "deleteChatMsg sid:" + sid);
            }
        } else if(cmId > 0) {
            int num = LocalDbManager.deleteRows("msg_chat"+ MyInfo.getUid(), "cid", Long.toString(cmId));
            if(num > 0) {
                LogUtil.e("DBMsgManager", "deleteChatMsg cmId:" + cmId);
            }
        }
    }

    public static List<BackpackMsg> loadBackpackMsgs() {
        String tableName = "msg_backpack" + MyInfo.getUid();
        // The query and cursor walk run under dbLock, the same lock the save methods hold, so a
        // load never sees an upsert half done.
        synchronized (LocalDbManager.dbLock) {
            List<BackpackMsg> results = new ArrayList<>();
            SQLiteDatabase db = LocalDbManager.getWritableDb();
            // Takes at most the 200 newest rows; older rows stay in the table but are never
            // returned.
            Cursor cursor = db.query(tableName, null, null, null, null, null, "tms DESC", "200");
            if(cursor != null) {
                if(cursor.moveToFirst()) {
                    do {
                        BackpackMsg msg = new BackpackMsg();
                        msg.sid = cursor.getLong(cursor.getColumnIndex("sid"));
                        msg.tms = cursor.getLong(cursor.getColumnIndex("tms"));
                        msg.picUrl = cursor.getString(cursor.getColumnIndex("pic_url"));
                        msg.content = cursor.getString(cursor.getColumnIndex("content"));
                        msg.tail = cursor.getString(cursor.getColumnIndex("tail"));
                        msg.timeStr = TimeUtils.formatShortTime(msg.tms, TimeUtil.now());
                        // Rows arrive newest first, and inserting each at index 0 reverses them:
                        // tms 5, 3, 1 become the list [1, 3, 5], oldest of the newest 200 first.
                        results.add(0, msg);
                    } while (cursor.moveToNext());
                }
                // The cursor is closed before returning; a null cursor yields an empty list.
                if (!cursor.isClosed()) {
                    cursor.close();
                }
            }
            return results;
        }
    }

    public static List<VipMsg> loadVipMsgs() {
        String tableName = "msg_vip" + MyInfo.getUid();
        synchronized (LocalDbManager.dbLock) {
            List<VipMsg> results = new ArrayList<>();
            SQLiteDatabase db = LocalDbManager.getWritableDb();
            // Same rule as the backpack loader: 200 newest rows by tms, returned oldest first.
            Cursor cursor = db.query(tableName, null, null, null, null, null, "tms DESC", "200");
            if(cursor != null) {
                if(cursor.moveToFirst()) {
                    do {
                        VipMsg msg = new VipMsg();
                        msg.sid = cursor.getLong(cursor.getColumnIndex("sid"));
                        msg.tms = cursor.getLong(cursor.getColumnIndex("tms"));
                        msg.type = cursor.getInt(cursor.getColumnIndex("type"));
                        msg.picUrl = cursor.getString(cursor.getColumnIndex("pic_url"));
                        msg.content = cursor.getString(cursor.getColumnIndex("content"));
                        msg.tail = cursor.getString(cursor.getColumnIndex("tail"));
                        msg.webUrl = cursor.getString(cursor.getColumnIndex("web_url"));
                        msg.info = cursor.getString(cursor.getColumnIndex("info"));
                        // timeStr is computed once at load time against the current clock, so it
                        // is not refreshed as time passes.
                        msg.timeStr = TimeUtils.formatShortTime(msg.tms, TimeUtil.now());
                        results.add(0, msg);
                    } while (cursor.moveToNext());
                }
                if (!cursor.isClosed()) {
                    cursor.close();
                }
            }
            return results;
        }
    }

    /**
     * Pages backwards through one conversation: lstTms is the tms of the oldest message already
     * shown, and zero or less starts from the newest.
     */
    public static List<PrivateChatMessage> loadChatMsgs(long uid, long lstTms, int count) {
        String tableName = "msg_chat" + MyInfo.getUid();
        synchronized (LocalDbManager.dbLock) {
            List<PrivateChatMessage> results = new ArrayList<>();
            SQLiteDatabase db = LocalDbManager.getWritableDb();
            // Both values are longs, so the concatenated text is plain numbers; uid=42 with
            // lstTms=1000 gives "uid=42 and tms<1000", and lstTms=0 gives just "uid=42".
            String selection = "uid=" + uid + ((lstTms > 0) ? " and tms<" + lstTms : "");
            // count of zero or less falls back to a limit of 500 rows.
            Cursor cursor = db.query(tableName, null, selection, null, null, null, "tms DESC", count > 0 ? Integer.toString(count) : "500");
            if(cursor != null) {
                if(cursor.moveToFirst()) {
                    do {
                        PrivateChatMessage msg = new PrivateChatMessage();
                        msg.uid = cursor.getLong(cursor.getColumnIndex("uid"));
                        msg.idType = cursor.getInt(cursor.getColumnIndex("id_type"));
                        msg.cid = cursor.getLong(cursor.getColumnIndex("cid"));
                        msg.sid = cursor.getLong(cursor.getColumnIndex("sid"));
                        msg.tms = cursor.getLong(cursor.getColumnIndex("tms"));
                        msg.type = cursor.getInt(cursor.getColumnIndex("type"));
                        msg.state = cursor.getInt(cursor.getColumnIndex("state"));
                        // fromMe is true only when the stored column is exactly 1, which is what
                        // saveChatMsg's boolean put writes for true.
                        msg.fromMe = cursor.getInt(cursor.getColumnIndex("from_me")) == 1;
                        msg.content = cursor.getString(cursor.getColumnIndex("content"));
                        msg.picUrl = cursor.getString(cursor.getColumnIndex("pic_url"));
                        msg.webUrl = cursor.getString(cursor.getColumnIndex("web_url"));
                        msg.voiceTime = cursor.getInt(cursor.getColumnIndex("voice_time"));
                        msg.prompt = cursor.getString(cursor.getColumnIndex("prompt"));
                        msg.info = cursor.getString(cursor.getColumnIndex("info"));
                        // Chat rows use formatMessageTime, while the other loaders use
                        // formatShortTime.
                        msg.timeStr = TimeUtils.formatMessageTime(msg.tms, TimeUtil.now());
                        // Reversed into oldest-first order; the first element's tms is the value
                        // to pass as lstTms for the next older page.
                        results.add(0, msg);
                    } while (cursor.moveToNext());
                }
                if (!cursor.isClosed()) {
                    cursor.close();
                }
            }
            return results;
        }
    }

    /**
     * Returns -2 both for cmId of zero or less and for a message that is not stored, so callers
     * cannot tell those two cases apart.
     */
    public static int getChatMsgState(long cmId) {
        if(cmId <= 0) {
            return -2;
        }
        String tableName = "msg_chat" + MyInfo.getUid();
        // The state is read straight from the returned cursor with no move call, so a non-null
        // cursor is expected to be positioned on the matching row already.
        Cursor cursor = LocalDbManager.queryFirstRow(tableName, "cid", Long.toString(cmId));
        if(cursor != null) {
            int state = cursor.getInt(cursor.getColumnIndex("state"));
            if (!cursor.isClosed()) {
                cursor.close();
            }
            return state;
        }
        return -2;
    }

    public static List<DhFanMsg> loadDhFanMsgs() {
        String tableName = "msg_dh_fan" + MyInfo.getUid();
        synchronized (LocalDbManager.dbLock) {
            List<DhFanMsg> results = new ArrayList<>();
            SQLiteDatabase db = LocalDbManager.getWritableDb();
            // dh_fan rows follow the same pattern: 200 newest by tms, returned oldest first.
            Cursor cursor = db.query(tableName, null, null, null, null, null, "tms DESC", "200");
            if(cursor != null) {
                if(cursor.moveToFirst()) {
                    do {
                        DhFanMsg msg = new DhFanMsg();
                        msg.sid = cursor.getLong(cursor.getColumnIndex("sid"));
                        msg.tms = cursor.getLong(cursor.getColumnIndex("tms"));
                        msg.type = cursor.getInt(cursor.getColumnIndex("type"));
                        msg.jumpValue = cursor.getString(cursor.getColumnIndex("jump_value"));
                        msg.picUrl = cursor.getString(cursor.getColumnIndex("pic_url"));
                        msg.content = cursor.getString(cursor.getColumnIndex("content"));
                        msg.tail = cursor.getString(cursor.getColumnIndex("tail"));
                        msg.info = cursor.getString(cursor.getColumnIndex("info"));
                        msg.timeStr = TimeUtils.formatShortTime(msg.tms, TimeUtil.now());
                        results.add(0, msg);
                    } while (cursor.moveToNext());
                }
                if (!cursor.isClosed()) {
                    cursor.close();
                }
            }
            return results;
        }
    }

    public static List<SysMsg> loadSysMsgs(long uid) {
        String tableName = "msg_sys" + MyInfo.getUid();
        synchronized (LocalDbManager.dbLock) {
            List<SysMsg> results = new ArrayList<>();
            SQLiteDatabase db = LocalDbManager.getWritableDb();
            // Unlike loadChatMsgs, uid is passed as a bound argument to the "uid=?" placeholder.
            Cursor cursor = db.query(tableName, null, "uid=?", new String[] { Long.toString(uid) }, null, null, "tms DESC", "200");
            if(cursor != null) {
                if(cursor.moveToFirst()) {
                    do {
                        long id = cursor.getLong(cursor.getColumnIndex("sid"));
                        long uid2 = cursor.getLong(cursor.getColumnIndex("uid"));
                        long tms = cursor.getLong(cursor.getColumnIndex("tms"));
                        String info = cursor.getString(cursor.getColumnIndex("info"));
                        // A row whose info is not valid JSON is skipped after printing the stack
                        // trace, so the list can hold fewer items than rows read.
                        try {
                            JSONObject json = new JSONObject(info);
                            // Kept in oldest-first order like the other loaders, except the wallet
                            // loader.
                            results.add(0, new SysMsg(id, uid2, tms, json));
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    } while (cursor.moveToNext());
                }
                if (!cursor.isClosed()) {
                    cursor.close();
                }
            }
            return results;
        }
    }

    public static List<BackpackMessage> loadWalletMsgs() {
        String tableName = "wallet" + MyInfo.getUid();
        synchronized (LocalDbManager.dbLock) {
            List<BackpackMessage> results = new ArrayList<>();
            SQLiteDatabase db = LocalDbManager.getWritableDb();
            // Same query as the others: 200 newest rows by tms.
            Cursor cursor = db.query(tableName, null, null, null, null, null, "tms DESC", "200");
            if(cursor != null) {
                if(cursor.moveToFirst()) {
                    do {
                        BackpackMessage msg = new BackpackMessage();
                        msg.sid = cursor.getLong(cursor.getColumnIndex("sid"));
                        msg.tms = cursor.getLong(cursor.getColumnIndex("tms"));
                        msg.picUrl = cursor.getString(cursor.getColumnIndex("pic_url"));
                        msg.content = cursor.getString(cursor.getColumnIndex("content"));
                        msg.type = cursor.getInt(cursor.getColumnIndex("type"));
                        msg.info = cursor.getString(cursor.getColumnIndex("info"));
                        msg.timeStr = TimeUtils.formatShortTime(msg.tms, TimeUtil.now());
                        // Appended in cursor order, so unlike every other loader the wallet list
                        // stays newest first.
                        results.add(msg);
                    } while (cursor.moveToNext());
                }
                if (!cursor.isClosed()) {
                    cursor.close();
                }
            }
            return results;
        }
    }

    /**
     * sid is the identity key: saving again with the same sid overwrites that row, and every
     * message with sid 0 shares a single row.
     */
    public static void saveBackpackMsg(BackpackMsg msg) {
        String tableName = "msg_backpack" + MyInfo.getUid();
        final ContentValues cv = new ContentValues();
        cv.put("sid", msg.sid);
        cv.put("tms", msg.tms);
        cv.put("pic_url", msg.picUrl);
        cv.put("content", msg.content);
        cv.put("tail", msg.tail);
        // The update-then-insert pair runs under dbLock, so no other caller holding the lock can
        // insert the same sid between the two steps and create a duplicate.
        synchronized (LocalDbManager.dbLock) {
            SQLiteDatabase db = LocalDbManager.getWritableDb();
            // An update matching no row returns 0, which sends control to the insert below; a
            // positive count means an existing row was overwritten in place.
            int num = db.update(tableName, cv, "sid=?", new String[]{Long.toString(msg.sid)});
            if (num > 0) {
                LogUtil.e("DBMsgManager", "saveBackpackMsg update:" + msg.toString());
            } else {
                db.insert(tableName, null, cv);
                LogUtil.e("DBMsgManager", "saveBackpackMsg insert:" + msg.toString());
            }
        }
    }

    /**
     * Upsert by sid, like the backpack save, covering all eight VIP columns.
     */
    public static void saveVipMsg(VipMsg msg) {
        String tableName = "msg_vip" + MyInfo.getUid();
        final ContentValues cv = new ContentValues();
        cv.put("sid", msg.sid);
        cv.put("tms", msg.tms);
        cv.put("type", msg.type);
        cv.put("pic_url", msg.picUrl);
        cv.put("content", msg.content);
        cv.put("tail", msg.tail);
        cv.put("web_url", msg.webUrl);
        cv.put("info", msg.info);
        synchronized (LocalDbManager.dbLock) {
            SQLiteDatabase db = LocalDbManager.getWritableDb();
            int num = db.update(tableName, cv, "sid=?", new String[]{Long.toString(msg.sid)});
            if (num > 0) {
                LogUtil.e("DBMsgManager", "saveCenterMsg update:" + msg.toString());
            } else {
                db.insert(tableName, null, cv);
                LogUtil.e("DBMsgManager", "saveCenterMsg insert:" + msg.toString());
            }
        }
    }

    public static void saveChatMsg(PrivateChatMessage msg) {
        // With neither id positive there is no key to find the row by later, so the message is not
        // stored at all.
        if(msg.cid <= 0 && msg.sid <= 0) {
            return;
        }
        String tableName = "msg_chat" + MyInfo.getUid();
        final ContentValues cv = new ContentValues();
        cv.put("uid", msg.uid);
        cv.put("id_type", msg.idType);
        cv.put("cid", msg.cid);
        cv.put("sid", msg.sid);
        cv.put("tms", msg.tms);
        cv.put("type", msg.type);
        cv.put("state", msg.state);
        // A boolean put stores 1 for true and 0 for false, matching the == 1 check in
        // loadChatMsgs.
        cv.put("from_me", msg.fromMe);
        cv.put("content", msg.content);
        cv.put("pic_url", msg.picUrl);
        cv.put("web_url", msg.webUrl);
        cv.put("voice_time", msg.voiceTime);
        cv.put("prompt", msg.prompt);
        cv.put("info", msg.info);
        synchronized (LocalDbManager.dbLock) {
            SQLiteDatabase db = LocalDbManager.getWritableDb();
            int num;
            // The match key is sid when positive, otherwise cid. For example, a message saved
            // first with cid=7, sid=0 matches by cid; once updateChatMsgState stores sid 900, a
            // later save with sid=900 finds the same row by sid.
            if (msg.sid > 0) {
                // The update writes every column, including cid and sid, so a matching row is
                // replaced wholesale by the values on msg.
                num = db.update(tableName, cv, "sid=?", new String[]{Long.toString(msg.sid)});
            } else {
                num = db.update(tableName, cv, "cid=?", new String[]{Long.toString(msg.cid)});
            }
            if (num > 0) {
                LogUtil.e("DBMsgManager", "saveChatMsg update:" + msg.toString());
            } else {
                db.insert(tableName, null, cv);
                LogUtil.e("DBMsgManager", "saveChatMsg insert:" + msg.toString());
            }
        }
    }

    /**
     * Upsert by sid for dh_fan messages, same pattern as the backpack and VIP saves.
     */
    public static void saveDhFanMsg(DhFanMsg msg) {
        String tableName = "msg_dh_fan" + MyInfo.getUid();
        final ContentValues cv = new ContentValues();
        cv.put("sid", msg.sid);
        cv.put("tms", msg.tms);
        cv.put("type", msg.type);
        cv.put("jump_value", msg.jumpValue);
        cv.put("pic_url", msg.picUrl);
        cv.put("content", msg.content);
        cv.put("tail", msg.tail);
        cv.put("info", msg.info);
        synchronized (LocalDbManager.dbLock) {
            SQLiteDatabase db = LocalDbManager.getWritableDb();
            int num = db.update(tableName, cv, "sid=?", new String[]{Long.toString(msg.sid)});
            if (num > 0) {
                LogUtil.e("DBMsgManager", "saveDHFanMsg update:" + msg.toString());
            } else {
                db.insert(tableName, null, cv);
                LogUtil.e("DBMsgManager", "saveDHFanMsg insert:" + msg.toString());
            }
        }
    }

    /**
     * Takes raw fields rather than a message object; info is stored as given, and only text that
     * parses as a JSON object comes back from loadSysMsgs.
     */
    public static void saveSysMsg(long sid, long uid, long timestamp, String info) {
        String tableName = "msg_sys" + MyInfo.getUid();
        final ContentValues cv = new ContentValues();
        cv.put("sid", sid);
        cv.put("uid", uid);
        cv.put("tms", timestamp);
        cv.put("info", info);
        synchronized (LocalDbManager.dbLock) {
            SQLiteDatabase db = LocalDbManager.getWritableDb();
            // Keyed on sid only, so two users' system messages with the same sid share one row.
            int num = db.update(tableName, cv, "sid=?", new String[]{Long.toString(sid)});
            if (num > 0) {
                LogUtil.e("DBMsgManager", "saveSysMsg update:" + info);
            } else {
                db.insert(tableName, null, cv);
                LogUtil.e("DBMsgManager", "saveSysMsg insert:" + info);
            }
        }
    }

    /**
     * Wallet entries reuse the BackpackMessage type but go to the wallet table, upserted by sid.
     */
    public static void saveWalletMsg(BackpackMessage msg) {
        String tableName = "wallet" + MyInfo.getUid();
        final ContentValues cv = new ContentValues();
        cv.put("sid", msg.sid);
        cv.put("tms", msg.tms);
        cv.put("pic_url", msg.picUrl);
        cv.put("content", msg.content);
        cv.put("type", msg.type);
        cv.put("info", msg.info);
        synchronized (LocalDbManager.dbLock) {
            SQLiteDatabase db = LocalDbManager.getWritableDb();
            int num = db.update(tableName, cv, "sid=?", new String[]{Long.toString(msg.sid)});
            if (num > 0) {
                LogUtil.e("DBMsgManager", "saveWalletMsg update:" + msg.toString());
            } else {
                db.insert(tableName, null, cv);
                LogUtil.e("DBMsgManager", "saveWalletMsg insert:" + msg.toString());
            }
        }
    }

    //更新图片信息(需要cmId有效)
    public static void updateChatMsgPic(long cmId, String picUrl) {
        // Only cid identifies the row here, so a message known only by server sid cannot be
        // updated this way.
        if(cmId <= 0) {
            return;
        }
        String tableName = "msg_chat" + MyInfo.getUid();
        final ContentValues cv = new ContentValues();
        cv.put("pic_url", picUrl);
        synchronized (LocalDbManager.dbLock) {
            SQLiteDatabase db = LocalDbManager.getWritableDb();
            // Only pic_url changes; if no row has this cid nothing is written and nothing is
            // logged.
            int num = db.update(tableName, cv, "cid=?", new String[]{Long.toString(cmId)});
            if (num > 0) {
                LogUtil.e("DBMsgManager", "updateChatMsgPic cmId:" + cmId + " picUrl:" + picUrl);
            }
        }
    }

    //更新消息状态(需要cmId有效)
    public static void updateChatMsgState(long cmId, long msgId, int state, String prompt) {
        // The row is found by cid even after it has a server id, so this path needs the client id
        // the message was first saved with.
        if(cmId <= 0) {
            return;
        }
        String tableName = "msg_chat" + MyInfo.getUid();
        final ContentValues cv = new ContentValues();
        // msgId of zero or less leaves the stored sid as it is; a positive msgId records the
        // server id, after which the row can also be found by sid.
        if(msgId > 0) {
            cv.put("sid", msgId);
        }
        cv.put("state", state);
        // state and prompt are always overwritten, so a null prompt replaces any earlier prompt
        // with NULL.
        cv.put("prompt", prompt);
        synchronized (LocalDbManager.dbLock) {
            SQLiteDatabase db = LocalDbManager.getWritableDb();
            int num = db.update(tableName, cv, "cid=?", new String[]{Long.toString(cmId)});
            if (num > 0) {
                LogUtil.e("DBMsgManager", "updateChatMsgState cmId:" + cmId + " msgId:" + msgId + " state:" + state);
            }
        }
    }
}

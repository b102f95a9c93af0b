/*
 * Keeps the signed-in account's records, special play history, profiles and program progress in
 * SQLite. The record and special_play_history tables carry MyInfo.getUid() in their names, while
 * profile and program_info are shared tables. Writers build ContentValues, then under dbLock try
 * an update keyed on one column and insert when no row matched. Readers turn rows back into beans;
 * queryFirstRow hands back an open cursor on its first row, and the caller closes it. New-message
 * counts come from the num column plus DynamicStore, and clearRecords, deleteRecord and
 * resetRecordNewsNum reset both together.
 */
package unnamed;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.qk.freshsound.bean.ProgramBean;
import com.qk.freshsound.bean.UserBean;
import com.qk.freshsound.main.account.MyInfo;
import com.qk.freshsound.module.profile.ProfileInfo;
import com.qk.freshsound.module.record.RecordInfo;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * All members are static, so every caller reaches the same database through getWritableDb.
 */
public class LocalDbManager {
    /**
     * Monitor held around each read and write below so existence checks, updates and inserts from
     * different threads do not interleave; Java monitors are reentrant, so updateOrInsertRow can
     * take it again through updateTableWhere and insertRow.
     */
    public static final Object dbLock = new Object();

    public static void saveRecord(RecordInfo recordInfo) {
        // The record table is per account: for account uid 42 the name is record42, matching what
        // createRecordTable made for that account.
        String tableName = "record" + MyInfo.getUid();
        ContentValues contentValues = new ContentValues();
        contentValues.put("uid", recordInfo.uid);
        contentValues.put("id_type", recordInfo.idType);
        contentValues.put("tms", recordInfo.tms);
        contentValues.put("num", recordInfo.num);
        contentValues.put("top", recordInfo.isTop);
        contentValues.put("name", recordInfo.name);
        contentValues.put("pic_url", recordInfo.iconUrl);
        contentValues.put("content", recordInfo.content);
        contentValues.put("info", recordInfo.info);
        synchronized (dbLock) {
            SQLiteDatabase db = getWritableDb();
            // Upsert keyed on uid: update returns the count of rows changed, and only zero leads
            // to an insert, so a uid already present is rewritten in place rather than added
            // twice. The sex column is never written here.
            if (db.update(tableName, contentValues, "uid=?", new String[]{Long.toString(recordInfo.uid)}) > 0) {
                LogUtil.e("DBManager", "saveRecord update:" + recordInfo.toString());
            } else {
                db.insert(tableName, null, contentValues);
                LogUtil.e("DBManager", "saveRecord insert:" + recordInfo.toString());
            }
        }
    }

    public static void saveSpecialPlayHistory(SpecialPlayHistoryInfo specialPlayHistoryInfo) {
        String tableName = "special_play_history" + MyInfo.getUid();
        ContentValues contentValues = new ContentValues();
        contentValues.put("qid", specialPlayHistoryInfo.specialId);
        contentValues.put("sid", specialPlayHistoryInfo.programId);
        // tms is stamped with the current time, not taken from the info object, so it records when
        // the save happened.
        contentValues.put("tms", System.currentTimeMillis());
        contentValues.put("type", specialPlayHistoryInfo.sortType);
        contentValues.put("voice_time", specialPlayHistoryInfo.playTms);
        synchronized (dbLock) {
            SQLiteDatabase db = getWritableDb();
            // Keyed on qid, which holds the special id; a matching row is overwritten, otherwise
            // one row is added.
            if (db.update(tableName, contentValues, "qid=?", new String[]{Long.toString(specialPlayHistoryInfo.specialId)}) > 0) {
                LogUtil.e("DBManager", "saveSpecialPlayHistory update:" + specialPlayHistoryInfo.toString());
            } else {
                db.insert(tableName, null, contentValues);
                LogUtil.e("DBManager", "saveSpecialPlayHistory insert:" + specialPlayHistoryInfo.toString());
            }
        }
    }

    public static int updateTable(String tableName, ContentValues contentValues) {
        synchronized (dbLock) {
            SQLiteDatabase db = getWritableDb();
            // With a null where clause every row in the table gets the given values; the result is
            // how many rows changed.
            return db.update(tableName, contentValues, null, null);
        }
    }

    public static int updateTableWhere(String tableName, ContentValues contentValues, String key, String value) {
        synchronized (dbLock) {
            SQLiteDatabase db = getWritableDb();
            // key is joined into the SQL text while value is bound as an argument, so key has to
            // be a column name; returns 0 when nothing matched.
            return db.update(tableName, contentValues, key + "=?", new String[]{value});
        }
    }

    public static void updateProgramDuration(long qid, int duration) {
        ContentValues contentValues = new ContentValues();
        contentValues.put("duration", duration);
        synchronized (dbLock) {
            SQLiteDatabase db = getWritableDb();
            // Only an existing program_info row is changed; a qid never stored by saveProgram is
            // not inserted.
            if (db.update("program_info", contentValues, "qid=?", new String[]{Long.toString(qid)}) > 0) {
                LogUtil.e("DBManager", "updateProgramDuration:" + qid);
            }
        }
    }

    /**
     * Same effect as updateProgramDuration.
     */
    public static void updateDuration(long qid, int duration) {
        updateProgramDuration(qid, duration);
    }

    /**
     * Same effect as updateProgramRecordTime.
     */
    public static void updateRecord(long qid, int time, boolean isFinish) {
        updateProgramRecordTime(qid, time, isFinish);
    }

    /**
     * Same effect as updateSpecialPlayHistoryProgramId, which updates and never inserts.
     */
    public static void addSpecialRecord(long qid, long sid) {
        updateSpecialPlayHistoryProgramId(qid, sid);
    }

    public static void updateProgramRecordTime(long qid, int time, boolean isFinish) {
        ContentValues contentValues = new ContentValues();
        contentValues.put("tms", System.currentTimeMillis());
        contentValues.put("record_time", time);
        // complete is only ever set to true here; passing false leaves a stored true as it is, and
        // only resetProgramRecord and cleanProgramRecord write false.
        if (isFinish) {
            contentValues.put("complete", true);
        }
        synchronized (dbLock) {
            SQLiteDatabase db = getWritableDb();
            if (db.update("program_info", contentValues, "qid=?", new String[]{Long.toString(qid)}) > 0) {
                LogUtil.e("DBManager", "updateProgramRecordTime:" + qid);
            }
        }
    }

    /**
     * Inserts only when the update matched zero rows. Both calls run under one hold of dbLock.
     */
    public static void updateOrInsertRow(String tableName, ContentValues contentValues, String key, String value) {
        int recordNum;
        long rl;
        synchronized (dbLock) {
            recordNum = updateTableWhere(tableName, contentValues, key, value);
            // recordNum counts matched rows; when it is 0 the insert runs and its row id is
            // logged, which is -1 if SQLiteDatabase.insert fails.
            if (recordNum > 0) {
                LogUtil.e("DBManager", "updateRow update table:" + tableName + " num:" + recordNum + " " + key + ":" + value);
            } else {
                rl = insertRow(tableName, contentValues);
                LogUtil.e("DBManager", "updateRow insert table:" + tableName + " rowId:" + rl + " " + key + ":" + value);
            }
        }
    }

    public static void updateSpecialPlayHistoryProgramId(long qid, long sid) {
        String tableName = "special_play_history" + MyInfo.getUid();
        ContentValues contentValues = new ContentValues();
        contentValues.put("tms", System.currentTimeMillis());
        contentValues.put("sid", sid);
        synchronized (dbLock) {
            SQLiteDatabase db = getWritableDb();
            // Changes sid and tms of an existing history row only; unlike saveSpecialPlayHistory,
            // no row is created for a special id with no history yet.
            if (db.update(tableName, contentValues, "qid=?", new String[]{Long.toString(qid)}) > 0) {
                LogUtil.e("DBManager", "updateSpecialPlayHistoryProgramId:" + qid);
            }
        }
    }

    public static void updateSpecialPlayHistorySortType(long qid, int sortType) {
        String tableName = "special_play_history" + MyInfo.getUid();
        ContentValues contentValues = new ContentValues();
        contentValues.put("tms", System.currentTimeMillis());
        contentValues.put("type", sortType);
        synchronized (dbLock) {
            SQLiteDatabase db = getWritableDb();
            // Update only, like updateSpecialPlayHistoryProgramId; tms is refreshed with the new
            // sort type.
            if (db.update(tableName, contentValues, "qid=?", new String[]{Long.toString(qid)}) > 0) {
                LogUtil.e("DBManager", "updateSpecialPlayHistorySortType:" + qid);
            }
        }
    }

    public static void createRecordTable() {
        // The schema string is appended right after the table name, so it starts with the column
        // list in parentheses; saveRecord and getRecordList use all of these columns except sex.
        createUserTableIfAbsent("record", "(id INTEGER PRIMARY KEY AUTOINCREMENT,uid INTEGER,id_type INTEGER,tms INTEGER,num INTEGER,top INTEGER,name VARCHAR(10),pic_url TEXT,sex INTEGER,content TEXT,info TEXT)");
    }

    public static void createSpecialPlayHistoryTable() {
        createUserTableIfAbsent("special_play_history", "(id INTEGER PRIMARY KEY AUTOINCREMENT,qid INTEGER,tms INTEGER,type INTEGER,sid INTEGER,voice_time INTEGER)");
    }

    public static void cleanProgramRecord() {
        ContentValues contentValues = new ContentValues();
        contentValues.put("record_time", 0);
        contentValues.put("complete", false);
        synchronized (dbLock) {
            SQLiteDatabase db = getWritableDb();
            // Zeroes progress for every program_info row at once, keeping the rows and their other
            // columns; the log line appears only when a row changed.
            int num = db.update("program_info", contentValues, null, null);
            if (num > 0) {
                LogUtil.e("DBManager", "cleanProgramRecord:" + num);
            }
        }
    }

    public static void clearRecords() {
        String tableName = "record" + MyInfo.getUid();
        clearTable(tableName);
        // The three DynamicStore counters are zeroed as well, so counts kept outside the table are
        // cleared along with it.
        DynamicStore.setNewsNum(0, 0);
        DynamicStore.setNewsNum(1, 0);
        DynamicStore.setNewsNum(2, 0);
    }

    public static boolean createTableIfAbsent(String tableName, String args) {
        SQLiteDatabase db;
        Cursor cursor;
        int count;
        synchronized (dbLock) {
            db = getWritableDb();
            // Counts sqlite_master entries of type table with this exact name; the name is bound
            // here, but the CREATE statement below concatenates it.
            cursor = db.rawQuery("select count(*) as c from sqlite_master where type ='table' and name =?", new String[]{String.valueOf(tableName)});
            // count is reduced to 1 when the table already exists and 0 when it does not.
            count = (cursor.moveToNext() && cursor.getInt(0) > 0) ? 1 : 0;
            if (!cursor.isClosed()) {
                cursor.close();
            }
            if (count == 0) {
                db.execSQL("CREATE TABLE IF NOT EXISTS " + tableName + args);
                LogUtil.e("DBManager", "creatTable:" + tableName);
            }
            // True only when this call ran the CREATE statement, false when the table was already
            // there.
            return count == 0;
        }
    }

    public static boolean createUserTableIfAbsent(String subTableName, String args) {
        String tableName;
        // The account uid is appended to the base name, so each account gets its own copy of the
        // table.
        tableName = subTableName + MyInfo.getUid();
        return createTableIfAbsent(tableName, args);
    }

    public static int deleteRows(String tableName, String key, String value) {
        synchronized (dbLock) {
            SQLiteDatabase db = getWritableDb();
            // Returns the number of rows deleted; key is spliced into the SQL the same way as in
            // updateTableWhere.
            return db.delete(tableName, key + "=?", new String[]{value});
        }
    }

    public static void clearTable(String tableName) {
        synchronized (dbLock) {
            SQLiteDatabase db = getWritableDb();
            boolean isExist;
            Cursor cursor = db.rawQuery("select count(*) as c from sqlite_master where type ='table' and name =?", new String[]{String.valueOf(tableName)});
            isExist = cursor.moveToNext() && cursor.getInt(0) > 0;
            if (!cursor.isClosed()) {
                cursor.close();
            }
            // A missing table is a silent no-op; otherwise all rows go and the table's
            // sqlite_sequence entry is set to 0, so the next AUTOINCREMENT id starts at 1 again.
            if (isExist) {
                db.delete(tableName, null, null);
                db.execSQL("update sqlite_sequence set seq=0 where name=?", new Object[]{String.valueOf(tableName)});
            }
        }
    }

    public static void resetProgramRecord(long qid) {
        ContentValues contentValues = new ContentValues();
        contentValues.put("record_time", 0);
        contentValues.put("complete", false);
        synchronized (dbLock) {
            SQLiteDatabase db = getWritableDb();
            // Single-program form of cleanProgramRecord: zeroes record_time and sets complete
            // false for one qid, without logging.
            db.update("program_info", contentValues, "qid=?", new String[]{Long.toString(qid)});
        }
    }

    public static void deleteRecord(long uid) {
        String tableName = "record" + MyInfo.getUid();
        int num = deleteRows(tableName, "uid", Long.toString(uid));
        LogUtil.e("DBManager", "deleteRecord " + tableName + " num:" + num + " UID:" + uid);
        // uid 10018 has its count in DynamicStore (see getRecordNum), so removing its row also
        // zeroes the three stored counters.
        if (uid == 10018L) {
            DynamicStore.setNewsNum(0, 0);
            DynamicStore.setNewsNum(1, 0);
            DynamicStore.setNewsNum(2, 0);
        }
    }

    /**
     * Synchronized on the class object, not on dbLock, so it serializes only the fetch of the
     * database from DatabaseHolder.
     */
    public static synchronized SQLiteDatabase getWritableDb() {
        return DatabaseHolder.getInstance().getWritableDatabase();
    }

    public static ProfileInfo getProfile(long uid) {
        Cursor cursor = queryFirstRow("profile", "uid", Long.toString(uid));
        // queryFirstRow gives null when no profile row matches the uid, and this method then
        // returns null.
        if (cursor != null) {
            ProfileInfo info = new ProfileInfo();
            info.uid = cursor.getLong(cursor.getColumnIndex("uid"));
            info.name = cursor.getString(cursor.getColumnIndex("name"));
            info.sex = cursor.getInt(cursor.getColumnIndex("sex"));
            info.birthday = cursor.getString(cursor.getColumnIndex("birthday"));
            info.head = cursor.getString(cursor.getColumnIndex("pic_url"));
            info.tradeId = cursor.getInt(cursor.getColumnIndex("trade"));
            info.job = cursor.getString(cursor.getColumnIndex("job"));
            info.city = cursor.getString(cursor.getColumnIndex("city"));
            info.hobbies = cursor.getString(cursor.getColumnIndex("hobbies"));
            info.vipType = cursor.getInt(cursor.getColumnIndex("vip_type"));
            info.vipLevel = cursor.getInt(cursor.getColumnIndex("vip_level"));
            info.vipTime = cursor.getLong(cursor.getColumnIndex("vip_time"));
            info.tms = cursor.getLong(cursor.getColumnIndex("tms"));
            // The info column is read before the cursor closes, then parsed as JSON and passed to
            // info.getProfile; a parse error is printed and the object filled so far is still
            // returned.
            String jsonStr = cursor.getString(cursor.getColumnIndex("info"));
            if (!cursor.isClosed()) {
                cursor.close();
            }
            try {
                JSONObject jsonObject = new JSONObject(jsonStr);
                info.getProfile(true, jsonObject);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return info;
        }
        return null;
    }

    /**
     * Uses the caller's database and does not take dbLock, so getRecordList can call it for each
     * row while it already holds the lock.
     */
    public static UserBean queryUserBean(SQLiteDatabase sqLiteDatabase, long uid) {
        Cursor cursor = sqLiteDatabase.query("profile", null, "uid=?", new String[]{Long.toString(uid)}, null, null, null);
        UserBean userBean = null;
        if (cursor != null) {
            // Only the first matching row is read; with no match or a null cursor the result is
            // null.
            if (cursor.moveToFirst()) {
                userBean = new UserBean();
                userBean.uid = cursor.getLong(cursor.getColumnIndex("uid"));
                userBean.name = cursor.getString(cursor.getColumnIndex("name"));
                userBean.sex = cursor.getInt(cursor.getColumnIndex("sex"));
                userBean.head = cursor.getString(cursor.getColumnIndex("pic_url"));
                userBean.tms = cursor.getLong(cursor.getColumnIndex("tms"));
            }
            if (!cursor.isClosed()) {
                cursor.close();
            }
        }
        return userBean;
    }

    public static ProgramBean getProgram(long qid) {
        Cursor cursor = queryFirstRow("program_info", "qid", Long.toString(qid));
        if (cursor != null) {
            ProgramBean bean = new ProgramBean();
            bean.uid = cursor.getLong(cursor.getColumnIndex("uid"));
            bean.name = cursor.getString(cursor.getColumnIndex("name"));
            bean.head = cursor.getString(cursor.getColumnIndex("head_url"));
            bean.id = cursor.getLong(cursor.getColumnIndex("qid"));
            // type is stored one higher than in ProgramBean because saveProgram adds 1, so a
            // stored 1 reads back as 0.
            bean.type = cursor.getInt(cursor.getColumnIndex("type")) - 1;
            bean.title = cursor.getString(cursor.getColumnIndex("title"));
            bean.cover = cursor.getString(cursor.getColumnIndex("cover_url"));
            bean.audioUrl = cursor.getString(cursor.getColumnIndex("audio_url"));
            bean.audioDur = cursor.getInt(cursor.getColumnIndex("duration"));
            bean.record = cursor.getInt(cursor.getColumnIndex("record_time"));
            // complete is kept as an integer, and only 1 counts as finished.
            int isComplete = cursor.getInt(cursor.getColumnIndex("complete"));
            bean.isComplete = isComplete == 1;
            bean.info = cursor.getString(cursor.getColumnIndex("info"));
            if (!cursor.isClosed()) {
                cursor.close();
            }
            LogUtil.e("DBManager", "getProgramInfo:" + bean.toString());
            return bean;
        }
        return null;
    }

    public static List<ProgramBean> getProgramList() {
        synchronized (dbLock) {
            List<ProgramBean> data = new ArrayList<>();
            SQLiteDatabase db = getWritableDb();
            // Only programs with progress (record_time above 0), newest tms first, at most 200
            // rows; the limit is passed as a string.
            Cursor cursor = db.query("program_info", null, "record_time>0", null, null, null, "tms DESC", "200");
            if (cursor != null) {
                if (cursor.moveToFirst()) {
                    do {
                        ProgramBean bean = new ProgramBean();
                        bean.uid = cursor.getLong(cursor.getColumnIndex("uid"));
                        bean.name = cursor.getString(cursor.getColumnIndex("name"));
                        bean.head = cursor.getString(cursor.getColumnIndex("head_url"));
                        bean.id = cursor.getLong(cursor.getColumnIndex("qid"));
                        bean.type = cursor.getInt(cursor.getColumnIndex("type")) - 1;
                        bean.title = cursor.getString(cursor.getColumnIndex("title"));
                        bean.cover = cursor.getString(cursor.getColumnIndex("cover_url"));
                        bean.audioUrl = cursor.getString(cursor.getColumnIndex("audio_url"));
                        bean.audioDur = cursor.getInt(cursor.getColumnIndex("duration"));
                        bean.record = cursor.getInt(cursor.getColumnIndex("record_time"));
                        int isComplete = cursor.getInt(cursor.getColumnIndex("complete"));
                        bean.isComplete = isComplete == 1;
                        bean.info = cursor.getString(cursor.getColumnIndex("info"));
                        data.add(bean);
                        LogUtil.e("DBManager", "getProgramList " + data.size() + ":" + bean.toString());
                    } while (cursor.moveToNext());
                }
                if (!cursor.isClosed()) {
                    cursor.close();
                }
            }
            return data;
        }
    }

    public static List<RecordInfo> getRecordList(int idType) {
        String tableName = "record" + MyInfo.getUid();
        synchronized (dbLock) {
            List<RecordInfo> data = new ArrayList<>();
            SQLiteDatabase db = getWritableDb();
            // Rows of the given id_type, newest tms first; the whole walk stays inside dbLock, and
            // the profile lookups below reuse the same db.
            Cursor cursor = db.query(tableName, null, "id_type=?", new String[]{Integer.toString(idType)}, null, null, "tms DESC");
            if (cursor != null) {
                if (cursor.moveToFirst()) {
                    do {
                        RecordInfo recordInfo = new RecordInfo();
                        recordInfo.uid = cursor.getLong(cursor.getColumnIndex("uid"));
                        // For id_type 1, rows whose uid UidTypes does not know or marks special
                        // are dropped; continue inside a do-while jumps to the moveToNext check,
                        // so the loop still advances.
                        if (idType == 1) {
                            if (!UidTypes.isKnownUid(recordInfo.uid) || UidTypes.isSpecialUid(recordInfo.uid)) {
                                continue;
                            }
                        }
                        recordInfo.idType = cursor.getInt(cursor.getColumnIndex("id_type"));
                        recordInfo.tms = cursor.getLong(cursor.getColumnIndex("tms"));
                        recordInfo.num = cursor.getInt(cursor.getColumnIndex("num"));
                        recordInfo.isTop = cursor.getInt(cursor.getColumnIndex("top")) == 1;
                        recordInfo.name = cursor.getString(cursor.getColumnIndex("name"));
                        recordInfo.iconUrl = cursor.getString(cursor.getColumnIndex("pic_url"));
                        recordInfo.content = cursor.getString(cursor.getColumnIndex("content"));
                        recordInfo.info = cursor.getString(cursor.getColumnIndex("info"));
                        // editTime is a display string built from tms against the current time.
                        recordInfo.editTime = TimeUtils.formatShortTime(recordInfo.tms, TimeUtil.currentTime());
                        // For user rows (id_type 0) the name and icon come from the profile table
                        // when a profile exists, replacing what the record row stored.
                        if (recordInfo.idType == 0) {
                            UserBean bean = queryUserBean(db, recordInfo.uid);
                            if (bean != null) {
                                recordInfo.name = bean.name;
                                recordInfo.iconUrl = bean.head;
                            }
                        }
                        data.add(recordInfo);
                    } while (cursor.moveToNext());
                }
                if (!cursor.isClosed()) {
                    cursor.close();
                }
            }
            return data;
        }
    }

    public static int getRecordNum(long uid) {
        // uid 10018 never reads the table; its count is DynamicStore.getNewsNum(-1).
        if (uid == 10018L) {
            return DynamicStore.getNewsNum(-1);
        }
        String tableName = "record" + MyInfo.getUid();
        Cursor cursor = queryFirstRow(tableName, "uid", Long.toString(uid));
        // A uid with no row gives 0.
        if (cursor != null) {
            int num = cursor.getInt(cursor.getColumnIndex("num"));
            if (!cursor.isClosed()) {
                cursor.close();
            }
            return num;
        }
        return 0;
    }

    /**
     * @param idType <b>-1</b> all, <b>0</b> user, <b>1</b> sys
     */
    public static int getTotalRecordNum(int idType) {
        int num = 0;
        String tableName = "record" + MyInfo.getUid();
        // For -1 the DynamicStore count is added first, and matching table rows are added on top.
        if (idType == -1) {
            num += DynamicStore.getNewsNum(-1);
        }
        synchronized (dbLock) {
            SQLiteDatabase db = getWritableDb();
            Cursor cursor = db.query(tableName, null, null, null, null, null, null);
            if (cursor != null) {
                if (cursor.moveToFirst()) {
                    do {
                        int tmpNum = cursor.getInt(cursor.getColumnIndex("num"));
                        // Rows with num 0 or less are skipped before any type check.
                        if (tmpNum > 0) {
                            long uid = cursor.getLong(cursor.getColumnIndex("uid"));
                            int tableType = cursor.getInt(cursor.getColumnIndex("id_type"));
                            boolean isAdd;
                            // Example: rows (user uid, type 0, num 3), (known non-special uid,
                            // type 1, num 2) and (known special uid, type 1, num 4) give 3 for
                            // idType 0 and 2 for idType 1. For -1 the result is the DynamicStore
                            // count plus 9, and any other idType adds nothing.
                            switch (idType) {
                                case -1:
                                    isAdd = tableType == 0 || UidTypes.isKnownUid(uid);
                                    break;
                                case 0:
                                    isAdd = tableType == 0;
                                    break;
                                case 1:
                                    isAdd = tableType == 1 && UidTypes.isKnownUid(uid) && !UidTypes.isSpecialUid(uid);
                                    break;
                                default:
                                    isAdd = false;
                                    break;
                            }
                            if (isAdd) {
                                num += tmpNum;
                            }
                        }
                    } while (cursor.moveToNext());
                }
                if (!cursor.isClosed()) {
                    cursor.close();
                }
            }
        }
        return num;
    }

    public static SpecialPlayHistoryInfo getSpecialPlayHistory(long specialId) {
        String tableName = "special_play_history" + MyInfo.getUid();
        // Looked up by special id in the per-account history table; null when no row exists.
        Cursor cursor = queryFirstRow(tableName, "qid", Long.toString(specialId));
        if (cursor != null) {
            LogUtil.e("DBManager", "getSpecialPlayHistoryInfo start");
            SpecialPlayHistoryInfo info = new SpecialPlayHistoryInfo();
            info.specialId = cursor.getLong(cursor.getColumnIndex("qid"));
            info.programId = cursor.getLong(cursor.getColumnIndex("sid"));
            info.tms = cursor.getLong(cursor.getColumnIndex("tms"));
            info.sortType = cursor.getInt(cursor.getColumnIndex("type"));
            info.playTms = cursor.getLong(cursor.getColumnIndex("voice_time"));
            if (!cursor.isClosed()) {
                cursor.close();
            }
            LogUtil.e("DBManager", "getSpecialPlayHistoryInfo:" + info.toString());
            return info;
        }
        LogUtil.e("DBManager", "getSpecialPlayHistoryInfo fail");
        return null;
    }

    public static long insertRow(String tableName, ContentValues values) {
        synchronized (dbLock) {
            SQLiteDatabase db = getWritableDb();
            // Returns the new row id, or -1 when SQLiteDatabase.insert fails.
            return db.insert(tableName, null, values);
        }
    }

    public static Cursor queryFirstRow(String tableName, String key, String value) {
        Cursor cursor;
        synchronized (dbLock) {
            SQLiteDatabase db = getWritableDb();
            // key is spliced into the SQL and value is bound; the columns are read after return,
            // outside dbLock.
            cursor = db.query(tableName, null, key + "=?", new String[]{value}, null, null, null);
            if (cursor == null) {
                return null;
            }
            // An empty result is closed here and reported as null, so a caller gets either null or
            // a cursor already on its first row, which it then closes.
            if (!cursor.moveToFirst()) {
                if (!cursor.isClosed()) {
                    cursor.close();
                }
                return null;
            }
        }
        return cursor;
    }

    /**
     * 重置新消息提醒，-1 reset all; 0 user; 1 sys
     */
    public static void resetRecordNewsNum(int idType) {
        long startTime = System.currentTimeMillis();
        ContentValues cv = new ContentValues();
        cv.put("num", 0);
        // -1 zeroes num in every row plus the three DynamicStore counters; 0 zeroes only rows with
        // id_type 0.
        if (idType == -1) {
            updateTable("record" + MyInfo.getUid(), cv);
            DynamicStore.setNewsNum(0, 0);
            DynamicStore.setNewsNum(1, 0);
            DynamicStore.setNewsNum(2, 0);
        } else if (idType == 0) {
            updateTableWhere("record" + MyInfo.getUid(), cv, "id_type", Integer.toString(idType));
        } else if (idType == 1) {
            // The counts for uids 10000, 10018 and 11002 are read first, every id_type 1 row is
            // zeroed, and then those three rows get their counts back. For 10018 the value written
            // back is the DynamicStore count from getRecordNum, not the old table value.
            int firstNum = getRecordNum(10000L);
            int secondNum = getRecordNum(10018L);
            int thirdNum = getRecordNum(11002L);
            updateTableWhere("record" + MyInfo.getUid(), cv, "id_type", Integer.toString(idType));
            ContentValues cv1 = new ContentValues();
            cv1.put("num", firstNum);
            updateTableWhere("record" + MyInfo.getUid(), cv1, "uid", Long.toString(10000L));
            ContentValues cv2 = new ContentValues();
            cv2.put("num", secondNum);
            updateTableWhere("record" + MyInfo.getUid(), cv2, "uid", Long.toString(10018L));
            ContentValues cv3 = new ContentValues();
            cv3.put("num", thirdNum);
            updateTableWhere("record" + MyInfo.getUid(), cv3, "uid", Long.toString(11002L));
        }
        // Any other idType changes nothing; only the elapsed time is logged.
        LogUtil.e("DBManager", "resetRecordAllNewsNum userTime " + (System.currentTimeMillis() - startTime));
    }

    public static void resetRecordNum(long uid) {
        ContentValues cv = new ContentValues();
        cv.put("num", 0);
        // Zeroes num for one uid; no row is added when none matches.
        updateTableWhere("record" + MyInfo.getUid(), cv, "uid", Long.toString(uid));
    }

    public static void saveProfile(ProfileInfo info, String profile) {
        ContentValues contentValues = new ContentValues();
        contentValues.put("uid", info.uid);
        contentValues.put("name", info.name);
        contentValues.put("sex", info.sex);
        contentValues.put("birthday", info.birthday);
        contentValues.put("pic_url", info.head);
        contentValues.put("trade", info.tradeId);
        contentValues.put("job", info.job);
        contentValues.put("city", info.city);
        contentValues.put("hobbies", info.hobbies);
        contentValues.put("vip_type", info.vipType);
        contentValues.put("vip_level", info.vipLevel);
        contentValues.put("vip_time", info.vipTime);
        contentValues.put("tms", info.tms);
        contentValues.put("info", profile);
        // Profiles live in the shared profile table keyed on uid, and the raw profile string goes
        // into the info column that getProfile parses.
        updateOrInsertRow("profile", contentValues, "uid", Long.toString(info.uid));
    }

    public static void updateProfileBasic(long uid, String name, String iconUrl) {
        ContentValues contentValues = new ContentValues();
        contentValues.put("name", name);
        contentValues.put("pic_url", iconUrl);
        // Update only; a uid with no profile row stays absent.
        updateTableWhere("profile", contentValues, "uid", Long.toString(uid));
    }

    public static void saveProgram(ProgramBean bean) {
        ContentValues contentValues = new ContentValues();
        contentValues.put("tms", System.currentTimeMillis());
        contentValues.put("uid", bean.uid);
        contentValues.put("name", bean.name);
        contentValues.put("head_url", bean.head);
        contentValues.put("qid", bean.id);
        // Stored as type plus 1; getProgram and getProgramList subtract 1 again.
        contentValues.put("type", bean.type + 1);
        contentValues.put("title", bean.title);
        contentValues.put("cover_url", bean.cover);
        contentValues.put("audio_url", bean.audioUrl);
        contentValues.put("duration", bean.audioDur);
        contentValues.put("record_time", bean.record);
        // complete is written only when true, so saving a bean with isComplete false keeps a
        // stored true.
        if (bean.isComplete) {
            contentValues.put("complete", true);
        }
        contentValues.put("info", bean.info);
        synchronized (dbLock) {
            SQLiteDatabase db = getWritableDb();
            // Upsert on qid; tms is refreshed on every save, which puts the program first in
            // getProgramList when its record_time is above 0.
            if (db.update("program_info", contentValues, "qid=?", new String[]{Long.toString(bean.id)}) > 0) {
                LogUtil.e("DBManager", "saveProgramInfo update:" + bean.toString());
            } else {
                db.insert("program_info", null, contentValues);
                LogUtil.e("DBManager", "saveProgramInfo insert:" + bean.toString());
            }
        }
    }
}

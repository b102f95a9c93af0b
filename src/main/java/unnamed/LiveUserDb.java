/*
 * Per-user key-value store in SQLite: each user gets a table named TABLE_PRE plus the uid, with
 * keys in qid and values as text in info. Typed getters and setters convert through getString and
 * putString, and both lock DatabaseHelper.LOCK around database access.
 */
package unnamed;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

public class LiveUserDb {
    public static final String TABLE_PRE = "u_d";
    private static final String TAG = "LiveDBUserManager";

    public static void createTable() {
        DatabaseHelper.createTable(TABLE_PRE, "(id INTEGER PRIMARY KEY AUTOINCREMENT,qid VARCHAR(10),info TEXT)");
    }

    public static long getLong(String key, long defaultValue) {
        String value = getString(key);
        // Missing keys read as "", which selects the default; a stored non-numeric value makes
        // parseLong throw NumberFormatException.
        return !value.equals("") ? Long.parseLong(value) : defaultValue;
    }

    /**
     * A stored empty string cannot be told apart from a missing key, since both return "".
     */
    public static String getString(String key) {
        String value = "";
        String table = TABLE_PRE + UserManager.getUid();
        synchronized (DatabaseHelper.LOCK) {
            SQLiteDatabase db = DatabaseHelper.getDatabase();
            Cursor query = db.query(table, null, "qid=?", new String[]{key}, null, null, null);
            if (query != null) {
                if (query.moveToFirst()) {
                    value = query.getString(query.getColumnIndex("info"));
                }
                if (!query.isClosed()) {
                    query.close();
                }
            }
            LogUtil.e(TAG, "get key:" + key + " value:" + value);
        }
        return value;
    }

    public static boolean getBoolean(String key, boolean defaultValue) {
        String value = getString(key);
        // Booleans are stored as "1" or "0"; any other non-empty text reads false.
        return !value.equals("") ? value.equals("1") : defaultValue;
    }

    public static void putLong(String key, long value) {
        putString(key, Long.toString(value));
    }

    public static void putString(String key, String value) {
        String table = TABLE_PRE + UserManager.getUid();
        ContentValues contentValues = new ContentValues();
        contentValues.put("qid", key);
        contentValues.put("info", value);
        synchronized (DatabaseHelper.LOCK) {
            SQLiteDatabase db = DatabaseHelper.getDatabase();
            // Update-then-insert acts as an upsert under the lock; the schema does not make qid
            // unique, so this order is what keeps one row per key.
            if (db.update(table, contentValues, "qid=?", new String[]{key}) > 0) {
                LogUtil.e(TAG, "save update key:" + key + " value:" + value);
            } else {
                db.insert(table, null, contentValues);
                LogUtil.e(TAG, "save insert key:" + key + " value:" + value);
            }
        }
    }

    public static void putBoolean(String key, boolean value) {
        putString(key, value ? "1" : "0");
    }
}

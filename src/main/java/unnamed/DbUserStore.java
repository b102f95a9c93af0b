/*
 * Stores string values per user in a SQLite table named from "u_d" plus the current uid, one row
 * per key in qid with the value in info. Typed getters and setters encode ints as decimal text and
 * booleans as "1"/"0" on top of getString and putString. Reads and writes both hold
 * LocalDbManager.dbLock.
 */
package unnamed;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.qk.freshsound.main.account.MyInfo;

public class DbUserStore {
	public static void createTable() {
		String create = "(id INTEGER PRIMARY KEY AUTOINCREMENT," +
				"qid VARCHAR(10)," +
				"info TEXT)";
		LocalDbManager.createUserTableIfAbsent("u_d", create);
	}

	public static int getInt(String key, int defVal) {
		String value = getString(key);
		// An empty string means the key is absent, so defVal is returned; stored text that is not
		// a number makes parseInt throw.
		return !value.equals("") ? Integer.parseInt(value) : defVal;
	}

	public static String getString(String key) {
		String tableName = "u_d" + MyInfo.getUid();
		String value = "";
		// A missing row leaves value as "", which callers treat as absent.
		synchronized(LocalDbManager.dbLock) {
			SQLiteDatabase db = LocalDbManager.getWritableDb();
			Cursor cursor = db.query(tableName, null, "qid=?", new String[]{key}, null, null, null);
			if (cursor != null) {
				if (cursor.moveToFirst()) {
					value = cursor.getString(cursor.getColumnIndex("info"));
				}
				if (!cursor.isClosed()) {
					cursor.close();
				}
			}
			LogUtil.e("DBUserManager", "get key:" + key + " value:" + value);
		}
		return value;
	}

	public static boolean getBoolean(String key, boolean defVal) {
		String value = getString(key);
		// Any stored value other than "1", such as "0", gives false.
		return !value.equals("") ? value.equals("1") : defVal;
	}

	public static void putInt(String key, int value) {
		putString(key, Integer.toString(value));
	}

	public static void putString(String key, String value) {
		String tableName = "u_d" + MyInfo.getUid();
		ContentValues values = new ContentValues();
		values.put("qid", key);
		values.put("info", value);
		synchronized(LocalDbManager.dbLock) {
			SQLiteDatabase db = LocalDbManager.getWritableDb();
			// Upserts by updating first and inserting only when no row matched; running both steps
			// under the lock keeps two writers from each inserting the same key.
			int updated = db.update(tableName, values, "qid=?", new String[]{key});
			if (updated > 0) {
				LogUtil.e("DBUserManager", "save update key:" + key + " value:" + value);
			} else {
				db.insert(tableName, null, values);
				LogUtil.e("DBUserManager", "save insert key:" + key + " value:" + value);
			}
		}
	}

	public static void putBoolean(String key, boolean value) {
		putString(key, value ? "1" : "0");
	}
}

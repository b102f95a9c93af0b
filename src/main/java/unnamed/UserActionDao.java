/*
 * Reads and writes the user_action table of id, info and tms columns. insert and deleteOlderThan
 * each run in their own transaction, getActions maps up to limit rows into StatsRecord objects,
 * and count2 returns the row count. Every method checks that it is not inside a suspending
 * transaction.
 */
package unnamed;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings("unchecked")
public final class UserActionDao implements StatsDao {
    public final RoomDatabase __db;
    public final EntityInsertionAdapter<StatsRecord> __insertionAdapterOfUserAction;
    public final SharedSQLiteStatement __preparedStmtOfDeleteByTms;

    public UserActionDao(RoomDatabase database) {
        this.__db = database;
        this.__insertionAdapterOfUserAction = new EntityInsertionAdapter<StatsRecord>(database) {
            @Override
            public String createQuery() {
                // OR ABORT makes a constraint violation fail the insert with an exception instead
                // of replacing or skipping the row.
                return "INSERT OR ABORT INTO `user_action` (`id`,`info`,`tms`) VALUES (?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement statement, StatsRecord value) {
                // A null id or info is bound as SQL NULL, while tms is always bound as a long.
                if (value.id == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindLong(1, value.id);
                }
                if (value.info == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, value.info);
                }
                statement.bindLong(3, value.tms);
            }
        };
        this.__preparedStmtOfDeleteByTms = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                // The bound is inclusive: with tm 1000, rows with tms 1000 and 999 are both
                // deleted.
                final String query = "DELETE  FROM user_action WHERE tms<=?";
                return query;
            }
        };
        new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                final String query = "DELETE FROM user_action";
                return query;
            }
        };
    }

    @Override
    public void insert(final StatsRecord act) {
        __db.assertNotSuspendingTransaction();
        // The insert commits only if setTransactionSuccessful is reached; if the insert throws,
        // endTransaction rolls it back.
        __db.beginTransaction();
        try {
            __insertionAdapterOfUserAction.insert(act);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public void deleteOlderThan(final long tm) {
        __db.assertNotSuspendingTransaction();
        // The shared statement is acquired before the transaction and released in finally, so the
        // next call can reuse it even when the delete throws.
        final SupportSQLiteStatement stmt = __preparedStmtOfDeleteByTms.acquire();
        int _argIndex = 1;
        stmt.bindLong(_argIndex, tm);
        __db.beginTransaction();
        try {
            stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
            __preparedStmtOfDeleteByTms.release(stmt);
        }
    }

    @Override
    public List<StatsRecord> getActions(int limit) {
        // There is no ORDER BY, so SQLite decides which rows come back; a negative limit returns
        // all rows.
        final String _sql = "SELECT * FROM user_action LIMIT ?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        _statement.bindLong(_argIndex, limit);
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            // Each column lookup throws IllegalArgumentException if the table lacks that column,
            // before any row is read.
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfInfo = CursorUtil.getColumnIndexOrThrow(_cursor, "info");
            final int _cursorIndexOfTms = CursorUtil.getColumnIndexOrThrow(_cursor, "tms");
            final List<StatsRecord> _result = new ArrayList<StatsRecord>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final StatsRecord _item;
                _item = new StatsRecord();
                // id is checked for NULL so that a missing id stays null instead of being read as
                // a number; getString already yields null for NULL.
                if (_cursor.isNull(_cursorIndexOfId)) {
                    _item.id = null;
                } else {
                    _item.id = _cursor.getLong(_cursorIndexOfId);
                }
                _item.info = _cursor.getString(_cursorIndexOfInfo);
                _item.tms = _cursor.getLong(_cursorIndexOfTms);
                _result.add(_item);
            }
            return _result;
        } finally {
            // Both are released in finally, so the cursor closes and the pooled query goes back to
            // the pool even when mapping throws.
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public int count2() {
        final String _sql = "SELECT count(*) FROM user_action";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            final int _result;
            if (_cursor.moveToFirst()) {
                _result = _cursor.getInt(0);
            } else {
                // count(*) always yields one row, so this branch only covers a cursor with no
                // rows.
                _result = 0;
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }
}

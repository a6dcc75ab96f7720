/*
 * Room DAO for StringItem rows, holding an insert adapter and an update adapter. Each write runs
 * in its own transaction. findById reads at most the first matching row and maps its two columns
 * by name. The cursor is closed and the pooled statement released on every path, including the
 * early null return.
 */
package app.dao;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.fensato.easyworkapp.module.StringItem;

import java.util.Collections;
import java.util.List;

/**
 * Room DAO implementation for the StringItem table. Each write runs in its own transaction;
 * findById returns null when no row has the id.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class StringItemDao_Impl implements StringItemDao {
  public final RoomDatabase __db;

  public final EntityInsertionAdapter<StringItem> __insertionAdapterOfStringItem;

  public final EntityDeletionOrUpdateAdapter<StringItem> __updateAdapterOfStringItem;

  public StringItemDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfStringItem = new EntityInsertionAdapter<StringItem>(__db) {
      @Override
      public String createQuery() {
        // OR REPLACE turns an insert with an existing id into an overwrite of that row.
        return "INSERT OR REPLACE INTO `StringItem` (`id`,`data`) VALUES (?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, StringItem value) {
        bindStringItem(stmt, value);
      }
    };
    this.__updateAdapterOfStringItem = new EntityDeletionOrUpdateAdapter<StringItem>(__db) {
      @Override
      public String createQuery() {
        // The SET clause takes positions 1 and 2 and the WHERE id takes position 3. An item whose
        // id matches no row updates nothing.
        return "UPDATE OR ABORT `StringItem` SET `id` = ?,`data` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, StringItem value) {
        bindStringItem(stmt, value);
        // Position 3 is bound after bindStringItem has filled positions 1 and 2.
        stmt.bindLong(3, value.getId());
      }
    };
  }

  static void bindStringItem(SupportSQLiteStatement stmt, StringItem value) {
    stmt.bindLong(1, value.getId());
    // Null data is stored as SQL NULL and comes back as null from findById.
    if (value.getData() == null) {
      stmt.bindNull(2);
    } else {
      stmt.bindString(2, value.getData());
    }
  }

  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  @Override
  public void insert(final StringItem stringItem) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfStringItem.insert(stringItem);
      // Without this call, endTransaction rolls the insert back. That is what happens when insert
      // throws before reaching it.
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void update(final StringItem stringItem) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // handle binds the item and runs the UPDATE by id inside the open transaction.
      __updateAdapterOfStringItem.handle(stringItem);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public StringItem findById(final int id) {
    // Pooled statement with one bind slot for the id. It is released in the finally block below.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM stringitem WHERE id = ?", 1);
    _statement.bindLong(1, id);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Both column indices are resolved before the row check, so a schema without these columns
      // throws even when no row would match.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfData = CursorUtil.getColumnIndexOrThrow(_cursor, "data");
      // No matching row gives null. The finally block still closes the cursor and releases the
      // statement.
      if (!_cursor.moveToFirst()) {
        return null;
      }
      final String _tmpData;
      if (_cursor.isNull(_cursorIndexOfData)) {
        _tmpData = null;
      } else {
        _tmpData = _cursor.getString(_cursorIndexOfData);
      }
      return new StringItem(_cursor.getInt(_cursorIndexOfId), _tmpData);
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
}

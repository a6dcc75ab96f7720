/*
 * Room DAO for NavItem rows. The constructor builds one insertion adapter, one deletion adapter
 * and one update adapter over the same database. Each write runs inside its own transaction, and
 * both reads go through a shared query helper. That helper maps columns by name and always closes
 * the cursor and returns the pooled statement.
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

import com.fensato.easyworkapp.module.NavItem;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Room DAO implementation for the NavItem table. Each write runs in its own transaction. Reads
 * map columns to the item by name and return null, or an empty list, when nothing matches.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class NavItemDao_Impl implements NavItemDao {
  public final RoomDatabase __db;

  public final EntityInsertionAdapter<NavItem> __insertionAdapterOfNavItem;

  public final EntityDeletionOrUpdateAdapter<NavItem> __deletionAdapterOfNavItem;

  public final EntityDeletionOrUpdateAdapter<NavItem> __updateAdapterOfNavItem;

  public NavItemDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfNavItem = new EntityInsertionAdapter<NavItem>(__db) {
      @Override
      public String createQuery() {
        // OR REPLACE makes inserting an id that already exists overwrite that row instead of
        // failing.
        return "INSERT OR REPLACE INTO `NavItem` (`id`,`title`,`isVisiable`,`position`,`type`) VALUES (?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, NavItem value) {
        bindNavItem(stmt, value);
      }
    };
    this.__deletionAdapterOfNavItem = new EntityDeletionOrUpdateAdapter<NavItem>(__db) {
      @Override
      public String createQuery() {
        // Only the id is bound, so the other fields of the passed item play no part in which row
        // is deleted.
        return "DELETE FROM `NavItem` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, NavItem value) {
        stmt.bindLong(1, value.getId());
      }
    };
    this.__updateAdapterOfNavItem = new EntityDeletionOrUpdateAdapter<NavItem>(__db) {
      @Override
      public String createQuery() {
        // The SET clause takes placeholders 1 to 5 and the WHERE clause takes placeholder 6. The
        // id is rewritten with its own value, and an item with no matching row changes nothing.
        return "UPDATE OR ABORT `NavItem` SET `id` = ?,`title` = ?,`isVisiable` = ?,`position` = ?,`type` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, NavItem value) {
        bindNavItem(stmt, value);
        // The sixth placeholder is the WHERE id, after bindNavItem has filled positions 1 to 5.
        stmt.bindLong(6, value.getId());
      }
    };
  }

  // Binds the five columns at indices 1 to 5, in the order of the insert and update SQL.
  static void bindNavItem(SupportSQLiteStatement stmt, NavItem value) {
    stmt.bindLong(1, value.getId());
    // A null title is stored as SQL NULL, and query reads it back as null.
    if (value.getTitle() == null) {
      stmt.bindNull(2);
    } else {
      stmt.bindString(2, value.getTitle());
    }
    stmt.bindLong(3, value.isVisiable());
    stmt.bindLong(4, value.getPosition());
    stmt.bindLong(5, value.getType());
  }

  // The entity needs no type converters, so the list is empty.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  @Override
  public void insert(final NavItem navItem) {
    // Room's check that this blocking call is not made inside a coroutine transaction.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfNavItem.insert(navItem);
      // Reached only if the insert does not throw. Without it, endTransaction in the finally block
      // rolls the insert back.
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void update(final NavItem navItem) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // handle binds the item and runs the UPDATE by id.
      __updateAdapterOfNavItem.handle(navItem);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(final NavItem navItem) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // If the delete throws, the transaction is ended without being marked successful, so nothing
      // is committed.
      __deletionAdapterOfNavItem.handle(navItem);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public NavItem findById(final int id) {
    // The statement comes from Room's pool with one bind slot, and query releases it afterwards.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM navitem WHERE id = ?", 1);
    _statement.bindLong(1, id);
    final List<NavItem> _result = query(_statement);
    // The lookup is by id, so the first row is taken. An empty result gives null.
    return _result.isEmpty() ? null : _result.get(0);
  }

  @Override
  public List<NavItem> getAll() {
    // Rows come back in ascending position order. No arguments are bound.
    return query(RoomSQLiteQuery.acquire("SELECT  * FROM navitem ORDER BY position", 0));
  }

  // Runs the query, maps every row by column name and releases the pooled statement.
  private List<NavItem> query(final RoomSQLiteQuery _statement) {
    __db.assertNotSuspendingTransaction();
    // The cursor is used directly rather than copied, and no cancellation signal is passed.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Missing columns throw here, before any row is read.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
      final int _cursorIndexOfIsVisiable = CursorUtil.getColumnIndexOrThrow(_cursor, "isVisiable");
      final int _cursorIndexOfPosition = CursorUtil.getColumnIndexOrThrow(_cursor, "position");
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
      // The list is sized to the row count, so a query with no rows gives an empty list, not null.
      final List<NavItem> _result = new ArrayList<NavItem>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final String _tmpTitle;
        if (_cursor.isNull(_cursorIndexOfTitle)) {
          _tmpTitle = null;
        } else {
          _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
        }
        _result.add(new NavItem(_cursor.getInt(_cursorIndexOfId), _tmpTitle, _cursor.getInt(_cursorIndexOfIsVisiable),
            _cursor.getInt(_cursorIndexOfPosition), _cursor.getInt(_cursorIndexOfType)));
      }
      return _result;
    } finally {
      _cursor.close();
      // The statement goes back to the pool even when mapping throws, and it must not be used
      // after this call.
      _statement.release();
    }
  }
}

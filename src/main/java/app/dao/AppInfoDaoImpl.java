/*
 * Stores AppInfoBean records in one SQLite table through Room and reads them back. The constructor
 * builds reusable statement helpers on the shared RoomDatabase: an insert-or-replace adapter, an
 * update adapter matched on id, and a shared statement that empties the table. insert, update and
 * deleteAll each run their write inside a transaction that commits only when the statement
 * finishes without throwing. findById, findByPluginName and getAll bind their argument to a pooled
 * query and open a cursor. They map each row, column by column, into a new AppInfoBean through its
 * 37-argument constructor, then close the cursor and release the query in a finally block. Each of
 * the 37 columns is either a null-checked String or an int read with no null check.
 */
package app.dao;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.fensato.easyworkapp.module.AppInfoBean;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Data access for the AppInfoBean table. Writes bind values by placeholder position, while reads
 * look columns up by name, so the order of columns in the table itself does not matter to the
 * reads. The order of constructor arguments does matter, and so does the placeholder order in the
 * two full-row statements. The insert and update bind methods share positions 1 to 37.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class AppInfoDaoImpl implements AppInfoDao {
  // The database that every statement, query and transaction in this class runs against. Each
  // adapter is created with this same instance in the constructor, so the whole DAO stays tied to
  // one database for its life.
  public final RoomDatabase __db;

  // Full-row INSERT OR REPLACE helper. insert passes each bean through its bind method, which
  // fills all 37 placeholders before the statement runs.
  public final EntityInsertionAdapter<AppInfoBean> __insertionAdapterOfAppInfoBean;

  // Full-row UPDATE helper whose last placeholder holds the id used in the WHERE clause. Only the
  // update method uses it.
  public final EntityDeletionOrUpdateAdapter<AppInfoBean> __updateAdapterOfAppInfoBean;

  // Reusable statement that empties the table. Each use must pair acquire with release so that the
  // same compiled statement can be handed out to the next call.
  public final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  // Only creates the helper objects and keeps three of them in fields. The SQL each one returns
  // from createQuery is the statement it runs when a method below uses it.
  public AppInfoDaoImpl(RoomDatabase __db) {
    this.__db = __db;
    // INSERT OR REPLACE means a row that collides with an existing row on a primary key or unique
    // column is replaced rather than rejected. Calling insert with a bean whose key is already
    // stored therefore overwrites that record instead of throwing.
    this.__insertionAdapterOfAppInfoBean = new EntityInsertionAdapter<AppInfoBean>(__db) {
      @Override
      public String createQuery() {
        // The column list and the placeholders must stay in step with bind: 37 columns, 37
        // question marks, and positions 1 to 37 in the same order. A new field has to be added to
        // the list, the placeholders and bind together. Otherwise later positions shift and values
        // land in the wrong columns.
        return "INSERT OR REPLACE INTO `AppInfoBean` (`id`,`classify`,`createDept`,`createTime`,`createUser`,`roleIds`,`showType`,`todourl`,`token`,`updateTime`,`updateUser`,`userId`,`appKey`,`applyAddress`,`applyDept`,`applyDesc`,`applyIp`,`applyCityUrl`,`applyLogoUrl`,`applyName`,`applyNo`,`applyType`,`applyUrl`,`applyUserMobile`,`applyUserName`,`applyVersionDesc`,`applyVersionId`,`applyVersionName`,`isDefault`,`isDeleted`,`secretKey`,`shouldUpdate`,`status`,`collect`,`installed`,`pluginName`,`targetPage`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, AppInfoBean value) {
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getId());
        }
        // classify is an int, so it is bound with no null check at position 2, right after id.
        stmt.bindLong(2, value.getClassify());
        if (value.getCreateDept() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getCreateDept());
        }
        if (value.getCreateTime() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getCreateTime());
        }
        if (value.getCreateUser() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getCreateUser());
        }
        // roleIds is stored as a single text value at position 6, not as a list or a separate
        // table.
        if (value.getRoleIds() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getRoleIds());
        }
        if (value.getShowType() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getShowType());
        }
        if (value.getTodourl() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getTodourl());
        }
        if (value.getToken() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getToken());
        }
        if (value.getUpdateTime() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getUpdateTime());
        }
        if (value.getUpdateUser() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getUpdateUser());
        }
        if (value.getUserId() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getUserId());
        }
        // Positions 13 to 21 are the text columns from appKey to applyNo, each with the same
        // null-to-NULL rule.
        if (value.getAppKey() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.getAppKey());
        }
        if (value.getApplyAddress() == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, value.getApplyAddress());
        }
        if (value.getApplyDept() == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindString(15, value.getApplyDept());
        }
        if (value.getApplyDesc() == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindString(16, value.getApplyDesc());
        }
        if (value.getApplyIp() == null) {
          stmt.bindNull(17);
        } else {
          stmt.bindString(17, value.getApplyIp());
        }
        if (value.getApplyCityUrl() == null) {
          stmt.bindNull(18);
        } else {
          stmt.bindString(18, value.getApplyCityUrl());
        }
        if (value.getApplyLogoUrl() == null) {
          stmt.bindNull(19);
        } else {
          stmt.bindString(19, value.getApplyLogoUrl());
        }
        if (value.getApplyName() == null) {
          stmt.bindNull(20);
        } else {
          stmt.bindString(20, value.getApplyName());
        }
        if (value.getApplyNo() == null) {
          stmt.bindNull(21);
        } else {
          stmt.bindString(21, value.getApplyNo());
        }
        // applyType is the second int column and sits at position 22, between applyNo and
        // applyUrl. It is bound as a number with no null check.
        stmt.bindLong(22, value.getApplyType());
        if (value.getApplyUrl() == null) {
          stmt.bindNull(23);
        } else {
          stmt.bindString(23, value.getApplyUrl());
        }
        if (value.getApplyUserMobile() == null) {
          stmt.bindNull(24);
        } else {
          stmt.bindString(24, value.getApplyUserMobile());
        }
        if (value.getApplyUserName() == null) {
          stmt.bindNull(25);
        } else {
          stmt.bindString(25, value.getApplyUserName());
        }
        if (value.getApplyVersionDesc() == null) {
          stmt.bindNull(26);
        } else {
          stmt.bindString(26, value.getApplyVersionDesc());
        }
        if (value.getApplyVersionId() == null) {
          stmt.bindNull(27);
        } else {
          stmt.bindString(27, value.getApplyVersionId());
        }
        if (value.getApplyVersionName() == null) {
          stmt.bindNull(28);
        } else {
          stmt.bindString(28, value.getApplyVersionName());
        }
        // isDefault has an is-prefixed getter but holds a String. It therefore takes the same null
        // check as the other text columns and is stored as text at position 29, not as a number.
        if (value.isDefault() == null) {
          stmt.bindNull(29);
        } else {
          stmt.bindString(29, value.isDefault());
        }
        // isDeleted, unlike isDefault, is an int and is bound as a number at position 30.
        stmt.bindLong(30, value.isDeleted());
        if (value.getSecretKey() == null) {
          stmt.bindNull(31);
        } else {
          stmt.bindString(31, value.getSecretKey());
        }
        // Positions 32 to 35 are the four int columns shouldUpdate, status, collect and installed,
        // bound back to back with no null checks.
        stmt.bindLong(32, value.getShouldUpdate());
        stmt.bindLong(33, value.getStatus());
        stmt.bindLong(34, value.getCollect());
        stmt.bindLong(35, value.getInstalled());
        if (value.getPluginName() == null) {
          stmt.bindNull(36);
        } else {
          stmt.bindString(36, value.getPluginName());
        }
        // targetPage fills position 37, the last placeholder. The number of bound positions must
        // equal the 37 question marks in createQuery.
        if (value.getTargetPage() == null) {
          stmt.bindNull(37);
        } else {
          stmt.bindString(37, value.getTargetPage());
        }
      }
    };
    // The delete adapter is built but not kept; this DAO never deletes single rows.
    new EntityDeletionOrUpdateAdapter<AppInfoBean>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `AppInfoBean` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, AppInfoBean value) {
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getId());
        }
      }
    };
    // UPDATE OR ABORT stops the statement and undoes its changes when a constraint fails. That
    // surfaces as an exception from handle rather than a skipped row.
    this.__updateAdapterOfAppInfoBean = new EntityDeletionOrUpdateAdapter<AppInfoBean>(__db) {
      @Override
      public String createQuery() {
        // There are 38 placeholders: 37 for the SET list, in the same order as the insert columns,
        // then one for WHERE id. Both SET id and WHERE id take getId, so a row is rewritten with
        // the id it already has. For example, a bean with id "a1" changes only the row whose id is
        // already "a1", and its id stays "a1".
        return "UPDATE OR ABORT `AppInfoBean` SET `id` = ?,`classify` = ?,`createDept` = ?,`createTime` = ?,`createUser` = ?,`roleIds` = ?,`showType` = ?,`todourl` = ?,`token` = ?,`updateTime` = ?,`updateUser` = ?,`userId` = ?,`appKey` = ?,`applyAddress` = ?,`applyDept` = ?,`applyDesc` = ?,`applyIp` = ?,`applyCityUrl` = ?,`applyLogoUrl` = ?,`applyName` = ?,`applyNo` = ?,`applyType` = ?,`applyUrl` = ?,`applyUserMobile` = ?,`applyUserName` = ?,`applyVersionDesc` = ?,`applyVersionId` = ?,`applyVersionName` = ?,`isDefault` = ?,`isDeleted` = ?,`secretKey` = ?,`shouldUpdate` = ?,`status` = ?,`collect` = ?,`installed` = ?,`pluginName` = ?,`targetPage` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, AppInfoBean value) {
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getId());
        }
        // classify goes to position 2 as a number, the same as in the insert binding.
        stmt.bindLong(2, value.getClassify());
        if (value.getCreateDept() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getCreateDept());
        }
        if (value.getCreateTime() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getCreateTime());
        }
        if (value.getCreateUser() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getCreateUser());
        }
        if (value.getRoleIds() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getRoleIds());
        }
        if (value.getShowType() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getShowType());
        }
        if (value.getTodourl() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getTodourl());
        }
        if (value.getToken() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getToken());
        }
        if (value.getUpdateTime() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getUpdateTime());
        }
        if (value.getUpdateUser() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getUpdateUser());
        }
        if (value.getUserId() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getUserId());
        }
        if (value.getAppKey() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.getAppKey());
        }
        if (value.getApplyAddress() == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, value.getApplyAddress());
        }
        if (value.getApplyDept() == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindString(15, value.getApplyDept());
        }
        if (value.getApplyDesc() == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindString(16, value.getApplyDesc());
        }
        if (value.getApplyIp() == null) {
          stmt.bindNull(17);
        } else {
          stmt.bindString(17, value.getApplyIp());
        }
        if (value.getApplyCityUrl() == null) {
          stmt.bindNull(18);
        } else {
          stmt.bindString(18, value.getApplyCityUrl());
        }
        if (value.getApplyLogoUrl() == null) {
          stmt.bindNull(19);
        } else {
          stmt.bindString(19, value.getApplyLogoUrl());
        }
        if (value.getApplyName() == null) {
          stmt.bindNull(20);
        } else {
          stmt.bindString(20, value.getApplyName());
        }
        if (value.getApplyNo() == null) {
          stmt.bindNull(21);
        } else {
          stmt.bindString(21, value.getApplyNo());
        }
        // applyType again takes position 22, so the SET list lines up with the insert list column
        // for column.
        stmt.bindLong(22, value.getApplyType());
        if (value.getApplyUrl() == null) {
          stmt.bindNull(23);
        } else {
          stmt.bindString(23, value.getApplyUrl());
        }
        if (value.getApplyUserMobile() == null) {
          stmt.bindNull(24);
        } else {
          stmt.bindString(24, value.getApplyUserMobile());
        }
        if (value.getApplyUserName() == null) {
          stmt.bindNull(25);
        } else {
          stmt.bindString(25, value.getApplyUserName());
        }
        if (value.getApplyVersionDesc() == null) {
          stmt.bindNull(26);
        } else {
          stmt.bindString(26, value.getApplyVersionDesc());
        }
        if (value.getApplyVersionId() == null) {
          stmt.bindNull(27);
        } else {
          stmt.bindString(27, value.getApplyVersionId());
        }
        if (value.getApplyVersionName() == null) {
          stmt.bindNull(28);
        } else {
          stmt.bindString(28, value.getApplyVersionName());
        }
        // isDefault stays text at position 29 here as well, so updates and inserts store it in the
        // same form.
        if (value.isDefault() == null) {
          stmt.bindNull(29);
        } else {
          stmt.bindString(29, value.isDefault());
        }
        stmt.bindLong(30, value.isDeleted());
        if (value.getSecretKey() == null) {
          stmt.bindNull(31);
        } else {
          stmt.bindString(31, value.getSecretKey());
        }
        // Positions 32 to 35 repeat the four int columns in the same order as the insert.
        stmt.bindLong(32, value.getShouldUpdate());
        stmt.bindLong(33, value.getStatus());
        stmt.bindLong(34, value.getCollect());
        stmt.bindLong(35, value.getInstalled());
        if (value.getPluginName() == null) {
          stmt.bindNull(36);
        } else {
          stmt.bindString(36, value.getPluginName());
        }
        if (value.getTargetPage() == null) {
          stmt.bindNull(37);
        } else {
          stmt.bindString(37, value.getTargetPage());
        }
        // Position 38 is the WHERE id. A null id binds NULL, and because id = NULL is never true
        // in SQL, such a bean updates no row.
        if (value.getId() == null) {
          stmt.bindNull(38);
        } else {
          stmt.bindString(38, value.getId());
        }
      }
    };
    // A single shared statement is enough, because the delete takes no arguments and nothing has
    // to be bound before it runs.
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // DELETE with no WHERE removes every row. The lowercase appinfobean names the same table
        // as `AppInfoBean`, because SQLite matches table names without regard to case.
        final String _query = "DELETE FROM appinfobean";
        return _query;
      }
    };
  }

  // Returns an empty list because every column maps to a String or an int that SQLite binds and
  // reads directly. No type converter classes are needed.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  @Override
  public void insert(final AppInfoBean appInfo) {
    // Room check that throws if this blocking call is made from a coroutine context inherited from
    // a suspending transaction. It runs before any database work starts.
    __db.assertNotSuspendingTransaction();
    // The insert runs inside its own transaction. If a caller already holds one, this transaction
    // nests inside it, and the outer transaction decides the final commit.
    __db.beginTransaction();
    try {
      // appInfo must be non-null, because bind calls its getters. The compiled statement runs once
      // for this bean.
      __insertionAdapterOfAppInfoBean.insert(appInfo);
      // The transaction is marked successful only after the insert returns. An exception from the
      // adapter skips this line, so endTransaction rolls the write back.
      __db.setTransactionSuccessful();
    } finally {
      // Runs on both the success path and the failure path, so the transaction opened above is
      // always closed.
      __db.endTransaction();
    }
  }

  @Override
  public void update(final AppInfoBean appInfo) {
    // Same blocking-call check as insert, made before the transaction opens.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // handle binds the bean and runs the UPDATE, returning the number of changed rows, which is
      // dropped here. A bean whose id matches no row changes zero rows, raises no error, and still
      // commits.
      __updateAdapterOfAppInfoBean.handle(appInfo);
      // Reached only when the UPDATE did not abort. A constraint failure skips this line, so
      // endTransaction rolls the statement back.
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteAll() {
    // Checked before the shared statement is acquired, so a call rejected here never holds the
    // statement.
    __db.assertNotSuspendingTransaction();
    // The statement is acquired before the transaction begins and released after it ends, inside
    // finally. It is therefore returned for reuse even when the delete throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
    __db.beginTransaction();
    try {
      // The returned count of removed rows is not used. An empty table deletes zero rows without
      // error.
      _stmt.executeUpdateDelete();
      // Commits the removal of all rows at once. If the delete throws, nothing is removed.
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      // Released after endTransaction so the statement goes back for reuse only once its
      // transaction is closed.
      __preparedStmtOfDeleteAll.release(_stmt);
    }
  }

  @Override
  public AppInfoBean findById(final String appId) {
    final String _sql = "SELECT * FROM appinfobean WHERE id = ?";
    // acquire takes a pooled query sized for one argument. It must be released after use, which
    // the finally block does once the cursor is closed.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null appId binds NULL. Because id = NULL is never true in SQL, the query finds nothing and
    // the method returns null.
    if (appId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, appId);
    }
    __db.assertNotSuspendingTransaction();
    // Runs the query on the calling thread and returns a cursor over the matching rows. null is
    // passed for the cancellation signal, so the query cannot be cancelled from outside.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column positions are looked up by name once, before any row is read. getColumnIndexOrThrow
      // throws if a column is absent, so a table missing one of the 37 columns fails here instead
      // of producing a partly filled bean.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfClassify = CursorUtil.getColumnIndexOrThrow(_cursor, "classify");
      final int _cursorIndexOfCreateDept = CursorUtil.getColumnIndexOrThrow(_cursor, "createDept");
      final int _cursorIndexOfCreateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "createTime");
      final int _cursorIndexOfCreateUser = CursorUtil.getColumnIndexOrThrow(_cursor, "createUser");
      final int _cursorIndexOfRoleIds = CursorUtil.getColumnIndexOrThrow(_cursor, "roleIds");
      final int _cursorIndexOfShowType = CursorUtil.getColumnIndexOrThrow(_cursor, "showType");
      final int _cursorIndexOfTodourl = CursorUtil.getColumnIndexOrThrow(_cursor, "todourl");
      final int _cursorIndexOfToken = CursorUtil.getColumnIndexOrThrow(_cursor, "token");
      final int _cursorIndexOfUpdateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "updateTime");
      final int _cursorIndexOfUpdateUser = CursorUtil.getColumnIndexOrThrow(_cursor, "updateUser");
      final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "userId");
      final int _cursorIndexOfAppKey = CursorUtil.getColumnIndexOrThrow(_cursor, "appKey");
      final int _cursorIndexOfApplyAddress = CursorUtil.getColumnIndexOrThrow(_cursor, "applyAddress");
      final int _cursorIndexOfApplyDept = CursorUtil.getColumnIndexOrThrow(_cursor, "applyDept");
      final int _cursorIndexOfApplyDesc = CursorUtil.getColumnIndexOrThrow(_cursor, "applyDesc");
      final int _cursorIndexOfApplyIp = CursorUtil.getColumnIndexOrThrow(_cursor, "applyIp");
      final int _cursorIndexOfApplyCityUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "applyCityUrl");
      final int _cursorIndexOfApplyLogoUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "applyLogoUrl");
      final int _cursorIndexOfApplyName = CursorUtil.getColumnIndexOrThrow(_cursor, "applyName");
      final int _cursorIndexOfApplyNo = CursorUtil.getColumnIndexOrThrow(_cursor, "applyNo");
      final int _cursorIndexOfApplyType = CursorUtil.getColumnIndexOrThrow(_cursor, "applyType");
      final int _cursorIndexOfApplyUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "applyUrl");
      final int _cursorIndexOfApplyUserMobile = CursorUtil.getColumnIndexOrThrow(_cursor, "applyUserMobile");
      final int _cursorIndexOfApplyUserName = CursorUtil.getColumnIndexOrThrow(_cursor, "applyUserName");
      final int _cursorIndexOfApplyVersionDesc = CursorUtil.getColumnIndexOrThrow(_cursor, "applyVersionDesc");
      final int _cursorIndexOfApplyVersionId = CursorUtil.getColumnIndexOrThrow(_cursor, "applyVersionId");
      final int _cursorIndexOfApplyVersionName = CursorUtil.getColumnIndexOrThrow(_cursor, "applyVersionName");
      final int _cursorIndexOfIsDefault = CursorUtil.getColumnIndexOrThrow(_cursor, "isDefault");
      final int _cursorIndexOfIsDeleted = CursorUtil.getColumnIndexOrThrow(_cursor, "isDeleted");
      final int _cursorIndexOfSecretKey = CursorUtil.getColumnIndexOrThrow(_cursor, "secretKey");
      final int _cursorIndexOfShouldUpdate = CursorUtil.getColumnIndexOrThrow(_cursor, "shouldUpdate");
      final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
      final int _cursorIndexOfCollect = CursorUtil.getColumnIndexOrThrow(_cursor, "collect");
      final int _cursorIndexOfInstalled = CursorUtil.getColumnIndexOrThrow(_cursor, "installed");
      final int _cursorIndexOfPluginName = CursorUtil.getColumnIndexOrThrow(_cursor, "pluginName");
      final int _cursorIndexOfTargetPage = CursorUtil.getColumnIndexOrThrow(_cursor, "targetPage");
      // Assigned exactly once on each branch below, either a mapped bean or null, so it can stay
      // final.
      final AppInfoBean _result;
      // moveToFirst is false on an empty result, which is how an unknown id becomes a null return.
      // If several rows matched, only the first would be read.
      if(_cursor.moveToFirst()) {
        final String _tmpId;
        // Text columns are null-checked before getString, so a stored NULL reaches the bean as
        // null.
        if (_cursor.isNull(_cursorIndexOfId)) {
          _tmpId = null;
        } else {
          _tmpId = _cursor.getString(_cursorIndexOfId);
        }
        final int _tmpClassify;
        // int columns are read with getInt and no isNull check, so the bean always receives a
        // plain int for classify.
        _tmpClassify = _cursor.getInt(_cursorIndexOfClassify);
        final String _tmpCreateDept;
        if (_cursor.isNull(_cursorIndexOfCreateDept)) {
          _tmpCreateDept = null;
        } else {
          _tmpCreateDept = _cursor.getString(_cursorIndexOfCreateDept);
        }
        final String _tmpCreateTime;
        if (_cursor.isNull(_cursorIndexOfCreateTime)) {
          _tmpCreateTime = null;
        } else {
          _tmpCreateTime = _cursor.getString(_cursorIndexOfCreateTime);
        }
        final String _tmpCreateUser;
        if (_cursor.isNull(_cursorIndexOfCreateUser)) {
          _tmpCreateUser = null;
        } else {
          _tmpCreateUser = _cursor.getString(_cursorIndexOfCreateUser);
        }
        final String _tmpRoleIds;
        if (_cursor.isNull(_cursorIndexOfRoleIds)) {
          _tmpRoleIds = null;
        } else {
          _tmpRoleIds = _cursor.getString(_cursorIndexOfRoleIds);
        }
        final String _tmpShowType;
        if (_cursor.isNull(_cursorIndexOfShowType)) {
          _tmpShowType = null;
        } else {
          _tmpShowType = _cursor.getString(_cursorIndexOfShowType);
        }
        final String _tmpTodourl;
        if (_cursor.isNull(_cursorIndexOfTodourl)) {
          _tmpTodourl = null;
        } else {
          _tmpTodourl = _cursor.getString(_cursorIndexOfTodourl);
        }
        final String _tmpToken;
        if (_cursor.isNull(_cursorIndexOfToken)) {
          _tmpToken = null;
        } else {
          _tmpToken = _cursor.getString(_cursorIndexOfToken);
        }
        final String _tmpUpdateTime;
        if (_cursor.isNull(_cursorIndexOfUpdateTime)) {
          _tmpUpdateTime = null;
        } else {
          _tmpUpdateTime = _cursor.getString(_cursorIndexOfUpdateTime);
        }
        final String _tmpUpdateUser;
        if (_cursor.isNull(_cursorIndexOfUpdateUser)) {
          _tmpUpdateUser = null;
        } else {
          _tmpUpdateUser = _cursor.getString(_cursorIndexOfUpdateUser);
        }
        final String _tmpUserId;
        if (_cursor.isNull(_cursorIndexOfUserId)) {
          _tmpUserId = null;
        } else {
          _tmpUserId = _cursor.getString(_cursorIndexOfUserId);
        }
        final String _tmpAppKey;
        if (_cursor.isNull(_cursorIndexOfAppKey)) {
          _tmpAppKey = null;
        } else {
          _tmpAppKey = _cursor.getString(_cursorIndexOfAppKey);
        }
        final String _tmpApplyAddress;
        if (_cursor.isNull(_cursorIndexOfApplyAddress)) {
          _tmpApplyAddress = null;
        } else {
          _tmpApplyAddress = _cursor.getString(_cursorIndexOfApplyAddress);
        }
        final String _tmpApplyDept;
        if (_cursor.isNull(_cursorIndexOfApplyDept)) {
          _tmpApplyDept = null;
        } else {
          _tmpApplyDept = _cursor.getString(_cursorIndexOfApplyDept);
        }
        final String _tmpApplyDesc;
        if (_cursor.isNull(_cursorIndexOfApplyDesc)) {
          _tmpApplyDesc = null;
        } else {
          _tmpApplyDesc = _cursor.getString(_cursorIndexOfApplyDesc);
        }
        final String _tmpApplyIp;
        if (_cursor.isNull(_cursorIndexOfApplyIp)) {
          _tmpApplyIp = null;
        } else {
          _tmpApplyIp = _cursor.getString(_cursorIndexOfApplyIp);
        }
        final String _tmpApplyCityUrl;
        if (_cursor.isNull(_cursorIndexOfApplyCityUrl)) {
          _tmpApplyCityUrl = null;
        } else {
          _tmpApplyCityUrl = _cursor.getString(_cursorIndexOfApplyCityUrl);
        }
        final String _tmpApplyLogoUrl;
        if (_cursor.isNull(_cursorIndexOfApplyLogoUrl)) {
          _tmpApplyLogoUrl = null;
        } else {
          _tmpApplyLogoUrl = _cursor.getString(_cursorIndexOfApplyLogoUrl);
        }
        final String _tmpApplyName;
        if (_cursor.isNull(_cursorIndexOfApplyName)) {
          _tmpApplyName = null;
        } else {
          _tmpApplyName = _cursor.getString(_cursorIndexOfApplyName);
        }
        final String _tmpApplyNo;
        if (_cursor.isNull(_cursorIndexOfApplyNo)) {
          _tmpApplyNo = null;
        } else {
          _tmpApplyNo = _cursor.getString(_cursorIndexOfApplyNo);
        }
        final int _tmpApplyType;
        // applyType is read as an int with no null check, matching how bind writes it with
        // bindLong.
        _tmpApplyType = _cursor.getInt(_cursorIndexOfApplyType);
        final String _tmpApplyUrl;
        if (_cursor.isNull(_cursorIndexOfApplyUrl)) {
          _tmpApplyUrl = null;
        } else {
          _tmpApplyUrl = _cursor.getString(_cursorIndexOfApplyUrl);
        }
        final String _tmpApplyUserMobile;
        if (_cursor.isNull(_cursorIndexOfApplyUserMobile)) {
          _tmpApplyUserMobile = null;
        } else {
          _tmpApplyUserMobile = _cursor.getString(_cursorIndexOfApplyUserMobile);
        }
        final String _tmpApplyUserName;
        if (_cursor.isNull(_cursorIndexOfApplyUserName)) {
          _tmpApplyUserName = null;
        } else {
          _tmpApplyUserName = _cursor.getString(_cursorIndexOfApplyUserName);
        }
        final String _tmpApplyVersionDesc;
        if (_cursor.isNull(_cursorIndexOfApplyVersionDesc)) {
          _tmpApplyVersionDesc = null;
        } else {
          _tmpApplyVersionDesc = _cursor.getString(_cursorIndexOfApplyVersionDesc);
        }
        final String _tmpApplyVersionId;
        if (_cursor.isNull(_cursorIndexOfApplyVersionId)) {
          _tmpApplyVersionId = null;
        } else {
          _tmpApplyVersionId = _cursor.getString(_cursorIndexOfApplyVersionId);
        }
        final String _tmpApplyVersionName;
        if (_cursor.isNull(_cursorIndexOfApplyVersionName)) {
          _tmpApplyVersionName = null;
        } else {
          _tmpApplyVersionName = _cursor.getString(_cursorIndexOfApplyVersionName);
        }
        // isDefault is read back as text, matching how both bind methods store it with bindString.
        final String _tmpIsDefault;
        if (_cursor.isNull(_cursorIndexOfIsDefault)) {
          _tmpIsDefault = null;
        } else {
          _tmpIsDefault = _cursor.getString(_cursorIndexOfIsDefault);
        }
        final int _tmpIsDeleted;
        // isDeleted and the four int columns that follow are read with getInt, the reverse of
        // their bindLong writes.
        _tmpIsDeleted = _cursor.getInt(_cursorIndexOfIsDeleted);
        final String _tmpSecretKey;
        if (_cursor.isNull(_cursorIndexOfSecretKey)) {
          _tmpSecretKey = null;
        } else {
          _tmpSecretKey = _cursor.getString(_cursorIndexOfSecretKey);
        }
        final int _tmpShouldUpdate;
        _tmpShouldUpdate = _cursor.getInt(_cursorIndexOfShouldUpdate);
        final int _tmpStatus;
        _tmpStatus = _cursor.getInt(_cursorIndexOfStatus);
        final int _tmpCollect;
        _tmpCollect = _cursor.getInt(_cursorIndexOfCollect);
        final int _tmpInstalled;
        _tmpInstalled = _cursor.getInt(_cursorIndexOfInstalled);
        final String _tmpPluginName;
        if (_cursor.isNull(_cursorIndexOfPluginName)) {
          _tmpPluginName = null;
        } else {
          _tmpPluginName = _cursor.getString(_cursorIndexOfPluginName);
        }
        final String _tmpTargetPage;
        if (_cursor.isNull(_cursorIndexOfTargetPage)) {
          _tmpTargetPage = null;
        } else {
          _tmpTargetPage = _cursor.getString(_cursorIndexOfTargetPage);
        }
        // Constructor arguments follow the same 37-column order as the insert list. Swapping two
        // String arguments would still compile but put values into the wrong fields.
        _result = new AppInfoBean(_tmpId,_tmpClassify,_tmpCreateDept,_tmpCreateTime,_tmpCreateUser,_tmpRoleIds,_tmpShowType,_tmpTodourl,_tmpToken,_tmpUpdateTime,_tmpUpdateUser,_tmpUserId,_tmpAppKey,_tmpApplyAddress,_tmpApplyDept,_tmpApplyDesc,_tmpApplyIp,_tmpApplyCityUrl,_tmpApplyLogoUrl,_tmpApplyName,_tmpApplyNo,_tmpApplyType,_tmpApplyUrl,_tmpApplyUserMobile,_tmpApplyUserName,_tmpApplyVersionDesc,_tmpApplyVersionId,_tmpApplyVersionName,_tmpIsDefault,_tmpIsDeleted,_tmpSecretKey,_tmpShouldUpdate,_tmpStatus,_tmpCollect,_tmpInstalled,_tmpPluginName,_tmpTargetPage);
      } else {
        // No matching row leaves the result null, which is returned to the caller as is.
        _result = null;
      }
      return _result;
    } finally {
      // The cursor is closed before the pooled query is released. Both happen even if a column
      // lookup or read throws.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public AppInfoBean findByPluginName(final String pluginName) {
    final String _sql = "SELECT * FROM appinfobean WHERE pluginName = ?";
    // Pooled query for one argument, released in the finally block below together with the cursor.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null pluginName binds NULL. Since pluginName = NULL is never true, rows whose pluginName
    // is NULL are not found, and the method returns null.
    if (pluginName == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, pluginName);
    }
    // Same blocking-call check as the other methods, made just before the cursor is opened.
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Looks up all 37 positions by name before reading. A missing column throws here, before any
      // bean is built.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfClassify = CursorUtil.getColumnIndexOrThrow(_cursor, "classify");
      final int _cursorIndexOfCreateDept = CursorUtil.getColumnIndexOrThrow(_cursor, "createDept");
      final int _cursorIndexOfCreateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "createTime");
      final int _cursorIndexOfCreateUser = CursorUtil.getColumnIndexOrThrow(_cursor, "createUser");
      final int _cursorIndexOfRoleIds = CursorUtil.getColumnIndexOrThrow(_cursor, "roleIds");
      final int _cursorIndexOfShowType = CursorUtil.getColumnIndexOrThrow(_cursor, "showType");
      final int _cursorIndexOfTodourl = CursorUtil.getColumnIndexOrThrow(_cursor, "todourl");
      final int _cursorIndexOfToken = CursorUtil.getColumnIndexOrThrow(_cursor, "token");
      final int _cursorIndexOfUpdateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "updateTime");
      final int _cursorIndexOfUpdateUser = CursorUtil.getColumnIndexOrThrow(_cursor, "updateUser");
      final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "userId");
      final int _cursorIndexOfAppKey = CursorUtil.getColumnIndexOrThrow(_cursor, "appKey");
      final int _cursorIndexOfApplyAddress = CursorUtil.getColumnIndexOrThrow(_cursor, "applyAddress");
      final int _cursorIndexOfApplyDept = CursorUtil.getColumnIndexOrThrow(_cursor, "applyDept");
      final int _cursorIndexOfApplyDesc = CursorUtil.getColumnIndexOrThrow(_cursor, "applyDesc");
      final int _cursorIndexOfApplyIp = CursorUtil.getColumnIndexOrThrow(_cursor, "applyIp");
      final int _cursorIndexOfApplyCityUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "applyCityUrl");
      final int _cursorIndexOfApplyLogoUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "applyLogoUrl");
      final int _cursorIndexOfApplyName = CursorUtil.getColumnIndexOrThrow(_cursor, "applyName");
      final int _cursorIndexOfApplyNo = CursorUtil.getColumnIndexOrThrow(_cursor, "applyNo");
      final int _cursorIndexOfApplyType = CursorUtil.getColumnIndexOrThrow(_cursor, "applyType");
      final int _cursorIndexOfApplyUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "applyUrl");
      final int _cursorIndexOfApplyUserMobile = CursorUtil.getColumnIndexOrThrow(_cursor, "applyUserMobile");
      final int _cursorIndexOfApplyUserName = CursorUtil.getColumnIndexOrThrow(_cursor, "applyUserName");
      final int _cursorIndexOfApplyVersionDesc = CursorUtil.getColumnIndexOrThrow(_cursor, "applyVersionDesc");
      final int _cursorIndexOfApplyVersionId = CursorUtil.getColumnIndexOrThrow(_cursor, "applyVersionId");
      final int _cursorIndexOfApplyVersionName = CursorUtil.getColumnIndexOrThrow(_cursor, "applyVersionName");
      final int _cursorIndexOfIsDefault = CursorUtil.getColumnIndexOrThrow(_cursor, "isDefault");
      final int _cursorIndexOfIsDeleted = CursorUtil.getColumnIndexOrThrow(_cursor, "isDeleted");
      final int _cursorIndexOfSecretKey = CursorUtil.getColumnIndexOrThrow(_cursor, "secretKey");
      final int _cursorIndexOfShouldUpdate = CursorUtil.getColumnIndexOrThrow(_cursor, "shouldUpdate");
      final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
      final int _cursorIndexOfCollect = CursorUtil.getColumnIndexOrThrow(_cursor, "collect");
      final int _cursorIndexOfInstalled = CursorUtil.getColumnIndexOrThrow(_cursor, "installed");
      final int _cursorIndexOfPluginName = CursorUtil.getColumnIndexOrThrow(_cursor, "pluginName");
      final int _cursorIndexOfTargetPage = CursorUtil.getColumnIndexOrThrow(_cursor, "targetPage");
      final AppInfoBean _result;
      // An empty result skips the mapping and yields null. Otherwise only the current first row is
      // converted.
      if(_cursor.moveToFirst()) {
        final String _tmpId;
        // Text columns keep the same null-check-then-getString pattern, so a stored NULL stays
        // null in the bean.
        if (_cursor.isNull(_cursorIndexOfId)) {
          _tmpId = null;
        } else {
          _tmpId = _cursor.getString(_cursorIndexOfId);
        }
        final int _tmpClassify;
        // classify is read with getInt and no isNull check, the same as in findById.
        _tmpClassify = _cursor.getInt(_cursorIndexOfClassify);
        final String _tmpCreateDept;
        if (_cursor.isNull(_cursorIndexOfCreateDept)) {
          _tmpCreateDept = null;
        } else {
          _tmpCreateDept = _cursor.getString(_cursorIndexOfCreateDept);
        }
        final String _tmpCreateTime;
        if (_cursor.isNull(_cursorIndexOfCreateTime)) {
          _tmpCreateTime = null;
        } else {
          _tmpCreateTime = _cursor.getString(_cursorIndexOfCreateTime);
        }
        final String _tmpCreateUser;
        if (_cursor.isNull(_cursorIndexOfCreateUser)) {
          _tmpCreateUser = null;
        } else {
          _tmpCreateUser = _cursor.getString(_cursorIndexOfCreateUser);
        }
        final String _tmpRoleIds;
        if (_cursor.isNull(_cursorIndexOfRoleIds)) {
          _tmpRoleIds = null;
        } else {
          _tmpRoleIds = _cursor.getString(_cursorIndexOfRoleIds);
        }
        final String _tmpShowType;
        if (_cursor.isNull(_cursorIndexOfShowType)) {
          _tmpShowType = null;
        } else {
          _tmpShowType = _cursor.getString(_cursorIndexOfShowType);
        }
        final String _tmpTodourl;
        if (_cursor.isNull(_cursorIndexOfTodourl)) {
          _tmpTodourl = null;
        } else {
          _tmpTodourl = _cursor.getString(_cursorIndexOfTodourl);
        }
        final String _tmpToken;
        if (_cursor.isNull(_cursorIndexOfToken)) {
          _tmpToken = null;
        } else {
          _tmpToken = _cursor.getString(_cursorIndexOfToken);
        }
        final String _tmpUpdateTime;
        if (_cursor.isNull(_cursorIndexOfUpdateTime)) {
          _tmpUpdateTime = null;
        } else {
          _tmpUpdateTime = _cursor.getString(_cursorIndexOfUpdateTime);
        }
        final String _tmpUpdateUser;
        if (_cursor.isNull(_cursorIndexOfUpdateUser)) {
          _tmpUpdateUser = null;
        } else {
          _tmpUpdateUser = _cursor.getString(_cursorIndexOfUpdateUser);
        }
        final String _tmpUserId;
        if (_cursor.isNull(_cursorIndexOfUserId)) {
          _tmpUserId = null;
        } else {
          _tmpUserId = _cursor.getString(_cursorIndexOfUserId);
        }
        final String _tmpAppKey;
        if (_cursor.isNull(_cursorIndexOfAppKey)) {
          _tmpAppKey = null;
        } else {
          _tmpAppKey = _cursor.getString(_cursorIndexOfAppKey);
        }
        final String _tmpApplyAddress;
        if (_cursor.isNull(_cursorIndexOfApplyAddress)) {
          _tmpApplyAddress = null;
        } else {
          _tmpApplyAddress = _cursor.getString(_cursorIndexOfApplyAddress);
        }
        final String _tmpApplyDept;
        if (_cursor.isNull(_cursorIndexOfApplyDept)) {
          _tmpApplyDept = null;
        } else {
          _tmpApplyDept = _cursor.getString(_cursorIndexOfApplyDept);
        }
        final String _tmpApplyDesc;
        if (_cursor.isNull(_cursorIndexOfApplyDesc)) {
          _tmpApplyDesc = null;
        } else {
          _tmpApplyDesc = _cursor.getString(_cursorIndexOfApplyDesc);
        }
        final String _tmpApplyIp;
        if (_cursor.isNull(_cursorIndexOfApplyIp)) {
          _tmpApplyIp = null;
        } else {
          _tmpApplyIp = _cursor.getString(_cursorIndexOfApplyIp);
        }
        final String _tmpApplyCityUrl;
        if (_cursor.isNull(_cursorIndexOfApplyCityUrl)) {
          _tmpApplyCityUrl = null;
        } else {
          _tmpApplyCityUrl = _cursor.getString(_cursorIndexOfApplyCityUrl);
        }
        final String _tmpApplyLogoUrl;
        if (_cursor.isNull(_cursorIndexOfApplyLogoUrl)) {
          _tmpApplyLogoUrl = null;
        } else {
          _tmpApplyLogoUrl = _cursor.getString(_cursorIndexOfApplyLogoUrl);
        }
        final String _tmpApplyName;
        if (_cursor.isNull(_cursorIndexOfApplyName)) {
          _tmpApplyName = null;
        } else {
          _tmpApplyName = _cursor.getString(_cursorIndexOfApplyName);
        }
        final String _tmpApplyNo;
        if (_cursor.isNull(_cursorIndexOfApplyNo)) {
          _tmpApplyNo = null;
        } else {
          _tmpApplyNo = _cursor.getString(_cursorIndexOfApplyNo);
        }
        final int _tmpApplyType;
        // applyType is the int column between applyNo and applyUrl, read without a null check.
        _tmpApplyType = _cursor.getInt(_cursorIndexOfApplyType);
        final String _tmpApplyUrl;
        if (_cursor.isNull(_cursorIndexOfApplyUrl)) {
          _tmpApplyUrl = null;
        } else {
          _tmpApplyUrl = _cursor.getString(_cursorIndexOfApplyUrl);
        }
        final String _tmpApplyUserMobile;
        if (_cursor.isNull(_cursorIndexOfApplyUserMobile)) {
          _tmpApplyUserMobile = null;
        } else {
          _tmpApplyUserMobile = _cursor.getString(_cursorIndexOfApplyUserMobile);
        }
        final String _tmpApplyUserName;
        if (_cursor.isNull(_cursorIndexOfApplyUserName)) {
          _tmpApplyUserName = null;
        } else {
          _tmpApplyUserName = _cursor.getString(_cursorIndexOfApplyUserName);
        }
        final String _tmpApplyVersionDesc;
        if (_cursor.isNull(_cursorIndexOfApplyVersionDesc)) {
          _tmpApplyVersionDesc = null;
        } else {
          _tmpApplyVersionDesc = _cursor.getString(_cursorIndexOfApplyVersionDesc);
        }
        final String _tmpApplyVersionId;
        if (_cursor.isNull(_cursorIndexOfApplyVersionId)) {
          _tmpApplyVersionId = null;
        } else {
          _tmpApplyVersionId = _cursor.getString(_cursorIndexOfApplyVersionId);
        }
        final String _tmpApplyVersionName;
        if (_cursor.isNull(_cursorIndexOfApplyVersionName)) {
          _tmpApplyVersionName = null;
        } else {
          _tmpApplyVersionName = _cursor.getString(_cursorIndexOfApplyVersionName);
        }
        // isDefault comes back as text, keeping the form in which it was written.
        final String _tmpIsDefault;
        if (_cursor.isNull(_cursorIndexOfIsDefault)) {
          _tmpIsDefault = null;
        } else {
          _tmpIsDefault = _cursor.getString(_cursorIndexOfIsDefault);
        }
        final int _tmpIsDeleted;
        _tmpIsDeleted = _cursor.getInt(_cursorIndexOfIsDeleted);
        final String _tmpSecretKey;
        if (_cursor.isNull(_cursorIndexOfSecretKey)) {
          _tmpSecretKey = null;
        } else {
          _tmpSecretKey = _cursor.getString(_cursorIndexOfSecretKey);
        }
        final int _tmpShouldUpdate;
        _tmpShouldUpdate = _cursor.getInt(_cursorIndexOfShouldUpdate);
        final int _tmpStatus;
        _tmpStatus = _cursor.getInt(_cursorIndexOfStatus);
        final int _tmpCollect;
        _tmpCollect = _cursor.getInt(_cursorIndexOfCollect);
        final int _tmpInstalled;
        // installed is the last of the int columns, read with getInt like the others.
        _tmpInstalled = _cursor.getInt(_cursorIndexOfInstalled);
        // pluginName is read from the row like any other text column, so the returned bean carries
        // the value that was searched for.
        final String _tmpPluginName;
        if (_cursor.isNull(_cursorIndexOfPluginName)) {
          _tmpPluginName = null;
        } else {
          _tmpPluginName = _cursor.getString(_cursorIndexOfPluginName);
        }
        final String _tmpTargetPage;
        if (_cursor.isNull(_cursorIndexOfTargetPage)) {
          _tmpTargetPage = null;
        } else {
          _tmpTargetPage = _cursor.getString(_cursorIndexOfTargetPage);
        }
        // The argument order must match findById and getAll, because all three build the bean
        // through the same constructor.
        _result = new AppInfoBean(_tmpId,_tmpClassify,_tmpCreateDept,_tmpCreateTime,_tmpCreateUser,_tmpRoleIds,_tmpShowType,_tmpTodourl,_tmpToken,_tmpUpdateTime,_tmpUpdateUser,_tmpUserId,_tmpAppKey,_tmpApplyAddress,_tmpApplyDept,_tmpApplyDesc,_tmpApplyIp,_tmpApplyCityUrl,_tmpApplyLogoUrl,_tmpApplyName,_tmpApplyNo,_tmpApplyType,_tmpApplyUrl,_tmpApplyUserMobile,_tmpApplyUserName,_tmpApplyVersionDesc,_tmpApplyVersionId,_tmpApplyVersionName,_tmpIsDefault,_tmpIsDeleted,_tmpSecretKey,_tmpShouldUpdate,_tmpStatus,_tmpCollect,_tmpInstalled,_tmpPluginName,_tmpTargetPage);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      // The cursor is closed and the query released on every path, including when no row was
      // found.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<AppInfoBean> getAll() {
    // No WHERE and no ORDER BY, so the list follows whatever order SQLite returns the rows in.
    final String _sql = "SELECT  * FROM appinfobean";
    // The query takes zero arguments, so nothing is bound before it runs.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    // One cursor covers the whole table and is walked row by row below.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column positions are looked up once before the loop and reused for every row, rather than
      // looked up again on each row.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfClassify = CursorUtil.getColumnIndexOrThrow(_cursor, "classify");
      final int _cursorIndexOfCreateDept = CursorUtil.getColumnIndexOrThrow(_cursor, "createDept");
      final int _cursorIndexOfCreateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "createTime");
      final int _cursorIndexOfCreateUser = CursorUtil.getColumnIndexOrThrow(_cursor, "createUser");
      final int _cursorIndexOfRoleIds = CursorUtil.getColumnIndexOrThrow(_cursor, "roleIds");
      final int _cursorIndexOfShowType = CursorUtil.getColumnIndexOrThrow(_cursor, "showType");
      final int _cursorIndexOfTodourl = CursorUtil.getColumnIndexOrThrow(_cursor, "todourl");
      final int _cursorIndexOfToken = CursorUtil.getColumnIndexOrThrow(_cursor, "token");
      final int _cursorIndexOfUpdateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "updateTime");
      final int _cursorIndexOfUpdateUser = CursorUtil.getColumnIndexOrThrow(_cursor, "updateUser");
      final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "userId");
      final int _cursorIndexOfAppKey = CursorUtil.getColumnIndexOrThrow(_cursor, "appKey");
      final int _cursorIndexOfApplyAddress = CursorUtil.getColumnIndexOrThrow(_cursor, "applyAddress");
      final int _cursorIndexOfApplyDept = CursorUtil.getColumnIndexOrThrow(_cursor, "applyDept");
      final int _cursorIndexOfApplyDesc = CursorUtil.getColumnIndexOrThrow(_cursor, "applyDesc");
      final int _cursorIndexOfApplyIp = CursorUtil.getColumnIndexOrThrow(_cursor, "applyIp");
      final int _cursorIndexOfApplyCityUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "applyCityUrl");
      final int _cursorIndexOfApplyLogoUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "applyLogoUrl");
      final int _cursorIndexOfApplyName = CursorUtil.getColumnIndexOrThrow(_cursor, "applyName");
      final int _cursorIndexOfApplyNo = CursorUtil.getColumnIndexOrThrow(_cursor, "applyNo");
      final int _cursorIndexOfApplyType = CursorUtil.getColumnIndexOrThrow(_cursor, "applyType");
      final int _cursorIndexOfApplyUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "applyUrl");
      final int _cursorIndexOfApplyUserMobile = CursorUtil.getColumnIndexOrThrow(_cursor, "applyUserMobile");
      final int _cursorIndexOfApplyUserName = CursorUtil.getColumnIndexOrThrow(_cursor, "applyUserName");
      final int _cursorIndexOfApplyVersionDesc = CursorUtil.getColumnIndexOrThrow(_cursor, "applyVersionDesc");
      final int _cursorIndexOfApplyVersionId = CursorUtil.getColumnIndexOrThrow(_cursor, "applyVersionId");
      final int _cursorIndexOfApplyVersionName = CursorUtil.getColumnIndexOrThrow(_cursor, "applyVersionName");
      final int _cursorIndexOfIsDefault = CursorUtil.getColumnIndexOrThrow(_cursor, "isDefault");
      final int _cursorIndexOfIsDeleted = CursorUtil.getColumnIndexOrThrow(_cursor, "isDeleted");
      final int _cursorIndexOfSecretKey = CursorUtil.getColumnIndexOrThrow(_cursor, "secretKey");
      final int _cursorIndexOfShouldUpdate = CursorUtil.getColumnIndexOrThrow(_cursor, "shouldUpdate");
      final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
      final int _cursorIndexOfCollect = CursorUtil.getColumnIndexOrThrow(_cursor, "collect");
      final int _cursorIndexOfInstalled = CursorUtil.getColumnIndexOrThrow(_cursor, "installed");
      final int _cursorIndexOfPluginName = CursorUtil.getColumnIndexOrThrow(_cursor, "pluginName");
      final int _cursorIndexOfTargetPage = CursorUtil.getColumnIndexOrThrow(_cursor, "targetPage");
      // getCount sizes the list to the row count, so adding items never grows the backing array.
      // For example, 12 rows give a list with room for 12.
      final List<AppInfoBean> _result = new ArrayList<AppInfoBean>(_cursor.getCount());
      // The cursor starts before the first row, so the first moveToNext lands on row one, and the
      // loop ends after the last row. An empty cursor skips the loop entirely.
      while(_cursor.moveToNext()) {
        // A fresh bean is built for each row, so items in the list never share an instance.
        final AppInfoBean _item;
        final String _tmpId;
        // Text columns are null-checked on every row, so NULLs in one row do not affect the values
        // read from the next.
        if (_cursor.isNull(_cursorIndexOfId)) {
          _tmpId = null;
        } else {
          _tmpId = _cursor.getString(_cursorIndexOfId);
        }
        final int _tmpClassify;
        // int columns are read with getInt and no isNull check, the same as in the single-row
        // queries.
        _tmpClassify = _cursor.getInt(_cursorIndexOfClassify);
        final String _tmpCreateDept;
        if (_cursor.isNull(_cursorIndexOfCreateDept)) {
          _tmpCreateDept = null;
        } else {
          _tmpCreateDept = _cursor.getString(_cursorIndexOfCreateDept);
        }
        final String _tmpCreateTime;
        if (_cursor.isNull(_cursorIndexOfCreateTime)) {
          _tmpCreateTime = null;
        } else {
          _tmpCreateTime = _cursor.getString(_cursorIndexOfCreateTime);
        }
        final String _tmpCreateUser;
        if (_cursor.isNull(_cursorIndexOfCreateUser)) {
          _tmpCreateUser = null;
        } else {
          _tmpCreateUser = _cursor.getString(_cursorIndexOfCreateUser);
        }
        final String _tmpRoleIds;
        if (_cursor.isNull(_cursorIndexOfRoleIds)) {
          _tmpRoleIds = null;
        } else {
          _tmpRoleIds = _cursor.getString(_cursorIndexOfRoleIds);
        }
        final String _tmpShowType;
        if (_cursor.isNull(_cursorIndexOfShowType)) {
          _tmpShowType = null;
        } else {
          _tmpShowType = _cursor.getString(_cursorIndexOfShowType);
        }
        final String _tmpTodourl;
        if (_cursor.isNull(_cursorIndexOfTodourl)) {
          _tmpTodourl = null;
        } else {
          _tmpTodourl = _cursor.getString(_cursorIndexOfTodourl);
        }
        final String _tmpToken;
        if (_cursor.isNull(_cursorIndexOfToken)) {
          _tmpToken = null;
        } else {
          _tmpToken = _cursor.getString(_cursorIndexOfToken);
        }
        final String _tmpUpdateTime;
        if (_cursor.isNull(_cursorIndexOfUpdateTime)) {
          _tmpUpdateTime = null;
        } else {
          _tmpUpdateTime = _cursor.getString(_cursorIndexOfUpdateTime);
        }
        final String _tmpUpdateUser;
        if (_cursor.isNull(_cursorIndexOfUpdateUser)) {
          _tmpUpdateUser = null;
        } else {
          _tmpUpdateUser = _cursor.getString(_cursorIndexOfUpdateUser);
        }
        final String _tmpUserId;
        if (_cursor.isNull(_cursorIndexOfUserId)) {
          _tmpUserId = null;
        } else {
          _tmpUserId = _cursor.getString(_cursorIndexOfUserId);
        }
        final String _tmpAppKey;
        if (_cursor.isNull(_cursorIndexOfAppKey)) {
          _tmpAppKey = null;
        } else {
          _tmpAppKey = _cursor.getString(_cursorIndexOfAppKey);
        }
        final String _tmpApplyAddress;
        if (_cursor.isNull(_cursorIndexOfApplyAddress)) {
          _tmpApplyAddress = null;
        } else {
          _tmpApplyAddress = _cursor.getString(_cursorIndexOfApplyAddress);
        }
        final String _tmpApplyDept;
        if (_cursor.isNull(_cursorIndexOfApplyDept)) {
          _tmpApplyDept = null;
        } else {
          _tmpApplyDept = _cursor.getString(_cursorIndexOfApplyDept);
        }
        final String _tmpApplyDesc;
        if (_cursor.isNull(_cursorIndexOfApplyDesc)) {
          _tmpApplyDesc = null;
        } else {
          _tmpApplyDesc = _cursor.getString(_cursorIndexOfApplyDesc);
        }
        final String _tmpApplyIp;
        if (_cursor.isNull(_cursorIndexOfApplyIp)) {
          _tmpApplyIp = null;
        } else {
          _tmpApplyIp = _cursor.getString(_cursorIndexOfApplyIp);
        }
        final String _tmpApplyCityUrl;
        if (_cursor.isNull(_cursorIndexOfApplyCityUrl)) {
          _tmpApplyCityUrl = null;
        } else {
          _tmpApplyCityUrl = _cursor.getString(_cursorIndexOfApplyCityUrl);
        }
        final String _tmpApplyLogoUrl;
        if (_cursor.isNull(_cursorIndexOfApplyLogoUrl)) {
          _tmpApplyLogoUrl = null;
        } else {
          _tmpApplyLogoUrl = _cursor.getString(_cursorIndexOfApplyLogoUrl);
        }
        final String _tmpApplyName;
        if (_cursor.isNull(_cursorIndexOfApplyName)) {
          _tmpApplyName = null;
        } else {
          _tmpApplyName = _cursor.getString(_cursorIndexOfApplyName);
        }
        final String _tmpApplyNo;
        if (_cursor.isNull(_cursorIndexOfApplyNo)) {
          _tmpApplyNo = null;
        } else {
          _tmpApplyNo = _cursor.getString(_cursorIndexOfApplyNo);
        }
        final int _tmpApplyType;
        _tmpApplyType = _cursor.getInt(_cursorIndexOfApplyType);
        final String _tmpApplyUrl;
        if (_cursor.isNull(_cursorIndexOfApplyUrl)) {
          _tmpApplyUrl = null;
        } else {
          _tmpApplyUrl = _cursor.getString(_cursorIndexOfApplyUrl);
        }
        final String _tmpApplyUserMobile;
        if (_cursor.isNull(_cursorIndexOfApplyUserMobile)) {
          _tmpApplyUserMobile = null;
        } else {
          _tmpApplyUserMobile = _cursor.getString(_cursorIndexOfApplyUserMobile);
        }
        final String _tmpApplyUserName;
        if (_cursor.isNull(_cursorIndexOfApplyUserName)) {
          _tmpApplyUserName = null;
        } else {
          _tmpApplyUserName = _cursor.getString(_cursorIndexOfApplyUserName);
        }
        final String _tmpApplyVersionDesc;
        if (_cursor.isNull(_cursorIndexOfApplyVersionDesc)) {
          _tmpApplyVersionDesc = null;
        } else {
          _tmpApplyVersionDesc = _cursor.getString(_cursorIndexOfApplyVersionDesc);
        }
        final String _tmpApplyVersionId;
        if (_cursor.isNull(_cursorIndexOfApplyVersionId)) {
          _tmpApplyVersionId = null;
        } else {
          _tmpApplyVersionId = _cursor.getString(_cursorIndexOfApplyVersionId);
        }
        final String _tmpApplyVersionName;
        if (_cursor.isNull(_cursorIndexOfApplyVersionName)) {
          _tmpApplyVersionName = null;
        } else {
          _tmpApplyVersionName = _cursor.getString(_cursorIndexOfApplyVersionName);
        }
        // isDefault is read as text here too, so every read path returns it as a String.
        final String _tmpIsDefault;
        if (_cursor.isNull(_cursorIndexOfIsDefault)) {
          _tmpIsDefault = null;
        } else {
          _tmpIsDefault = _cursor.getString(_cursorIndexOfIsDefault);
        }
        final int _tmpIsDeleted;
        // isDeleted and the int columns after it are read as numbers for each row.
        _tmpIsDeleted = _cursor.getInt(_cursorIndexOfIsDeleted);
        final String _tmpSecretKey;
        if (_cursor.isNull(_cursorIndexOfSecretKey)) {
          _tmpSecretKey = null;
        } else {
          _tmpSecretKey = _cursor.getString(_cursorIndexOfSecretKey);
        }
        final int _tmpShouldUpdate;
        _tmpShouldUpdate = _cursor.getInt(_cursorIndexOfShouldUpdate);
        final int _tmpStatus;
        _tmpStatus = _cursor.getInt(_cursorIndexOfStatus);
        final int _tmpCollect;
        _tmpCollect = _cursor.getInt(_cursorIndexOfCollect);
        final int _tmpInstalled;
        _tmpInstalled = _cursor.getInt(_cursorIndexOfInstalled);
        final String _tmpPluginName;
        if (_cursor.isNull(_cursorIndexOfPluginName)) {
          _tmpPluginName = null;
        } else {
          _tmpPluginName = _cursor.getString(_cursorIndexOfPluginName);
        }
        final String _tmpTargetPage;
        if (_cursor.isNull(_cursorIndexOfTargetPage)) {
          _tmpTargetPage = null;
        } else {
          _tmpTargetPage = _cursor.getString(_cursorIndexOfTargetPage);
        }
        // Built with the same 37 arguments in the same order as the single-row queries, so each
        // method returns beans shaped the same way.
        _item = new AppInfoBean(_tmpId,_tmpClassify,_tmpCreateDept,_tmpCreateTime,_tmpCreateUser,_tmpRoleIds,_tmpShowType,_tmpTodourl,_tmpToken,_tmpUpdateTime,_tmpUpdateUser,_tmpUserId,_tmpAppKey,_tmpApplyAddress,_tmpApplyDept,_tmpApplyDesc,_tmpApplyIp,_tmpApplyCityUrl,_tmpApplyLogoUrl,_tmpApplyName,_tmpApplyNo,_tmpApplyType,_tmpApplyUrl,_tmpApplyUserMobile,_tmpApplyUserName,_tmpApplyVersionDesc,_tmpApplyVersionId,_tmpApplyVersionName,_tmpIsDefault,_tmpIsDeleted,_tmpSecretKey,_tmpShouldUpdate,_tmpStatus,_tmpCollect,_tmpInstalled,_tmpPluginName,_tmpTargetPage);
        // Items are appended in cursor order, so the list keeps the order in which the rows were
        // returned.
        _result.add(_item);
      }
      return _result;
    } finally {
      // Runs whether the loop finished or threw, so the cursor is closed and the pooled query
      // released in every case.
      _cursor.close();
      _statement.release();
    }
  }
}

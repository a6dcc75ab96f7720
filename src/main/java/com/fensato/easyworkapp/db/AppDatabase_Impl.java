/*
 * Room database implementation for three tables, AppInfoBean, NavItem and StringItem, at schema
 * version 5. createOpenHelper supplies the SQL that creates or drops the tables and forwards
 * lifecycle events to registered callbacks. On open it checks each table's actual columns against
 * the expected ones and fails with an expected-versus-found message if they differ. The two hash
 * strings passed to RoomOpenHelper identify the schema, and the first is also stored in
 * room_master_table. DAO implementations are created lazily with double-checked locking, and
 * clearAllTables empties all three tables in one transaction, then checkpoints and vacuums.
 */
package com.fensato.easyworkapp.db;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import app.dao.AppInfoDao;
import app.dao.AppInfoDaoImpl;
import app.dao.NavItemDao;
import app.dao.NavItemDao_Impl;
import app.dao.StringItemDao;
import app.dao.StringItemDao_Impl;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

@SuppressWarnings("unchecked")
public final class AppDatabase_Impl extends AppDatabase {
  /**
   * Declared volatile so that the unsynchronized first read in getAppInfoDao sees a fully built
   * instance after another thread creates it under the lock.
   */
  public volatile AppInfoDao appInfoDao;

  /**
   * Uses the same lazy, volatile publication as appInfoDao.
   */
  public volatile NavItemDao navItemDao;

  /**
   * Uses the same lazy, volatile publication as appInfoDao.
   */
  public volatile StringItemDao stringItemDao;

  @Override
  public SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // Delegate(5) carries the schema version; RoomOpenHelper calls these hooks to create, drop,
    // migrate and validate the schema.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(5) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // The NOT NULL flags here must match the notNull arguments in onValidateSchema, or
        // validation fails on open. For example, appKey, applyLogoUrl and secretKey are TEXT NOT
        // NULL, while the other TEXT columns are nullable.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `AppInfoBean` (`id` TEXT NOT NULL, `classify` INTEGER NOT NULL, `createDept` TEXT, `createTime` TEXT, `createUser` TEXT, `roleIds` TEXT, `showType` TEXT, `todourl` TEXT, `token` TEXT, `updateTime` TEXT, `updateUser` TEXT, `userId` TEXT, `appKey` TEXT NOT NULL, `applyAddress` TEXT, `applyDept` TEXT, `applyDesc` TEXT, `applyIp` TEXT, `applyCityUrl` TEXT, `applyLogoUrl` TEXT NOT NULL, `applyName` TEXT, `applyNo` TEXT, `applyType` INTEGER NOT NULL, `applyUrl` TEXT, `applyUserMobile` TEXT, `applyUserName` TEXT, `applyVersionDesc` TEXT, `applyVersionId` TEXT, `applyVersionName` TEXT, `isDefault` TEXT, `isDeleted` INTEGER NOT NULL, `secretKey` TEXT NOT NULL, `shouldUpdate` INTEGER NOT NULL, `status` INTEGER NOT NULL, `collect` INTEGER NOT NULL, `installed` INTEGER NOT NULL, `pluginName` TEXT, `targetPage` TEXT, PRIMARY KEY(`id`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `NavItem` (`id` INTEGER NOT NULL, `title` TEXT, `isVisiable` INTEGER NOT NULL, `position` INTEGER NOT NULL, `type` INTEGER NOT NULL, PRIMARY KEY(`id`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `StringItem` (`id` INTEGER NOT NULL, `data` TEXT, PRIMARY KEY(`id`))");
        // The master table holds the identity hash in one row with a fixed id, and INSERT OR
        // REPLACE keeps it to that single row. The hash matches the first one passed to
        // RoomOpenHelper below.
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '68a9d553381d0be3af2ecd6bb9d8946f')");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        // Drops only the entity tables, leaving room_master_table in place, then lets each
        // callback react through onDestructiveMigration.
        _db.execSQL("DROP TABLE IF EXISTS `AppInfoBean`");
        _db.execSQL("DROP TABLE IF EXISTS `NavItem`");
        _db.execSQL("DROP TABLE IF EXISTS `StringItem`");
        // The null check skips the loop when no callbacks were registered; callbacks run in list
        // order.
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onDestructiveMigration(_db);
          }
        }
      }

      @Override
      public void onCreate(SupportSQLiteDatabase _db) {
        // Forwards creation of a new database to each registered callback, in list order.
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // Stores the open database and starts invalidation tracking before user callbacks run, so
        // the tracker is already set up when they receive the database.
        mDatabase = _db;
        internalInitInvalidationTracker(_db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      @Override
      public void onPreMigrate(SupportSQLiteDatabase _db) {
        // Removes FTS sync triggers before any migration steps run.
        DBUtil.dropFtsSyncTriggers(_db);
      }

      @Override
      public void onPostMigrate(SupportSQLiteDatabase _db) {
      }

      @Override
      public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
        // Expected columns are listed with type, notNull flag and primary-key position (1 for id,
        // 0 otherwise); the map is sized for all 37 columns.
        final HashMap<String, TableInfo.Column> _columnsAppInfoBean = new HashMap<String, TableInfo.Column>(37);
        _columnsAppInfoBean.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAppInfoBean.put("classify", new TableInfo.Column("classify", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAppInfoBean.put("createDept", new TableInfo.Column("createDept", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAppInfoBean.put("createTime", new TableInfo.Column("createTime", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAppInfoBean.put("createUser", new TableInfo.Column("createUser", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAppInfoBean.put("roleIds", new TableInfo.Column("roleIds", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAppInfoBean.put("showType", new TableInfo.Column("showType", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAppInfoBean.put("todourl", new TableInfo.Column("todourl", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAppInfoBean.put("token", new TableInfo.Column("token", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAppInfoBean.put("updateTime", new TableInfo.Column("updateTime", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAppInfoBean.put("updateUser", new TableInfo.Column("updateUser", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAppInfoBean.put("userId", new TableInfo.Column("userId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAppInfoBean.put("appKey", new TableInfo.Column("appKey", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAppInfoBean.put("applyAddress", new TableInfo.Column("applyAddress", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAppInfoBean.put("applyDept", new TableInfo.Column("applyDept", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAppInfoBean.put("applyDesc", new TableInfo.Column("applyDesc", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAppInfoBean.put("applyIp", new TableInfo.Column("applyIp", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAppInfoBean.put("applyCityUrl", new TableInfo.Column("applyCityUrl", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAppInfoBean.put("applyLogoUrl", new TableInfo.Column("applyLogoUrl", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAppInfoBean.put("applyName", new TableInfo.Column("applyName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAppInfoBean.put("applyNo", new TableInfo.Column("applyNo", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAppInfoBean.put("applyType", new TableInfo.Column("applyType", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAppInfoBean.put("applyUrl", new TableInfo.Column("applyUrl", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAppInfoBean.put("applyUserMobile", new TableInfo.Column("applyUserMobile", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAppInfoBean.put("applyUserName", new TableInfo.Column("applyUserName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAppInfoBean.put("applyVersionDesc", new TableInfo.Column("applyVersionDesc", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAppInfoBean.put("applyVersionId", new TableInfo.Column("applyVersionId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAppInfoBean.put("applyVersionName", new TableInfo.Column("applyVersionName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAppInfoBean.put("isDefault", new TableInfo.Column("isDefault", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAppInfoBean.put("isDeleted", new TableInfo.Column("isDeleted", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAppInfoBean.put("secretKey", new TableInfo.Column("secretKey", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAppInfoBean.put("shouldUpdate", new TableInfo.Column("shouldUpdate", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAppInfoBean.put("status", new TableInfo.Column("status", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAppInfoBean.put("collect", new TableInfo.Column("collect", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAppInfoBean.put("installed", new TableInfo.Column("installed", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAppInfoBean.put("pluginName", new TableInfo.Column("pluginName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAppInfoBean.put("targetPage", new TableInfo.Column("targetPage", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // Empty sets, because the expected table declares no foreign keys and no indices.
        final HashSet<TableInfo.ForeignKey> _foreignKeysAppInfoBean = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesAppInfoBean = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoAppInfoBean = new TableInfo("AppInfoBean", _columnsAppInfoBean, _foreignKeysAppInfoBean, _indicesAppInfoBean);
        // Reads the live table definition from the database; the first table that does not equal
        // its expected info ends validation.
        final TableInfo _existingAppInfoBean = TableInfo.read(_db, "AppInfoBean");
        if (! _infoAppInfoBean.equals(_existingAppInfoBean)) {
          // A false result carries this message listing the expected and found schemas, and
          // RoomOpenHelper reports it as a failed open.
          return new RoomOpenHelper.ValidationResult(false, "AppInfoBean(com.fensato.easyworkapp.module.AppInfoBean).\n"
                  + " Expected:\n" + _infoAppInfoBean + "\n"
                  + " Found:\n" + _existingAppInfoBean);
        }
        // NavItem follows the same pattern with 5 columns, with id as its INTEGER primary key.
        final HashMap<String, TableInfo.Column> _columnsNavItem = new HashMap<String, TableInfo.Column>(5);
        _columnsNavItem.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNavItem.put("title", new TableInfo.Column("title", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNavItem.put("isVisiable", new TableInfo.Column("isVisiable", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNavItem.put("position", new TableInfo.Column("position", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNavItem.put("type", new TableInfo.Column("type", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysNavItem = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesNavItem = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoNavItem = new TableInfo("NavItem", _columnsNavItem, _foreignKeysNavItem, _indicesNavItem);
        final TableInfo _existingNavItem = TableInfo.read(_db, "NavItem");
        if (! _infoNavItem.equals(_existingNavItem)) {
          return new RoomOpenHelper.ValidationResult(false, "NavItem(com.fensato.easyworkapp.module.NavItem).\n"
                  + " Expected:\n" + _infoNavItem + "\n"
                  + " Found:\n" + _existingNavItem);
        }
        // StringItem has an id primary key plus a nullable data column.
        final HashMap<String, TableInfo.Column> _columnsStringItem = new HashMap<String, TableInfo.Column>(2);
        _columnsStringItem.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsStringItem.put("data", new TableInfo.Column("data", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysStringItem = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesStringItem = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoStringItem = new TableInfo("StringItem", _columnsStringItem, _foreignKeysStringItem, _indicesStringItem);
        final TableInfo _existingStringItem = TableInfo.read(_db, "StringItem");
        if (! _infoStringItem.equals(_existingStringItem)) {
          return new RoomOpenHelper.ValidationResult(false, "StringItem(com.fensato.easyworkapp.module.StringItem).\n"
                  + " Expected:\n" + _infoStringItem + "\n"
                  + " Found:\n" + _existingStringItem);
        }
        // Reached only when all three tables match.
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "68a9d553381d0be3af2ecd6bb9d8946f", "35a8fad7cca3efbe39d2b2365abe5906");
    // The helper uses the configured file name and routes open events through _openCallback; the
    // factory from the configuration builds the concrete helper.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  public InvalidationTracker createInvalidationTracker() {
    // No FTS shadow tables or views exist, so both maps are empty and only the three entity tables
    // are observed.
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "AppInfoBean","NavItem","StringItem");
  }

  @Override
  public void clearAllTables() {
    // Rejects calls on the main thread unless main-thread queries were allowed in the
    // configuration.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // All three deletes run in one transaction, so if any of them throws,
      // setTransactionSuccessful is skipped and every row stays.
      super.beginTransaction();
      _db.execSQL("DELETE FROM `AppInfoBean`");
      _db.execSQL("DELETE FROM `NavItem`");
      _db.execSQL("DELETE FROM `StringItem`");
      super.setTransactionSuccessful();
    } finally {
      // The finally block runs even when a delete throws: endTransaction commits or rolls back,
      // then a full WAL checkpoint moves the changes into the main file.
      super.endTransaction();
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // SQLite cannot VACUUM inside a transaction, so it is skipped while an outer transaction is
      // still open, for example when this is called inside another transaction.
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  /**
   * The fast path returns the cached DAO without locking; the synchronized block checks again so
   * that concurrent first calls create only one AppInfoDaoImpl.
   */
  @Override
  public AppInfoDao getAppInfoDao() {
    if (appInfoDao != null) {
      return appInfoDao;
    } else {
      synchronized(this) {
        if(appInfoDao == null) {
          appInfoDao = new AppInfoDaoImpl(this);
        }
        return appInfoDao;
      }
    }
  }

  /**
   * Same lazy creation as getAppInfoDao, locking on this database instance.
   */
  @Override
  public NavItemDao getNavItemDao() {
    if (navItemDao != null) {
      return navItemDao;
    } else {
      synchronized(this) {
        if(navItemDao == null) {
          navItemDao = new NavItemDao_Impl(this);
        }
        return navItemDao;
      }
    }
  }

  /**
   * Same lazy creation as getAppInfoDao, locking on this database instance.
   */
  @Override
  public StringItemDao getStringItemDao() {
    if (stringItemDao != null) {
      return stringItemDao;
    } else {
      synchronized(this) {
        if(stringItemDao == null) {
          stringItemDao = new StringItemDao_Impl(this);
        }
        return stringItemDao;
      }
    }
  }

  /**
   * Maps each DAO interface to the converter classes its implementation declares, so that Room can
   * check that the required type converters were supplied.
   */
  @Override
  public Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    _typeConvertersMap.put(AppInfoDao.class, AppInfoDaoImpl.getRequiredConverters());
    _typeConvertersMap.put(NavItemDao.class, NavItemDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(StringItemDao.class, StringItemDao_Impl.getRequiredConverters());
    return _typeConvertersMap;
  }
}

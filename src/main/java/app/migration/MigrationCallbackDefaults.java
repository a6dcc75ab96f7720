package app.migration;

import androidx.room.migration.AutoMigrationCallback;
import androidx.sqlite.db.SupportSQLiteDatabase;

/**
 * Defaults for {@link AutoMigrationCallback}.
 */
public final class MigrationCallbackDefaults {

  /**
   * Empty body, so an auto-migration with no post-migration work leaves the database unchanged.
   */
  public static void $default$onPostMigrate(AutoMigrationCallback _this,
      SupportSQLiteDatabase db) {
  }
}

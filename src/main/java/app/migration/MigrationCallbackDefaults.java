/*
 * Gives a static, empty default body for AutoMigrationSpec's onPostMigrate, receiving the spec
 * instance and the database explicitly.
 */
package app.migration;

import androidx.room.migration.AutoMigrationSpec;
import androidx.sqlite.db.SupportSQLiteDatabase;

/**
 * Defaults for {@link AutoMigrationSpec}.
 */
public final class MigrationCallbackDefaults {

  public static void $default$onPostMigrate(AutoMigrationSpec _this,
      SupportSQLiteDatabase db) {
  }
}

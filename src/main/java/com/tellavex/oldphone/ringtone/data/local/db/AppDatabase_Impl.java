/*
 * Concrete Room database for the single ringtone table. createOpenHelper wires a RoomOpenHelper
 * delegate that creates, drops, validates and opens the schema, and hands the opened database to
 * the invalidation tracker before any registered callback sees it. The tracker watches only the
 * ringtone table, clearAllTables empties that table inside a transaction, and getRingtoneDao
 * lazily builds one DAO that all callers share.
 */
package com.tellavex.oldphone.ringtone.data.local.db;

import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.util.TableInfo;

import com.tellavex.oldphone.ringtone.data.local.db.dao.RingtoneDao;
import com.tellavex.oldphone.ringtone.data.local.db.dao.RingtoneDao_Impl;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

public final class AppDatabase_Impl extends AppDatabase {
  /**
   * volatile so that a DAO published inside the synchronized block of getRingtoneDao is seen fully
   * built by threads that read the field without locking.
   */
  private volatile RingtoneDao ringtoneDao;

  @Override
  protected androidx.sqlite.db.SupportSQLiteOpenHelper createOpenHelper(androidx.room.DatabaseConfiguration configuration) {
    // Schema version 1; RoomOpenHelper compares the identity hash passed after the delegate with
    // the one stored in room_master_table to decide whether the on-disk schema matches this class.
    final RoomOpenHelper _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
      @Override
      public void createAllTables(androidx.sqlite.db.SupportSQLiteDatabase _db) {
        // Every column is NOT NULL, isOnline and isFavorite are INTEGER columns, and id_ringtone
        // is the sole primary key, so inserting a duplicate id conflicts with the stored row.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `ringtone` (`id_ringtone` TEXT NOT NULL, `cateId` TEXT NOT NULL, `name_ringtone` TEXT NOT NULL, `url` TEXT NOT NULL, `imgUrl` TEXT NOT NULL, `file` TEXT NOT NULL, `isOnline` INTEGER NOT NULL, `isFavorite` INTEGER NOT NULL, PRIMARY KEY(`id_ringtone`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // The fixed master row records the identity hash that later opens check against the hash
        // given to RoomOpenHelper.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '13dc96d7528e790fa815df58ce2b28f3')");
      }

      @Override
      public void dropAllTables(androidx.sqlite.db.SupportSQLiteDatabase _db) {
        // Dropping the table loses every stored ringtone; registered callbacks are then told
        // through onDestructiveMigration.
        _db.execSQL("DROP TABLE IF EXISTS `ringtone`");
        if (AppDatabase_Impl.this.mCallbacks != null) {
          int size = AppDatabase_Impl.this.mCallbacks.size();
          for (int i = 0; i < size; i++) {
            AppDatabase_Impl.this.mCallbacks.get(i).onDestructiveMigration(_db);
          }
        }
      }

      @Override
      protected void onCreate(androidx.sqlite.db.SupportSQLiteDatabase _db) {
        if (AppDatabase_Impl.this.mCallbacks != null) {
          int size = AppDatabase_Impl.this.mCallbacks.size();
          for (int i = 0; i < size; i++) {
            AppDatabase_Impl.this.mCallbacks.get(i).onCreate(_db);
          }
        }
      }

      @Override
      public void onOpen(androidx.sqlite.db.SupportSQLiteDatabase _db) {
        // The database is stored and the invalidation tracker initialised before user callbacks
        // run, so callbacks that query during onOpen find both already set.
        AppDatabase_Impl.this.mDatabase = _db;
        AppDatabase_Impl.this.internalInitInvalidationTracker(_db);
        if (AppDatabase_Impl.this.mCallbacks != null) {
          int size = AppDatabase_Impl.this.mCallbacks.size();
          for (int i = 0; i < size; i++) {
            AppDatabase_Impl.this.mCallbacks.get(i).onOpen(_db);
          }
        }
      }

      @Override
      public void onPostMigrate(androidx.sqlite.db.SupportSQLiteDatabase _db) {
      }

      @Override
      public void onPreMigrate(androidx.sqlite.db.SupportSQLiteDatabase _db) {
        androidx.room.util.DBUtil.dropFtsSyncTriggers(_db);
      }

      @Override
      protected RoomOpenHelper.ValidationResult onValidateSchema(androidx.sqlite.db.SupportSQLiteDatabase _db) {
        final HashMap<String, TableInfo.Column> _columnsRingtone = new HashMap<String, TableInfo.Column>(8);
        // Column arguments are name, type, not-null, primary-key position (1 only for
        // id_ringtone), default value and creation source; they must mirror the CREATE TABLE
        // statement above or validation fails.
        _columnsRingtone.put("id_ringtone", new TableInfo.Column("id_ringtone", "TEXT", true, 1, null, 1));
        _columnsRingtone.put("cateId", new TableInfo.Column("cateId", "TEXT", true, 0, null, 1));
        _columnsRingtone.put("name_ringtone", new TableInfo.Column("name_ringtone", "TEXT", true, 0, null, 1));
        _columnsRingtone.put("url", new TableInfo.Column("url", "TEXT", true, 0, null, 1));
        _columnsRingtone.put("imgUrl", new TableInfo.Column("imgUrl", "TEXT", true, 0, null, 1));
        _columnsRingtone.put("file", new TableInfo.Column("file", "TEXT", true, 0, null, 1));
        _columnsRingtone.put("isOnline", new TableInfo.Column("isOnline", "INTEGER", true, 0, null, 1));
        _columnsRingtone.put("isFavorite", new TableInfo.Column("isFavorite", "INTEGER", true, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysRingtone = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesRingtone = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoRingtone = new TableInfo("ringtone", _columnsRingtone, _foreignKeysRingtone, _indicesRingtone);
        // Reads the actual layout from the open database; an equals mismatch yields a failed
        // ValidationResult whose message lists the expected and the found layouts.
        final TableInfo _existingRingtone = TableInfo.read(_db, "ringtone");
        if (! _infoRingtone.equals(_existingRingtone)) {
          return new RoomOpenHelper.ValidationResult(false, "ringtone(com.tellavex.oldphone.ringtone.data.model.other.Ringtone).\n"
                  + " Expected:\n" + _infoRingtone + "\n"
                  + " Found:\n" + _existingRingtone);
        }
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "13dc96d7528e790fa815df58ce2b28f3", "6dcf550cd0512dcca68ff2d1aa7991e8");
    final androidx.sqlite.db.SupportSQLiteOpenHelper.Configuration.Builder _sqliteConfigBuilder = androidx.sqlite.db.SupportSQLiteOpenHelper.Configuration.builder(configuration.context);
    _sqliteConfigBuilder.name(configuration.name);
    _sqliteConfigBuilder.callback(_openCallback);
    final androidx.sqlite.db.SupportSQLiteOpenHelper.Configuration _sqliteConfig = _sqliteConfigBuilder.build();
    final androidx.sqlite.db.SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    // Only the ringtone table is observed; there are no shadow or view tables, so both maps are
    // empty.
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "ringtone");
  }

  @Override
  public void clearAllTables() {
    // Throws when called on the main thread unless the database builder allowed main-thread
    // queries.
    super.assertNotMainThread();
    final androidx.sqlite.db.SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // If the delete throws, endTransaction in the finally block rolls it back, because
      // setTransactionSuccessful was never reached.
      super.beginTransaction();
      _db.execSQL("DELETE FROM `ringtone`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
    }
  }

  @Override
  public RingtoneDao getRingtoneDao() {
    // Double-checked locking: the unlocked read serves the common case, and the second null check
    // inside synchronized stops two threads that both saw null from creating two DAOs.
    if (ringtoneDao != null) {
      return ringtoneDao;
    } else {
      synchronized(this) {
        if(ringtoneDao == null) {
          ringtoneDao = new RingtoneDao_Impl(this);
        }
        return ringtoneDao;
      }
    }
  }
}

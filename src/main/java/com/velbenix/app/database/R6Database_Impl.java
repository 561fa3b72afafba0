/*
 * Supplies the concrete Room database behind R6Database: it creates, checks and drops the single
 * Accounts table and builds the SQLite open helper that runs those steps. Room calls
 * createOpenHelper, whose version 2 delegate creates tables on a fresh file, validates the schema,
 * and hands the open database to the invalidation tracker. The tracker watches Accounts for
 * writes, clearAllTables empties that table, and accountDao lazily creates one AccountDao_Impl
 * bound to this database.
 */
package com.velbenix.app.database;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

@SuppressWarnings({"unchecked", "deprecation"})
public final class R6Database_Impl extends R6Database {
  private volatile AccountDao accountDao;

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration config) {
    // The delegate is built for schema version 2. The two hash strings passed after it are the
    // identity hash and the legacy hash that RoomOpenHelper compares with the hash stored in the
    // file.
    final RoomOpenHelper _openCallback = new RoomOpenHelper(config, new RoomOpenHelper.Delegate(2) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        _db.execSQL("CREATE TABLE IF NOT EXISTS `Accounts` (`Accounts_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `username` TEXT, `platform` TEXT, `ubisoftId` TEXT, `uplayId` TEXT, `main` INTEGER, `selected` INTEGER)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // Stores the identity hash under the fixed row id 42, so a later open can compare it with
        // the hash this code expects.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '5d3c661d91fe36dd9ab8b0368af549cc')");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        // This runs during a destructive rebuild. The table is dropped, then each registered
        // callback is told that a destructive migration happened.
        _db.execSQL("DROP TABLE IF EXISTS `Accounts`");
        if (R6Database_Impl.this.mCallbacks != null) {
          int _size = R6Database_Impl.this.mCallbacks.size();
          for (int _i = 0; _i < _size; _i++) {
            R6Database_Impl.this.mCallbacks.get(_i).onDestructiveMigration(_db);
          }
        }
      }

      @Override
      protected void onCreate(SupportSQLiteDatabase _db) {
        if (R6Database_Impl.this.mCallbacks != null) {
          int _size = R6Database_Impl.this.mCallbacks.size();
          for (int _i = 0; _i < _size; _i++) {
            R6Database_Impl.this.mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // Records the open database and starts the invalidation tracker on it before the user
        // callbacks run, so those callbacks see a ready database.
        R6Database_Impl.this.mDatabase = _db;
        R6Database_Impl.this.internalInitInvalidationTracker(_db);
        if (R6Database_Impl.this.mCallbacks != null) {
          int _size = R6Database_Impl.this.mCallbacks.size();
          for (int _i = 0; _i < _size; _i++) {
            R6Database_Impl.this.mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      @Override
      public void onPostMigrate(SupportSQLiteDatabase _db) {
      }

      @Override
      public void onPreMigrate(SupportSQLiteDatabase _db) {
        // Removes Room's full-text-search sync triggers before any migration runs.
        DBUtil.dropFtsSyncTriggers(_db);
      }

      @Override
      protected RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
        // Describes the expected Accounts table. Accounts_id is the only non-null column and sits
        // at primary key position 1; the other six columns are nullable, and the table has no
        // foreign keys or indices.
        final HashMap<String, TableInfo.Column> _columnsAccounts = new HashMap<String, TableInfo.Column>(7);
        _columnsAccounts.put("Accounts_id", new TableInfo.Column("Accounts_id", "INTEGER", true, 1, null, 1));
        _columnsAccounts.put("username", new TableInfo.Column("username", "TEXT", false, 0, null, 1));
        _columnsAccounts.put("platform", new TableInfo.Column("platform", "TEXT", false, 0, null, 1));
        _columnsAccounts.put("ubisoftId", new TableInfo.Column("ubisoftId", "TEXT", false, 0, null, 1));
        _columnsAccounts.put("uplayId", new TableInfo.Column("uplayId", "TEXT", false, 0, null, 1));
        _columnsAccounts.put("main", new TableInfo.Column("main", "INTEGER", false, 0, null, 1));
        _columnsAccounts.put("selected", new TableInfo.Column("selected", "INTEGER", false, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysAccounts = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesAccounts = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoAccounts = new TableInfo("Accounts", _columnsAccounts, _foreignKeysAccounts, _indicesAccounts);
        final TableInfo _existingAccounts = TableInfo.read(_db, "Accounts");
        // Any difference fails validation, for example a missing selected column after an
        // incomplete migration. The failure message prints both the expected and the found table
        // info.
        if (!_infoAccounts.equals(_existingAccounts)) {
          return new RoomOpenHelper.ValidationResult(false, "Accounts(com.velbenix.app.database.Accounts).\n"
                  + " Expected:\n" + _infoAccounts + "\n"
                  + " Found:\n" + _existingAccounts);
        }
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "5d3c661d91fe36dd9ab8b0368af549cc", "abff2a057cada63136ca6a43fe2c9727");
    final SupportSQLiteOpenHelper.Configuration.Builder _sqliteConfigBuilder = SupportSQLiteOpenHelper.Configuration.builder(config.context);
    _sqliteConfigBuilder.name(config.name);
    _sqliteConfigBuilder.callback(_openCallback);
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = _sqliteConfigBuilder.build();
    final SupportSQLiteOpenHelper _helper = config.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "Accounts");
  }

  @Override
  public void clearAllTables() {
    // Lets Room reject this call on the main thread, unless the database was built to allow
    // main-thread queries.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // The delete runs in a transaction so it commits as one step. endTransaction in the finally
      // block rolls it back if the delete throws.
      super.beginTransaction();
      _db.execSQL("DELETE FROM `Accounts`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // A full write-ahead-log checkpoint first copies pending pages into the main file, then
      // VACUUM shrinks that file. VACUUM is skipped while an outer transaction is still open,
      // because SQLite refuses VACUUM inside a transaction.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  public AccountDao accountDao() {
    // Uses double-checked lazy creation. The volatile field lets later calls skip the lock, and
    // the check repeated under synchronized makes callers that race here share one instance.
    if (accountDao != null) {
      return accountDao;
    } else {
      synchronized(this) {
        if(accountDao == null) {
          accountDao = new AccountDao_Impl(this);
        }
        return accountDao;
      }
    }
  }
}

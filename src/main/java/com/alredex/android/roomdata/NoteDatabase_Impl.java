/*
 * Implements the abstract database through four pieces: an open helper that creates, drops and
 * validates the two tables, an invalidation tracker that watches them, a bulk clear, and DAO
 * singletons created on first use. The helper's delegate runs createAllTables on a new file,
 * validateMigration after a migration, and onOpen each time the file opens. onOpen stores the
 * handle and starts invalidation tracking. Each DAO receives this instance and runs all of its SQL
 * through it.
 */
package com.alredex.android.roomdata;

import android.arch.persistence.db.SupportSQLiteDatabase;
import android.arch.persistence.db.SupportSQLiteOpenHelper;
import android.arch.persistence.room.DatabaseConfiguration;
import android.arch.persistence.room.InvalidationTracker;
import android.arch.persistence.room.RoomDatabase;
import android.arch.persistence.room.RoomOpenHelper;
import android.arch.persistence.room.util.TableInfo;

import com.alredex.android.roomdata.dao.ContactDao;
import com.alredex.android.roomdata.dao.ContactDao_Impl;
import com.alredex.android.roomdata.dao.MessageDao;
import com.alredex.android.roomdata.dao.MessageDao_Impl;

import java.util.HashMap;
import java.util.HashSet;

@SuppressWarnings({"unchecked", "deprecation"})
public class NoteDatabase_Impl extends NoteDatabase {
  // Volatile, so the unlocked null check in getContactDao sees a DAO fully published by another
  // thread; the field is written only inside synchronized(this).
  private volatile ContactDao _contactDao;

  private volatile MessageDao _messageDao;

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // Delegate version 1 matches the @Database version; the hash strings passed after the delegate
    // are checked against the value kept in room_master_table to tell whether the file's schema
    // matches these tables.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // The contact table is keyed by unn, which is NOT NULL; every other column is nullable
        // text.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `contactstable1` (`message` TEXT, `proimg` TEXT, `unn` TEXT NOT NULL, `joinsince` TEXT, `timezone` TEXT, `passkey` TEXT, `contact` TEXT, PRIMARY KEY(`unn`))");
        // The message table is keyed by the integer nfid; ntimst, iskeep and msgRead are non-null
        // integers, while the rest are nullable text.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `messagetable` (`message` TEXT, `collapseKey` TEXT, `ntimst` INTEGER NOT NULL, `isack` TEXT, `issec` TEXT, `pkey_enc` TEXT, `nfack` TEXT, `nfview` TEXT, `nfname` TEXT, `nftext_enc` TEXT, `nfid` INTEGER NOT NULL, `unn` TEXT, `iskeep` INTEGER NOT NULL, `msgRead` INTEGER NOT NULL, `msgTAG` TEXT, PRIMARY KEY(`nfid`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // INSERT OR REPLACE on the fixed id 42 keeps the identity hash in a single row even when
        // this runs again.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, \"576ddc3af73963a050a4c573b3711a63\")");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        // Only the two entity tables are dropped; room_master_table is left in place.
        _db.execSQL("DROP TABLE IF EXISTS `contactstable1`");
        _db.execSQL("DROP TABLE IF EXISTS `messagetable`");
      }

      @Override
      protected void onCreate(SupportSQLiteDatabase _db) {
        // mCallbacks may be null when no callbacks were registered, hence the guard before
        // looping.
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // Stores the open handle and prepares the tracker on it before user callbacks run, so
        // those callbacks see a database that is ready for queries.
        mDatabase = _db;
        internalInitInvalidationTracker(_db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      @Override
      protected void validateMigration(SupportSQLiteDatabase _db) {
        // TableInfo.Column takes name, type, notNull and primary-key position, where 0 means the
        // column is not part of the key; unn is ("TEXT", true, 1), the sole key column.
        final HashMap<String, TableInfo.Column> _columnsContactstable1 = new HashMap<String, TableInfo.Column>(7);
        _columnsContactstable1.put("message", new TableInfo.Column("message", "TEXT", false, 0));
        _columnsContactstable1.put("proimg", new TableInfo.Column("proimg", "TEXT", false, 0));
        _columnsContactstable1.put("unn", new TableInfo.Column("unn", "TEXT", true, 1));
        _columnsContactstable1.put("joinsince", new TableInfo.Column("joinsince", "TEXT", false, 0));
        _columnsContactstable1.put("timezone", new TableInfo.Column("timezone", "TEXT", false, 0));
        _columnsContactstable1.put("passkey", new TableInfo.Column("passkey", "TEXT", false, 0));
        _columnsContactstable1.put("contact", new TableInfo.Column("contact", "TEXT", false, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysContactstable1 = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesContactstable1 = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoContactstable1 = new TableInfo("contactstable1", _columnsContactstable1, _foreignKeysContactstable1, _indicesContactstable1);
        // Reads the real schema from the file; any difference, such as a migration that leaves unn
        // nullable, makes equals fail and throws, so the database never opens with a mismatched
        // table.
        final TableInfo _existingContactstable1 = TableInfo.read(_db, "contactstable1");
        if (! _infoContactstable1.equals(_existingContactstable1)) {
          throw new IllegalStateException("Migration didn't properly handle contactstable1(com.alredex.android.roomdata.model.ContactModel).\n"
                  + " Expected:\n" + _infoContactstable1 + "\n"
                  + " Found:\n" + _existingContactstable1);
        }
        // Same check for messagetable: fifteen columns, nfid as the only key column, and ntimst,
        // iskeep and msgRead non-null.
        final HashMap<String, TableInfo.Column> _columnsMessagetable = new HashMap<String, TableInfo.Column>(15);
        _columnsMessagetable.put("message", new TableInfo.Column("message", "TEXT", false, 0));
        _columnsMessagetable.put("collapseKey", new TableInfo.Column("collapseKey", "TEXT", false, 0));
        _columnsMessagetable.put("ntimst", new TableInfo.Column("ntimst", "INTEGER", true, 0));
        _columnsMessagetable.put("isack", new TableInfo.Column("isack", "TEXT", false, 0));
        _columnsMessagetable.put("issec", new TableInfo.Column("issec", "TEXT", false, 0));
        _columnsMessagetable.put("pkey_enc", new TableInfo.Column("pkey_enc", "TEXT", false, 0));
        _columnsMessagetable.put("nfack", new TableInfo.Column("nfack", "TEXT", false, 0));
        _columnsMessagetable.put("nfview", new TableInfo.Column("nfview", "TEXT", false, 0));
        _columnsMessagetable.put("nfname", new TableInfo.Column("nfname", "TEXT", false, 0));
        _columnsMessagetable.put("nftext_enc", new TableInfo.Column("nftext_enc", "TEXT", false, 0));
        _columnsMessagetable.put("nfid", new TableInfo.Column("nfid", "INTEGER", true, 1));
        _columnsMessagetable.put("unn", new TableInfo.Column("unn", "TEXT", false, 0));
        _columnsMessagetable.put("iskeep", new TableInfo.Column("iskeep", "INTEGER", true, 0));
        _columnsMessagetable.put("msgRead", new TableInfo.Column("msgRead", "INTEGER", true, 0));
        _columnsMessagetable.put("msgTAG", new TableInfo.Column("msgTAG", "TEXT", false, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysMessagetable = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesMessagetable = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoMessagetable = new TableInfo("messagetable", _columnsMessagetable, _foreignKeysMessagetable, _indicesMessagetable);
        final TableInfo _existingMessagetable = TableInfo.read(_db, "messagetable");
        if (! _infoMessagetable.equals(_existingMessagetable)) {
          throw new IllegalStateException("Migration didn't properly handle messagetable(com.alredex.android.roomdata.model.MessageModel).\n"
                  + " Expected:\n" + _infoMessagetable + "\n"
                  + " Found:\n" + _existingMessagetable);
        }
      }
    }, "576ddc3af73963a050a4c573b3711a63", "d2d466b9f58ceb7e28883e29a3da3f0c");
    // The helper takes its file name from the configuration, so the "database.db" name given in
    // NoteDatabase is used here.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    // Lists the tables whose commits notify observers; a write to either one triggers invalidation
    // for that table.
    return new InvalidationTracker(this, "contactstable1","messagetable");
  }

  @Override
  public void clearAllTables() {
    // Both deletes run in one transaction; if either throws, setTransactionSuccessful is skipped
    // and endTransaction in finally rolls back both.
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      super.beginTransaction();
      _db.execSQL("DELETE FROM `contactstable1`");
      _db.execSQL("DELETE FROM `messagetable`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
    }
  }

  @Override
  public ContactDao getContactDao() {
    // The fast path reads the volatile field without locking; the second null check inside
    // synchronized(this) stops two threads from each constructing a ContactDao_Impl.
    if (_contactDao != null) {
      return _contactDao;
    } else {
      synchronized(this) {
        if(_contactDao == null) {
          _contactDao = new ContactDao_Impl(this);
        }
        return _contactDao;
      }
    }
  }

  @Override
  public MessageDao getMessageDao() {
    // Same lazy single-instance pattern as getContactDao.
    if (_messageDao != null) {
      return _messageDao;
    } else {
      synchronized(this) {
        if(_messageDao == null) {
          _messageDao = new MessageDao_Impl(this);
        }
        return _messageDao;
      }
    }
  }
}

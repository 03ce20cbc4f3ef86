/*
 * Implements ContactDao over contactstable1 by binding ContactModel fields into prepared SQL and
 * copying cursor rows back into new ContactModel objects. The constructor builds three adapters
 * that hold the insert, delete and update statements. Each write method wraps its adapter call in
 * a transaction on the shared database. Queries acquire a pooled RoomSQLiteQuery, look up every
 * column by name, and close the cursor and release the statement in finally. The seven columns map
 * to fields in the same order throughout, with the passkey column read from and written to the
 * passKey field.
 */
package com.alredex.android.roomdata.dao;

import android.arch.persistence.db.SupportSQLiteStatement;
import android.arch.persistence.room.EntityDeletionOrUpdateAdapter;
import android.arch.persistence.room.EntityInsertionAdapter;
import android.arch.persistence.room.RoomDatabase;
import android.arch.persistence.room.RoomSQLiteQuery;
import android.database.Cursor;

import com.alredex.android.roomdata.model.ContactModel;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings({"unchecked", "deprecation"})
public class ContactDao_Impl implements ContactDao {
  // This is the database passed in by NoteDatabase_Impl; every transaction and query goes through
  // it, so writes here also reach its invalidation tracker.
  private final RoomDatabase __db;

  private final EntityInsertionAdapter __insertionAdapterOfContactModel;

  private final EntityDeletionOrUpdateAdapter __deletionAdapterOfContactModel;

  private final EntityDeletionOrUpdateAdapter __updateAdapterOfContactModel;

  public ContactDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfContactModel = new EntityInsertionAdapter<ContactModel>(__db) {
      @Override
      public String createQuery() {
        // OR ABORT makes an insert with an existing unn fail with a constraint error instead of
        // replacing the row; placeholders 1 to 7 follow the column list and must match the indexes
        // in bind.
        return "INSERT OR ABORT INTO `contactstable1`(`message`,`proimg`,`unn`,`joinsince`,`timezone`,`passkey`,`contact`) VALUES (?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ContactModel value) {
        // Null fields are bound as SQL NULL through bindNull; a null unn then fails the NOT NULL
        // constraint on insert.
        if (value.message == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.message);
        }
        if (value.proimg == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.proimg);
        }
        if (value.unn == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.unn);
        }
        if (value.joinsince == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.joinsince);
        }
        if (value.timezone == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.timezone);
        }
        if (value.passKey == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.passKey);
        }
        if (value.contact == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.contact);
        }
      }
    };
    this.__deletionAdapterOfContactModel = new EntityDeletionOrUpdateAdapter<ContactModel>(__db) {
      @Override
      public String createQuery() {
        // Rows are matched on unn alone, so the other fields of the model are ignored; a model
        // whose unn has no row deletes nothing.
        return "DELETE FROM `contactstable1` WHERE `unn` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ContactModel value) {
        if (value.unn == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.unn);
        }
      }
    };
    this.__updateAdapterOfContactModel = new EntityDeletionOrUpdateAdapter<ContactModel>(__db) {
      @Override
      public String createQuery() {
        // Rewrites all seven columns of the row whose unn is bound at position 8; because
        // positions 3 and 8 both come from unn, this update cannot change a row's key.
        return "UPDATE OR ABORT `contactstable1` SET `message` = ?,`proimg` = ?,`unn` = ?,`joinsince` = ?,`timezone` = ?,`passkey` = ?,`contact` = ? WHERE `unn` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ContactModel value) {
        if (value.message == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.message);
        }
        if (value.proimg == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.proimg);
        }
        if (value.unn == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.unn);
        }
        if (value.joinsince == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.joinsince);
        }
        if (value.timezone == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.timezone);
        }
        if (value.passKey == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.passKey);
        }
        if (value.contact == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.contact);
        }
        // Position 8 is the WHERE key, bound from the same unn field as position 3.
        if (value.unn == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.unn);
        }
      }
    };
  }

  @Override
  public long insertContact(ContactModel note) {
    // If the adapter throws, setTransactionSuccessful is never reached, and endTransaction in
    // finally rolls the insert back.
    __db.beginTransaction();
    try {
      // Returns SQLite's rowid, not unn; the first row inserted into an empty table gets 1, and on
      // failure an exception is thrown rather than a value returned.
      long _result = __insertionAdapterOfContactModel.insertAndReturnId(note);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteContact(ContactModel note) {
    __db.beginTransaction();
    try {
      __deletionAdapterOfContactModel.handle(note);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteContacts(ContactModel... note) {
    __db.beginTransaction();
    try {
      // handleMultiple runs the delete once per model inside this single transaction, so a failure
      // on any model undoes them all; an empty array deletes nothing.
      __deletionAdapterOfContactModel.handleMultiple(note);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void updateContact(ContactModel repos) {
    __db.beginTransaction();
    try {
      // handle's count of changed rows is discarded, so updating a model whose unn has no row
      // silently changes nothing.
      __updateAdapterOfContactModel.handle(repos);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<ContactModel> getContacts() {
    final String _sql = "SELECT * FROM contactstable1";
    // The argument count is 0 because the SQL has no placeholders; release in finally returns the
    // statement to Room's pool for reuse.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final Cursor _cursor = __db.query(_statement);
    try {
      // Indexes are resolved once before the loop; getColumnIndexOrThrow throws if a named column
      // is absent from the result.
      final int _cursorIndexOfMessage = _cursor.getColumnIndexOrThrow("message");
      final int _cursorIndexOfProimg = _cursor.getColumnIndexOrThrow("proimg");
      final int _cursorIndexOfUnn = _cursor.getColumnIndexOrThrow("unn");
      final int _cursorIndexOfJoinsince = _cursor.getColumnIndexOrThrow("joinsince");
      final int _cursorIndexOfTimezone = _cursor.getColumnIndexOrThrow("timezone");
      final int _cursorIndexOfPassKey = _cursor.getColumnIndexOrThrow("passkey");
      final int _cursorIndexOfContact = _cursor.getColumnIndexOrThrow("contact");
      // Capacity is the row count, so the list never regrows; an empty table gives an empty list,
      // never null.
      final List<ContactModel> _result = new ArrayList<ContactModel>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final ContactModel _item;
        _item = new ContactModel();
        final String _tmpMessage;
        _tmpMessage = _cursor.getString(_cursorIndexOfMessage);
        _item.message = _tmpMessage;
        final String _tmpProimg;
        _tmpProimg = _cursor.getString(_cursorIndexOfProimg);
        _item.proimg = _tmpProimg;
        final String _tmpUnn;
        _tmpUnn = _cursor.getString(_cursorIndexOfUnn);
        _item.unn = _tmpUnn;
        final String _tmpJoinsince;
        _tmpJoinsince = _cursor.getString(_cursorIndexOfJoinsince);
        _item.joinsince = _tmpJoinsince;
        final String _tmpTimezone;
        _tmpTimezone = _cursor.getString(_cursorIndexOfTimezone);
        _item.timezone = _tmpTimezone;
        final String _tmpPassKey;
        _tmpPassKey = _cursor.getString(_cursorIndexOfPassKey);
        _item.passKey = _tmpPassKey;
        final String _tmpContact;
        _tmpContact = _cursor.getString(_cursorIndexOfContact);
        _item.contact = _tmpContact;
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public ContactModel isContactexist(String uun1) {
    final String _sql = "SELECT * FROM contactstable1 where unn LIKE ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null argument binds NULL, and NULL LIKE anything is never true, so no row matches and the
    // method returns null.
    if (uun1 == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, uun1);
    }
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfMessage = _cursor.getColumnIndexOrThrow("message");
      final int _cursorIndexOfProimg = _cursor.getColumnIndexOrThrow("proimg");
      final int _cursorIndexOfUnn = _cursor.getColumnIndexOrThrow("unn");
      final int _cursorIndexOfJoinsince = _cursor.getColumnIndexOrThrow("joinsince");
      final int _cursorIndexOfTimezone = _cursor.getColumnIndexOrThrow("timezone");
      final int _cursorIndexOfPassKey = _cursor.getColumnIndexOrThrow("passkey");
      final int _cursorIndexOfContact = _cursor.getColumnIndexOrThrow("contact");
      final ContactModel _result;
      // Only the first row is read; a LIKE pattern can match several rows, and the rest are
      // ignored.
      if(_cursor.moveToFirst()) {
        _result = new ContactModel();
        final String _tmpMessage;
        _tmpMessage = _cursor.getString(_cursorIndexOfMessage);
        _result.message = _tmpMessage;
        final String _tmpProimg;
        _tmpProimg = _cursor.getString(_cursorIndexOfProimg);
        _result.proimg = _tmpProimg;
        final String _tmpUnn;
        _tmpUnn = _cursor.getString(_cursorIndexOfUnn);
        _result.unn = _tmpUnn;
        final String _tmpJoinsince;
        _tmpJoinsince = _cursor.getString(_cursorIndexOfJoinsince);
        _result.joinsince = _tmpJoinsince;
        final String _tmpTimezone;
        _tmpTimezone = _cursor.getString(_cursorIndexOfTimezone);
        _result.timezone = _tmpTimezone;
        final String _tmpPassKey;
        _tmpPassKey = _cursor.getString(_cursorIndexOfPassKey);
        _result.passKey = _tmpPassKey;
        final String _tmpContact;
        _tmpContact = _cursor.getString(_cursorIndexOfContact);
        _result.contact = _tmpContact;
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
}

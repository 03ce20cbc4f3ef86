/*
 * Stores and loads MessageModel objects in the `messagetable` SQLite table through a Room
 * database. The constructor builds four reusable statement holders over the one shared database:
 * an insert, an update and a delete that match rows by `nfid`, and a delete that matches by `unn`.
 * Each write method runs its statement inside its own transaction. Each read method binds its
 * arguments into a pooled query and walks the cursor, copying the same fifteen columns into a new
 * MessageModel per row. The insert column list, the update SET list and the column names the
 * readers look up must stay in step with one another.
 */
package com.alredex.android.roomdata.dao;

import android.arch.persistence.db.SupportSQLiteStatement;
import android.arch.persistence.room.EntityDeletionOrUpdateAdapter;
import android.arch.persistence.room.EntityInsertionAdapter;
import android.arch.persistence.room.RoomDatabase;
import android.arch.persistence.room.RoomSQLiteQuery;
import android.arch.persistence.room.SharedSQLiteStatement;
import android.database.Cursor;

import com.alredex.android.roomdata.model.MessageModel;

import java.util.ArrayList;
import java.util.List;

/**
 * Implements the MessageDao interface against one RoomDatabase. Every field is final and set once
 * in the constructor, so a single instance can serve repeated calls without rebuilding any SQL.
 */
public class MessageDao_Impl implements MessageDao {
  /**
   * The one database that all adapters, the shared delete statement, every transaction and every
   * query in this class go through.
   */
  private final RoomDatabase __db;
  /**
   * Binds all fifteen model fields into the INSERT; insertMessages uses it to add one row and get
   * back its row id.
   */
  private final EntityInsertionAdapter __insertionAdapterOfMessageModel;
  /**
   * Deletes by `nfid` only, so any other field of the passed model is ignored when choosing which
   * row to remove.
   */
  private final EntityDeletionOrUpdateAdapter __deletionAdapterOfMessageModel;
  /**
   * Rewrites all fifteen columns of the row whose `nfid` equals the model's `nfid`.
   */
  private final EntityDeletionOrUpdateAdapter __updateAdapterOfMessageModel;
  /**
   * Compiled once and reused across calls to deleteContactMessages through acquire and release.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteContactMessages;

  public MessageDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    // The insert adapter's SQL lists the columns explicitly, so the placeholder positions bound
    // below are fixed by that list rather than by the table's declared column order.
    this.__insertionAdapterOfMessageModel = new EntityInsertionAdapter<MessageModel>(__db) {
      @Override
      public String createQuery() {
        // With OR ABORT, a constraint violation such as a duplicate key stops this statement with
        // an exception instead of replacing or skipping the row.
        return "INSERT OR ABORT INTO `messagetable`(`message`,`collapseKey`,`ntimst`,`isack`,`issec`,`pkey_enc`,`nfack`,`nfview`,`nfname`,`nftext_enc`,`nfid`,`unn`,`iskeep`,`msgRead`,`msgTAG`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, MessageModel value) {
        // Each String field is checked first because a null value has to go through bindNull; a
        // null String column in the model becomes SQL NULL in the row.
        if (value.getMessage() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getMessage());
        }
        if (value.getCollapseKey() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getCollapseKey());
        }
        // `ntimst` comes from a primitive getter, so it is always bound as a number and never
        // stored as NULL on insert.
        stmt.bindLong(3, value.getNtimst());
        if (value.getIsack() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getIsack());
        }
        if (value.getIssec() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getIssec());
        }
        if (value.getPkey_enc() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getPkey_enc());
        }
        if (value.getNfack() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getNfack());
        }
        if (value.getNfview() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getNfview());
        }
        if (value.getNfname() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getNfname());
        }
        if (value.getNftext_enc() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getNftext_enc());
        }
        stmt.bindLong(11, value.getNfid());
        if (value.getUnn() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getUnn());
        }
        final int _tmp;
        // SQLite has no boolean type, so `iskeep` is stored as 1 for true and 0 for false; the
        // readers turn it back with a non-zero test.
        _tmp = value.isIskeep() ? 1 : 0;
        stmt.bindLong(13, _tmp);
        final int _tmp_1;
        // Same 1/0 encoding for `msgRead`; getAllUnreadMes relies on unread rows holding exactly
        // 0.
        _tmp_1 = value.isMsgRead() ? 1 : 0;
        stmt.bindLong(14, _tmp_1);
        if (value.getMessageTag() == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindString(15, value.getMessageTag());
        }
      }
    };
    // Delete adapter keyed on `nfid`; a model whose `nfid` matches no row deletes nothing and
    // raises no error.
    this.__deletionAdapterOfMessageModel = new EntityDeletionOrUpdateAdapter<MessageModel>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `messagetable` WHERE `nfid` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, MessageModel value) {
        // Only the key is bound, so the delete works even if the other fields of the passed model
        // are stale or null.
        stmt.bindLong(1, value.getNfid());
      }
    };
    // Update adapter; its SET list repeats the insert's columns in the same order so the bind code
    // below uses the same index for each field.
    this.__updateAdapterOfMessageModel = new EntityDeletionOrUpdateAdapter<MessageModel>(__db) {
      @Override
      public String createQuery() {
        // `nfid` appears both in SET and in WHERE, so the matched row keeps the same `nfid` and
        // every other column is overwritten, including with NULL where the model field is null.
        return "UPDATE OR ABORT `messagetable` SET `message` = ?,`collapseKey` = ?,`ntimst` = ?,`isack` = ?,`issec` = ?,`pkey_enc` = ?,`nfack` = ?,`nfview` = ?,`nfname` = ?,`nftext_enc` = ?,`nfid` = ?,`unn` = ?,`iskeep` = ?,`msgRead` = ?,`msgTAG` = ? WHERE `nfid` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, MessageModel value) {
        // Bindings 1 to 15 follow the SET list exactly as the insert adapter's bindings follow its
        // column list.
        if (value.getMessage() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getMessage());
        }
        if (value.getCollapseKey() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getCollapseKey());
        }
        stmt.bindLong(3, value.getNtimst());
        if (value.getIsack() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getIsack());
        }
        if (value.getIssec() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getIssec());
        }
        if (value.getPkey_enc() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getPkey_enc());
        }
        if (value.getNfack() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getNfack());
        }
        if (value.getNfview() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getNfview());
        }
        if (value.getNfname() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getNfname());
        }
        if (value.getNftext_enc() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getNftext_enc());
        }
        stmt.bindLong(11, value.getNfid());
        if (value.getUnn() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getUnn());
        }
        final int _tmp;
        _tmp = value.isIskeep() ? 1 : 0;
        stmt.bindLong(13, _tmp);
        final int _tmp_1;
        _tmp_1 = value.isMsgRead() ? 1 : 0;
        stmt.bindLong(14, _tmp_1);
        if (value.getMessageTag() == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindString(15, value.getMessageTag());
        }
        // The sixteenth placeholder is the WHERE key; it takes the same `nfid` as index 11, so the
        // row is looked up by the model's own `nfid`.
        stmt.bindLong(16, value.getNfid());
      }
    };
    // A shared statement that is compiled once; callers must acquire it before binding and release
    // it afterwards so the next caller can reuse it.
    this.__preparedStmtOfDeleteContactMessages = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Removes every row whose `unn` equals the bound value, which may be zero, one or many
        // rows.
        final String _query = "DELETE  FROM messagetable WHERE unn = ?";
        return _query;
      }
    };
  }

  /**
   * Inserts one message and returns the SQLite row id that the insertion adapter reports for it.
   */
  @Override
  public long insertMessages(final MessageModel note) {
    __db.beginTransaction();
    try {
      // If OR ABORT rejects the row, the exception leaves this block before the transaction is
      // marked successful.
      long _result = __insertionAdapterOfMessageModel.insertAndReturnId(note);
      // Marking success only after the insert returns is what lets endTransaction commit; without
      // it the insert would be rolled back.
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      // Runs on both success and failure; when setTransactionSuccessful was not reached, ending
      // the transaction rolls the work back and the exception still reaches the caller.
      __db.endTransaction();
    }
  }

  /**
   * Deletes the one row whose `nfid` matches the given model, inside its own transaction.
   */
  @Override
  public void deleteMessages(final MessageModel note) {
    __db.beginTransaction();
    try {
      // The adapter's count of deleted rows is not passed back, so a caller cannot tell whether
      // any row was removed.
      __deletionAdapterOfMessageModel.handle(note);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Deletes the row for each given model inside a single transaction, so either all the deletes
   * are committed or, if one throws, none of them are.
   */
  @Override
  public void deleteMessages(final MessageModel... note) {
    __db.beginTransaction();
    try {
      // Binds and runs the delete once per array element; an empty array deletes nothing and the
      // empty transaction is still committed.
      __deletionAdapterOfMessageModel.handleMultiple(note);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Overwrites the stored row that shares the model's `nfid`; a model with no matching row changes
   * nothing and raises no error.
   */
  @Override
  public void updateMessages(final MessageModel repos) {
    __db.beginTransaction();
    try {
      // The whole row is rewritten from the model, so a caller that changes one field must pass a
      // fully loaded model, or the other columns will be replaced with whatever the model holds.
      __updateAdapterOfMessageModel.handle(repos);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Deletes all messages whose `unn` equals the given value, using the shared prepared statement.
   */
  @Override
  public void deleteContactMessages(final String uun1) {
    // The statement is taken from the shared holder before the transaction opens, and the finally
    // block gives it back whether or not the delete succeeds.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteContactMessages.acquire();
    __db.beginTransaction();
    try {
      int _argIndex = 1;
      // A null argument binds SQL NULL, and `unn = NULL` is never true in SQL, so a null call
      // deletes no rows, not even rows whose `unn` is NULL.
      if (uun1 == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, uun1);
      }
      // The count of deleted rows returned here is not used; the method returns nothing either
      // way.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      // The transaction is ended before the statement is released, so the statement is not handed
      // to another caller while the transaction still holds it.
      __db.endTransaction();
      __preparedStmtOfDeleteContactMessages.release(_stmt);
    }
  }

  /**
   * Returns every row of the table as a new list of MessageModel objects, in whatever order SQLite
   * yields them; an empty table gives an empty list, not null.
   */
  @Override
  public List<MessageModel> getAllMessages() {
    final String _sql = "SELECT * FROM messagetable";
    // The query has no placeholders, hence an argument count of 0; the statement comes from Room's
    // pool and must be released when done.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final Cursor _cursor = __db.query(_statement);
    try {
      // Column positions are looked up by name once, before the loop, because `SELECT *` fixes no
      // particular order in the code; a missing column makes getColumnIndexOrThrow throw before
      // any row is read.
      final int _cursorIndexOfMessage = _cursor.getColumnIndexOrThrow("message");
      final int _cursorIndexOfCollapseKey = _cursor.getColumnIndexOrThrow("collapseKey");
      final int _cursorIndexOfNtimst = _cursor.getColumnIndexOrThrow("ntimst");
      final int _cursorIndexOfIsack = _cursor.getColumnIndexOrThrow("isack");
      final int _cursorIndexOfIssec = _cursor.getColumnIndexOrThrow("issec");
      final int _cursorIndexOfPkeyEnc = _cursor.getColumnIndexOrThrow("pkey_enc");
      final int _cursorIndexOfNfack = _cursor.getColumnIndexOrThrow("nfack");
      final int _cursorIndexOfNfview = _cursor.getColumnIndexOrThrow("nfview");
      final int _cursorIndexOfNfname = _cursor.getColumnIndexOrThrow("nfname");
      final int _cursorIndexOfNftextEnc = _cursor.getColumnIndexOrThrow("nftext_enc");
      final int _cursorIndexOfNfid = _cursor.getColumnIndexOrThrow("nfid");
      final int _cursorIndexOfUnn = _cursor.getColumnIndexOrThrow("unn");
      final int _cursorIndexOfIskeep = _cursor.getColumnIndexOrThrow("iskeep");
      final int _cursorIndexOfMsgRead = _cursor.getColumnIndexOrThrow("msgRead");
      final int _cursorIndexOfMessageTag = _cursor.getColumnIndexOrThrow("msgTAG");
      // The list is pre-sized to the cursor's row count so it does not have to grow while rows are
      // added.
      final List<MessageModel> _result = new ArrayList<MessageModel>(_cursor.getCount());
      // moveToNext starts before the first row, so the loop visits every row once and does not run
      // at all on an empty result.
      while(_cursor.moveToNext()) {
        final MessageModel _item;
        _item = new MessageModel();
        final String _tmpMessage;
        // For a NULL column getString returns null, so null model fields survive the round trip
        // from insert to read.
        _tmpMessage = _cursor.getString(_cursorIndexOfMessage);
        _item.setMessage(_tmpMessage);
        final String _tmpCollapseKey;
        _tmpCollapseKey = _cursor.getString(_cursorIndexOfCollapseKey);
        _item.setCollapseKey(_tmpCollapseKey);
        final int _tmpNtimst;
        _tmpNtimst = _cursor.getInt(_cursorIndexOfNtimst);
        _item.setNtimst(_tmpNtimst);
        final String _tmpIsack;
        _tmpIsack = _cursor.getString(_cursorIndexOfIsack);
        _item.setIsack(_tmpIsack);
        final String _tmpIssec;
        _tmpIssec = _cursor.getString(_cursorIndexOfIssec);
        _item.setIssec(_tmpIssec);
        final String _tmpPkey_enc;
        _tmpPkey_enc = _cursor.getString(_cursorIndexOfPkeyEnc);
        _item.setPkey_enc(_tmpPkey_enc);
        final String _tmpNfack;
        _tmpNfack = _cursor.getString(_cursorIndexOfNfack);
        _item.setNfack(_tmpNfack);
        final String _tmpNfview;
        _tmpNfview = _cursor.getString(_cursorIndexOfNfview);
        _item.setNfview(_tmpNfview);
        final String _tmpNfname;
        _tmpNfname = _cursor.getString(_cursorIndexOfNfname);
        _item.setNfname(_tmpNfname);
        final String _tmpNftext_enc;
        _tmpNftext_enc = _cursor.getString(_cursorIndexOfNftextEnc);
        _item.setNftext_enc(_tmpNftext_enc);
        final int _tmpNfid;
        _tmpNfid = _cursor.getInt(_cursorIndexOfNfid);
        _item.setNfid(_tmpNfid);
        final String _tmpUnn;
        _tmpUnn = _cursor.getString(_cursorIndexOfUnn);
        _item.setUnn(_tmpUnn);
        final boolean _tmpIskeep;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfIskeep);
        // Any non-zero stored value reads back as true; with the 1/0 encoding used by the
        // adapters, 1 gives true and 0 gives false.
        _tmpIskeep = _tmp != 0;
        _item.setIskeep(_tmpIskeep);
        final boolean _tmpMsgRead;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfMsgRead);
        _tmpMsgRead = _tmp_1 != 0;
        _item.setMsgRead(_tmpMsgRead);
        final String _tmpMessageTag;
        _tmpMessageTag = _cursor.getString(_cursorIndexOfMessageTag);
        _item.setMessageTag(_tmpMessageTag);
        _result.add(_item);
      }
      return _result;
    } finally {
      // The cursor is closed and the pooled query released in finally so neither stays open if
      // mapping a row throws.
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns the rows whose `msgRead` is stored as 0, that is, messages saved with isMsgRead false;
   * rows with NULL in that column are not included because `NULL = 0` is not true.
   */
  @Override
  public List<MessageModel> getAllUnreadMes() {
    final String _sql = "SELECT * FROM messagetable where msgRead = 0";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final Cursor _cursor = __db.query(_statement);
    // Row mapping from here on is the same as in getAllMessages.
    try {
      final int _cursorIndexOfMessage = _cursor.getColumnIndexOrThrow("message");
      final int _cursorIndexOfCollapseKey = _cursor.getColumnIndexOrThrow("collapseKey");
      final int _cursorIndexOfNtimst = _cursor.getColumnIndexOrThrow("ntimst");
      final int _cursorIndexOfIsack = _cursor.getColumnIndexOrThrow("isack");
      final int _cursorIndexOfIssec = _cursor.getColumnIndexOrThrow("issec");
      final int _cursorIndexOfPkeyEnc = _cursor.getColumnIndexOrThrow("pkey_enc");
      final int _cursorIndexOfNfack = _cursor.getColumnIndexOrThrow("nfack");
      final int _cursorIndexOfNfview = _cursor.getColumnIndexOrThrow("nfview");
      final int _cursorIndexOfNfname = _cursor.getColumnIndexOrThrow("nfname");
      final int _cursorIndexOfNftextEnc = _cursor.getColumnIndexOrThrow("nftext_enc");
      final int _cursorIndexOfNfid = _cursor.getColumnIndexOrThrow("nfid");
      final int _cursorIndexOfUnn = _cursor.getColumnIndexOrThrow("unn");
      final int _cursorIndexOfIskeep = _cursor.getColumnIndexOrThrow("iskeep");
      final int _cursorIndexOfMsgRead = _cursor.getColumnIndexOrThrow("msgRead");
      final int _cursorIndexOfMessageTag = _cursor.getColumnIndexOrThrow("msgTAG");
      final List<MessageModel> _result = new ArrayList<MessageModel>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final MessageModel _item;
        _item = new MessageModel();
        final String _tmpMessage;
        _tmpMessage = _cursor.getString(_cursorIndexOfMessage);
        _item.setMessage(_tmpMessage);
        final String _tmpCollapseKey;
        _tmpCollapseKey = _cursor.getString(_cursorIndexOfCollapseKey);
        _item.setCollapseKey(_tmpCollapseKey);
        final int _tmpNtimst;
        _tmpNtimst = _cursor.getInt(_cursorIndexOfNtimst);
        _item.setNtimst(_tmpNtimst);
        final String _tmpIsack;
        _tmpIsack = _cursor.getString(_cursorIndexOfIsack);
        _item.setIsack(_tmpIsack);
        final String _tmpIssec;
        _tmpIssec = _cursor.getString(_cursorIndexOfIssec);
        _item.setIssec(_tmpIssec);
        final String _tmpPkey_enc;
        _tmpPkey_enc = _cursor.getString(_cursorIndexOfPkeyEnc);
        _item.setPkey_enc(_tmpPkey_enc);
        final String _tmpNfack;
        _tmpNfack = _cursor.getString(_cursorIndexOfNfack);
        _item.setNfack(_tmpNfack);
        final String _tmpNfview;
        _tmpNfview = _cursor.getString(_cursorIndexOfNfview);
        _item.setNfview(_tmpNfview);
        final String _tmpNfname;
        _tmpNfname = _cursor.getString(_cursorIndexOfNfname);
        _item.setNfname(_tmpNfname);
        final String _tmpNftext_enc;
        _tmpNftext_enc = _cursor.getString(_cursorIndexOfNftextEnc);
        _item.setNftext_enc(_tmpNftext_enc);
        final int _tmpNfid;
        _tmpNfid = _cursor.getInt(_cursorIndexOfNfid);
        _item.setNfid(_tmpNfid);
        final String _tmpUnn;
        _tmpUnn = _cursor.getString(_cursorIndexOfUnn);
        _item.setUnn(_tmpUnn);
        final boolean _tmpIskeep;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfIskeep);
        _tmpIskeep = _tmp != 0;
        _item.setIskeep(_tmpIskeep);
        final boolean _tmpMsgRead;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfMsgRead);
        _tmpMsgRead = _tmp_1 != 0;
        _item.setMsgRead(_tmpMsgRead);
        final String _tmpMessageTag;
        _tmpMessageTag = _cursor.getString(_cursorIndexOfMessageTag);
        _item.setMessageTag(_tmpMessageTag);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Looks up a message by its `nfid` and returns it, or null when no row matches.
   */
  @Override
  public MessageModel isMessageExist(final int uun1) {
    // LIKE compares as text, so the bound integer such as 42 matches a stored `nfid` of 42 through
    // its text form `42`; an integer has no `%` or `_` characters, so in practice this acts as an
    // equality test.
    final String _sql = "SELECT * FROM messagetable where  nfid LIKE ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // The int argument is widened to long for binding; no null case exists for a primitive.
    _statement.bindLong(_argIndex, uun1);
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfMessage = _cursor.getColumnIndexOrThrow("message");
      final int _cursorIndexOfCollapseKey = _cursor.getColumnIndexOrThrow("collapseKey");
      final int _cursorIndexOfNtimst = _cursor.getColumnIndexOrThrow("ntimst");
      final int _cursorIndexOfIsack = _cursor.getColumnIndexOrThrow("isack");
      final int _cursorIndexOfIssec = _cursor.getColumnIndexOrThrow("issec");
      final int _cursorIndexOfPkeyEnc = _cursor.getColumnIndexOrThrow("pkey_enc");
      final int _cursorIndexOfNfack = _cursor.getColumnIndexOrThrow("nfack");
      final int _cursorIndexOfNfview = _cursor.getColumnIndexOrThrow("nfview");
      final int _cursorIndexOfNfname = _cursor.getColumnIndexOrThrow("nfname");
      final int _cursorIndexOfNftextEnc = _cursor.getColumnIndexOrThrow("nftext_enc");
      final int _cursorIndexOfNfid = _cursor.getColumnIndexOrThrow("nfid");
      final int _cursorIndexOfUnn = _cursor.getColumnIndexOrThrow("unn");
      final int _cursorIndexOfIskeep = _cursor.getColumnIndexOrThrow("iskeep");
      final int _cursorIndexOfMsgRead = _cursor.getColumnIndexOrThrow("msgRead");
      final int _cursorIndexOfMessageTag = _cursor.getColumnIndexOrThrow("msgTAG");
      final MessageModel _result;
      // Only the first matching row is mapped; any further rows the cursor holds are ignored.
      if(_cursor.moveToFirst()) {
        _result = new MessageModel();
        final String _tmpMessage;
        _tmpMessage = _cursor.getString(_cursorIndexOfMessage);
        _result.setMessage(_tmpMessage);
        final String _tmpCollapseKey;
        _tmpCollapseKey = _cursor.getString(_cursorIndexOfCollapseKey);
        _result.setCollapseKey(_tmpCollapseKey);
        final int _tmpNtimst;
        _tmpNtimst = _cursor.getInt(_cursorIndexOfNtimst);
        _result.setNtimst(_tmpNtimst);
        final String _tmpIsack;
        _tmpIsack = _cursor.getString(_cursorIndexOfIsack);
        _result.setIsack(_tmpIsack);
        final String _tmpIssec;
        _tmpIssec = _cursor.getString(_cursorIndexOfIssec);
        _result.setIssec(_tmpIssec);
        final String _tmpPkey_enc;
        _tmpPkey_enc = _cursor.getString(_cursorIndexOfPkeyEnc);
        _result.setPkey_enc(_tmpPkey_enc);
        final String _tmpNfack;
        _tmpNfack = _cursor.getString(_cursorIndexOfNfack);
        _result.setNfack(_tmpNfack);
        final String _tmpNfview;
        _tmpNfview = _cursor.getString(_cursorIndexOfNfview);
        _result.setNfview(_tmpNfview);
        final String _tmpNfname;
        _tmpNfname = _cursor.getString(_cursorIndexOfNfname);
        _result.setNfname(_tmpNfname);
        final String _tmpNftext_enc;
        _tmpNftext_enc = _cursor.getString(_cursorIndexOfNftextEnc);
        _result.setNftext_enc(_tmpNftext_enc);
        final int _tmpNfid;
        _tmpNfid = _cursor.getInt(_cursorIndexOfNfid);
        _result.setNfid(_tmpNfid);
        final String _tmpUnn;
        _tmpUnn = _cursor.getString(_cursorIndexOfUnn);
        _result.setUnn(_tmpUnn);
        final boolean _tmpIskeep;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfIskeep);
        _tmpIskeep = _tmp != 0;
        _result.setIskeep(_tmpIskeep);
        final boolean _tmpMsgRead;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfMsgRead);
        _tmpMsgRead = _tmp_1 != 0;
        _result.setMsgRead(_tmpMsgRead);
        final String _tmpMessageTag;
        _tmpMessageTag = _cursor.getString(_cursorIndexOfMessageTag);
        _result.setMessageTag(_tmpMessageTag);
      } else {
        // No matching row gives null rather than an empty model, so callers must check for null
        // before using the result.
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns the rows for one `unn` whose `msgRead` and `iskeep` both equal the single `check`
   * flag.
   */
  @Override
  public List<MessageModel> getListOfMessages(final String uun1, final boolean check) {
    // LIKE is used for all three filters: on `unn` the bound string is a pattern, so `%` and `_`
    // in it act as wildcards and ASCII letters compare without regard to case; on the two flags
    // the bound 1 or 0 is matched as text.
    final String _sql = "SELECT * FROM messagetable where  unn LIKE ? and msgRead LIKE ? and iskeep LIKE ? ";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
    int _argIndex = 1;
    // A null `uun1` binds NULL, and `unn LIKE NULL` is never true, so the call returns an empty
    // list.
    if (uun1 == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, uun1);
    }
    _argIndex = 2;
    final int _tmp;
    // `check` true binds 1 and false binds 0.
    _tmp = check ? 1 : 0;
    _statement.bindLong(_argIndex, _tmp);
    _argIndex = 3;
    final int _tmp_1;
    // The same `check` value is bound again for `iskeep`, so, for example, `check` false returns
    // only rows that are both unread and not kept for that `unn`.
    _tmp_1 = check ? 1 : 0;
    _statement.bindLong(_argIndex, _tmp_1);
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfMessage = _cursor.getColumnIndexOrThrow("message");
      final int _cursorIndexOfCollapseKey = _cursor.getColumnIndexOrThrow("collapseKey");
      final int _cursorIndexOfNtimst = _cursor.getColumnIndexOrThrow("ntimst");
      final int _cursorIndexOfIsack = _cursor.getColumnIndexOrThrow("isack");
      final int _cursorIndexOfIssec = _cursor.getColumnIndexOrThrow("issec");
      final int _cursorIndexOfPkeyEnc = _cursor.getColumnIndexOrThrow("pkey_enc");
      final int _cursorIndexOfNfack = _cursor.getColumnIndexOrThrow("nfack");
      final int _cursorIndexOfNfview = _cursor.getColumnIndexOrThrow("nfview");
      final int _cursorIndexOfNfname = _cursor.getColumnIndexOrThrow("nfname");
      final int _cursorIndexOfNftextEnc = _cursor.getColumnIndexOrThrow("nftext_enc");
      final int _cursorIndexOfNfid = _cursor.getColumnIndexOrThrow("nfid");
      final int _cursorIndexOfUnn = _cursor.getColumnIndexOrThrow("unn");
      final int _cursorIndexOfIskeep = _cursor.getColumnIndexOrThrow("iskeep");
      final int _cursorIndexOfMsgRead = _cursor.getColumnIndexOrThrow("msgRead");
      final int _cursorIndexOfMessageTag = _cursor.getColumnIndexOrThrow("msgTAG");
      // Mapping below matches getAllMessages; the temporaries are numbered from _tmp_2 only
      // because _tmp and _tmp_1 were used for binding above.
      final List<MessageModel> _result = new ArrayList<MessageModel>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final MessageModel _item;
        _item = new MessageModel();
        final String _tmpMessage;
        _tmpMessage = _cursor.getString(_cursorIndexOfMessage);
        _item.setMessage(_tmpMessage);
        final String _tmpCollapseKey;
        _tmpCollapseKey = _cursor.getString(_cursorIndexOfCollapseKey);
        _item.setCollapseKey(_tmpCollapseKey);
        final int _tmpNtimst;
        _tmpNtimst = _cursor.getInt(_cursorIndexOfNtimst);
        _item.setNtimst(_tmpNtimst);
        final String _tmpIsack;
        _tmpIsack = _cursor.getString(_cursorIndexOfIsack);
        _item.setIsack(_tmpIsack);
        final String _tmpIssec;
        _tmpIssec = _cursor.getString(_cursorIndexOfIssec);
        _item.setIssec(_tmpIssec);
        final String _tmpPkey_enc;
        _tmpPkey_enc = _cursor.getString(_cursorIndexOfPkeyEnc);
        _item.setPkey_enc(_tmpPkey_enc);
        final String _tmpNfack;
        _tmpNfack = _cursor.getString(_cursorIndexOfNfack);
        _item.setNfack(_tmpNfack);
        final String _tmpNfview;
        _tmpNfview = _cursor.getString(_cursorIndexOfNfview);
        _item.setNfview(_tmpNfview);
        final String _tmpNfname;
        _tmpNfname = _cursor.getString(_cursorIndexOfNfname);
        _item.setNfname(_tmpNfname);
        final String _tmpNftext_enc;
        _tmpNftext_enc = _cursor.getString(_cursorIndexOfNftextEnc);
        _item.setNftext_enc(_tmpNftext_enc);
        final int _tmpNfid;
        _tmpNfid = _cursor.getInt(_cursorIndexOfNfid);
        _item.setNfid(_tmpNfid);
        final String _tmpUnn;
        _tmpUnn = _cursor.getString(_cursorIndexOfUnn);
        _item.setUnn(_tmpUnn);
        final boolean _tmpIskeep;
        final int _tmp_2;
        _tmp_2 = _cursor.getInt(_cursorIndexOfIskeep);
        _tmpIskeep = _tmp_2 != 0;
        _item.setIskeep(_tmpIskeep);
        final boolean _tmpMsgRead;
        final int _tmp_3;
        _tmp_3 = _cursor.getInt(_cursorIndexOfMsgRead);
        _tmpMsgRead = _tmp_3 != 0;
        _item.setMsgRead(_tmpMsgRead);
        final String _tmpMessageTag;
        _tmpMessageTag = _cursor.getString(_cursorIndexOfMessageTag);
        _item.setMessageTag(_tmpMessageTag);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns up to 40 rows whose `msgRead` equals the flag, with `check` false selecting unread
   * rows and true selecting read ones.
   */
  @Override
  public List<MessageModel> getUnReadMessages(final boolean check) {
    // LIMIT 40 caps the result size; with no ORDER BY, which 40 rows come back when more match is
    // up to SQLite.
    final String _sql = "SELECT * FROM messagetable where msgRead LIKE ? LIMIT 40";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    final int _tmp;
    _tmp = check ? 1 : 0;
    // The boolean is turned into 1 or 0 to match how the adapters store `msgRead`.
    _statement.bindLong(_argIndex, _tmp);
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfMessage = _cursor.getColumnIndexOrThrow("message");
      final int _cursorIndexOfCollapseKey = _cursor.getColumnIndexOrThrow("collapseKey");
      final int _cursorIndexOfNtimst = _cursor.getColumnIndexOrThrow("ntimst");
      final int _cursorIndexOfIsack = _cursor.getColumnIndexOrThrow("isack");
      final int _cursorIndexOfIssec = _cursor.getColumnIndexOrThrow("issec");
      final int _cursorIndexOfPkeyEnc = _cursor.getColumnIndexOrThrow("pkey_enc");
      final int _cursorIndexOfNfack = _cursor.getColumnIndexOrThrow("nfack");
      final int _cursorIndexOfNfview = _cursor.getColumnIndexOrThrow("nfview");
      final int _cursorIndexOfNfname = _cursor.getColumnIndexOrThrow("nfname");
      final int _cursorIndexOfNftextEnc = _cursor.getColumnIndexOrThrow("nftext_enc");
      final int _cursorIndexOfNfid = _cursor.getColumnIndexOrThrow("nfid");
      final int _cursorIndexOfUnn = _cursor.getColumnIndexOrThrow("unn");
      final int _cursorIndexOfIskeep = _cursor.getColumnIndexOrThrow("iskeep");
      final int _cursorIndexOfMsgRead = _cursor.getColumnIndexOrThrow("msgRead");
      final int _cursorIndexOfMessageTag = _cursor.getColumnIndexOrThrow("msgTAG");
      final List<MessageModel> _result = new ArrayList<MessageModel>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final MessageModel _item;
        _item = new MessageModel();
        final String _tmpMessage;
        _tmpMessage = _cursor.getString(_cursorIndexOfMessage);
        _item.setMessage(_tmpMessage);
        final String _tmpCollapseKey;
        _tmpCollapseKey = _cursor.getString(_cursorIndexOfCollapseKey);
        _item.setCollapseKey(_tmpCollapseKey);
        final int _tmpNtimst;
        _tmpNtimst = _cursor.getInt(_cursorIndexOfNtimst);
        _item.setNtimst(_tmpNtimst);
        final String _tmpIsack;
        _tmpIsack = _cursor.getString(_cursorIndexOfIsack);
        _item.setIsack(_tmpIsack);
        final String _tmpIssec;
        _tmpIssec = _cursor.getString(_cursorIndexOfIssec);
        _item.setIssec(_tmpIssec);
        final String _tmpPkey_enc;
        _tmpPkey_enc = _cursor.getString(_cursorIndexOfPkeyEnc);
        _item.setPkey_enc(_tmpPkey_enc);
        final String _tmpNfack;
        _tmpNfack = _cursor.getString(_cursorIndexOfNfack);
        _item.setNfack(_tmpNfack);
        final String _tmpNfview;
        _tmpNfview = _cursor.getString(_cursorIndexOfNfview);
        _item.setNfview(_tmpNfview);
        final String _tmpNfname;
        _tmpNfname = _cursor.getString(_cursorIndexOfNfname);
        _item.setNfname(_tmpNfname);
        final String _tmpNftext_enc;
        _tmpNftext_enc = _cursor.getString(_cursorIndexOfNftextEnc);
        _item.setNftext_enc(_tmpNftext_enc);
        final int _tmpNfid;
        _tmpNfid = _cursor.getInt(_cursorIndexOfNfid);
        _item.setNfid(_tmpNfid);
        final String _tmpUnn;
        _tmpUnn = _cursor.getString(_cursorIndexOfUnn);
        _item.setUnn(_tmpUnn);
        final boolean _tmpIskeep;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfIskeep);
        _tmpIskeep = _tmp_1 != 0;
        _item.setIskeep(_tmpIskeep);
        final boolean _tmpMsgRead;
        final int _tmp_2;
        _tmp_2 = _cursor.getInt(_cursorIndexOfMsgRead);
        _tmpMsgRead = _tmp_2 != 0;
        _item.setMsgRead(_tmpMsgRead);
        final String _tmpMessageTag;
        _tmpMessageTag = _cursor.getString(_cursorIndexOfMessageTag);
        _item.setMessageTag(_tmpMessageTag);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns up to 40 rows whose `msgTAG` matches the given pattern; it shares its name with the
   * boolean overload but filters a different column.
   */
  @Override
  public List<MessageModel> getUnReadMessages(final String check) {
    // Because of LIKE, a caller can pass `%` or `_` wildcards in `check`, and ASCII letters match
    // without regard to case; the same unordered 40-row cap applies as in the boolean overload.
    final String _sql = "SELECT * FROM messagetable where msgTAG LIKE ? LIMIT 40";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null tag binds NULL, which LIKE never matches, so the result is an empty list.
    if (check == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, check);
    }
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfMessage = _cursor.getColumnIndexOrThrow("message");
      final int _cursorIndexOfCollapseKey = _cursor.getColumnIndexOrThrow("collapseKey");
      final int _cursorIndexOfNtimst = _cursor.getColumnIndexOrThrow("ntimst");
      final int _cursorIndexOfIsack = _cursor.getColumnIndexOrThrow("isack");
      final int _cursorIndexOfIssec = _cursor.getColumnIndexOrThrow("issec");
      final int _cursorIndexOfPkeyEnc = _cursor.getColumnIndexOrThrow("pkey_enc");
      final int _cursorIndexOfNfack = _cursor.getColumnIndexOrThrow("nfack");
      final int _cursorIndexOfNfview = _cursor.getColumnIndexOrThrow("nfview");
      final int _cursorIndexOfNfname = _cursor.getColumnIndexOrThrow("nfname");
      final int _cursorIndexOfNftextEnc = _cursor.getColumnIndexOrThrow("nftext_enc");
      final int _cursorIndexOfNfid = _cursor.getColumnIndexOrThrow("nfid");
      final int _cursorIndexOfUnn = _cursor.getColumnIndexOrThrow("unn");
      final int _cursorIndexOfIskeep = _cursor.getColumnIndexOrThrow("iskeep");
      final int _cursorIndexOfMsgRead = _cursor.getColumnIndexOrThrow("msgRead");
      final int _cursorIndexOfMessageTag = _cursor.getColumnIndexOrThrow("msgTAG");
      // Row mapping from here on follows the same steps as getAllMessages.
      final List<MessageModel> _result = new ArrayList<MessageModel>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final MessageModel _item;
        _item = new MessageModel();
        final String _tmpMessage;
        _tmpMessage = _cursor.getString(_cursorIndexOfMessage);
        _item.setMessage(_tmpMessage);
        final String _tmpCollapseKey;
        _tmpCollapseKey = _cursor.getString(_cursorIndexOfCollapseKey);
        _item.setCollapseKey(_tmpCollapseKey);
        final int _tmpNtimst;
        _tmpNtimst = _cursor.getInt(_cursorIndexOfNtimst);
        _item.setNtimst(_tmpNtimst);
        final String _tmpIsack;
        _tmpIsack = _cursor.getString(_cursorIndexOfIsack);
        _item.setIsack(_tmpIsack);
        final String _tmpIssec;
        _tmpIssec = _cursor.getString(_cursorIndexOfIssec);
        _item.setIssec(_tmpIssec);
        final String _tmpPkey_enc;
        _tmpPkey_enc = _cursor.getString(_cursorIndexOfPkeyEnc);
        _item.setPkey_enc(_tmpPkey_enc);
        final String _tmpNfack;
        _tmpNfack = _cursor.getString(_cursorIndexOfNfack);
        _item.setNfack(_tmpNfack);
        final String _tmpNfview;
        _tmpNfview = _cursor.getString(_cursorIndexOfNfview);
        _item.setNfview(_tmpNfview);
        final String _tmpNfname;
        _tmpNfname = _cursor.getString(_cursorIndexOfNfname);
        _item.setNfname(_tmpNfname);
        final String _tmpNftext_enc;
        _tmpNftext_enc = _cursor.getString(_cursorIndexOfNftextEnc);
        _item.setNftext_enc(_tmpNftext_enc);
        final int _tmpNfid;
        _tmpNfid = _cursor.getInt(_cursorIndexOfNfid);
        _item.setNfid(_tmpNfid);
        final String _tmpUnn;
        _tmpUnn = _cursor.getString(_cursorIndexOfUnn);
        _item.setUnn(_tmpUnn);
        final boolean _tmpIskeep;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfIskeep);
        _tmpIskeep = _tmp != 0;
        _item.setIskeep(_tmpIskeep);
        final boolean _tmpMsgRead;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfMsgRead);
        _tmpMsgRead = _tmp_1 != 0;
        _item.setMsgRead(_tmpMsgRead);
        final String _tmpMessageTag;
        _tmpMessageTag = _cursor.getString(_cursorIndexOfMessageTag);
        _item.setMessageTag(_tmpMessageTag);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns the row for the given `unn` that has the largest `ntimst`, or null when that `unn` has
   * no rows.
   */
  @Override
  public MessageModel getlatestmessage(final String uun1) {
    // The subquery finds the largest `ntimst` for the `unn`, and the outer query keeps rows of
    // that `unn` with exactly that value; if the `unn` has no rows, max gives NULL, the comparison
    // fails and the cursor is empty.
    final String _sql = "SELECT * FROM messagetable WHERE unn = ? and ntimst =( SELECT max(ntimst) as ntimst FROM messagetable WHERE unn = ?)";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    // The same `unn` value fills both placeholders, one in the outer query and one in the
    // subquery, so both are restricted to the same value.
    int _argIndex = 1;
    if (uun1 == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, uun1);
    }
    _argIndex = 2;
    // The null check repeats for the second placeholder; a null `uun1` binds NULL twice and the
    // method returns null.
    if (uun1 == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, uun1);
    }
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfMessage = _cursor.getColumnIndexOrThrow("message");
      final int _cursorIndexOfCollapseKey = _cursor.getColumnIndexOrThrow("collapseKey");
      final int _cursorIndexOfNtimst = _cursor.getColumnIndexOrThrow("ntimst");
      final int _cursorIndexOfIsack = _cursor.getColumnIndexOrThrow("isack");
      final int _cursorIndexOfIssec = _cursor.getColumnIndexOrThrow("issec");
      final int _cursorIndexOfPkeyEnc = _cursor.getColumnIndexOrThrow("pkey_enc");
      final int _cursorIndexOfNfack = _cursor.getColumnIndexOrThrow("nfack");
      final int _cursorIndexOfNfview = _cursor.getColumnIndexOrThrow("nfview");
      final int _cursorIndexOfNfname = _cursor.getColumnIndexOrThrow("nfname");
      final int _cursorIndexOfNftextEnc = _cursor.getColumnIndexOrThrow("nftext_enc");
      final int _cursorIndexOfNfid = _cursor.getColumnIndexOrThrow("nfid");
      final int _cursorIndexOfUnn = _cursor.getColumnIndexOrThrow("unn");
      final int _cursorIndexOfIskeep = _cursor.getColumnIndexOrThrow("iskeep");
      final int _cursorIndexOfMsgRead = _cursor.getColumnIndexOrThrow("msgRead");
      final int _cursorIndexOfMessageTag = _cursor.getColumnIndexOrThrow("msgTAG");
      final MessageModel _result;
      // Like `isMessageExist`, this reads only the first row and returns null when none matches.
      if(_cursor.moveToFirst()) {
        _result = new MessageModel();
        final String _tmpMessage;
        _tmpMessage = _cursor.getString(_cursorIndexOfMessage);
        _result.setMessage(_tmpMessage);
        final String _tmpCollapseKey;
        _tmpCollapseKey = _cursor.getString(_cursorIndexOfCollapseKey);
        _result.setCollapseKey(_tmpCollapseKey);
        final int _tmpNtimst;
        _tmpNtimst = _cursor.getInt(_cursorIndexOfNtimst);
        _result.setNtimst(_tmpNtimst);
        final String _tmpIsack;
        _tmpIsack = _cursor.getString(_cursorIndexOfIsack);
        _result.setIsack(_tmpIsack);
        final String _tmpIssec;
        _tmpIssec = _cursor.getString(_cursorIndexOfIssec);
        _result.setIssec(_tmpIssec);
        final String _tmpPkey_enc;
        _tmpPkey_enc = _cursor.getString(_cursorIndexOfPkeyEnc);
        _result.setPkey_enc(_tmpPkey_enc);
        final String _tmpNfack;
        _tmpNfack = _cursor.getString(_cursorIndexOfNfack);
        _result.setNfack(_tmpNfack);
        final String _tmpNfview;
        _tmpNfview = _cursor.getString(_cursorIndexOfNfview);
        _result.setNfview(_tmpNfview);
        final String _tmpNfname;
        _tmpNfname = _cursor.getString(_cursorIndexOfNfname);
        _result.setNfname(_tmpNfname);
        final String _tmpNftext_enc;
        _tmpNftext_enc = _cursor.getString(_cursorIndexOfNftextEnc);
        _result.setNftext_enc(_tmpNftext_enc);
        final int _tmpNfid;
        _tmpNfid = _cursor.getInt(_cursorIndexOfNfid);
        _result.setNfid(_tmpNfid);
        final String _tmpUnn;
        _tmpUnn = _cursor.getString(_cursorIndexOfUnn);
        _result.setUnn(_tmpUnn);
        final boolean _tmpIskeep;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfIskeep);
        _tmpIskeep = _tmp != 0;
        _result.setIskeep(_tmpIskeep);
        final boolean _tmpMsgRead;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfMsgRead);
        _tmpMsgRead = _tmp_1 != 0;
        _result.setMsgRead(_tmpMsgRead);
        final String _tmpMessageTag;
        _tmpMessageTag = _cursor.getString(_cursorIndexOfMessageTag);
        _result.setMessageTag(_tmpMessageTag);
      } else {
        _result = null;
      }
      // When two rows of that `unn` share the largest `ntimst`, which one comes back is not fixed,
      // because the query has no ORDER BY.
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
}

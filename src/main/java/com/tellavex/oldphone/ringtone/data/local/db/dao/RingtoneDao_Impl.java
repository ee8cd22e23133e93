/*
 * Implements RingtoneDao over a RoomDatabase. Three statement adapters, built once in the
 * constructor, serve the writes. Each write runs in its own transaction, which commits only when
 * setTransactionSuccessful is reached before the endTransaction in finally. Reads acquire a pooled
 * RoomSQLiteQuery when the method is called and release it in the callable's finalize.
 * bindRingtone fixes the parameter order shared by INSERT and UPDATE, and readRingtone rebuilds a
 * Ringtone from a cursor row.
 */
package com.tellavex.oldphone.ringtone.data.local.db.dao;

import android.database.Cursor;

import androidx.room.EmptyResultSetException;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.RxRoom;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.tellavex.oldphone.ringtone.data.model.other.Ringtone;

import io.reactivex.Flowable;
import io.reactivex.Single;

import java.lang.Exception;
import java.lang.Override;
import java.lang.String;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Room implementation of {@link RingtoneDao}, in the form Room's annotation processor generates
 * (Single queries as Single.fromCallable, the Flowable through room-rxjava2's RxRoom).
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class RingtoneDao_Impl implements RingtoneDao {
  private final RoomDatabase __db;

  // Shared by insert and insertRingtone. INSERT OR IGNORE skips a row whose id already exists
  // instead of failing.
  private final EntityInsertionAdapter<Ringtone> __insertionAdapterOfRingtone;

  // Binds only the id, so a delete matches on the primary key whatever the other fields hold.
  private final EntityDeletionOrUpdateAdapter<Ringtone> __deletionAdapterOfRingtone;

  // Binds columns 1 to 8 through bindRingtone and the id again at 9 for the WHERE. Since the id is
  // written and matched with the same value, this updates the row that already has the object's
  // id.
  private final EntityDeletionOrUpdateAdapter<Ringtone> __updateAdapterOfRingtone;

  public RingtoneDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfRingtone = new EntityInsertionAdapter<Ringtone>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR IGNORE INTO `ringtone` (`id_ringtone`,`cateId`,`name_ringtone`,`url`,`imgUrl`,`file`,`isOnline`,`isFavorite`) VALUES (?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Ringtone value) {
        bindRingtone(stmt, value);
      }
    };
    this.__deletionAdapterOfRingtone = new EntityDeletionOrUpdateAdapter<Ringtone>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `ringtone` WHERE `id_ringtone` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Ringtone value) {
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getId());
        }
      }
    };
    this.__updateAdapterOfRingtone = new EntityDeletionOrUpdateAdapter<Ringtone>(__db) {
      @Override
      public String createQuery() {
        return "UPDATE OR ABORT `ringtone` SET `id_ringtone` = ?,`cateId` = ?,`name_ringtone` = ?,`url` = ?,`imgUrl` = ?,`file` = ?,`isOnline` = ?,`isFavorite` = ? WHERE `id_ringtone` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Ringtone value) {
        bindRingtone(stmt, value);
        if (value.getId() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getId());
        }
      }
    };
  }

  // Binds the eight columns in the order of the INSERT and UPDATE column lists; a change to either
  // list must keep positions 1 to 8 aligned here. Booleans go in as 1 or 0: for example, online
  // true and favorite false bind 1 at 7 and 0 at 8.
  private static void bindRingtone(SupportSQLiteStatement stmt, Ringtone value) {
    if (value.getId() == null) {
      stmt.bindNull(1);
    } else {
      stmt.bindString(1, value.getId());
    }
    if (value.getCateId() == null) {
      stmt.bindNull(2);
    } else {
      stmt.bindString(2, value.getCateId());
    }
    if (value.getName() == null) {
      stmt.bindNull(3);
    } else {
      stmt.bindString(3, value.getName());
    }
    if (value.getRingUrl() == null) {
      stmt.bindNull(4);
    } else {
      stmt.bindString(4, value.getRingUrl());
    }
    if (value.getImgUrl() == null) {
      stmt.bindNull(5);
    } else {
      stmt.bindString(5, value.getImgUrl());
    }
    if (value.getFile() == null) {
      stmt.bindNull(6);
    } else {
      stmt.bindString(6, value.getFile());
    }
    final int _tmp = value.getOnline() ? 1 : 0;
    stmt.bindLong(7, _tmp);
    final int _tmp_1 = value.getFavorite() ? 1 : 0;
    stmt.bindLong(8, _tmp_1);
  }

  @Override
  public long insert(final Ringtone ringtone) {
    // Room makes this fail if a suspending transaction is active on this thread, before the
    // blocking transaction begins.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Gives the new row id, or -1 when the id already existed and the row was skipped.
      long _result = __insertionAdapterOfRingtone.insertAndReturnId(ringtone);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public long insertRingtone(final Ringtone ringtone) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      long _result = __insertionAdapterOfRingtone.insertAndReturnId(ringtone);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public int deleteRingtone(final Ringtone ringtone) {
    __db.assertNotSuspendingTransaction();
    int _total = 0;
    __db.beginTransaction();
    try {
      // handle returns the number of rows deleted: 0 when no row has this id, otherwise 1, since
      // the id is the primary key.
      _total +=__deletionAdapterOfRingtone.handle(ringtone);
      __db.setTransactionSuccessful();
      return _total;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public int update(final Ringtone ringtone) {
    __db.assertNotSuspendingTransaction();
    int _total = 0;
    __db.beginTransaction();
    try {
      // 0 when no row has this id. If the statement throws, setTransactionSuccessful is skipped
      // and endTransaction rolls back.
      _total +=__updateAdapterOfRingtone.handle(ringtone);
      __db.setTransactionSuccessful();
      return _total;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public int updateRingtone(final Ringtone ringtone) {
    __db.assertNotSuspendingTransaction();
    int _total = 0;
    __db.beginTransaction();
    try {
      _total +=__updateAdapterOfRingtone.handle(ringtone);
      __db.setTransactionSuccessful();
      return _total;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public Single<Ringtone> getRingtoneById(final String id) {
    final String _sql = "SELECT * FROM ringtone WHERE id_ringtone = ?";
    // Acquired from Room's pool when the method is called, not at subscription. It goes back to
    // the pool only when the callable is finalized.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (id == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, id);
    }
    // fromCallable reruns the query on every subscription, on the subscribing thread, and reuses
    // the same bound statement each time.
    return Single.fromCallable(new Callable<Ringtone>() {
      @Override
      public Ringtone call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final Ringtone _result;
          // Only the first row is read; with id as the primary key there is at most one.
          if(_cursor.moveToFirst()) {
            _result = readRingtone(_cursor);
          } else {
            _result = null;
          }
          // An empty result becomes an error, because a Single cannot emit null.
          if(_result == null) {
            throw new EmptyResultSetException("Query returned empty result set: " + _statement.getSql());
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  @Override
  public Single<List<Ringtone>> getAllRingtones() {
    final String _sql = "SELECT * FROM ringtone";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return Single.fromCallable(new Callable<List<Ringtone>>() {
      @Override
      public List<Ringtone> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // getCount sizes the list. An empty table yields an empty list here, not an error as in
          // getRingtoneById.
          final List<Ringtone> _result = new ArrayList<Ringtone>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            _result.add(readRingtone(_cursor));
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  @Override
  public Flowable<List<String>> getAllRingtoneIds() {
    final String _sql = "SELECT id_ringtone FROM ringtone";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // RxRoom watches the ringtone table and reruns the callable after each change, emitting the
    // full id list again.
    return RxRoom.createFlowable(__db, new String[]{"ringtone"}, new Callable<List<String>>() {
      @Override
      public List<String> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final List<String> _result = new ArrayList<String>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final String _item;
            // A NULL column value is kept as a null entry, so the list always has one entry per
            // row.
            if (_cursor.isNull(0)) {
              _item = null;
            } else {
              _item = _cursor.getString(0);
            }
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  // Looks up each column index by name on every call, so rows read correctly whatever order the
  // SELECT lists columns in. getColumnIndexOrThrow throws if a column is missing from the cursor.
  private static Ringtone readRingtone(Cursor _cursor) {
    final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id_ringtone");
    final int _cursorIndexOfCateId = CursorUtil.getColumnIndexOrThrow(_cursor, "cateId");
    final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name_ringtone");
    final int _cursorIndexOfRingUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "url");
    final int _cursorIndexOfImgUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "imgUrl");
    final int _cursorIndexOfFile = CursorUtil.getColumnIndexOrThrow(_cursor, "file");
    final int _cursorIndexOfOnline = CursorUtil.getColumnIndexOrThrow(_cursor, "isOnline");
    final int _cursorIndexOfFavorite = CursorUtil.getColumnIndexOrThrow(_cursor, "isFavorite");
    final Ringtone _item = new Ringtone();
    _item.setId(_cursor.getString(_cursorIndexOfId));
    _item.setCateId(_cursor.getString(_cursorIndexOfCateId));
    _item.setName(_cursor.getString(_cursorIndexOfName));
    _item.setRingUrl(_cursor.getString(_cursorIndexOfRingUrl));
    _item.setImgUrl(_cursor.getString(_cursorIndexOfImgUrl));
    _item.setFile(_cursor.getString(_cursorIndexOfFile));
    final int _tmp = _cursor.getInt(_cursorIndexOfOnline);
    // Any non-zero int reads as true: 1 gives true, 0 gives false.
    _item.setOnline(_tmp != 0);
    final int _tmp_1 = _cursor.getInt(_cursorIndexOfFavorite);
    _item.setFavorite(_tmp_1 != 0);
    return _item;
  }
}

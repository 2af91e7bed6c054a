/*
 * Stores settings in the `setting` table through Room and reads the first row back. insertSetting
 * writes every field of a SettingEntity with INSERT OR REPLACE inside a transaction. select maps
 * the row that `limit 1` returns to the entity's constructor, or yields null when the table is
 * empty. Both are Kotlin suspend functions seen from Java: each wraps its work in a Callable for
 * CoroutinesRoom.execute, which runs it away from the caller and resumes the continuation with its
 * result. The state they share is the database handle and the insertion adapter, whose bind
 * indexes must follow its column list.
 */
package id.quatevik.yuliafrozenfood.data.database.dao;

import android.database.Cursor;
import android.os.CancellationSignal;

import androidx.room.CoroutinesRoom;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import id.quatevik.yuliafrozenfood.data.database.entities.SettingEntity;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

@SuppressWarnings({"unchecked", "deprecation"})
public final class SettingDao_Impl implements SettingDao {
  // Database handle used for transactions and queries, and passed to the insertion adapter so that
  // both work on the same database.
  private final RoomDatabase __db;

  // Built once in the constructor and reused by every insertSetting call, so the INSERT text is
  // prepared against this database rather than per call.
  private final EntityInsertionAdapter<SettingEntity> __insertionAdapterOfSettingEntity;

  public SettingDao_Impl(final RoomDatabase __db) {
    this.__db = __db;
    // The anonymous adapter pairs an SQL template with a bind method, and the two must agree:
    // placeholder N receives the N-th column of the list.
    this.__insertionAdapterOfSettingEntity = new EntityInsertionAdapter<SettingEntity>(__db) {
      @Override
      protected String createQuery() {
        // OR REPLACE means a new row that clashes with an existing row on a unique or primary-key
        // constraint deletes the old row and writes the new one, instead of failing. Saving
        // settings twice therefore overwrites rather than throws.
        return "INSERT OR REPLACE INTO `setting` (`id`,`headerNote1`,`headerNote2`,`headerNote3`,`headerNote4`,`footerNote1`,`footerNote2`,`footerNote3`,`footerNote4`,`waNumberCenter`,`waNumber2Center`,`waNumberOutlet1`,`waNumber2Outlet1`,`mapsCenter`,`mapsOutlet1`,`lastVersionNumber`,`lastVersionName`,`maxOldData`,`infoOldData`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      protected void bind(final SupportSQLiteStatement stmt, final SettingEntity value) {
        // The id is a boxed Long; a null id is written as SQL NULL, and what the table then stores
        // depends on its definition.
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindLong(1, value.getId());
        }
        if (value.getHeaderNote1() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getHeaderNote1());
        }
        if (value.getHeaderNote2() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getHeaderNote2());
        }
        if (value.getHeaderNote3() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getHeaderNote3());
        }
        if (value.getHeaderNote4() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getHeaderNote4());
        }
        if (value.getFooterNote1() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getFooterNote1());
        }
        if (value.getFooterNote2() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getFooterNote2());
        }
        if (value.getFooterNote3() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getFooterNote3());
        }
        if (value.getFooterNote4() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getFooterNote4());
        }
        if (value.getWaNumberCenter() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getWaNumberCenter());
        }
        if (value.getWaNumber2Center() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getWaNumber2Center());
        }
        if (value.getWaNumberOutlet1() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getWaNumberOutlet1());
        }
        if (value.getWaNumber2Outlet1() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.getWaNumber2Outlet1());
        }
        if (value.getMapsCenter() == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, value.getMapsCenter());
        }
        if (value.getMapsOutlet1() == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindString(15, value.getMapsOutlet1());
        }
        // The Integer fields lastVersionNumber and maxOldData are widened to long for bindLong.
        // select reads them back with getInt, which is exact as long as the stored value stays
        // within the int range.
        if (value.getLastVersionNumber() == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindLong(16, value.getLastVersionNumber());
        }
        if (value.getLastVersionName() == null) {
          stmt.bindNull(17);
        } else {
          stmt.bindString(17, value.getLastVersionName());
        }
        if (value.getMaxOldData() == null) {
          stmt.bindNull(18);
        } else {
          stmt.bindLong(18, value.getMaxOldData());
        }
        if (value.getInfoOldData() == null) {
          stmt.bindNull(19);
        } else {
          stmt.bindString(19, value.getInfoOldData());
        }
      }
    };
  }

  // Returns either the Unit result or the Kotlin suspension marker, as suspend functions do when
  // called from Java. The caller sees Unit once the write has finished.
  @Override
  public Object insertSetting(final SettingEntity setting, final Continuation<? super Unit> $completion) {
    // The true flag tells Room the callable runs inside a transaction, so Room runs it on a
    // context suited to transactional work.
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        // The insert runs in an explicit transaction. If insert throws, setTransactionSuccessful
        // is skipped, and endTransaction in the finally block rolls the write back.
        __db.beginTransaction();
        try {
          __insertionAdapterOfSettingEntity.insert(setting);
          // Must come after the insert and before endTransaction. Without it, the finally block
          // would discard the row even on success.
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          // Always runs, so the transaction is closed whether the insert succeeded or threw.
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  // Resumes with the first row the query returns as a SettingEntity, or with null when the table
  // has no rows.
  @Override
  public Object select(final Continuation<? super SettingEntity> $completion) {
    // The surrounding newlines and spaces are harmless whitespace to SQLite. `limit 1` caps the
    // result at one row, and with no ORDER BY, which row that is when several exist is up to
    // SQLite.
    final String _sql = "\n"
            + "        select * from setting\n"
            + "        limit 1\n"
            + "    ";
    // Takes a query object from Room's pool with zero bind arguments. It is returned in the
    // finally block of the callable.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // Handed to CoroutinesRoom.execute so that cancelling the calling coroutine can signal
    // cancellation of the read.
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    // The false flag means the read is not wrapped in a transaction, since it is a single SELECT.
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<SettingEntity>() {
      @Override
      public SettingEntity call() throws Exception {
        // Runs the pooled query directly on the database. The false argument asks Room not to copy
        // the cursor into memory first, so the cursor must be closed here.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Column positions are looked up by name before moving the cursor. A column missing from
          // the result throws at this point, even when the table is empty.
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfHeaderNote1 = CursorUtil.getColumnIndexOrThrow(_cursor, "headerNote1");
          final int _cursorIndexOfHeaderNote2 = CursorUtil.getColumnIndexOrThrow(_cursor, "headerNote2");
          final int _cursorIndexOfHeaderNote3 = CursorUtil.getColumnIndexOrThrow(_cursor, "headerNote3");
          final int _cursorIndexOfHeaderNote4 = CursorUtil.getColumnIndexOrThrow(_cursor, "headerNote4");
          final int _cursorIndexOfFooterNote1 = CursorUtil.getColumnIndexOrThrow(_cursor, "footerNote1");
          final int _cursorIndexOfFooterNote2 = CursorUtil.getColumnIndexOrThrow(_cursor, "footerNote2");
          final int _cursorIndexOfFooterNote3 = CursorUtil.getColumnIndexOrThrow(_cursor, "footerNote3");
          final int _cursorIndexOfFooterNote4 = CursorUtil.getColumnIndexOrThrow(_cursor, "footerNote4");
          final int _cursorIndexOfWaNumberCenter = CursorUtil.getColumnIndexOrThrow(_cursor, "waNumberCenter");
          final int _cursorIndexOfWaNumber2Center = CursorUtil.getColumnIndexOrThrow(_cursor, "waNumber2Center");
          final int _cursorIndexOfWaNumberOutlet1 = CursorUtil.getColumnIndexOrThrow(_cursor, "waNumberOutlet1");
          final int _cursorIndexOfWaNumber2Outlet1 = CursorUtil.getColumnIndexOrThrow(_cursor, "waNumber2Outlet1");
          final int _cursorIndexOfMapsCenter = CursorUtil.getColumnIndexOrThrow(_cursor, "mapsCenter");
          final int _cursorIndexOfMapsOutlet1 = CursorUtil.getColumnIndexOrThrow(_cursor, "mapsOutlet1");
          final int _cursorIndexOfLastVersionNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "lastVersionNumber");
          final int _cursorIndexOfLastVersionName = CursorUtil.getColumnIndexOrThrow(_cursor, "lastVersionName");
          final int _cursorIndexOfMaxOldData = CursorUtil.getColumnIndexOrThrow(_cursor, "maxOldData");
          final int _cursorIndexOfInfoOldData = CursorUtil.getColumnIndexOrThrow(_cursor, "infoOldData");
          final SettingEntity _result;
          // moveToFirst returns false when no row came back, which leads to the null result below.
          // Otherwise only this first row is read.
          if (_cursor.moveToFirst()) {
            final Long _tmpId;
            if (_cursor.isNull(_cursorIndexOfId)) {
              _tmpId = null;
            } else {
              _tmpId = _cursor.getLong(_cursorIndexOfId);
            }
            final String _tmpHeaderNote1;
            if (_cursor.isNull(_cursorIndexOfHeaderNote1)) {
              _tmpHeaderNote1 = null;
            } else {
              _tmpHeaderNote1 = _cursor.getString(_cursorIndexOfHeaderNote1);
            }
            final String _tmpHeaderNote2;
            if (_cursor.isNull(_cursorIndexOfHeaderNote2)) {
              _tmpHeaderNote2 = null;
            } else {
              _tmpHeaderNote2 = _cursor.getString(_cursorIndexOfHeaderNote2);
            }
            final String _tmpHeaderNote3;
            if (_cursor.isNull(_cursorIndexOfHeaderNote3)) {
              _tmpHeaderNote3 = null;
            } else {
              _tmpHeaderNote3 = _cursor.getString(_cursorIndexOfHeaderNote3);
            }
            final String _tmpHeaderNote4;
            if (_cursor.isNull(_cursorIndexOfHeaderNote4)) {
              _tmpHeaderNote4 = null;
            } else {
              _tmpHeaderNote4 = _cursor.getString(_cursorIndexOfHeaderNote4);
            }
            final String _tmpFooterNote1;
            if (_cursor.isNull(_cursorIndexOfFooterNote1)) {
              _tmpFooterNote1 = null;
            } else {
              _tmpFooterNote1 = _cursor.getString(_cursorIndexOfFooterNote1);
            }
            final String _tmpFooterNote2;
            if (_cursor.isNull(_cursorIndexOfFooterNote2)) {
              _tmpFooterNote2 = null;
            } else {
              _tmpFooterNote2 = _cursor.getString(_cursorIndexOfFooterNote2);
            }
            final String _tmpFooterNote3;
            if (_cursor.isNull(_cursorIndexOfFooterNote3)) {
              _tmpFooterNote3 = null;
            } else {
              _tmpFooterNote3 = _cursor.getString(_cursorIndexOfFooterNote3);
            }
            final String _tmpFooterNote4;
            if (_cursor.isNull(_cursorIndexOfFooterNote4)) {
              _tmpFooterNote4 = null;
            } else {
              _tmpFooterNote4 = _cursor.getString(_cursorIndexOfFooterNote4);
            }
            final String _tmpWaNumberCenter;
            if (_cursor.isNull(_cursorIndexOfWaNumberCenter)) {
              _tmpWaNumberCenter = null;
            } else {
              _tmpWaNumberCenter = _cursor.getString(_cursorIndexOfWaNumberCenter);
            }
            final String _tmpWaNumber2Center;
            if (_cursor.isNull(_cursorIndexOfWaNumber2Center)) {
              _tmpWaNumber2Center = null;
            } else {
              _tmpWaNumber2Center = _cursor.getString(_cursorIndexOfWaNumber2Center);
            }
            final String _tmpWaNumberOutlet1;
            if (_cursor.isNull(_cursorIndexOfWaNumberOutlet1)) {
              _tmpWaNumberOutlet1 = null;
            } else {
              _tmpWaNumberOutlet1 = _cursor.getString(_cursorIndexOfWaNumberOutlet1);
            }
            final String _tmpWaNumber2Outlet1;
            if (_cursor.isNull(_cursorIndexOfWaNumber2Outlet1)) {
              _tmpWaNumber2Outlet1 = null;
            } else {
              _tmpWaNumber2Outlet1 = _cursor.getString(_cursorIndexOfWaNumber2Outlet1);
            }
            final String _tmpMapsCenter;
            if (_cursor.isNull(_cursorIndexOfMapsCenter)) {
              _tmpMapsCenter = null;
            } else {
              _tmpMapsCenter = _cursor.getString(_cursorIndexOfMapsCenter);
            }
            final String _tmpMapsOutlet1;
            if (_cursor.isNull(_cursorIndexOfMapsOutlet1)) {
              _tmpMapsOutlet1 = null;
            } else {
              _tmpMapsOutlet1 = _cursor.getString(_cursorIndexOfMapsOutlet1);
            }
            // SQLite hands integers back as long, and getInt narrows them to the entity's Integer
            // type. The isNull check keeps SQL NULL distinct from 0.
            final Integer _tmpLastVersionNumber;
            if (_cursor.isNull(_cursorIndexOfLastVersionNumber)) {
              _tmpLastVersionNumber = null;
            } else {
              _tmpLastVersionNumber = _cursor.getInt(_cursorIndexOfLastVersionNumber);
            }
            final String _tmpLastVersionName;
            if (_cursor.isNull(_cursorIndexOfLastVersionName)) {
              _tmpLastVersionName = null;
            } else {
              _tmpLastVersionName = _cursor.getString(_cursorIndexOfLastVersionName);
            }
            final Integer _tmpMaxOldData;
            if (_cursor.isNull(_cursorIndexOfMaxOldData)) {
              _tmpMaxOldData = null;
            } else {
              _tmpMaxOldData = _cursor.getInt(_cursorIndexOfMaxOldData);
            }
            final String _tmpInfoOldData;
            if (_cursor.isNull(_cursorIndexOfInfoOldData)) {
              _tmpInfoOldData = null;
            } else {
              _tmpInfoOldData = _cursor.getString(_cursorIndexOfInfoOldData);
            }
            // Constructor arguments follow the same order as the INSERT column list, so adding a
            // field means changing the SQL, the binds, the index lookups and this call together.
            _result = new SettingEntity(_tmpId,_tmpHeaderNote1,_tmpHeaderNote2,_tmpHeaderNote3,_tmpHeaderNote4,_tmpFooterNote1,_tmpFooterNote2,_tmpFooterNote3,_tmpFooterNote4,_tmpWaNumberCenter,_tmpWaNumber2Center,_tmpWaNumberOutlet1,_tmpWaNumber2Outlet1,_tmpMapsCenter,_tmpMapsOutlet1,_tmpLastVersionNumber,_tmpLastVersionName,_tmpMaxOldData,_tmpInfoOldData);
          } else {
            // An empty table gives null rather than an exception, so callers must handle a missing
            // settings row.
            _result = null;
          }
          return _result;
        } finally {
          // Closing the cursor before releasing the statement frees the native cursor window
          // first. Both run even if mapping a column throws.
          _cursor.close();
          // Returns the query object to Room's pool. It must not be touched after this call.
          _statement.release();
        }
      }
    }, $completion);
  }

  // Empty because every column maps to a type SQLite stores directly (Long, Integer and String),
  // so no type converters are needed.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}

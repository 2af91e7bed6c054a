/*
 * Keeps a table of special promotions in `spesial_promos` through Room: it can bulk-insert promos,
 * wipe the table, look up one promo by product id and count rows. Each public method is a Kotlin
 * suspend function seen from Java that hands a Callable to CoroutinesRoom.execute. Writes run with
 * the transaction flag and an explicit begin, mark-successful and end sequence; reads use pooled
 * RoomSQLiteQuery objects that are released in finally blocks. The insertion adapter and the
 * shared DELETE statement are built once in the constructor and reused across calls.
 */
package id.quatevik.yuliafrozenfood.data.database.dao;

import android.database.Cursor;
import android.os.CancellationSignal;

import androidx.room.CoroutinesRoom;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import id.quatevik.yuliafrozenfood.data.database.entities.SpesialPromoEntity;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

@SuppressWarnings({"unchecked", "deprecation"})
public final class SpesialPromoDao_Impl implements SpesialPromoDao {
  private final RoomDatabase __db;

  // Reused by insertAll. Its bind order must match the eleven columns named in its INSERT.
  private final EntityInsertionAdapter<SpesialPromoEntity> __insertionAdapterOfSpesialPromoEntity;

  // A single compiled DELETE statement that deleteAll borrows with acquire and hands back with
  // release, so it is not recompiled on every call.
  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  public SpesialPromoDao_Impl(final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfSpesialPromoEntity = new EntityInsertionAdapter<SpesialPromoEntity>(__db) {
      @Override
      protected String createQuery() {
        // OR REPLACE lets a promo whose key clashes with an existing row overwrite it, so
        // re-inserting the same promos replaces them instead of failing.
        return "INSERT OR REPLACE INTO `spesial_promos` (`id`,`productId`,`minQtyPcs`,`minQtyKrt`,`qtyPromo`,`pricePcs`,`priceKrt`,`startDate`,`endDate`,`statusPcs`,`statusKrt`) VALUES (?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      protected void bind(final SupportSQLiteStatement stmt, final SpesialPromoEntity value) {
        // The id is a primitive long and cannot be null, so it is bound directly with no null
        // check. Reads likewise call getLong without testing isNull.
        stmt.bindLong(1, value.getId());
        // The remaining fields are boxed or String; a null value becomes SQL NULL at the matching
        // placeholder. For example, a null startDate is bound with bindNull(8).
        if (value.getProductId() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindLong(2, value.getProductId());
        }
        if (value.getMinQtyPcs() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindLong(3, value.getMinQtyPcs());
        }
        if (value.getMinQtyKrt() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindLong(4, value.getMinQtyKrt());
        }
        if (value.getQtyPromo() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindLong(5, value.getQtyPromo());
        }
        if (value.getPricePcs() == null) {
          stmt.bindNull(6);
        } else {
          // Prices are Integers widened to long for binding. getByProductId reads them back with
          // getInt, which round-trips any value that fits in an int.
          stmt.bindLong(6, value.getPricePcs());
        }
        if (value.getPriceKrt() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindLong(7, value.getPriceKrt());
        }
        if (value.getStartDate() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getStartDate());
        }
        if (value.getEndDate() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getEndDate());
        }
        if (value.getStatusPcs() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getStatusPcs());
        }
        if (value.getStatusKrt() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getStatusKrt());
        }
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM spesial_promos";
        return _query;
      }
    };
  }

  // Writes the whole list in one transaction. If any row fails, endTransaction rolls back every
  // row of the batch. An empty list commits a transaction that changes nothing.
  @Override
  public Object insertAll(final List<SpesialPromoEntity> promos,
      final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          // The adapter's list overload binds and executes the prepared INSERT once per element,
          // reusing the same compiled statement.
          __insertionAdapterOfSpesialPromoEntity.insert(promos);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  // Removes every promo row. The DELETE has no WHERE clause, so the table is left empty, not
  // dropped.
  @Override
  public Object deleteAll(final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        // Borrows the shared statement. The outer finally returns it even if beginning or running
        // the transaction throws.
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
        try {
          __db.beginTransaction();
          try {
            // The number of deleted rows is ignored, so deleting from an empty table completes
            // normally.
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
            return Unit.INSTANCE;
          } finally {
            __db.endTransaction();
          }
        } finally {
          // The statement is released only after endTransaction has run, so it is handed back once
          // the transaction is closed.
          __preparedStmtOfDeleteAll.release(_stmt);
        }
      }
    }, $completion);
  }

  // Resumes with the promo for the given product, or null when none matches.
  @Override
  public Object getByProductId(final long productId,
      final Continuation<? super SpesialPromoEntity> $completion) {
    // There is no LIMIT or ORDER BY. If several rows share a productId, only the first one the
    // cursor yields is mapped below.
    final String _sql = "SELECT * FROM spesial_promos where productId = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // Bind indexes start at 1. The single placeholder receives the product id before the query is
    // handed off.
    _statement.bindLong(_argIndex, productId);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<SpesialPromoEntity>() {
      @Override
      public SpesialPromoEntity call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfProductId = CursorUtil.getColumnIndexOrThrow(_cursor, "productId");
          final int _cursorIndexOfMinQtyPcs = CursorUtil.getColumnIndexOrThrow(_cursor, "minQtyPcs");
          final int _cursorIndexOfMinQtyKrt = CursorUtil.getColumnIndexOrThrow(_cursor, "minQtyKrt");
          final int _cursorIndexOfQtyPromo = CursorUtil.getColumnIndexOrThrow(_cursor, "qtyPromo");
          final int _cursorIndexOfPricePcs = CursorUtil.getColumnIndexOrThrow(_cursor, "pricePcs");
          final int _cursorIndexOfPriceKrt = CursorUtil.getColumnIndexOrThrow(_cursor, "priceKrt");
          final int _cursorIndexOfStartDate = CursorUtil.getColumnIndexOrThrow(_cursor, "startDate");
          final int _cursorIndexOfEndDate = CursorUtil.getColumnIndexOrThrow(_cursor, "endDate");
          final int _cursorIndexOfStatusPcs = CursorUtil.getColumnIndexOrThrow(_cursor, "statusPcs");
          final int _cursorIndexOfStatusKrt = CursorUtil.getColumnIndexOrThrow(_cursor, "statusKrt");
          final SpesialPromoEntity _result;
          // No matching row gives null. Otherwise the first row is mapped into the entity's eleven
          // constructor arguments, in the same order as the INSERT columns.
          if (_cursor.moveToFirst()) {
            final long _tmpId;
            _tmpId = _cursor.getLong(_cursorIndexOfId);
            final Long _tmpProductId;
            if (_cursor.isNull(_cursorIndexOfProductId)) {
              _tmpProductId = null;
            } else {
              _tmpProductId = _cursor.getLong(_cursorIndexOfProductId);
            }
            final Integer _tmpMinQtyPcs;
            if (_cursor.isNull(_cursorIndexOfMinQtyPcs)) {
              _tmpMinQtyPcs = null;
            } else {
              _tmpMinQtyPcs = _cursor.getInt(_cursorIndexOfMinQtyPcs);
            }
            final Integer _tmpMinQtyKrt;
            if (_cursor.isNull(_cursorIndexOfMinQtyKrt)) {
              _tmpMinQtyKrt = null;
            } else {
              _tmpMinQtyKrt = _cursor.getInt(_cursorIndexOfMinQtyKrt);
            }
            final Integer _tmpQtyPromo;
            if (_cursor.isNull(_cursorIndexOfQtyPromo)) {
              _tmpQtyPromo = null;
            } else {
              _tmpQtyPromo = _cursor.getInt(_cursorIndexOfQtyPromo);
            }
            final Integer _tmpPricePcs;
            if (_cursor.isNull(_cursorIndexOfPricePcs)) {
              _tmpPricePcs = null;
            } else {
              _tmpPricePcs = _cursor.getInt(_cursorIndexOfPricePcs);
            }
            final Integer _tmpPriceKrt;
            if (_cursor.isNull(_cursorIndexOfPriceKrt)) {
              _tmpPriceKrt = null;
            } else {
              _tmpPriceKrt = _cursor.getInt(_cursorIndexOfPriceKrt);
            }
            final String _tmpStartDate;
            if (_cursor.isNull(_cursorIndexOfStartDate)) {
              _tmpStartDate = null;
            } else {
              _tmpStartDate = _cursor.getString(_cursorIndexOfStartDate);
            }
            final String _tmpEndDate;
            if (_cursor.isNull(_cursorIndexOfEndDate)) {
              _tmpEndDate = null;
            } else {
              _tmpEndDate = _cursor.getString(_cursorIndexOfEndDate);
            }
            final String _tmpStatusPcs;
            if (_cursor.isNull(_cursorIndexOfStatusPcs)) {
              _tmpStatusPcs = null;
            } else {
              _tmpStatusPcs = _cursor.getString(_cursorIndexOfStatusPcs);
            }
            final String _tmpStatusKrt;
            if (_cursor.isNull(_cursorIndexOfStatusKrt)) {
              _tmpStatusKrt = null;
            } else {
              _tmpStatusKrt = _cursor.getString(_cursorIndexOfStatusKrt);
            }
            _result = new SpesialPromoEntity(_tmpId,_tmpProductId,_tmpMinQtyPcs,_tmpMinQtyKrt,_tmpQtyPromo,_tmpPricePcs,_tmpPriceKrt,_tmpStartDate,_tmpEndDate,_tmpStatusPcs,_tmpStatusKrt);
          } else {
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    }, $completion);
  }

  // Resumes with the number of rows in spesial_promos whose id is not NULL.
  @Override
  public Object countPromo(final Continuation<? super Integer> $completion) {
    // count(id) skips rows with a NULL id. Since inserts always bind a long id, this matches the
    // row count of rows written through this class.
    final String _sql = "SELECT count(id) FROM spesial_promos";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<Integer>() {
      @Override
      public Integer call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final Integer _result;
          // An aggregate query always returns exactly one row, so this branch normally runs. An
          // empty table gives count 0 here.
          if (_cursor.moveToFirst()) {
            _result = _cursor.getInt(0);
          } else {
            // Reached only if the cursor returns no rows. It falls back to 0 so the boxed result
            // is never null.
            _result = 0;
          }
          return _result;
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    }, $completion);
  }

  // No type converters are needed, because every column maps to long, int or String.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}

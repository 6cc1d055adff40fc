/*
 * Reads every row of the site_bounds table into SiteBoundsDbEntity objects through a Room
 * database, as a suspending call that takes a Kotlin Continuation. getAll builds the query and
 * passes a Callable to CoroutinesRoom.execute, which runs it under a cancellation signal and
 * delivers the list through the continuation.
 */
package com.nordenor.evelity.sitebounds.data;

import android.database.Cursor;
import android.os.CancellationSignal;

import androidx.annotation.NonNull;
import androidx.room.CoroutinesRoom;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.coroutines.Continuation;

@SuppressWarnings({"unchecked", "deprecation"})
public final class SiteBoundsDao_Impl implements SiteBoundsDao {
    // The database is the only state this class holds; each query acquires its own statement and
    // cursor against it.
    private final RoomDatabase __db;

    public SiteBoundsDao_Impl(@NonNull final RoomDatabase db) {
        this.__db = db;
    }

    @Override
    public Object getAll(final Continuation<? super List<SiteBoundsDbEntity>> $completion) {
        final String _sql = "SELECT * FROM site_bounds";
        // The argument count is 0 because the SQL has no placeholders; the statement comes from
        // Room's pool and is released in the finally block below.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        // Lets cancelling the coroutine cancel the running query.
        final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
        // The false argument means the read is not wrapped in a transaction.
        return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<SiteBoundsDbEntity>>() {
            @Override
            @NonNull
            public List<SiteBoundsDbEntity> call() throws Exception {
                // Passing false and null means the cursor is not copied and this query call is
                // given no cancellation signal of its own.
                final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
                try {
                    // Column indexes are looked up by name once, before the loop; if a column is
                    // missing the lookup throws instead of reading a wrong index.
                    final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
                    final int _cursorIndexOfBottomLeftLatitude = CursorUtil.getColumnIndexOrThrow(_cursor, "bottomLeftLatitude");
                    final int _cursorIndexOfBottomLeftLongitude = CursorUtil.getColumnIndexOrThrow(_cursor, "bottomLeftLongitude");
                    final int _cursorIndexOfBottomRightLatitude = CursorUtil.getColumnIndexOrThrow(_cursor, "bottomRightLatitude");
                    final int _cursorIndexOfBottomRightLongitude = CursorUtil.getColumnIndexOrThrow(_cursor, "bottomRightLongitude");
                    final int _cursorIndexOfTopLeftLatitude = CursorUtil.getColumnIndexOrThrow(_cursor, "topLeftLatitude");
                    final int _cursorIndexOfTopLeftLongitude = CursorUtil.getColumnIndexOrThrow(_cursor, "topLeftLongitude");
                    final int _cursorIndexOfSiteId = CursorUtil.getColumnIndexOrThrow(_cursor, "siteId");
                    // Sizing the list from the row count avoids regrowth; an empty table yields an
                    // empty list, not null.
                    final List<SiteBoundsDbEntity> _result = new ArrayList<SiteBoundsDbEntity>(_cursor.getCount());
                    // Rows are mapped in cursor order, and the query has no ORDER BY, so the order
                    // is whatever SQLite returns.
                    while (_cursor.moveToNext()) {
                        final SiteBoundsDbEntity _item;
                        final int _tmpId;
                        // Numeric columns are read without null checks, so a NULL value comes back
                        // as 0 or 0.0.
                        _tmpId = _cursor.getInt(_cursorIndexOfId);
                        final double _tmpBottomLeftLatitude;
                        _tmpBottomLeftLatitude = _cursor.getDouble(_cursorIndexOfBottomLeftLatitude);
                        final double _tmpBottomLeftLongitude;
                        _tmpBottomLeftLongitude = _cursor.getDouble(_cursorIndexOfBottomLeftLongitude);
                        final double _tmpBottomRightLatitude;
                        _tmpBottomRightLatitude = _cursor.getDouble(_cursorIndexOfBottomRightLatitude);
                        final double _tmpBottomRightLongitude;
                        _tmpBottomRightLongitude = _cursor.getDouble(_cursorIndexOfBottomRightLongitude);
                        final double _tmpTopLeftLatitude;
                        _tmpTopLeftLatitude = _cursor.getDouble(_cursorIndexOfTopLeftLatitude);
                        final double _tmpTopLeftLongitude;
                        _tmpTopLeftLongitude = _cursor.getDouble(_cursorIndexOfTopLeftLongitude);
                        final int _tmpSiteId;
                        _tmpSiteId = _cursor.getInt(_cursorIndexOfSiteId);
                        // Arguments must stay in the constructor's parameter order, with id first
                        // and siteId last.
                        _item = new SiteBoundsDbEntity(_tmpId,_tmpBottomLeftLatitude,_tmpBottomLeftLongitude,_tmpBottomRightLatitude,_tmpBottomRightLongitude,_tmpTopLeftLatitude,_tmpTopLeftLongitude,_tmpSiteId);
                        _result.add(_item);
                    }
                    return _result;
                } finally {
                    // Closing the cursor and releasing the statement happen even when mapping
                    // throws, which returns the statement to the pool.
                    _cursor.close();
                    _statement.release();
                }
            }
        }, $completion);
    }

    @NonNull
    public static List<Class<?>> getRequiredConverters() {
        // No type converters are needed, since every column maps to an int or a double.
        return Collections.emptyList();
    }
}

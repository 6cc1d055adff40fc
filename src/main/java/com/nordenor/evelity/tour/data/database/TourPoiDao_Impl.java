/*
 * Fetches the tour_poi rows for one tour uuid as TourPoiDbEntity objects through a Kotlin
 * Continuation, using the same bind, execute and map steps as the tour query.
 */
package com.nordenor.evelity.tour.data.database;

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
public final class TourPoiDao_Impl implements TourPoiDao {
    private final RoomDatabase __db;

    public TourPoiDao_Impl(@NonNull final RoomDatabase db) {
        this.__db = db;
    }

    @Override
    public Object getByTourUuid(final String tourUuid,
            final Continuation<? super List<TourPoiDbEntity>> $completion) {
        // There is no ORDER BY, so rows are not sorted by reading_order; any ordering is left to
        // the caller.
        final String _sql = "SELECT * FROM tour_poi WHERE tour_uuid = ?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        // A null tourUuid is bound as NULL, and tour_uuid = NULL never matches, so the result is
        // an empty list.
        if (tourUuid == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, tourUuid);
        }
        final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
        // Runs without a transaction, under the cancellation signal created above.
        return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<TourPoiDbEntity>>() {
            @Override
            @NonNull
            public List<TourPoiDbEntity> call() throws Exception {
                final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
                try {
                    // Column indexes are resolved once by name and throw if the table lacks a
                    // column.
                    final int _cursorIndexOfReadingOrder = CursorUtil.getColumnIndexOrThrow(_cursor, "reading_order");
                    final int _cursorIndexOfTourUuid = CursorUtil.getColumnIndexOrThrow(_cursor, "tour_uuid");
                    final int _cursorIndexOfPoiUuid = CursorUtil.getColumnIndexOrThrow(_cursor, "poi_uuid");
                    final List<TourPoiDbEntity> _result = new ArrayList<TourPoiDbEntity>(_cursor.getCount());
                    while (_cursor.moveToNext()) {
                        final TourPoiDbEntity _item;
                        final int _tmpReadingOrder;
                        // reading_order is read without a null check, so a NULL becomes 0.
                        _tmpReadingOrder = _cursor.getInt(_cursorIndexOfReadingOrder);
                        final String _tmpTourUuid;
                        // Uuid columns are null-checked so that NULL maps to a Java null.
                        if (_cursor.isNull(_cursorIndexOfTourUuid)) {
                            _tmpTourUuid = null;
                        } else {
                            _tmpTourUuid = _cursor.getString(_cursorIndexOfTourUuid);
                        }
                        final String _tmpPoiUuid;
                        if (_cursor.isNull(_cursorIndexOfPoiUuid)) {
                            _tmpPoiUuid = null;
                        } else {
                            _tmpPoiUuid = _cursor.getString(_cursorIndexOfPoiUuid);
                        }
                        // Arguments follow the constructor's order: reading order, tour uuid, poi
                        // uuid.
                        _item = new TourPoiDbEntity(_tmpReadingOrder,_tmpTourUuid,_tmpPoiUuid);
                        _result.add(_item);
                    }
                    return _result;
                } finally {
                    // Always runs, closing the cursor and returning the pooled statement even on
                    // failure.
                    _cursor.close();
                    _statement.release();
                }
            }
        }, $completion);
    }

    @NonNull
    public static List<Class<?>> getRequiredConverters() {
        // No type converters are needed for these int and text columns.
        return Collections.emptyList();
    }
}

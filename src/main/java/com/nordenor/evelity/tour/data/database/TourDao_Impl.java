/*
 * Loads tours joined with their localized names for one locale and returns
 * TourWithLocalizationDbEntity objects through a Kotlin Continuation. getAll binds the locale to
 * the query's single placeholder. CoroutinesRoom.execute then runs a Callable that queries, maps
 * each joined row, and releases the cursor and the statement.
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
public final class TourDao_Impl implements TourDao {
    private final RoomDatabase __db;

    public TourDao_Impl(@NonNull final RoomDatabase db) {
        this.__db = db;
    }

    @Override
    public Object getAll(final String locale,
            final Continuation<? super List<TourWithLocalizationDbEntity>> $completion) {
        // The INNER JOIN drops any tour that has no tour_localized row for the locale, and a tour
        // with two rows for the same locale appears twice.
        final String _sql = "SELECT tour.id, tour.site_uuid, tour.uuid, tour_localized.name FROM tour INNER JOIN tour_localized ON tour_localized.tour_uuid = tour.uuid WHERE tour_localized.locale = ?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        // A null locale is bound as SQL NULL, and tour_localized.locale = NULL is never true, so
        // the query then returns no rows.
        if (locale == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, locale);
        }
        final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
        // The false argument means no transaction wraps the read.
        return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<TourWithLocalizationDbEntity>>() {
            @Override
            @NonNull
            public List<TourWithLocalizationDbEntity> call() throws Exception {
                final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
                try {
                    // The lookups use unqualified result names, which match because the SELECT
                    // lists these four columns by name.
                    final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
                    final int _cursorIndexOfSiteUuid = CursorUtil.getColumnIndexOrThrow(_cursor, "site_uuid");
                    // The tour's uuid; tour_localized links to it through tour_uuid.
                    final int _cursorIndexOfUuid = CursorUtil.getColumnIndexOrThrow(_cursor, "uuid");
                    final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
                    final List<TourWithLocalizationDbEntity> _result = new ArrayList<TourWithLocalizationDbEntity>(_cursor.getCount());
                    while (_cursor.moveToNext()) {
                        final TourWithLocalizationDbEntity _item;
                        final int _tmpId;
                        // The id is read without a null check, so a NULL id would become 0.
                        _tmpId = _cursor.getInt(_cursorIndexOfId);
                        final String _tmpSiteUuid;
                        // Text columns are null-checked so that a NULL value becomes a Java null.
                        if (_cursor.isNull(_cursorIndexOfSiteUuid)) {
                            _tmpSiteUuid = null;
                        } else {
                            _tmpSiteUuid = _cursor.getString(_cursorIndexOfSiteUuid);
                        }
                        final String _tmpUuid;
                        if (_cursor.isNull(_cursorIndexOfUuid)) {
                            _tmpUuid = null;
                        } else {
                            _tmpUuid = _cursor.getString(_cursorIndexOfUuid);
                        }
                        final String _tmpName;
                        if (_cursor.isNull(_cursorIndexOfName)) {
                            _tmpName = null;
                        } else {
                            _tmpName = _cursor.getString(_cursorIndexOfName);
                        }
                        // Arguments follow the constructor's order: id, site uuid, tour uuid,
                        // name.
                        _item = new TourWithLocalizationDbEntity(_tmpId,_tmpSiteUuid,_tmpUuid,_tmpName);
                        _result.add(_item);
                    }
                    return _result;
                } finally {
                    // Runs even if mapping throws, so the cursor is always closed and the pooled
                    // statement is always returned.
                    _cursor.close();
                    _statement.release();
                }
            }
        }, $completion);
    }

    @NonNull
    public static List<Class<?>> getRequiredConverters() {
        // No type converters are needed, since every column is an int or text.
        return Collections.emptyList();
    }
}

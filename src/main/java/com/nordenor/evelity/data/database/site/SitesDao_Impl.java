/*
 * Stores site records in the SQLite table `site` through Room and reads them back, turning each
 * row into a SiteDbEntity that nests a Coordinates point and a SiteParametersDbEntity. Writes use
 * an insert-or-replace adapter and a shared delete statement, both built once in the constructor
 * over the same RoomDatabase. Reads build a pooled query on each call. Each DAO method returns an
 * Object for a Kotlin suspend caller and runs its work through CoroutinesRoom.execute or
 * RoomDatabaseKt.withTransaction. Two private helpers turn SiteType into stored text and back:
 * bind uses one on write, and the three readers use the other on read.
 */
package com.nordenor.evelity.data.database.site;

import android.database.Cursor;
import android.os.CancellationSignal;

import androidx.room.CoroutinesRoom;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomDatabaseKt;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.nordenor.evelity.data.entity.db.SiteDbEntity;
import com.nordenor.evelity.data.entity.db.SiteParametersDbEntity;
import com.nordenor.evelity.domain.model.Coordinates;
import com.nordenor.evelity.domain.model.SiteType;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

@SuppressWarnings("unchecked")
public final class SitesDao_Impl implements SitesDao {
  /**
   * Database handle shared by the adapter, the delete statement and every query; each transaction
   * in this class begins and ends on it.
   */
  private final RoomDatabase __db;

  /**
   * Binds one SiteDbEntity into the 20-placeholder INSERT OR REPLACE from createQuery;
   * insert(list) runs that binding once for each element of the list.
   */
  private final EntityInsertionAdapter<SiteDbEntity> __insertionAdapterOfSiteDbEntity;

  /**
   * Reusable DELETE statement; each acquire is paired with a release so the shared statement can
   * be handed out again.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteForPlace;

  /**
   * Only builds the adapter and the delete statement over the given database; both are kept for
   * the life of this instance and reused by each call.
   */
  public SitesDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfSiteDbEntity = new EntityInsertionAdapter<SiteDbEntity>(__db) {
      @Override
      public void bind(SupportSQLiteStatement stmt, SiteDbEntity value) {
        // Bind positions follow the column list in createQuery: 1 id, 2 label, 3 description, 4
        // placeUuid, 5 uuid, 6–7 coordinates, 8–20 parameters; reordering one side without the
        // other writes values into the wrong columns.
        stmt.bindLong(1, value.getId());
        // Nullable text fields bind SQL NULL explicitly rather than handing null to bindString;
        // the readers undo this with an isNull check.
        if (value.getLabel() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getLabel());
        }
        if (value.getDescription() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getDescription());
        }
        if (value.getPlaceUuid() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getPlaceUuid());
        }
        if (value.getUuid() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getUuid());
        }
        // The point is flattened into the latitude and longitude columns; a null point writes NULL
        // into both, which is the one case the readers turn back into a null Coordinates.
        final Coordinates _tmpGeoreferencePoint = value.getGeoreferencePoint();
        if (_tmpGeoreferencePoint != null) {
          stmt.bindDouble(6, _tmpGeoreferencePoint.getLatitude());
          stmt.bindDouble(7, _tmpGeoreferencePoint.getLongitude());
        } else {
          stmt.bindNull(6);
          stmt.bindNull(7);
        }
        // Parameters fill columns 8 to 20; when the whole parameters object is null, all thirteen
        // columns get NULL.
        final SiteParametersDbEntity _tmpParameters = value.getParameters();
        if (_tmpParameters != null) {
          if (_tmpParameters.getType() == null) {
            stmt.bindNull(8);
          } else {
            // The type is stored as its text name through __SiteType_enumToString, so
            // SiteType.PARK becomes "PARK"; a null type is stored as NULL.
            stmt.bindString(8, SitesDao_Impl.this.__SiteType_enumToString(_tmpParameters.getType()));
          }
          if (_tmpParameters.getMapIdentifier() == null) {
            stmt.bindNull(9);
          } else {
            stmt.bindString(9, _tmpParameters.getMapIdentifier());
          }
          // Numeric thresholds are bound without a null check, so each getter's value is written
          // as-is.
          stmt.bindDouble(10, _tmpParameters.getValidationDistanceThreshold());
          stmt.bindDouble(11, _tmpParameters.getErrorDistanceThreshold());
          stmt.bindLong(12, _tmpParameters.getCumulatedErrorsThreshold());
          stmt.bindDouble(13, _tmpParameters.getLocationAccuracyThreshold());
          stmt.bindDouble(14, _tmpParameters.getLocationCalibrationTime());
          final int _tmp;
          // The flag is stored as integer 1 for true and 0 for false; readers treat any nonzero
          // value as true.
          _tmp = _tmpParameters.getDisplayFullLevelName() ? 1 : 0;
          stmt.bindLong(15, _tmp);
          stmt.bindDouble(16, _tmpParameters.getInSoftErrorElapsedTimeThreshold());
          stmt.bindDouble(17, _tmpParameters.getInHardErrorElapsedTimeThreshold());
          stmt.bindDouble(18, _tmpParameters.getFirstInstructionDistanceThreshold());
          stmt.bindDouble(19, _tmpParameters.getMinimalAccuracyToDisplay());
          stmt.bindDouble(20, _tmpParameters.getMinimalAccuracyForPuckDisplay());
        } else {
          // A row written here does not read back with null parameters, since the readers always
          // build a SiteParametersDbEntity; its numeric fields then come from whatever the cursor
          // returns for NULL.
          stmt.bindNull(8);
          stmt.bindNull(9);
          stmt.bindNull(10);
          stmt.bindNull(11);
          stmt.bindNull(12);
          stmt.bindNull(13);
          stmt.bindNull(14);
          stmt.bindNull(15);
          stmt.bindNull(16);
          stmt.bindNull(17);
          stmt.bindNull(18);
          stmt.bindNull(19);
          stmt.bindNull(20);
        }
      }

      @Override
      public String createQuery() {
        // INSERT OR REPLACE makes a row that conflicts with an existing one on a key or unique
        // constraint replace it instead of failing the insert.
        return "INSERT OR REPLACE INTO `site` (`id`,`label`,`description`,`placeUuid`,`uuid`,`latitude`,`longitude`,`type`,`mapIdentifier`,`validationDistanceThreshold`,`errorDistanceThreshold`,`cumulatedErrorsThreshold`,`locationAccuracyThreshold`,`locationCalibrationTime`,`displayFullLevelName`,`inSoftErrorElapsedTimeThreshold`,`inHardErrorElapsedTimeThreshold`,`firstInstructionDistanceThreshold`,`minimalAccuracyToDisplay`,`minimalAccuracyForPuckDisplay`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }
    };
    this.__preparedStmtOfDeleteForPlace = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // With NULL bound for the placeholder this matches no rows, since `placeUuid = NULL` is
        // never true in SQL.
        final String _query = "DELETE FROM site where placeUuid= ?";
        return _query;
      }
    };
  }

  /**
   * Writes the whole list in one transaction, so either every element lands or none does; an empty
   * list commits an empty transaction. The second argument true runs the work as a write
   * transaction through Room's coroutine executor.
   */
  @Override
  public Object insertSites(final List<SiteDbEntity> siteDbEntity,
      final Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        // The order is begin, insert, mark successful, then end in finally. If insert throws, for
        // example because bind meets a SiteType it cannot convert, the successful mark is skipped
        // and endTransaction rolls back every row of the batch.
        __db.beginTransaction();
        try {
          __insertionAdapterOfSiteDbEntity.insert(siteDbEntity);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, continuation);
  }

  /**
   * Runs the interface's default body with this instance as receiver inside one Room transaction,
   * so any DAO calls that body makes on the passed instance commit or roll back together.
   */
  @Override
  public Object replaceAllForPlace(final List<SiteDbEntity> siteDbEntities,
      final String placeUuid, final Continuation<? super Unit> continuation) {
    return RoomDatabaseKt.withTransaction(__db, (__cont) -> SitesDao.DefaultImpls.replaceAllForPlace(SitesDao_Impl.this, siteDbEntities, placeUuid, __cont), continuation);
  }

  /**
   * Deletes every site whose placeUuid equals the argument; a null argument binds NULL and so
   * deletes nothing.
   */
  @Override
  public Object deleteForPlace(final String placeUuid,
      final Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        // The shared statement is taken before the transaction opens and is given back in the
        // finally block on every path, including a failed delete.
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteForPlace.acquire();
        int _argIndex = 1;
        if (placeUuid == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindString(_argIndex, placeUuid);
        }
        // A transaction around the single delete so that it commits as one unit or not at all.
        __db.beginTransaction();
        try {
          _stmt.executeUpdateDelete();
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
          // Release comes after endTransaction so the statement is returned to the shared pool
          // whether the delete succeeded or threw.
          __preparedStmtOfDeleteForPlace.release(_stmt);
        }
      }
    }, continuation);
  }

  /**
   * Returns all sites for one place as a list that may be empty but is never null; with no ORDER
   * BY, the row order is whatever SQLite yields. The second argument false means no transaction is
   * opened for this read.
   */
  @Override
  public Object getSitesFromOnePlace(final String placeUuid,
      final Continuation<? super List<SiteDbEntity>> continuation) {
    final String _sql = "SELECT * FROM site where placeUuid= ? ";
    // Takes a pooled query with one argument slot and binds it on the calling thread; it is
    // released in the callable's finally block once the cursor is read.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (placeUuid == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, placeUuid);
    }
    // The cancellation signal is passed to the executor so that cancelling the calling coroutine
    // can abort the running query.
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<SiteDbEntity>>() {
      @Override
      public List<SiteDbEntity> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Column positions are looked up once by name before the loop; getColumnIndexOrThrow
          // throws if the result lacks any of the twenty columns, and the read fails before any
          // row is mapped.
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfLabel = CursorUtil.getColumnIndexOrThrow(_cursor, "label");
          final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
          final int _cursorIndexOfPlaceUuid = CursorUtil.getColumnIndexOrThrow(_cursor, "placeUuid");
          final int _cursorIndexOfUuid = CursorUtil.getColumnIndexOrThrow(_cursor, "uuid");
          final int _cursorIndexOfLatitude = CursorUtil.getColumnIndexOrThrow(_cursor, "latitude");
          final int _cursorIndexOfLongitude = CursorUtil.getColumnIndexOrThrow(_cursor, "longitude");
          final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
          final int _cursorIndexOfMapIdentifier = CursorUtil.getColumnIndexOrThrow(_cursor, "mapIdentifier");
          final int _cursorIndexOfValidationDistanceThreshold = CursorUtil.getColumnIndexOrThrow(_cursor, "validationDistanceThreshold");
          final int _cursorIndexOfErrorDistanceThreshold = CursorUtil.getColumnIndexOrThrow(_cursor, "errorDistanceThreshold");
          final int _cursorIndexOfCumulatedErrorsThreshold = CursorUtil.getColumnIndexOrThrow(_cursor, "cumulatedErrorsThreshold");
          final int _cursorIndexOfLocationAccuracyThreshold = CursorUtil.getColumnIndexOrThrow(_cursor, "locationAccuracyThreshold");
          final int _cursorIndexOfLocationCalibrationTime = CursorUtil.getColumnIndexOrThrow(_cursor, "locationCalibrationTime");
          final int _cursorIndexOfDisplayFullLevelName = CursorUtil.getColumnIndexOrThrow(_cursor, "displayFullLevelName");
          final int _cursorIndexOfInSoftErrorElapsedTimeThreshold = CursorUtil.getColumnIndexOrThrow(_cursor, "inSoftErrorElapsedTimeThreshold");
          final int _cursorIndexOfInHardErrorElapsedTimeThreshold = CursorUtil.getColumnIndexOrThrow(_cursor, "inHardErrorElapsedTimeThreshold");
          final int _cursorIndexOfFirstInstructionDistanceThreshold = CursorUtil.getColumnIndexOrThrow(_cursor, "firstInstructionDistanceThreshold");
          final int _cursorIndexOfMinimalAccuracyToDisplay = CursorUtil.getColumnIndexOrThrow(_cursor, "minimalAccuracyToDisplay");
          final int _cursorIndexOfMinimalAccuracyForPuckDisplay = CursorUtil.getColumnIndexOrThrow(_cursor, "minimalAccuracyForPuckDisplay");
          // The list is sized from the cursor's row count so adding each row does not grow it.
          final List<SiteDbEntity> _result = new ArrayList<SiteDbEntity>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final SiteDbEntity _item;
            final int _tmpId;
            // The id is written with bindLong but read here with getInt.
            _tmpId = _cursor.getInt(_cursorIndexOfId);
            final String _tmpLabel;
            // Each nullable text column is checked with isNull first and read with getString only
            // when a value is present.
            if (_cursor.isNull(_cursorIndexOfLabel)) {
              _tmpLabel = null;
            } else {
              _tmpLabel = _cursor.getString(_cursorIndexOfLabel);
            }
            final String _tmpDescription;
            if (_cursor.isNull(_cursorIndexOfDescription)) {
              _tmpDescription = null;
            } else {
              _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
            }
            final String _tmpPlaceUuid;
            if (_cursor.isNull(_cursorIndexOfPlaceUuid)) {
              _tmpPlaceUuid = null;
            } else {
              _tmpPlaceUuid = _cursor.getString(_cursorIndexOfPlaceUuid);
            }
            final String _tmpUuid;
            if (_cursor.isNull(_cursorIndexOfUuid)) {
              _tmpUuid = null;
            } else {
              _tmpUuid = _cursor.getString(_cursorIndexOfUuid);
            }
            final Coordinates _tmpGeoreferencePoint;
            // The point is null only when both columns are NULL; if only one is NULL, a
            // Coordinates is still built, using the other column's value and whatever getDouble
            // returns for the NULL one.
            if (_cursor.isNull(_cursorIndexOfLatitude) && _cursor.isNull(_cursorIndexOfLongitude)) {
              _tmpGeoreferencePoint = null;
            } else {
              final double _tmpLatitude;
              _tmpLatitude = _cursor.getDouble(_cursorIndexOfLatitude);
              final double _tmpLongitude;
              _tmpLongitude = _cursor.getDouble(_cursorIndexOfLongitude);
              _tmpGeoreferencePoint = new Coordinates(_tmpLatitude,_tmpLongitude);
            }
            final SiteType _tmp;
            // The type column is read without an isNull check: the converter maps null to null,
            // while any text it does not recognise throws and aborts the whole read.
            _tmp = __SiteType_stringToEnum(_cursor.getString(_cursorIndexOfType));
            final String _tmpMapIdentifier;
            if (_cursor.isNull(_cursorIndexOfMapIdentifier)) {
              _tmpMapIdentifier = null;
            } else {
              _tmpMapIdentifier = _cursor.getString(_cursorIndexOfMapIdentifier);
            }
            final double _tmpValidationDistanceThreshold;
            _tmpValidationDistanceThreshold = _cursor.getDouble(_cursorIndexOfValidationDistanceThreshold);
            final double _tmpErrorDistanceThreshold;
            _tmpErrorDistanceThreshold = _cursor.getDouble(_cursorIndexOfErrorDistanceThreshold);
            final int _tmpCumulatedErrorsThreshold;
            _tmpCumulatedErrorsThreshold = _cursor.getInt(_cursorIndexOfCumulatedErrorsThreshold);
            final double _tmpLocationAccuracyThreshold;
            _tmpLocationAccuracyThreshold = _cursor.getDouble(_cursorIndexOfLocationAccuracyThreshold);
            final double _tmpLocationCalibrationTime;
            _tmpLocationCalibrationTime = _cursor.getDouble(_cursorIndexOfLocationCalibrationTime);
            final boolean _tmpDisplayFullLevelName;
            final int _tmp_1;
            // Turns the stored integer back into a boolean, so 1 gives true and 0 gives false.
            _tmp_1 = _cursor.getInt(_cursorIndexOfDisplayFullLevelName);
            _tmpDisplayFullLevelName = _tmp_1 != 0;
            final double _tmpInSoftErrorElapsedTimeThreshold;
            _tmpInSoftErrorElapsedTimeThreshold = _cursor.getDouble(_cursorIndexOfInSoftErrorElapsedTimeThreshold);
            final double _tmpInHardErrorElapsedTimeThreshold;
            _tmpInHardErrorElapsedTimeThreshold = _cursor.getDouble(_cursorIndexOfInHardErrorElapsedTimeThreshold);
            final double _tmpFirstInstructionDistanceThreshold;
            _tmpFirstInstructionDistanceThreshold = _cursor.getDouble(_cursorIndexOfFirstInstructionDistanceThreshold);
            final double _tmpMinimalAccuracyToDisplay;
            _tmpMinimalAccuracyToDisplay = _cursor.getDouble(_cursorIndexOfMinimalAccuracyToDisplay);
            final double _tmpMinimalAccuracyForPuckDisplay;
            _tmpMinimalAccuracyForPuckDisplay = _cursor.getDouble(_cursorIndexOfMinimalAccuracyForPuckDisplay);
            final SiteParametersDbEntity _tmpParameters;
            // A parameters object is built for every row, even when all thirteen of its columns
            // are NULL.
            _tmpParameters = new SiteParametersDbEntity(_tmp,_tmpMapIdentifier,_tmpValidationDistanceThreshold,_tmpErrorDistanceThreshold,_tmpCumulatedErrorsThreshold,_tmpLocationAccuracyThreshold,_tmpLocationCalibrationTime,_tmpDisplayFullLevelName,_tmpInSoftErrorElapsedTimeThreshold,_tmpInHardErrorElapsedTimeThreshold,_tmpFirstInstructionDistanceThreshold,_tmpMinimalAccuracyToDisplay,_tmpMinimalAccuracyForPuckDisplay);
            _item = new SiteDbEntity(_tmpId,_tmpLabel,_tmpDescription,_tmpPlaceUuid,_tmpUuid,_tmpGeoreferencePoint,_tmpParameters);
            _result.add(_item);
          }
          // With no matching rows the loop never runs and an empty list is returned.
          return _result;
        } finally {
          // Closing the cursor and releasing the pooled query in finally keeps both from leaking
          // when mapping a row throws.
          _cursor.close();
          _statement.release();
        }
      }
    }, continuation);
  }

  /**
   * Looks up one site by its integer id and maps the row the same way the list query does; the
   * result is null when no row matches.
   */
  @Override
  public Object getSiteBy(final int id, final Continuation<? super SiteDbEntity> continuation) {
    final String _sql = "SELECT * FROM site where id= ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // The int id is widened and bound as a long; no null case exists here.
    _statement.bindLong(_argIndex, id);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<SiteDbEntity>() {
      @Override
      public SiteDbEntity call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfLabel = CursorUtil.getColumnIndexOrThrow(_cursor, "label");
          final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
          final int _cursorIndexOfPlaceUuid = CursorUtil.getColumnIndexOrThrow(_cursor, "placeUuid");
          final int _cursorIndexOfUuid = CursorUtil.getColumnIndexOrThrow(_cursor, "uuid");
          final int _cursorIndexOfLatitude = CursorUtil.getColumnIndexOrThrow(_cursor, "latitude");
          final int _cursorIndexOfLongitude = CursorUtil.getColumnIndexOrThrow(_cursor, "longitude");
          final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
          final int _cursorIndexOfMapIdentifier = CursorUtil.getColumnIndexOrThrow(_cursor, "mapIdentifier");
          final int _cursorIndexOfValidationDistanceThreshold = CursorUtil.getColumnIndexOrThrow(_cursor, "validationDistanceThreshold");
          final int _cursorIndexOfErrorDistanceThreshold = CursorUtil.getColumnIndexOrThrow(_cursor, "errorDistanceThreshold");
          final int _cursorIndexOfCumulatedErrorsThreshold = CursorUtil.getColumnIndexOrThrow(_cursor, "cumulatedErrorsThreshold");
          final int _cursorIndexOfLocationAccuracyThreshold = CursorUtil.getColumnIndexOrThrow(_cursor, "locationAccuracyThreshold");
          final int _cursorIndexOfLocationCalibrationTime = CursorUtil.getColumnIndexOrThrow(_cursor, "locationCalibrationTime");
          final int _cursorIndexOfDisplayFullLevelName = CursorUtil.getColumnIndexOrThrow(_cursor, "displayFullLevelName");
          final int _cursorIndexOfInSoftErrorElapsedTimeThreshold = CursorUtil.getColumnIndexOrThrow(_cursor, "inSoftErrorElapsedTimeThreshold");
          final int _cursorIndexOfInHardErrorElapsedTimeThreshold = CursorUtil.getColumnIndexOrThrow(_cursor, "inHardErrorElapsedTimeThreshold");
          final int _cursorIndexOfFirstInstructionDistanceThreshold = CursorUtil.getColumnIndexOrThrow(_cursor, "firstInstructionDistanceThreshold");
          final int _cursorIndexOfMinimalAccuracyToDisplay = CursorUtil.getColumnIndexOrThrow(_cursor, "minimalAccuracyToDisplay");
          final int _cursorIndexOfMinimalAccuracyForPuckDisplay = CursorUtil.getColumnIndexOrThrow(_cursor, "minimalAccuracyForPuckDisplay");
          final SiteDbEntity _result;
          // Only the first row is mapped; moveToFirst returning false on an empty result leads to
          // the null below.
          if (_cursor.moveToFirst()) {
            final int _tmpId;
            _tmpId = _cursor.getInt(_cursorIndexOfId);
            final String _tmpLabel;
            if (_cursor.isNull(_cursorIndexOfLabel)) {
              _tmpLabel = null;
            } else {
              _tmpLabel = _cursor.getString(_cursorIndexOfLabel);
            }
            final String _tmpDescription;
            if (_cursor.isNull(_cursorIndexOfDescription)) {
              _tmpDescription = null;
            } else {
              _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
            }
            final String _tmpPlaceUuid;
            if (_cursor.isNull(_cursorIndexOfPlaceUuid)) {
              _tmpPlaceUuid = null;
            } else {
              _tmpPlaceUuid = _cursor.getString(_cursorIndexOfPlaceUuid);
            }
            final String _tmpUuid;
            if (_cursor.isNull(_cursorIndexOfUuid)) {
              _tmpUuid = null;
            } else {
              _tmpUuid = _cursor.getString(_cursorIndexOfUuid);
            }
            final Coordinates _tmpGeoreferencePoint;
            if (_cursor.isNull(_cursorIndexOfLatitude) && _cursor.isNull(_cursorIndexOfLongitude)) {
              _tmpGeoreferencePoint = null;
            } else {
              final double _tmpLatitude;
              _tmpLatitude = _cursor.getDouble(_cursorIndexOfLatitude);
              final double _tmpLongitude;
              _tmpLongitude = _cursor.getDouble(_cursorIndexOfLongitude);
              _tmpGeoreferencePoint = new Coordinates(_tmpLatitude,_tmpLongitude);
            }
            final SiteType _tmp;
            _tmp = __SiteType_stringToEnum(_cursor.getString(_cursorIndexOfType));
            final String _tmpMapIdentifier;
            if (_cursor.isNull(_cursorIndexOfMapIdentifier)) {
              _tmpMapIdentifier = null;
            } else {
              _tmpMapIdentifier = _cursor.getString(_cursorIndexOfMapIdentifier);
            }
            final double _tmpValidationDistanceThreshold;
            _tmpValidationDistanceThreshold = _cursor.getDouble(_cursorIndexOfValidationDistanceThreshold);
            final double _tmpErrorDistanceThreshold;
            _tmpErrorDistanceThreshold = _cursor.getDouble(_cursorIndexOfErrorDistanceThreshold);
            final int _tmpCumulatedErrorsThreshold;
            _tmpCumulatedErrorsThreshold = _cursor.getInt(_cursorIndexOfCumulatedErrorsThreshold);
            final double _tmpLocationAccuracyThreshold;
            _tmpLocationAccuracyThreshold = _cursor.getDouble(_cursorIndexOfLocationAccuracyThreshold);
            final double _tmpLocationCalibrationTime;
            _tmpLocationCalibrationTime = _cursor.getDouble(_cursorIndexOfLocationCalibrationTime);
            final boolean _tmpDisplayFullLevelName;
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(_cursorIndexOfDisplayFullLevelName);
            _tmpDisplayFullLevelName = _tmp_1 != 0;
            final double _tmpInSoftErrorElapsedTimeThreshold;
            _tmpInSoftErrorElapsedTimeThreshold = _cursor.getDouble(_cursorIndexOfInSoftErrorElapsedTimeThreshold);
            final double _tmpInHardErrorElapsedTimeThreshold;
            _tmpInHardErrorElapsedTimeThreshold = _cursor.getDouble(_cursorIndexOfInHardErrorElapsedTimeThreshold);
            final double _tmpFirstInstructionDistanceThreshold;
            _tmpFirstInstructionDistanceThreshold = _cursor.getDouble(_cursorIndexOfFirstInstructionDistanceThreshold);
            final double _tmpMinimalAccuracyToDisplay;
            _tmpMinimalAccuracyToDisplay = _cursor.getDouble(_cursorIndexOfMinimalAccuracyToDisplay);
            final double _tmpMinimalAccuracyForPuckDisplay;
            _tmpMinimalAccuracyForPuckDisplay = _cursor.getDouble(_cursorIndexOfMinimalAccuracyForPuckDisplay);
            final SiteParametersDbEntity _tmpParameters;
            _tmpParameters = new SiteParametersDbEntity(_tmp,_tmpMapIdentifier,_tmpValidationDistanceThreshold,_tmpErrorDistanceThreshold,_tmpCumulatedErrorsThreshold,_tmpLocationAccuracyThreshold,_tmpLocationCalibrationTime,_tmpDisplayFullLevelName,_tmpInSoftErrorElapsedTimeThreshold,_tmpInHardErrorElapsedTimeThreshold,_tmpFirstInstructionDistanceThreshold,_tmpMinimalAccuracyToDisplay,_tmpMinimalAccuracyForPuckDisplay);
            _result = new SiteDbEntity(_tmpId,_tmpLabel,_tmpDescription,_tmpPlaceUuid,_tmpUuid,_tmpGeoreferencePoint,_tmpParameters);
          } else {
            _result = null;
          }
          return _result;
        } finally {
          // Cleanup runs on both the found and the not-found paths, and also when mapping throws.
          _cursor.close();
          _statement.release();
        }
      }
    }, continuation);
  }

  /**
   * Looks up one site by its uuid text; a null uuid binds NULL, which matches nothing, so the
   * result is null. If several rows share a uuid, only the first one the query returns is mapped.
   */
  @Override
  public Object getSiteByUuid(final String uuid, final Continuation<? super SiteDbEntity> continuation) {
    final String _sql = "SELECT * FROM site where uuid= ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (uuid == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, uuid);
    }
    // The signal lets coroutine cancellation abort this read, as in the other two queries.
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<SiteDbEntity>() {
      @Override
      public SiteDbEntity call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfLabel = CursorUtil.getColumnIndexOrThrow(_cursor, "label");
          final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
          final int _cursorIndexOfPlaceUuid = CursorUtil.getColumnIndexOrThrow(_cursor, "placeUuid");
          final int _cursorIndexOfUuid = CursorUtil.getColumnIndexOrThrow(_cursor, "uuid");
          final int _cursorIndexOfLatitude = CursorUtil.getColumnIndexOrThrow(_cursor, "latitude");
          final int _cursorIndexOfLongitude = CursorUtil.getColumnIndexOrThrow(_cursor, "longitude");
          final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
          final int _cursorIndexOfMapIdentifier = CursorUtil.getColumnIndexOrThrow(_cursor, "mapIdentifier");
          final int _cursorIndexOfValidationDistanceThreshold = CursorUtil.getColumnIndexOrThrow(_cursor, "validationDistanceThreshold");
          final int _cursorIndexOfErrorDistanceThreshold = CursorUtil.getColumnIndexOrThrow(_cursor, "errorDistanceThreshold");
          final int _cursorIndexOfCumulatedErrorsThreshold = CursorUtil.getColumnIndexOrThrow(_cursor, "cumulatedErrorsThreshold");
          final int _cursorIndexOfLocationAccuracyThreshold = CursorUtil.getColumnIndexOrThrow(_cursor, "locationAccuracyThreshold");
          final int _cursorIndexOfLocationCalibrationTime = CursorUtil.getColumnIndexOrThrow(_cursor, "locationCalibrationTime");
          final int _cursorIndexOfDisplayFullLevelName = CursorUtil.getColumnIndexOrThrow(_cursor, "displayFullLevelName");
          final int _cursorIndexOfInSoftErrorElapsedTimeThreshold = CursorUtil.getColumnIndexOrThrow(_cursor, "inSoftErrorElapsedTimeThreshold");
          final int _cursorIndexOfInHardErrorElapsedTimeThreshold = CursorUtil.getColumnIndexOrThrow(_cursor, "inHardErrorElapsedTimeThreshold");
          final int _cursorIndexOfFirstInstructionDistanceThreshold = CursorUtil.getColumnIndexOrThrow(_cursor, "firstInstructionDistanceThreshold");
          final int _cursorIndexOfMinimalAccuracyToDisplay = CursorUtil.getColumnIndexOrThrow(_cursor, "minimalAccuracyToDisplay");
          final int _cursorIndexOfMinimalAccuracyForPuckDisplay = CursorUtil.getColumnIndexOrThrow(_cursor, "minimalAccuracyForPuckDisplay");
          final SiteDbEntity _result;
          // Same single-row rule as getSiteBy: the first row is mapped, and an empty result yields
          // null.
          if (_cursor.moveToFirst()) {
            final int _tmpId;
            _tmpId = _cursor.getInt(_cursorIndexOfId);
            final String _tmpLabel;
            if (_cursor.isNull(_cursorIndexOfLabel)) {
              _tmpLabel = null;
            } else {
              _tmpLabel = _cursor.getString(_cursorIndexOfLabel);
            }
            final String _tmpDescription;
            if (_cursor.isNull(_cursorIndexOfDescription)) {
              _tmpDescription = null;
            } else {
              _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
            }
            final String _tmpPlaceUuid;
            if (_cursor.isNull(_cursorIndexOfPlaceUuid)) {
              _tmpPlaceUuid = null;
            } else {
              _tmpPlaceUuid = _cursor.getString(_cursorIndexOfPlaceUuid);
            }
            final String _tmpUuid;
            if (_cursor.isNull(_cursorIndexOfUuid)) {
              _tmpUuid = null;
            } else {
              _tmpUuid = _cursor.getString(_cursorIndexOfUuid);
            }
            final Coordinates _tmpGeoreferencePoint;
            if (_cursor.isNull(_cursorIndexOfLatitude) && _cursor.isNull(_cursorIndexOfLongitude)) {
              _tmpGeoreferencePoint = null;
            } else {
              final double _tmpLatitude;
              _tmpLatitude = _cursor.getDouble(_cursorIndexOfLatitude);
              final double _tmpLongitude;
              _tmpLongitude = _cursor.getDouble(_cursorIndexOfLongitude);
              _tmpGeoreferencePoint = new Coordinates(_tmpLatitude,_tmpLongitude);
            }
            final SiteType _tmp;
            _tmp = __SiteType_stringToEnum(_cursor.getString(_cursorIndexOfType));
            final String _tmpMapIdentifier;
            if (_cursor.isNull(_cursorIndexOfMapIdentifier)) {
              _tmpMapIdentifier = null;
            } else {
              _tmpMapIdentifier = _cursor.getString(_cursorIndexOfMapIdentifier);
            }
            final double _tmpValidationDistanceThreshold;
            _tmpValidationDistanceThreshold = _cursor.getDouble(_cursorIndexOfValidationDistanceThreshold);
            final double _tmpErrorDistanceThreshold;
            _tmpErrorDistanceThreshold = _cursor.getDouble(_cursorIndexOfErrorDistanceThreshold);
            final int _tmpCumulatedErrorsThreshold;
            _tmpCumulatedErrorsThreshold = _cursor.getInt(_cursorIndexOfCumulatedErrorsThreshold);
            final double _tmpLocationAccuracyThreshold;
            _tmpLocationAccuracyThreshold = _cursor.getDouble(_cursorIndexOfLocationAccuracyThreshold);
            final double _tmpLocationCalibrationTime;
            _tmpLocationCalibrationTime = _cursor.getDouble(_cursorIndexOfLocationCalibrationTime);
            final boolean _tmpDisplayFullLevelName;
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(_cursorIndexOfDisplayFullLevelName);
            _tmpDisplayFullLevelName = _tmp_1 != 0;
            final double _tmpInSoftErrorElapsedTimeThreshold;
            _tmpInSoftErrorElapsedTimeThreshold = _cursor.getDouble(_cursorIndexOfInSoftErrorElapsedTimeThreshold);
            final double _tmpInHardErrorElapsedTimeThreshold;
            _tmpInHardErrorElapsedTimeThreshold = _cursor.getDouble(_cursorIndexOfInHardErrorElapsedTimeThreshold);
            final double _tmpFirstInstructionDistanceThreshold;
            _tmpFirstInstructionDistanceThreshold = _cursor.getDouble(_cursorIndexOfFirstInstructionDistanceThreshold);
            final double _tmpMinimalAccuracyToDisplay;
            _tmpMinimalAccuracyToDisplay = _cursor.getDouble(_cursorIndexOfMinimalAccuracyToDisplay);
            final double _tmpMinimalAccuracyForPuckDisplay;
            _tmpMinimalAccuracyForPuckDisplay = _cursor.getDouble(_cursorIndexOfMinimalAccuracyForPuckDisplay);
            final SiteParametersDbEntity _tmpParameters;
            _tmpParameters = new SiteParametersDbEntity(_tmp,_tmpMapIdentifier,_tmpValidationDistanceThreshold,_tmpErrorDistanceThreshold,_tmpCumulatedErrorsThreshold,_tmpLocationAccuracyThreshold,_tmpLocationCalibrationTime,_tmpDisplayFullLevelName,_tmpInSoftErrorElapsedTimeThreshold,_tmpInHardErrorElapsedTimeThreshold,_tmpFirstInstructionDistanceThreshold,_tmpMinimalAccuracyToDisplay,_tmpMinimalAccuracyForPuckDisplay);
            _result = new SiteDbEntity(_tmpId,_tmpLabel,_tmpDescription,_tmpPlaceUuid,_tmpUuid,_tmpGeoreferencePoint,_tmpParameters);
          } else {
            _result = null;
          }
          return _result;
        } finally {
          // Closing the cursor and releasing the statement in finally returns the pooled query
          // even when mapping fails.
          _cursor.close();
          _statement.release();
        }
      }
    }, continuation);
  }

  /**
   * No converter classes are needed because the only custom column type, SiteType, is handled by
   * the two private helpers below.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  /**
   * Maps each listed SiteType constant to the same text as its name and null to null (stored as
   * NULL). A constant missing from this switch reaches the default branch and throws, which inside
   * insertSites rolls back the batch.
   */
  private String __SiteType_enumToString(final SiteType _value) {
    if (_value == null) {
      return null;
    }
    switch (_value) {
      case METRO: return "METRO";
      case RAILWAY: return "RAILWAY";
      case MUSEUM: return "MUSEUM";
      case HEADQUARTERS: return "HEADQUARTERS";
      case PARK: return "PARK";
      case UNIVERSITY: return "UNIVERSITY";
      case OTHER: return "OTHER";
      default: throw new IllegalArgumentException("Can't convert enum to string, unknown enum value: " + _value);
    }
  }

  /**
   * Inverse of the helper above, matching case exactly: "PARK" gives SiteType.PARK, while "park"
   * or any other unlisted text throws IllegalArgumentException. A round trip such as PARK → "PARK"
   * → PARK holds for each listed constant.
   */
  private SiteType __SiteType_stringToEnum(final String _value) {
    if (_value == null) {
      return null;
    }
    switch (_value) {
      case "METRO": return SiteType.METRO;
      case "RAILWAY": return SiteType.RAILWAY;
      case "MUSEUM": return SiteType.MUSEUM;
      case "HEADQUARTERS": return SiteType.HEADQUARTERS;
      case "PARK": return SiteType.PARK;
      case "UNIVERSITY": return SiteType.UNIVERSITY;
      case "OTHER": return SiteType.OTHER;
      default: throw new IllegalArgumentException("Can't convert value to enum, unknown value: " + _value);
    }
  }
}

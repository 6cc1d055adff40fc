/*
 * Writes points of interest and their per-locale texts into SQLite through Room, and reads them
 * back as LocatedPoi objects that combine each POI with its node's coordinates and level, its
 * localized category name and its own localized label and description. The constructor builds two
 * insertion adapters, one for `poi` and one for `poi_localized`, that the two write methods run
 * inside transactions. The eight read methods share one SELECT with four inner joins and differ
 * only in their WHERE filters. Each binds the locale twice, runs through CoroutinesRoom, and maps
 * the sixteen result columns by position. A single PoiTroubleTypeConverters instance converts the
 * trouble column in both directions, and a POI appears in a read only once its node, category
 * localization and POI localization rows for that locale all exist.
 */
package com.nordenor.evelity.database.dao;

import android.database.Cursor;
import android.os.CancellationSignal;

import androidx.room.CoroutinesRoom;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.nordenor.evelity.data.database.converters.PoiTroubleTypeConverters;
import com.nordenor.evelity.database.entity.LocatedPoi;
import com.nordenor.evelity.database.entity.PoiDbEntity;
import com.nordenor.evelity.database.entity.PoiLocalizedDbEntity;
import com.nordenor.evelity.domain.model.PoiTrouble;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

@SuppressWarnings({"unchecked", "deprecation"})
public final class PoiDao_Impl implements PoiDao {
  // Shared by both insertion adapters, every transaction and every query in this class.
  private final RoomDatabase __db;

  // Builds and binds the `poi` insert statement. It is created once and reused for every call to
  // insert.
  private final EntityInsertionAdapter<PoiDbEntity> __insertionAdapterOfPoiDbEntity;

  // Builds and binds the `poi_localized` insert statement, which insertLocalization uses.
  private final EntityInsertionAdapter<PoiLocalizedDbEntity> __insertionAdapterOfPoiLocalizedDbEntity;

  // The one converter instance, used when binding trouble on insert and again when reading it
  // back. It is built here, so getRequiredConverters has nothing to ask the database for.
  private final PoiTroubleTypeConverters __poiTroubleTypeConverters = new PoiTroubleTypeConverters();

  public PoiDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    // The adapter compiles createQuery once and then calls bind for each entity, so the
    // placeholder order in the SQL and the bind indexes must stay in step.
    this.__insertionAdapterOfPoiDbEntity = new EntityInsertionAdapter<PoiDbEntity>(__db) {
      @Override
      public String createQuery() {
        // OR ABORT makes a constraint conflict, such as an id that already exists, abort the
        // statement and throw, instead of replacing or skipping the row. The eleven placeholders
        // correspond in order to bind indexes 1 through 11.
        return "INSERT OR ABORT INTO `poi` (`id`,`helpPoint`,`nodeId`,`siteId`,`uuid`,`uuidParent`,`defaultPoi`,`categoryUuid`,`trouble`,`troubleStart`,`troubleEnd`) VALUES (?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, PoiDbEntity value) {
        // The first four columns come from int getters, so they are widened to long and never
        // bound as NULL.
        stmt.bindLong(1, value.getId());
        stmt.bindLong(2, value.getHelpPoint());
        stmt.bindLong(3, value.getNodeId());
        stmt.bindLong(4, value.getSiteId());
        // A null string is bound as SQL NULL, because the platform statement rejects a null
        // argument to bindString.
        if (value.getUuid() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getUuid());
        }
        if (value.getUuidParent() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getUuidParent());
        }
        // defaultPoi is an int getter, so it is always bound as a number and never as NULL.
        stmt.bindLong(7, value.getDefaultPoi());
        if (value.getCategoryUuid() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getCategoryUuid());
        }
        // The trouble value is first turned into a String by the shared converter. Whatever that
        // conversion returns, a null result is stored as NULL in column 9.
        final String _tmp = __poiTroubleTypeConverters.poiTroubleTypeConverter(value.getTrouble());
        if (_tmp == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, _tmp);
        }
        // troubleStart is a boxed Integer, and it is tested for null before unboxing into
        // bindLong. Unboxing a null would throw a NullPointerException.
        if (value.getTroubleStart() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindLong(10, value.getTroubleStart());
        }
        // troubleEnd follows the same rule: null is stored as NULL, and any other value is widened
        // to long.
        if (value.getTroubleEnd() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindLong(11, value.getTroubleEnd());
        }
      }
    };
    // The localized-text adapter binds only strings, so each of its four columns can be NULL.
    this.__insertionAdapterOfPoiLocalizedDbEntity = new EntityInsertionAdapter<PoiLocalizedDbEntity>(__db) {
      @Override
      public String createQuery() {
        // OR ABORT again means a row that breaks a constraint on `poi_localized` throws rather
        // than overwriting the existing text.
        return "INSERT OR ABORT INTO `poi_localized` (`locale`,`uuid`,`label`,`description`) VALUES (?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, PoiLocalizedDbEntity value) {
        // Bind indexes 1 to 4 follow the column list above: locale, uuid, label, description.
        if (value.getLocale() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getLocale());
        }
        if (value.getUuid() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getUuid());
        }
        if (value.getLabel() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getLabel());
        }
        if (value.getDescription() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getDescription());
        }
      }
    };
  }

  // Suspending insert. The returned Object is either Unit or the coroutine suspension marker, and
  // the caller resumes through the continuation.
  @Override
  public Object insert(final PoiDbEntity[] poiDbEntity, final Continuation<? super Unit> continuation) {
    // The true argument tells CoroutinesRoom that this block is transactional, so it is run under
    // Room's transaction handling rather than as a plain query.
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        // The explicit begin/success/end sequence makes the whole array one unit of work.
        // endTransaction commits only when setTransactionSuccessful has been reached.
        __db.beginTransaction();
        try {
          // The adapter binds and executes each entity in turn on the same statement. If any row
          // aborts, for example the second of two entities that both have id 1, the exception
          // skips setTransactionSuccessful. The finally block then rolls back the first row as
          // well.
          __insertionAdapterOfPoiDbEntity.insert(poiDbEntity);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          // Runs on success and on failure alike, so the transaction is never left open on this
          // connection.
          __db.endTransaction();
        }
      }
    }, continuation);
  }

  // Blocking insert for localized texts. Unlike insert, it runs on the caller's thread, so it must
  // not be called from the main thread unless the database allows main-thread queries.
  @Override
  public void insertLocalization(final PoiLocalizedDbEntity... poiLocalizedDbEntity) {
    // Throws if this blocking call is made while a suspending transaction is active on the current
    // thread. Mixing the two styles that way could deadlock the connection.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // All varargs entities are inserted in one transaction. Passing no entities runs an empty
      // transaction that inserts nothing.
      __insertionAdapterOfPoiLocalizedDbEntity.insert(poiLocalizedDbEntity);
      __db.setTransactionSuccessful();
    } finally {
      // Commits only if the line above set the transaction successful. A constraint abort on any
      // row rolls back the whole batch.
      __db.endTransaction();
    }
  }

  @Override
  public Object getAll(final String locale, final Continuation<? super List<LocatedPoi>> continuation) {
    // Each row needs a matching node, a category localization in the locale and a POI localization
    // in the same locale. If any of these is missing, the inner joins drop the POI silently. The
    // SELECT order fixes the column indexes 0 to 15 used by the mapping below.
    final String _sql = "SELECT poi.id, poi.defaultPoi, poi.siteId, poi.helpPoint, poi.uuid, poi.uuidParent, poi.trouble, poi.troubleStart, poi.troubleEnd, nodes.latitude, nodes.longitude, nodes.level, poicategory_localized.uuid as categoryUuid, poicategory_localized.name as categoryName, poi_localized.description as description, poi_localized.label as label FROM poi INNER JOIN nodes ON poi.nodeId = nodes.id INNER JOIN poicategory_localized ON poi.categoryUuid = poicategory_localized.uuid INNER JOIN poi_localized ON poi.uuid = poi_localized.uuid WHERE poicategory_localized.locale = ? AND poi_localized.locale = ?";
    // Takes a pooled statement sized for two arguments. It must be released in the finally block
    // below so it can return to the pool.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    // A null locale is bound as NULL, and `x = NULL` is never true in SQL. So getAll(null) always
    // yields an empty list rather than POIs in every locale.
    if (locale == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, locale);
    }
    // The same locale is bound a second time, because the category text and the POI text are
    // filtered separately. Both must match the one locale.
    _argIndex = 2;
    if (locale == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, locale);
    }
    // CoroutinesRoom.execute is given this signal and cancels it if the calling coroutine is
    // cancelled.
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    // The false argument marks this as a read outside a transaction. The callable runs through
    // CoroutinesRoom and its list resumes the continuation.
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<LocatedPoi>>() {
      @Override
      public List<LocatedPoi> call() throws Exception {
        // The false argument means the cursor is read directly rather than copied into memory
        // first. It is closed as soon as the mapping finishes.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // getCount pre-sizes the list. With no matching rows the loop never runs, and an empty
          // list is returned, not null.
          final List<LocatedPoi> _result = new ArrayList<LocatedPoi>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final LocatedPoi _item;
            final int _tmpId;
            // Every getter uses a fixed index that follows the SELECT order, so adding or
            // reordering a selected column means updating every index in all eight read methods.
            _tmpId = _cursor.getInt(0);
            final int _tmpDefaultPoi;
            _tmpDefaultPoi = _cursor.getInt(1);
            final int _tmpSiteId;
            _tmpSiteId = _cursor.getInt(2);
            final int _tmpHelpPoint;
            _tmpHelpPoint = _cursor.getInt(3);
            final String _tmpUuid;
            // isNull is checked first for nullable columns because getString and getInt do not
            // reliably signal NULL, so a null column reaches LocatedPoi as a real null.
            if (_cursor.isNull(4)) {
              _tmpUuid = null;
            } else {
              _tmpUuid = _cursor.getString(4);
            }
            final String _tmpUuidParent;
            if (_cursor.isNull(5)) {
              _tmpUuidParent = null;
            } else {
              _tmpUuidParent = _cursor.getString(5);
            }
            final PoiTrouble _tmpTrouble;
            final String _tmp;
            if (_cursor.isNull(6)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getString(6);
            }
            // The same converter turns the stored string, which may be null, back into a
            // PoiTrouble. This is the reverse of the conversion used in bind.
            _tmpTrouble = __poiTroubleTypeConverters.poiTroubleTypeConverter(_tmp);
            final Integer _tmpTroubleStart;
            // Checked before getInt because the Cursor contract leaves getInt on a NULL column
            // implementation-defined. A stored NULL stays null and does not become 0.
            if (_cursor.isNull(7)) {
              _tmpTroubleStart = null;
            } else {
              _tmpTroubleStart = _cursor.getInt(7);
            }
            final Integer _tmpTroubleEnd;
            if (_cursor.isNull(8)) {
              _tmpTroubleEnd = null;
            } else {
              _tmpTroubleEnd = _cursor.getInt(8);
            }
            final double _tmpLatitude;
            // Latitude, longitude and level come from the joined nodes row and are read as
            // primitives without null checks.
            _tmpLatitude = _cursor.getDouble(9);
            final double _tmpLongitude;
            _tmpLongitude = _cursor.getDouble(10);
            final int _tmpLevel;
            _tmpLevel = _cursor.getInt(11);
            final String _tmpCategoryUuid;
            // Index 12 is the alias for poicategory_localized.uuid, which the join makes equal to
            // poi.categoryUuid for every returned row.
            if (_cursor.isNull(12)) {
              _tmpCategoryUuid = null;
            } else {
              _tmpCategoryUuid = _cursor.getString(12);
            }
            final String _tmpCategoryName;
            if (_cursor.isNull(13)) {
              _tmpCategoryName = null;
            } else {
              _tmpCategoryName = _cursor.getString(13);
            }
            final String _tmpDescription;
            if (_cursor.isNull(14)) {
              _tmpDescription = null;
            } else {
              _tmpDescription = _cursor.getString(14);
            }
            final String _tmpLabel;
            if (_cursor.isNull(15)) {
              _tmpLabel = null;
            } else {
              _tmpLabel = _cursor.getString(15);
            }
            // The constructor takes description and label as its second and third arguments,
            // although they are read from the last two columns. The argument order follows
            // LocatedPoi, not the SELECT.
            _item = new LocatedPoi(_tmpId,_tmpDescription,_tmpLabel,_tmpSiteId,_tmpHelpPoint,_tmpLatitude,_tmpLongitude,_tmpLevel,_tmpUuid,_tmpUuidParent,_tmpDefaultPoi,_tmpCategoryUuid,_tmpCategoryName,_tmpTrouble,_tmpTroubleStart,_tmpTroubleEnd);
            _result.add(_item);
          }
          return _result;
        } finally {
          // The cursor is closed and the statement released even when mapping throws. After
          // release the pooled statement may be reused, so it must not be touched again.
          _cursor.close();
          _statement.release();
        }
      }
    }, continuation);
  }

  @Override
  public Object getAllHelpPoints(final String locale, final Continuation<? super List<LocatedPoi>> continuation) {
    // Same join as getAll, plus a filter that keeps only rows whose helpPoint equals 1. A POI
    // stored with helpPoint 0 or any other value is excluded.
    final String _sql = "SELECT poi.id, poi.defaultPoi, poi.siteId, poi.helpPoint, poi.uuid, poi.uuidParent, poi.trouble, poi.troubleStart, poi.troubleEnd, nodes.latitude, nodes.longitude, nodes.level, poicategory_localized.uuid as categoryUuid, poicategory_localized.name as categoryName, poi_localized.description as description, poi_localized.label as label FROM poi INNER JOIN nodes ON poi.nodeId = nodes.id INNER JOIN poicategory_localized ON poi.categoryUuid = poicategory_localized.uuid INNER JOIN poi_localized ON poi.uuid = poi_localized.uuid WHERE helpPoint = 1 AND poicategory_localized.locale = ? AND poi_localized.locale = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    // As in getAll, a null locale matches nothing, so the result is an empty list.
    if (locale == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, locale);
    }
    _argIndex = 2;
    if (locale == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, locale);
    }
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    // Runs through CoroutinesRoom with the signal created just above.
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<LocatedPoi>>() {
      @Override
      public List<LocatedPoi> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // The list is sized from the row count, so a locale with no help points yields an empty
          // list.
          final List<LocatedPoi> _result = new ArrayList<LocatedPoi>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final LocatedPoi _item;
            final int _tmpId;
            _tmpId = _cursor.getInt(0);
            final int _tmpDefaultPoi;
            _tmpDefaultPoi = _cursor.getInt(1);
            final int _tmpSiteId;
            _tmpSiteId = _cursor.getInt(2);
            final int _tmpHelpPoint;
            _tmpHelpPoint = _cursor.getInt(3);
            final String _tmpUuid;
            if (_cursor.isNull(4)) {
              _tmpUuid = null;
            } else {
              _tmpUuid = _cursor.getString(4);
            }
            final String _tmpUuidParent;
            if (_cursor.isNull(5)) {
              _tmpUuidParent = null;
            } else {
              _tmpUuidParent = _cursor.getString(5);
            }
            final PoiTrouble _tmpTrouble;
            final String _tmp;
            if (_cursor.isNull(6)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getString(6);
            }
            _tmpTrouble = __poiTroubleTypeConverters.poiTroubleTypeConverter(_tmp);
            final Integer _tmpTroubleStart;
            if (_cursor.isNull(7)) {
              _tmpTroubleStart = null;
            } else {
              _tmpTroubleStart = _cursor.getInt(7);
            }
            final Integer _tmpTroubleEnd;
            if (_cursor.isNull(8)) {
              _tmpTroubleEnd = null;
            } else {
              _tmpTroubleEnd = _cursor.getInt(8);
            }
            final double _tmpLatitude;
            _tmpLatitude = _cursor.getDouble(9);
            final double _tmpLongitude;
            _tmpLongitude = _cursor.getDouble(10);
            final int _tmpLevel;
            _tmpLevel = _cursor.getInt(11);
            final String _tmpCategoryUuid;
            if (_cursor.isNull(12)) {
              _tmpCategoryUuid = null;
            } else {
              _tmpCategoryUuid = _cursor.getString(12);
            }
            final String _tmpCategoryName;
            if (_cursor.isNull(13)) {
              _tmpCategoryName = null;
            } else {
              _tmpCategoryName = _cursor.getString(13);
            }
            final String _tmpDescription;
            if (_cursor.isNull(14)) {
              _tmpDescription = null;
            } else {
              _tmpDescription = _cursor.getString(14);
            }
            final String _tmpLabel;
            if (_cursor.isNull(15)) {
              _tmpLabel = null;
            } else {
              _tmpLabel = _cursor.getString(15);
            }
            // Builds the same LocatedPoi shape as getAll, so callers can treat both results alike.
            _item = new LocatedPoi(_tmpId,_tmpDescription,_tmpLabel,_tmpSiteId,_tmpHelpPoint,_tmpLatitude,_tmpLongitude,_tmpLevel,_tmpUuid,_tmpUuidParent,_tmpDefaultPoi,_tmpCategoryUuid,_tmpCategoryName,_tmpTrouble,_tmpTroubleStart,_tmpTroubleEnd);
            _result.add(_item);
          }
          return _result;
        } finally {
          // Cursor and pooled statement are given back whatever happened during mapping.
          _cursor.close();
          _statement.release();
        }
      }
    }, continuation);
  }

  @Override
  public Object getPoisOf(final int siteId, final String locale,
      final Continuation<? super List<LocatedPoi>> continuation) {
    // Three placeholders, in order: the site id, the category locale and the POI locale.
    final String _sql = "SELECT poi.id, poi.defaultPoi, poi.siteId, poi.helpPoint, poi.uuid, poi.uuidParent, poi.trouble, poi.troubleStart, poi.troubleEnd, nodes.latitude, nodes.longitude, nodes.level, poicategory_localized.uuid as categoryUuid, poicategory_localized.name as categoryName, poi_localized.description as description, poi_localized.label as label FROM poi INNER JOIN nodes ON poi.nodeId = nodes.id INNER JOIN poicategory_localized ON poi.categoryUuid = poicategory_localized.uuid INNER JOIN poi_localized ON poi.uuid = poi_localized.uuid WHERE poi.siteId = ? AND poicategory_localized.locale = ? AND poi_localized.locale = ?";
    // The argument count of 3 must match the placeholders in the SQL.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
    int _argIndex = 1;
    // siteId is an int, so it is bound as a number and can never be NULL here.
    _statement.bindLong(_argIndex, siteId);
    _argIndex = 2;
    // A null locale binds NULL at indexes 2 and 3, and the query then returns no rows for any
    // site.
    if (locale == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, locale);
    }
    _argIndex = 3;
    if (locale == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, locale);
    }
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<LocatedPoi>>() {
      @Override
      public List<LocatedPoi> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // An unknown siteId, or a site whose POIs lack texts in the locale, gives an empty list.
          final List<LocatedPoi> _result = new ArrayList<LocatedPoi>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final LocatedPoi _item;
            final int _tmpId;
            _tmpId = _cursor.getInt(0);
            final int _tmpDefaultPoi;
            _tmpDefaultPoi = _cursor.getInt(1);
            final int _tmpSiteId;
            _tmpSiteId = _cursor.getInt(2);
            final int _tmpHelpPoint;
            _tmpHelpPoint = _cursor.getInt(3);
            final String _tmpUuid;
            if (_cursor.isNull(4)) {
              _tmpUuid = null;
            } else {
              _tmpUuid = _cursor.getString(4);
            }
            final String _tmpUuidParent;
            if (_cursor.isNull(5)) {
              _tmpUuidParent = null;
            } else {
              _tmpUuidParent = _cursor.getString(5);
            }
            final PoiTrouble _tmpTrouble;
            final String _tmp;
            if (_cursor.isNull(6)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getString(6);
            }
            _tmpTrouble = __poiTroubleTypeConverters.poiTroubleTypeConverter(_tmp);
            final Integer _tmpTroubleStart;
            if (_cursor.isNull(7)) {
              _tmpTroubleStart = null;
            } else {
              _tmpTroubleStart = _cursor.getInt(7);
            }
            final Integer _tmpTroubleEnd;
            if (_cursor.isNull(8)) {
              _tmpTroubleEnd = null;
            } else {
              _tmpTroubleEnd = _cursor.getInt(8);
            }
            final double _tmpLatitude;
            _tmpLatitude = _cursor.getDouble(9);
            final double _tmpLongitude;
            _tmpLongitude = _cursor.getDouble(10);
            final int _tmpLevel;
            _tmpLevel = _cursor.getInt(11);
            final String _tmpCategoryUuid;
            if (_cursor.isNull(12)) {
              _tmpCategoryUuid = null;
            } else {
              _tmpCategoryUuid = _cursor.getString(12);
            }
            final String _tmpCategoryName;
            if (_cursor.isNull(13)) {
              _tmpCategoryName = null;
            } else {
              _tmpCategoryName = _cursor.getString(13);
            }
            final String _tmpDescription;
            if (_cursor.isNull(14)) {
              _tmpDescription = null;
            } else {
              _tmpDescription = _cursor.getString(14);
            }
            final String _tmpLabel;
            if (_cursor.isNull(15)) {
              _tmpLabel = null;
            } else {
              _tmpLabel = _cursor.getString(15);
            }
            _item = new LocatedPoi(_tmpId,_tmpDescription,_tmpLabel,_tmpSiteId,_tmpHelpPoint,_tmpLatitude,_tmpLongitude,_tmpLevel,_tmpUuid,_tmpUuidParent,_tmpDefaultPoi,_tmpCategoryUuid,_tmpCategoryName,_tmpTrouble,_tmpTroubleStart,_tmpTroubleEnd);
            // Each row becomes one LocatedPoi. A POI with several localization rows for the same
            // locale would appear once per row.
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    }, continuation);
  }

  @Override
  public Object getPoiBySiteIdAndCategoryUuid(final int siteId, final String categoryUuid,
      final String locale, final Continuation<? super List<LocatedPoi>> continuation) {
    // The unqualified categoryUuid could resolve to poi.categoryUuid or to the alias of
    // poicategory_localized.uuid. The join condition makes the two equal, so the filter matches
    // the same rows either way. Four placeholders: site, category, category locale, POI locale.
    final String _sql = "SELECT poi.id, poi.defaultPoi, poi.siteId, poi.helpPoint, poi.uuid, poi.uuidParent, poi.trouble, poi.troubleStart, poi.troubleEnd, nodes.latitude, nodes.longitude, nodes.level, poicategory_localized.uuid as categoryUuid, poicategory_localized.name as categoryName, poi_localized.description as description, poi_localized.label as label FROM poi INNER JOIN nodes ON poi.nodeId = nodes.id INNER JOIN poicategory_localized ON poi.categoryUuid = poicategory_localized.uuid INNER JOIN poi_localized ON poi.uuid = poi_localized.uuid WHERE poi.siteId = ? AND categoryUuid = ? AND poicategory_localized.locale = ? AND poi_localized.locale = ?";
    // Sized for four arguments to match the four placeholders.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 4);
    int _argIndex = 1;
    // Index 1 is the site id, and the category uuid comes second.
    _statement.bindLong(_argIndex, siteId);
    _argIndex = 2;
    // A null categoryUuid binds NULL, which no row equals, so the result is empty even if the site
    // has POIs.
    if (categoryUuid == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, categoryUuid);
    }
    _argIndex = 3;
    // The locale fills indexes 3 and 4, after the two filter values.
    if (locale == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, locale);
    }
    _argIndex = 4;
    if (locale == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, locale);
    }
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<LocatedPoi>>() {
      @Override
      public List<LocatedPoi> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Both filters and both locale tests must hold. For example, siteId 5 with a category
          // that only has English text returns nothing when a different locale is requested.
          final List<LocatedPoi> _result = new ArrayList<LocatedPoi>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final LocatedPoi _item;
            final int _tmpId;
            _tmpId = _cursor.getInt(0);
            final int _tmpDefaultPoi;
            _tmpDefaultPoi = _cursor.getInt(1);
            final int _tmpSiteId;
            _tmpSiteId = _cursor.getInt(2);
            final int _tmpHelpPoint;
            _tmpHelpPoint = _cursor.getInt(3);
            final String _tmpUuid;
            if (_cursor.isNull(4)) {
              _tmpUuid = null;
            } else {
              _tmpUuid = _cursor.getString(4);
            }
            final String _tmpUuidParent;
            if (_cursor.isNull(5)) {
              _tmpUuidParent = null;
            } else {
              _tmpUuidParent = _cursor.getString(5);
            }
            final PoiTrouble _tmpTrouble;
            final String _tmp;
            if (_cursor.isNull(6)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getString(6);
            }
            _tmpTrouble = __poiTroubleTypeConverters.poiTroubleTypeConverter(_tmp);
            final Integer _tmpTroubleStart;
            if (_cursor.isNull(7)) {
              _tmpTroubleStart = null;
            } else {
              _tmpTroubleStart = _cursor.getInt(7);
            }
            final Integer _tmpTroubleEnd;
            if (_cursor.isNull(8)) {
              _tmpTroubleEnd = null;
            } else {
              _tmpTroubleEnd = _cursor.getInt(8);
            }
            final double _tmpLatitude;
            _tmpLatitude = _cursor.getDouble(9);
            final double _tmpLongitude;
            _tmpLongitude = _cursor.getDouble(10);
            final int _tmpLevel;
            _tmpLevel = _cursor.getInt(11);
            final String _tmpCategoryUuid;
            if (_cursor.isNull(12)) {
              _tmpCategoryUuid = null;
            } else {
              _tmpCategoryUuid = _cursor.getString(12);
            }
            final String _tmpCategoryName;
            if (_cursor.isNull(13)) {
              _tmpCategoryName = null;
            } else {
              _tmpCategoryName = _cursor.getString(13);
            }
            final String _tmpDescription;
            if (_cursor.isNull(14)) {
              _tmpDescription = null;
            } else {
              _tmpDescription = _cursor.getString(14);
            }
            final String _tmpLabel;
            if (_cursor.isNull(15)) {
              _tmpLabel = null;
            } else {
              _tmpLabel = _cursor.getString(15);
            }
            _item = new LocatedPoi(_tmpId,_tmpDescription,_tmpLabel,_tmpSiteId,_tmpHelpPoint,_tmpLatitude,_tmpLongitude,_tmpLevel,_tmpUuid,_tmpUuidParent,_tmpDefaultPoi,_tmpCategoryUuid,_tmpCategoryName,_tmpTrouble,_tmpTroubleStart,_tmpTroubleEnd);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    }, continuation);
  }

  @Override
  public Object getById(final int id, final String locale,
      final Continuation<? super LocatedPoi> continuation) {
    // Looks up one POI by its integer id, still requiring a node and both localizations in the
    // locale for it to be found.
    final String _sql = "SELECT poi.id, poi.defaultPoi, poi.siteId, poi.helpPoint, poi.uuid, poi.uuidParent, poi.trouble, poi.troubleStart, poi.troubleEnd, nodes.latitude, nodes.longitude, nodes.level, poicategory_localized.uuid as categoryUuid, poicategory_localized.name as categoryName, poi_localized.description as description, poi_localized.label as label FROM poi INNER JOIN nodes ON poi.nodeId = nodes.id INNER JOIN poicategory_localized ON poi.categoryUuid = poicategory_localized.uuid INNER JOIN poi_localized ON poi.uuid = poi_localized.uuid WHERE poi.id = ? AND poicategory_localized.locale = ? AND poi_localized.locale = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
    int _argIndex = 1;
    // The id is an int, so it is bound as a number at index 1.
    _statement.bindLong(_argIndex, id);
    _argIndex = 2;
    // With a null locale no row matches, so the method resolves to null.
    if (locale == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, locale);
    }
    _argIndex = 3;
    if (locale == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, locale);
    }
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<LocatedPoi>() {
      @Override
      public LocatedPoi call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final LocatedPoi _result;
          // Only the first row is mapped. If no row matches the id in that locale, the result is
          // null, so callers must handle a missing POI.
          if (_cursor.moveToFirst()) {
            final int _tmpId;
            _tmpId = _cursor.getInt(0);
            final int _tmpDefaultPoi;
            _tmpDefaultPoi = _cursor.getInt(1);
            final int _tmpSiteId;
            _tmpSiteId = _cursor.getInt(2);
            final int _tmpHelpPoint;
            _tmpHelpPoint = _cursor.getInt(3);
            final String _tmpUuid;
            if (_cursor.isNull(4)) {
              _tmpUuid = null;
            } else {
              _tmpUuid = _cursor.getString(4);
            }
            final String _tmpUuidParent;
            if (_cursor.isNull(5)) {
              _tmpUuidParent = null;
            } else {
              _tmpUuidParent = _cursor.getString(5);
            }
            final PoiTrouble _tmpTrouble;
            final String _tmp;
            if (_cursor.isNull(6)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getString(6);
            }
            _tmpTrouble = __poiTroubleTypeConverters.poiTroubleTypeConverter(_tmp);
            final Integer _tmpTroubleStart;
            if (_cursor.isNull(7)) {
              _tmpTroubleStart = null;
            } else {
              _tmpTroubleStart = _cursor.getInt(7);
            }
            final Integer _tmpTroubleEnd;
            if (_cursor.isNull(8)) {
              _tmpTroubleEnd = null;
            } else {
              _tmpTroubleEnd = _cursor.getInt(8);
            }
            final double _tmpLatitude;
            _tmpLatitude = _cursor.getDouble(9);
            final double _tmpLongitude;
            _tmpLongitude = _cursor.getDouble(10);
            final int _tmpLevel;
            _tmpLevel = _cursor.getInt(11);
            final String _tmpCategoryUuid;
            if (_cursor.isNull(12)) {
              _tmpCategoryUuid = null;
            } else {
              _tmpCategoryUuid = _cursor.getString(12);
            }
            final String _tmpCategoryName;
            if (_cursor.isNull(13)) {
              _tmpCategoryName = null;
            } else {
              _tmpCategoryName = _cursor.getString(13);
            }
            final String _tmpDescription;
            if (_cursor.isNull(14)) {
              _tmpDescription = null;
            } else {
              _tmpDescription = _cursor.getString(14);
            }
            final String _tmpLabel;
            if (_cursor.isNull(15)) {
              _tmpLabel = null;
            } else {
              _tmpLabel = _cursor.getString(15);
            }
            // Any further rows, such as duplicate localizations for the same locale, are ignored.
            _result = new LocatedPoi(_tmpId,_tmpDescription,_tmpLabel,_tmpSiteId,_tmpHelpPoint,_tmpLatitude,_tmpLongitude,_tmpLevel,_tmpUuid,_tmpUuidParent,_tmpDefaultPoi,_tmpCategoryUuid,_tmpCategoryName,_tmpTrouble,_tmpTroubleStart,_tmpTroubleEnd);
          } else {
            // null covers an unknown id as well as a known id that lacks a node, a category text
            // or a POI text in this locale.
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    }, continuation);
  }

  @Override
  public Object getByUuid(final String poiUuid, final String locale,
      final Continuation<? super LocatedPoi> continuation) {
    // Same single-row lookup as getById, keyed by poi.uuid instead of the integer id.
    final String _sql = "SELECT poi.id, poi.defaultPoi, poi.siteId, poi.helpPoint, poi.uuid, poi.uuidParent, poi.trouble, poi.troubleStart, poi.troubleEnd, nodes.latitude, nodes.longitude, nodes.level, poicategory_localized.uuid as categoryUuid, poicategory_localized.name as categoryName, poi_localized.description as description, poi_localized.label as label FROM poi INNER JOIN nodes ON poi.nodeId = nodes.id INNER JOIN poicategory_localized ON poi.categoryUuid = poicategory_localized.uuid INNER JOIN poi_localized ON poi.uuid = poi_localized.uuid WHERE poi.uuid = ? AND poicategory_localized.locale = ? AND poi_localized.locale = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
    int _argIndex = 1;
    // A null poiUuid binds NULL, which matches no row, so the method returns null.
    if (poiUuid == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, poiUuid);
    }
    _argIndex = 2;
    if (locale == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, locale);
    }
    _argIndex = 3;
    if (locale == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, locale);
    }
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<LocatedPoi>() {
      @Override
      public LocatedPoi call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final LocatedPoi _result;
          // At most one LocatedPoi is built. Rows after the first are left unread.
          if (_cursor.moveToFirst()) {
            final int _tmpId;
            _tmpId = _cursor.getInt(0);
            final int _tmpDefaultPoi;
            _tmpDefaultPoi = _cursor.getInt(1);
            final int _tmpSiteId;
            _tmpSiteId = _cursor.getInt(2);
            final int _tmpHelpPoint;
            _tmpHelpPoint = _cursor.getInt(3);
            final String _tmpUuid;
            if (_cursor.isNull(4)) {
              _tmpUuid = null;
            } else {
              _tmpUuid = _cursor.getString(4);
            }
            final String _tmpUuidParent;
            if (_cursor.isNull(5)) {
              _tmpUuidParent = null;
            } else {
              _tmpUuidParent = _cursor.getString(5);
            }
            final PoiTrouble _tmpTrouble;
            final String _tmp;
            if (_cursor.isNull(6)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getString(6);
            }
            _tmpTrouble = __poiTroubleTypeConverters.poiTroubleTypeConverter(_tmp);
            final Integer _tmpTroubleStart;
            if (_cursor.isNull(7)) {
              _tmpTroubleStart = null;
            } else {
              _tmpTroubleStart = _cursor.getInt(7);
            }
            final Integer _tmpTroubleEnd;
            if (_cursor.isNull(8)) {
              _tmpTroubleEnd = null;
            } else {
              _tmpTroubleEnd = _cursor.getInt(8);
            }
            final double _tmpLatitude;
            _tmpLatitude = _cursor.getDouble(9);
            final double _tmpLongitude;
            _tmpLongitude = _cursor.getDouble(10);
            final int _tmpLevel;
            _tmpLevel = _cursor.getInt(11);
            final String _tmpCategoryUuid;
            if (_cursor.isNull(12)) {
              _tmpCategoryUuid = null;
            } else {
              _tmpCategoryUuid = _cursor.getString(12);
            }
            final String _tmpCategoryName;
            if (_cursor.isNull(13)) {
              _tmpCategoryName = null;
            } else {
              _tmpCategoryName = _cursor.getString(13);
            }
            final String _tmpDescription;
            if (_cursor.isNull(14)) {
              _tmpDescription = null;
            } else {
              _tmpDescription = _cursor.getString(14);
            }
            final String _tmpLabel;
            if (_cursor.isNull(15)) {
              _tmpLabel = null;
            } else {
              _tmpLabel = _cursor.getString(15);
            }
            _result = new LocatedPoi(_tmpId,_tmpDescription,_tmpLabel,_tmpSiteId,_tmpHelpPoint,_tmpLatitude,_tmpLongitude,_tmpLevel,_tmpUuid,_tmpUuidParent,_tmpDefaultPoi,_tmpCategoryUuid,_tmpCategoryName,_tmpTrouble,_tmpTroubleStart,_tmpTroubleEnd);
          } else {
            // Returned through the continuation as a null LocatedPoi when nothing matched.
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    }, continuation);
  }

  @Override
  public Object getChildrenForPoi(final String uuid, final String locale,
      final Continuation<? super List<LocatedPoi>> continuation) {
    // Returns the POIs whose uuidParent equals the given uuid. It finds children one level down
    // only, not grandchildren.
    final String _sql = "SELECT poi.id, poi.defaultPoi, poi.siteId, poi.helpPoint, poi.uuid, poi.uuidParent, poi.trouble, poi.troubleStart, poi.troubleEnd, nodes.latitude, nodes.longitude, nodes.level, poicategory_localized.uuid as categoryUuid, poicategory_localized.name as categoryName, poi_localized.description as description, poi_localized.label as label FROM poi INNER JOIN nodes ON poi.nodeId = nodes.id INNER JOIN poicategory_localized ON poi.categoryUuid = poicategory_localized.uuid INNER JOIN poi_localized ON poi.uuid = poi_localized.uuid WHERE uuidParent = ? AND poicategory_localized.locale = ? AND poi_localized.locale = ?";
    // Three placeholders: the parent uuid and the two locale copies.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
    int _argIndex = 1;
    // A null uuid binds NULL, and `uuidParent = NULL` is never true. So POIs without a parent
    // cannot be listed through this method.
    if (uuid == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, uuid);
    }
    _argIndex = 2;
    if (locale == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, locale);
    }
    _argIndex = 3;
    if (locale == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, locale);
    }
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<LocatedPoi>>() {
      @Override
      public List<LocatedPoi> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // A POI with no children in the locale gives an empty list.
          final List<LocatedPoi> _result = new ArrayList<LocatedPoi>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final LocatedPoi _item;
            final int _tmpId;
            _tmpId = _cursor.getInt(0);
            final int _tmpDefaultPoi;
            _tmpDefaultPoi = _cursor.getInt(1);
            final int _tmpSiteId;
            _tmpSiteId = _cursor.getInt(2);
            final int _tmpHelpPoint;
            _tmpHelpPoint = _cursor.getInt(3);
            final String _tmpUuid;
            if (_cursor.isNull(4)) {
              _tmpUuid = null;
            } else {
              _tmpUuid = _cursor.getString(4);
            }
            final String _tmpUuidParent;
            if (_cursor.isNull(5)) {
              _tmpUuidParent = null;
            } else {
              _tmpUuidParent = _cursor.getString(5);
            }
            final PoiTrouble _tmpTrouble;
            final String _tmp;
            if (_cursor.isNull(6)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getString(6);
            }
            _tmpTrouble = __poiTroubleTypeConverters.poiTroubleTypeConverter(_tmp);
            final Integer _tmpTroubleStart;
            if (_cursor.isNull(7)) {
              _tmpTroubleStart = null;
            } else {
              _tmpTroubleStart = _cursor.getInt(7);
            }
            final Integer _tmpTroubleEnd;
            if (_cursor.isNull(8)) {
              _tmpTroubleEnd = null;
            } else {
              _tmpTroubleEnd = _cursor.getInt(8);
            }
            final double _tmpLatitude;
            _tmpLatitude = _cursor.getDouble(9);
            final double _tmpLongitude;
            _tmpLongitude = _cursor.getDouble(10);
            final int _tmpLevel;
            _tmpLevel = _cursor.getInt(11);
            final String _tmpCategoryUuid;
            if (_cursor.isNull(12)) {
              _tmpCategoryUuid = null;
            } else {
              _tmpCategoryUuid = _cursor.getString(12);
            }
            final String _tmpCategoryName;
            if (_cursor.isNull(13)) {
              _tmpCategoryName = null;
            } else {
              _tmpCategoryName = _cursor.getString(13);
            }
            final String _tmpDescription;
            if (_cursor.isNull(14)) {
              _tmpDescription = null;
            } else {
              _tmpDescription = _cursor.getString(14);
            }
            final String _tmpLabel;
            if (_cursor.isNull(15)) {
              _tmpLabel = null;
            } else {
              _tmpLabel = _cursor.getString(15);
            }
            // Children are mapped exactly like top-level POIs, so a child's own uuid can be passed
            // back in to read its children.
            _item = new LocatedPoi(_tmpId,_tmpDescription,_tmpLabel,_tmpSiteId,_tmpHelpPoint,_tmpLatitude,_tmpLongitude,_tmpLevel,_tmpUuid,_tmpUuidParent,_tmpDefaultPoi,_tmpCategoryUuid,_tmpCategoryName,_tmpTrouble,_tmpTroubleStart,_tmpTroubleEnd);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    }, continuation);
  }

  @Override
  public Object getAllDefaultPois(final String locale,
      final Continuation<? super List<LocatedPoi>> continuation) {
    // Keeps only rows whose defaultPoi equals 1, across every site, in the requested locale.
    final String _sql = "SELECT poi.id, poi.defaultPoi, poi.siteId, poi.helpPoint, poi.uuid, poi.uuidParent, poi.trouble, poi.troubleStart, poi.troubleEnd, nodes.latitude, nodes.longitude, nodes.level, poicategory_localized.uuid as categoryUuid, poicategory_localized.name as categoryName, poi_localized.description as description, poi_localized.label as label FROM poi INNER JOIN nodes ON poi.nodeId = nodes.id INNER JOIN poicategory_localized ON poi.categoryUuid = poicategory_localized.uuid INNER JOIN poi_localized ON poi.uuid = poi_localized.uuid WHERE defaultPoi = 1 AND poicategory_localized.locale = ? AND poi_localized.locale = ?";
    // Two arguments, both of them the locale.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    // A null locale again yields an empty list instead of every default POI.
    if (locale == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, locale);
    }
    _argIndex = 2;
    if (locale == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, locale);
    }
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<LocatedPoi>>() {
      @Override
      public List<LocatedPoi> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // The row count sizes the list. With no default POIs in this locale the list is empty.
          final List<LocatedPoi> _result = new ArrayList<LocatedPoi>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final LocatedPoi _item;
            final int _tmpId;
            _tmpId = _cursor.getInt(0);
            final int _tmpDefaultPoi;
            _tmpDefaultPoi = _cursor.getInt(1);
            final int _tmpSiteId;
            _tmpSiteId = _cursor.getInt(2);
            final int _tmpHelpPoint;
            _tmpHelpPoint = _cursor.getInt(3);
            final String _tmpUuid;
            if (_cursor.isNull(4)) {
              _tmpUuid = null;
            } else {
              _tmpUuid = _cursor.getString(4);
            }
            final String _tmpUuidParent;
            if (_cursor.isNull(5)) {
              _tmpUuidParent = null;
            } else {
              _tmpUuidParent = _cursor.getString(5);
            }
            final PoiTrouble _tmpTrouble;
            final String _tmp;
            if (_cursor.isNull(6)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getString(6);
            }
            _tmpTrouble = __poiTroubleTypeConverters.poiTroubleTypeConverter(_tmp);
            final Integer _tmpTroubleStart;
            if (_cursor.isNull(7)) {
              _tmpTroubleStart = null;
            } else {
              _tmpTroubleStart = _cursor.getInt(7);
            }
            final Integer _tmpTroubleEnd;
            if (_cursor.isNull(8)) {
              _tmpTroubleEnd = null;
            } else {
              _tmpTroubleEnd = _cursor.getInt(8);
            }
            final double _tmpLatitude;
            _tmpLatitude = _cursor.getDouble(9);
            final double _tmpLongitude;
            _tmpLongitude = _cursor.getDouble(10);
            final int _tmpLevel;
            _tmpLevel = _cursor.getInt(11);
            final String _tmpCategoryUuid;
            if (_cursor.isNull(12)) {
              _tmpCategoryUuid = null;
            } else {
              _tmpCategoryUuid = _cursor.getString(12);
            }
            final String _tmpCategoryName;
            if (_cursor.isNull(13)) {
              _tmpCategoryName = null;
            } else {
              _tmpCategoryName = _cursor.getString(13);
            }
            final String _tmpDescription;
            if (_cursor.isNull(14)) {
              _tmpDescription = null;
            } else {
              _tmpDescription = _cursor.getString(14);
            }
            final String _tmpLabel;
            if (_cursor.isNull(15)) {
              _tmpLabel = null;
            } else {
              _tmpLabel = _cursor.getString(15);
            }
            // Same constructor argument order as the other read methods: description and label
            // come before siteId.
            _item = new LocatedPoi(_tmpId,_tmpDescription,_tmpLabel,_tmpSiteId,_tmpHelpPoint,_tmpLatitude,_tmpLongitude,_tmpLevel,_tmpUuid,_tmpUuidParent,_tmpDefaultPoi,_tmpCategoryUuid,_tmpCategoryName,_tmpTrouble,_tmpTroubleStart,_tmpTroubleEnd);
            _result.add(_item);
          }
          return _result;
        } finally {
          // Closed and released in the same order as in the other queries, so the pooled statement
          // is returned only after the cursor is done.
          _cursor.close();
          _statement.release();
        }
      }
    }, continuation);
  }

  // Returns an empty list, so the database supplies no converter instances to this class. The
  // trouble converter is created directly in the field above.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}

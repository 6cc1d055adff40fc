/*
 * Room queries for points of interest, each built on the shared SELECT_POI join, which attaches
 * node coordinates, the localized category and the localized label. Callers filter by site,
 * category, parent, help point or default flag, always narrowing both localized tables by locale.
 */
package com.nordenor.evelity.database.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.Query
import com.nordenor.evelity.database.entity.LocatedPoi
import com.nordenor.evelity.database.entity.PoiDbEntity
import com.nordenor.evelity.database.entity.PoiLocalizedDbEntity

/**
 * Inner joins drop any POI that lacks a node, a category translation or a label translation.
 * Without locale filters on both localized tables the rows multiply: a POI with 2 category locales
 * and 2 label locales yields 4 rows. Aliases make the columns match LocatedPoi's fields.
 */
private const val SELECT_POI = "SELECT poi.id, " +
        "poi.defaultPoi, " +
        "poi.siteId, " +
        "poi.helpPoint, " +
        "poi.uuid, " +
        "poi.uuidParent, " +
        "poi.trouble, " +
        "poi.troubleStart, " +
        "poi.troubleEnd, " +
        "node.latitude, " +
        "node.longitude, " +
        "node.level, " +
        "poi_category_localized.uuid as categoryUuid, " +
        "poi_category_localized.name as categoryName, " +
        "poi_localized.description as description, " +
        "poi_localized.label as label " +
        "FROM poi " +
        "INNER JOIN node ON poi.nodeId = node.id " +
        "INNER JOIN poi_category_localized ON poi.categoryUuid = poi_category_localized.uuid " +
        "INNER JOIN poi_localized ON poi.uuid = poi_localized.uuid"

@Dao
interface PoiDao {

    /**
     * Inserts a whole array at once, suspending, while insertLocalization below is a blocking
     * vararg call.
     */
    @Insert
    suspend fun insert(poiDbEntity: Array<PoiDbEntity>)

    /**
     * POIs with no siteId are shared and show up for every requested site.
     */
    @Query("$SELECT_POI WHERE (poi.siteId = :siteId OR poi.siteId IS NULL) AND poi_category_localized.locale LIKE :locale AND poi_localized.locale LIKE :locale")
    suspend fun getPoisOf(siteId: Int, locale: String?): List<LocatedPoi>

    /**
     * Finds children by matching uuidParent to the parent's uuid, so the result is one level deep
     * only.
     */
    @Query("$SELECT_POI WHERE poi.uuidParent = :uuid AND poi_localized.locale LIKE :locale AND poi_category_localized.locale LIKE :locale")
    suspend fun getChildrenForPoi(uuid: String, locale: String?): List<LocatedPoi>

    /**
     * Both the category name and the label must match the locale, so each POI comes back once.
     */
    @Query("$SELECT_POI WHERE (poi.siteId = :siteId OR poi.siteId IS NULL) AND poi.categoryUuid=:categoryUuid AND poi_localized.locale LIKE :locale AND poi_category_localized.locale LIKE :locale")
    suspend fun getPoiBySiteIdAndCategoryUuid(siteId: Int, categoryUuid: String, locale: String?): List<LocatedPoi>

    @Query("$SELECT_POI WHERE poi_localized.locale LIKE :locale AND poi_category_localized.locale LIKE :locale")
    suspend fun getAll(locale: String?): List<LocatedPoi>

    /**
     * Help points are flagged by helpPoint equal to '1'; any other value excludes the POI.
     */
    @Query("$SELECT_POI WHERE poi_localized.locale LIKE :locale AND poi_category_localized.locale LIKE :locale AND poi.helpPoint = '1'")
    suspend fun getAllHelpPoints(locale: String?): List<LocatedPoi>

    @Query("$SELECT_POI WHERE poi_localized.locale LIKE :locale AND poi_category_localized.locale LIKE :locale AND defaultPoi = '1'")
    suspend fun getAllDefaultPois(locale: String?): List<LocatedPoi>

    /**
     * Returns one LocatedPoi; the caller must pass an id whose POI has translations in the given
     * locale.
     */
    @Query("$SELECT_POI WHERE poi.id = :id AND poi_localized.locale LIKE :locale AND poi_category_localized.locale LIKE :locale")
    suspend fun getById(id: Int, locale: String?): LocatedPoi

    @Query("$SELECT_POI WHERE poi.uuid = :poiUuid AND poi_localized.locale LIKE :locale AND poi_category_localized.locale LIKE :locale")
    suspend fun getByUuid(poiUuid: String, locale: String?): LocatedPoi

    @Insert
    fun insertLocalization(vararg poiLocalizedDbEntity: PoiLocalizedDbEntity)
}

/*
 * Reads the geolocated content of one point of interest in one locale, each row joined to its
 * localized text.
 */
package com.nordenor.evelity.geolocatedcontent.data.database

import androidx.room.Dao
import androidx.room.Query

@Dao
interface GeoLocatedContentDao {
    /**
     * Room fills each result by column name, so gc.* plus gcl.name and gcl.description must match
     * the fields of GeoLocatedContentWithLocalizationDbEntity.
     */
    @Query("SELECT gc.*, gcl.name, gcl.description FROM geolocated_content AS gc LEFT JOIN geolocated_content_localization as gcl ON gc.uuid = gcl.geolocated_content_uuid WHERE poi_uuid = :poiUuid AND gcl.locale = :locale ORDER BY readingOrder")
    suspend fun getByPoiUuid(poiUuid: String, locale: String?): List<GeoLocatedContentWithLocalizationDbEntity>
}

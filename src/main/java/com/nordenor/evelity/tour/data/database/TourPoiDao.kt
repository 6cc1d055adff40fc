/*
 * A Room query lists one tour's POI links as a suspend call, with no ordering applied.
 */
package com.nordenor.evelity.tour.data.database

import androidx.room.Dao
import androidx.room.Query

@Dao
interface TourPoiDao {
    @Query("SELECT * FROM tour_poi WHERE tour_uuid = :tourUuid")
    suspend fun getByTourUuid(tourUuid: String): List<TourPoiDbEntity>
}

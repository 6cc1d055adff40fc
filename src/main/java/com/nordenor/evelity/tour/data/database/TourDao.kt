/*
 * A Room query reads each tour together with its name in one locale, as a suspend call.
 */
package com.nordenor.evelity.tour.data.database

import androidx.room.Dao
import androidx.room.Query

@Dao
interface TourDao {
    @Query(
        "SELECT tour.id, tour.site_uuid, tour.uuid, tour_localized.name FROM tour " +
                "INNER JOIN tour_localized ON tour_localized.tour_uuid = tour.uuid " +
                "WHERE tour_localized.locale = :locale"
    )
    /**
     * The inner join leaves out tours with no row for the locale, and a null locale matches
     * nothing because SQL equality with NULL is never true.
     */
    suspend fun getAll(locale: String?): List<TourWithLocalizationDbEntity>
}

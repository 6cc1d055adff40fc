/*
 * Reads floors together with their per-locale label and description, joined on uuid, as
 * FloorWithLocalizationDbEntity rows.
 */
package com.nordenor.evelity.database.dao

import androidx.room.Dao
import androidx.room.Query
import com.nordenor.evelity.database.entity.FloorWithLocalizationDbEntity

@Dao
interface FloorDao {
    /**
     * The locale is matched with LIKE, so a pattern matching several locales returns one row per
     * floor per matching locale; rows come highest altitudeMin first.
     */
    @Query("SELECT floors.id, floors.altitudeMax, floors.altitudeMin, floors_localization.label as label, floors_localization.description as description, floors.level, floors.siteId, floors.uuid FROM floors INNER JOIN floors_localization ON floors.uuid = floors_localization.uuid WHERE floors_localization.locale LIKE :locale ORDER BY altitudeMin DESC")
    suspend fun getAll(locale: String?): List<FloorWithLocalizationDbEntity>
}

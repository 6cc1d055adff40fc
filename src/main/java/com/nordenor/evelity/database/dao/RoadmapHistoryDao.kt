/*
 * Saves, reads and deletes roadmap history rows keyed by placeUuid; the read yields null when no
 * row has that place.
 */
package com.nordenor.evelity.database.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.Query
import com.nordenor.evelity.database.entity.RoadmapHistoryDbEntity

@Dao
interface RoadmapHistoryDao {

    /**
     * Uses Room's default insert conflict strategy, which aborts on a duplicate key.
     */
    @Insert
    suspend fun insert(roadmapHistoryDbEntity: RoadmapHistoryDbEntity)

    @Query("SELECT * FROM roadmaphistory WHERE placeUuid=:placeUuid")
    suspend fun getRoadmapHistoryByPlaceUuid(placeUuid: String): RoadmapHistoryDbEntity?

    @Query("DELETE FROM roadmaphistory WHERE placeUuid=:placeUuid")
    suspend fun deleteByPlaceUuid(placeUuid: String)
}

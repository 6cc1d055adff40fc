/*
 * Room access to stored search results: read back for one place, newest first, and written with
 * replace on conflict.
 */
package com.nordenor.evelity.data.database

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

import com.nordenor.evelity.data.entity.db.SearchResultDbEntity

@Dao
interface SearchDao {

    @Query("SELECT * FROM search_results WHERE placeUuid = :placeUuid ORDER BY timestamp DESC")
    suspend fun getLastSearch(placeUuid: String): List<SearchResultDbEntity>

    /**
     * A row whose key clashes with a stored one replaces it rather than being kept twice.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insert(searchResultDbEntity: SearchResultDbEntity)
}

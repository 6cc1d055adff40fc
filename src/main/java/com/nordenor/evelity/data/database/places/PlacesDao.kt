package com.nordenor.evelity.data.database.places

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.Query
import androidx.room.Update
import com.nordenor.evelity.data.entity.db.PlaceDbEntity

@Dao
interface PlacesDao {
    @Query("SELECT * FROM Places")
    suspend fun getPlaces(): List<PlaceDbEntity>

    @Query("SELECT * FROM Places WHERE uuid = :placeUid")
    suspend fun getPlaceById(placeUid: String): PlaceDbEntity

    /**
     * With the default abort strategy, inserting a place whose key already exists throws.
     */
    @Insert
    suspend fun insertPlaces(placesDbEntity: List<PlaceDbEntity>)

    /**
     * Room updates by primary key; no matching row means no change.
     */
    @Update
    suspend fun updatePlace(placeDbEntity: PlaceDbEntity)
}

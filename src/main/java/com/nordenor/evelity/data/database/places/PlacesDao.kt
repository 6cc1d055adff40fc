package com.nordenor.evelity.data.database.places

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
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
     * A place whose key already exists is replaced (the list is stored again at each online read).
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertPlaces(placesDbEntity: List<PlaceDbEntity>)

    /**
     * Room updates by primary key; no matching row means no change.
     */
    @Update
    suspend fun updatePlace(placeDbEntity: PlaceDbEntity)
}

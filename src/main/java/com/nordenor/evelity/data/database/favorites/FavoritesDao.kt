/*
 * Room access to the Favorites table: lookup by place uuid, insert and delete.
 */
package com.nordenor.evelity.data.database.favorites

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.Query
import com.nordenor.evelity.data.entity.db.FavoriteDbEntity

@Dao
interface FavoritesDao {
    @Query("SELECT * FROM Favorites WHERE placeUuid = :placeUuid")
    suspend fun getFavoritesByPlaceUuid(placeUuid: String): List<FavoriteDbEntity>

    @Insert
    suspend fun insertFavorites(favoriteDbEntity: FavoriteDbEntity)

    @Delete
    suspend fun deleteFavorites(favoriteDbEntity: FavoriteDbEntity)
}

/*
 * Suspending storage of favorites: insert, delete, and lookup of every favorite for one place
 * UUID.
 */
package com.nordenor.evelity.domain.boundary

import com.nordenor.evelity.domain.model.Favorite

interface FavoriteRepository {
    suspend fun insert(favorite: Favorite)
    suspend fun delete(favorite: Favorite)
    suspend fun getFavoriteForPlace(placeUuid: String): List<Favorite>
}

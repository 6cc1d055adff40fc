/*
 * Contract for stored place entities: list all, batch insert, update, and look up by uid, which
 * may return null.
 */
package com.nordenor.evelity.data.provider.cache

import com.nordenor.evelity.data.entity.db.PlaceDbEntity

interface PlacesCacheProvider {

    suspend fun getAllPlaces(): List<PlaceDbEntity>

    suspend fun insertPlaces(listPlaceDbEntity: List<PlaceDbEntity>)

    suspend fun getPlaceByUid(placeUid: String): PlaceDbEntity?

    suspend fun updatePlace(placeDbEntity: PlaceDbEntity)
}

/*
 * Implements PlacesCacheProvider by forwarding every call unchanged to PlacesDao and keeps no
 * state of its own, so missing or duplicate places behave however the DAO queries define.
 */
package com.nordenor.evelity.data.provider.cache

import com.nordenor.evelity.data.database.places.PlacesDao
import com.nordenor.evelity.data.entity.db.PlaceDbEntity

class DefaultPlacesCacheProvider(
    private val placesDao: PlacesDao
) : PlacesCacheProvider {

    override suspend fun getAllPlaces(): List<PlaceDbEntity> = placesDao.getPlaces()

    override suspend fun insertPlaces(listPlaceDbEntity: List<PlaceDbEntity>) =
        placesDao.insertPlaces(listPlaceDbEntity)

    override suspend fun getPlaceByUid(placeUid: String): PlaceDbEntity? =
        placesDao.getPlaceById(placeUid)

    override suspend fun updatePlace(placeDbEntity: PlaceDbEntity) =
        placesDao.updatePlace(placeDbEntity)
}

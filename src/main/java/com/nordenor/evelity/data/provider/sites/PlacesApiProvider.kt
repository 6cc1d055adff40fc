package com.nordenor.evelity.data.provider.sites

import com.nordenor.evelity.data.entity.api.PlaceApiEntity

/**
 * Interface providing places from backend api.
 */
interface PlacesApiProvider {

    /**
     * Get all places with API.
     */
    suspend fun getAllPlaces(): List<PlaceApiEntity>
}

/*
 * Lists places and sets the current place by UUID or reads it back, in which case it may be null.
 */
package com.nordenor.evelity.domain.boundary

import com.nordenor.evelity.domain.model.Place

interface PlacesRepository {
    suspend fun retrievePlaces(): List<Place>
    suspend fun setCurrentPlace(currentPlaceUuid: String)
    suspend fun getCurrentPlace(): Place?
}

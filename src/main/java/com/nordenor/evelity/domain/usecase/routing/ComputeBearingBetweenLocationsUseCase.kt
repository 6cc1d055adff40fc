/*
 * Passes both locations, in the given order, to the LocationRepository and returns its bearing
 * unchanged as a Float.
 */
package com.nordenor.evelity.domain.usecase.routing

import com.nordenor.evelity.domain.boundary.LocationRepository
import com.nordenor.evelity.domain.model.Location

class ComputeBearingBetweenLocationsUseCase(
    private val locationRepository: LocationRepository
) {
    operator fun invoke(
        loc1: Location,
        loc2: Location,
    ): Float = locationRepository.computeBearingBetweenLocations(loc1, loc2)
}

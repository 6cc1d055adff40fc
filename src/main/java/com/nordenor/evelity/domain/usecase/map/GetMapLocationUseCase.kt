/*
 * Asks the correct-location repository for the map location of a given location, with a flag that
 * is true only when its type is INDOOR.
 */
package com.nordenor.evelity.domain.usecase.map

import com.nordenor.evelity.domain.boundary.CorrectLocationRepository
import com.nordenor.evelity.domain.model.Location

class GetMapLocationUseCase(
    private val correctLocationRepository: CorrectLocationRepository,
) {
    operator fun invoke(location: Location) =
        correctLocationRepository.getMapLocation(
            location,
            location.locationType == Location.LocationType.INDOOR,
        )
}

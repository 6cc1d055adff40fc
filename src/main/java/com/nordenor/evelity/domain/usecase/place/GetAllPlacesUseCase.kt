/*
 * Returns the full list of places straight from the places repository, with no filtering or
 * ordering.
 */
package com.nordenor.evelity.domain.usecase.place

import com.nordenor.evelity.domain.boundary.PlacesRepository
import com.nordenor.evelity.domain.model.Place

class GetAllPlacesUseCase(
    private val placesRepository: PlacesRepository,
) {
    suspend operator fun invoke(): List<Place> = placesRepository.retrievePlaces()
}

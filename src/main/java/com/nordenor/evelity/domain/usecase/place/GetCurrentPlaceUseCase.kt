/*
 * Returns the current place from the repository, or null when none is set, unlike
 * RequireCurrentPlaceUseCase.
 */
package com.nordenor.evelity.domain.usecase.place

import com.nordenor.evelity.domain.boundary.PlacesRepository
import com.nordenor.evelity.domain.model.Place

class GetCurrentPlaceUseCase(
    private val placesRepository: PlacesRepository,
) {
    suspend operator fun invoke(): Place? = placesRepository.getCurrentPlace()
}

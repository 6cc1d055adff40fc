/*
 * Passes the chosen place's UUID to the places repository to mark it as the current place.
 */
package com.nordenor.evelity.domain.usecase.place

import com.nordenor.evelity.domain.boundary.PlacesRepository

class SetCurrentPlaceUseCase(
    private val placesRepository: PlacesRepository,
) {
    suspend operator fun invoke(currentPlaceUuid: String) {
        placesRepository.setCurrentPlace(currentPlaceUuid)
    }
}

package com.nordenor.evelity.domain.usecase.place

import com.nordenor.evelity.domain.boundary.PlacesRepository
import com.nordenor.evelity.domain.model.Place

/**
 * UseCase requiring current place to be set before being called.
 */
class RequireCurrentPlaceUseCase(
    private val placesRepository: PlacesRepository
) {
    /**
     * Throws NullPointerException when the repository returns no current place; callers must set
     * one first.
     */
    suspend operator fun invoke(): Place = placesRepository.getCurrentPlace()!!
}

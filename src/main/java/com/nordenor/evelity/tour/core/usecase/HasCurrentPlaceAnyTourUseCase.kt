/*
 * Reports whether the repository lists at least one tour for the current place.
 */
package com.nordenor.evelity.tour.core.usecase

import com.nordenor.evelity.tour.core.boundary.TourRepository

class HasCurrentPlaceAnyTourUseCase(private val tourRepository: TourRepository) {
    suspend operator fun invoke() = tourRepository.getAllToursForCurrentPlace().isNotEmpty()
}

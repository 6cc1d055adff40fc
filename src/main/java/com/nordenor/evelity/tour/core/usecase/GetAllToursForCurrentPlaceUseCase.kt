/*
 * Returns every tour the repository lists for the current place, suspending while the repository
 * is queried.
 */
package com.nordenor.evelity.tour.core.usecase

import com.nordenor.evelity.tour.core.boundary.TourRepository
import com.nordenor.evelity.tour.core.model.Tour

class GetAllToursForCurrentPlaceUseCase(private val tourRepository: TourRepository) {
    suspend operator fun invoke(): List<Tour> = tourRepository.getAllToursForCurrentPlace()
}

/*
 * Makes the given tour the cached current tour and resets the position to zero, its first point.
 */
package com.nordenor.evelity.tour.core.usecase

import com.nordenor.evelity.tour.core.boundary.TourCache
import com.nordenor.evelity.tour.core.model.Tour

class InitializeTourUseCase(private val tourCache: TourCache) {
    operator fun invoke(tour: Tour) {
        tourCache.currentTour = tour
        tourCache.currentTourPosition = 0
    }
}

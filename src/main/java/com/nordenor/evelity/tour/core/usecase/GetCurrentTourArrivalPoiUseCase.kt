/*
 * Builds an arrival snapshot from the cached tour and its position. The tour must be initialized
 * first, because the `!!` throws on a null tour and the position indexes into its points.
 */
package com.nordenor.evelity.tour.core.usecase

import com.nordenor.evelity.tour.core.boundary.TourCache
import com.nordenor.evelity.tour.core.model.TourArrival

class GetCurrentTourArrivalPoiUseCase(private val tourCache: TourCache) {
    operator fun invoke(): TourArrival {
        val currentTour = tourCache.currentTour!!
        return TourArrival(
            currentTour.name,
            currentTour.pois[tourCache.currentTourPosition],
            currentTour.pois.size,
            tourCache.currentTourPosition
        )
    }
}

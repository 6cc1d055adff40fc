/*
 * Moves the cached tour position one step forward, to the next point of the tour.
 */
package com.nordenor.evelity.tour.core.usecase

import com.nordenor.evelity.tour.core.boundary.TourCache

class IncrementTourPositionUseCase(private val tourCache: TourCache) {
    operator fun invoke() {
        tourCache.currentTourPosition += 1
    }
}

/*
 * Contract for fetching, while suspended, all tours for the current place.
 */
package com.nordenor.evelity.tour.core.boundary

import com.nordenor.evelity.tour.core.model.Tour

interface TourRepository {
    suspend fun getAllToursForCurrentPlace(): List<Tour>
}

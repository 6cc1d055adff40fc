/*
 * A snapshot of the current stop on a tour, with its zero-based position and the total number of
 * stops.
 */
package com.nordenor.evelity.tour.core.model

import com.nordenor.evelity.domain.model.PointOfInterest

data class TourArrival(
    val name: String,
    val currentPoi: PointOfInterest,
    val totalTourPois: Int,
    val currentTourPosition: Int,
)

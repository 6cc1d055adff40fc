/*
 * Shared mutable slot for a nullable current tour and an integer position.
 */
package com.nordenor.evelity.tour.core.boundary

import com.nordenor.evelity.tour.core.model.Tour

interface TourCache {
    var currentTour: Tour?
    var currentTourPosition: Int
}

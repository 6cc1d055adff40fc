/*
 * Keeps the current tour and an integer position in memory, starting at null and zero.
 */
package com.nordenor.evelity.tour.data.cache

import com.nordenor.evelity.tour.core.boundary.TourCache
import com.nordenor.evelity.tour.core.model.Tour

class DefaultTourCache : TourCache {
    override var currentTour: Tour? = null
    override var currentTourPosition: Int = 0
}

/*
 * Keeps departure and arrival choices in plain mutable fields, so they last only as long as this
 * instance; all start null and isManuallySet starts false.
 */
package com.nordenor.evelity.presentation.scenario.roadmap

import com.nordenor.evelity.domain.boundary.NavigationCache
import com.nordenor.evelity.domain.model.Location
import com.nordenor.evelity.domain.model.PointOfInterest

/**
 * Default implementation of [NavigationCache].
 * Holds transient navigation state in memory.
 */
class DefaultNavigationCache : NavigationCache {
    override var isManuallySet: Boolean = false

    override var departurePoi: PointOfInterest? = null
    override var departureLocation: Location? = null
    override var arrivalPoi: PointOfInterest? = null
}

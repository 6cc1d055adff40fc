/*
 * Mutable holder for the arrival and departure points, the departure location and a manual-set
 * flag. Every field except the flag is nullable.
 */
package com.nordenor.evelity.domain.boundary

import com.nordenor.evelity.domain.model.Location
import com.nordenor.evelity.domain.model.PointOfInterest

interface NavigationCache {
    var arrivalPoi: PointOfInterest?
    var departurePoi: PointOfInterest?
    var departureLocation: Location?
    var isManuallySet: Boolean
}

/*
 * Declares one suspending call that turns a start location and a destination point into a route
 * weighting.
 */
package com.nordenor.evelity.domain.boundary

import com.nordenor.evelity.domain.model.Location
import com.nordenor.evelity.domain.model.PointOfInterest
import com.nordenor.evelity.domain.model.navigation.RouteWeighting

interface RawRouteProvider {
    suspend fun computeRoute(fromLocation: Location, destinationPOI: PointOfInterest): RouteWeighting
}

/*
 * Declares suspending checks of a route between a location and a point of interest.
 */
package com.nordenor.evelity.domain.boundary

import com.nordenor.evelity.domain.model.Location
import com.nordenor.evelity.domain.model.PointOfInterest

interface RoadmapValidator {
    suspend fun isNavigationPossibleBetween(userLocation: Location, poi: PointOfInterest): Boolean

    /**
     * FirstInstructionType is not imported, so it resolves from this same package.
     */
    suspend fun getFirstNavigationInstructionType(
        departureLocation: Location,
        arrivalPoi: PointOfInterest
    ): FirstInstructionType

    suspend fun isAheadRecomputedNavigation(
        userLocation: Location,
        arrivalPoi: PointOfInterest,
        lastInstructionLocation: Location
    ): Boolean
}

/*
 * Declares the suspending operations that turn a departure location and an arrival point of
 * interest into an ordered list of moving navigation instructions. The variants differ in which
 * instructions are included.
 */
package com.nordenor.evelity.corenavigation.routing

import com.nordenor.evelity.corenavigation.model.NavigationInstruction.MovingNavigationInstruction
import com.nordenor.evelity.domain.model.Location
import com.nordenor.evelity.domain.model.PointOfInterest

interface RoadmapCalculator {
    suspend fun computeNavigationFrom(
        departureLocation: Location,
        arrivalPoi: PointOfInterest,
    ): List<MovingNavigationInstruction>

    suspend fun computeRoadmapInstructionsAndArrivalFrom(
        departureLocation: Location,
        arrivalPoi: PointOfInterest,
    ): List<MovingNavigationInstruction>

    /**
     * This is the only variant that takes an optional departure point of interest and a flag
     * saying whether the departure was set manually.
     */
    suspend fun computeRoadmapFrom(
        departureLocation: Location,
        departurePoi: PointOfInterest?,
        arrivalPoi: PointOfInterest,
        isManuallySet: Boolean,
    ): List<MovingNavigationInstruction>

    suspend fun computeNavigationWithContinueFrom(
        departureLocation: Location,
        arrivalPoi: PointOfInterest,
    ): List<MovingNavigationInstruction>
}

/*
 * Declares suspending roadmap computations from a departure location to an arrival point of
 * interest, in map and soft-recompute variants, each with or without merged instructions. All of
 * them return an ordered list of moving navigation instructions.
 */
package com.nordenor.evelity.corenavigation.routing

import com.nordenor.evelity.corenavigation.model.NavigationInstruction.MovingNavigationInstruction
import com.nordenor.evelity.domain.model.Location
import com.nordenor.evelity.domain.model.PointOfInterest

interface RoadmapMapCalculator {

    suspend fun computeMapRoadmapWithMergedInstruction(
        departure: Location,
        arrivalPoi: PointOfInterest,
    ): List<MovingNavigationInstruction>

    suspend fun computeMapRoadmapWithoutMergedInstruction(
        departure: Location,
        arrivalPoi: PointOfInterest,
    ): List<MovingNavigationInstruction>

    suspend fun computeSoftRecomputeRoadmapWithMergedInstruction(
        departure: Location,
        arrivalPoi: PointOfInterest,
    ): List<MovingNavigationInstruction>

    suspend fun computeSoftRecomputeRoadmapWithoutMergedInstruction(
        departure: Location,
        arrivalPoi: PointOfInterest,
    ): List<MovingNavigationInstruction>
}

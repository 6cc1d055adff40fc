package com.nordenor.evelity.domain.usecase.routing

import com.nordenor.evelity.domain.boundary.RoadmapValidator
import com.nordenor.evelity.domain.model.Location
import com.nordenor.evelity.domain.model.PointOfInterest

/**
 * Use case that determines whether a recomputed navigation is ahead of the current navigation.
 *
 * This is handled by delegating the check to a [RoadmapValidator] implementation.
 */
class IsAheadRecomputedNavigationUseCase(private val roadmapValidator: RoadmapValidator) {
    /**
     * Checks whether the recomputed navigation is ahead compared to the last known instruction.
     *
     * @param userLocation The user's current geographical location.
     * @param poi The point of interest to navigate to.
     * @param lastInstructionLocation The last known instruction location of the current navigation.
     * @return `true` if the recomputed route is ahead; `false` otherwise.
     */
    suspend operator fun invoke(
        userLocation: Location,
        poi: PointOfInterest,
        lastInstructionLocation: Location
    ) = roadmapValidator.isAheadRecomputedNavigation(userLocation, poi, lastInstructionLocation)
}

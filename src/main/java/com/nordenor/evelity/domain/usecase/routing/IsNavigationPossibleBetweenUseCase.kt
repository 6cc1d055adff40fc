package com.nordenor.evelity.domain.usecase.routing

import com.nordenor.evelity.domain.boundary.RoadmapValidator
import com.nordenor.evelity.domain.model.Location
import com.nordenor.evelity.domain.model.PointOfInterest

/**
 * Use case to determine whether navigation is possible between the given location and point of interest.
 */
class IsNavigationPossibleBetweenUseCase(private val roadmapValidator: RoadmapValidator) {
    /**
     * Only delegates to the validator; the result is whatever it returns for this location and
     * point.
     */
    suspend operator fun invoke(userLocation: Location, poi: PointOfInterest) = roadmapValidator.isNavigationPossibleBetween(userLocation, poi)
}

/*
 * Classifies the user's position on the current route segment as right or wrong way. It compares
 * straight-line distances to the segment ends and the segment length with the site's error
 * distance threshold; unlike the fog-area variant there is no middle result.
 */
package com.nordenor.evelity.corenavigation.usecase

import com.nordenor.evelity.corenavigation.boundary.Direction
import com.nordenor.evelity.domain.computation.DistanceCalculator
import com.nordenor.evelity.domain.model.SiteParameters
import com.nordenor.evelity.domain.model.navigation.UserLocationOnSegment

class WrongWayDetectorWithoutFogAreaUseCase(
    private val distanceCalculator: DistanceCalculator
) {

    suspend operator fun invoke(
        userLocationOnSegment: UserLocationOnSegment,
        siteParameters: SiteParameters
    ): Direction = wrongOrRightDirection(
        userLocationOnSegment,
        siteParameters
    )

    private suspend fun wrongOrRightDirection(
        userLocationOnSegment: UserLocationOnSegment,
        siteParameters: SiteParameters
    ): Direction {
        val errorDistanceThreshold = siteParameters.errorDistanceThreshold
        val distanceFromStartOfSegment =
            distanceCalculator.distanceBetweenInMeters(
                userLocationOnSegment.userLocation,
                userLocationOnSegment.segment.start
            )
        val distanceFromEndOfSegment = distanceCalculator.distanceBetweenInMeters(
            userLocationOnSegment.userLocation,
            userLocationOnSegment.segment.end
        )
        val distanceOfSegment = calculateSegmentDistance(userLocationOnSegment)

        val isClosedToStart =
            distanceFromStartOfSegment < errorDistanceThreshold
        // Needs the user to have come within the segment length minus the threshold of the end, so
        // segments shorter than the threshold pass only by being near the start.
        val isAfterEnd =
            distanceOfSegment >= errorDistanceThreshold
                    && distanceFromEndOfSegment < distanceOfSegment - errorDistanceThreshold
        // Example with threshold 5 and length 20, 8 m from the start and 17 m from the end: 17 is
        // not below 15, so WrongDirection.
        return if (isClosedToStart || isAfterEnd) {
            Direction.RightDirection
        } else {
            Direction.WrongDirection
        }
    }


    private fun calculateSegmentDistance(userLocationOnSegment: UserLocationOnSegment) =
        distanceCalculator.distanceBetweenInMeters(
            userLocationOnSegment.segment.start,
            userLocationOnSegment.segment.end
        )
}

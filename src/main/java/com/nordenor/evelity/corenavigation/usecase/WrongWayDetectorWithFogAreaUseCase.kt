/*
 * Classifies the user's position on the current route segment as right way, wrong way or a fog
 * area in between. It uses straight-line distances from the user to both segment ends and the
 * segment length, each compared with the site's error distance threshold.
 */
package com.nordenor.evelity.corenavigation.usecase

import com.nordenor.evelity.corenavigation.boundary.Direction
import com.nordenor.evelity.domain.computation.DistanceCalculator
import com.nordenor.evelity.domain.model.SiteParameters
import com.nordenor.evelity.domain.model.navigation.UserLocationOnSegment

class WrongWayDetectorWithFogAreaUseCase(
    private val distanceCalculator: DistanceCalculator
) {

    operator fun invoke(
        userLocationOnSegment: UserLocationOnSegment,
        siteParameters: SiteParameters
    ): Direction = wrongOrRightDirection(
        userLocationOnSegment,
        siteParameters
    )

    private fun wrongOrRightDirection(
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
        // True once the user is within the segment length minus the threshold of the end; segments
        // shorter than the threshold never qualify.
        val isAfterEnd =
            distanceOfSegment >= errorDistanceThreshold
                    && distanceFromEndOfSegment < distanceOfSegment - errorDistanceThreshold
        // For short segments the end must be within the threshold; otherwise any point nearer the
        // end than the segment length counts.
        val hasReachedEnd =
            if (distanceOfSegment < errorDistanceThreshold) {
                distanceFromEndOfSegment < errorDistanceThreshold
            } else {
                distanceFromEndOfSegment < distanceOfSegment
            }

        // Example with threshold 5 and length 20, 8 m from the start: 12 m from the end gives
        // RightDirection, 17 m gives FogArea and 22 m gives WrongDirection.
        return when {
            isClosedToStart || isAfterEnd -> Direction.RightDirection
            hasReachedEnd -> Direction.FogArea

            else -> {
                Direction.WrongDirection
            }
        }
    }


    private fun calculateSegmentDistance(userLocationOnSegment: UserLocationOnSegment) =
        distanceCalculator.distanceBetweenInMeters(
            userLocationOnSegment.segment.start,
            userLocationOnSegment.segment.end
        )
}

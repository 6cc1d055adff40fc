/*
 * Picks the nearest POI the user is close enough to, from entries already paired with their
 * distances. Access POIs need only be within 20 meters, platform POIs within 20 meters and on the
 * user's level, and all other POIs within 5 meters and on the user's level. Among the entries that
 * pass, the smallest distance wins, e.g. 3 m and 12 m access entries give the 3 m one, and null
 * comes back when none pass.
 */
package com.nordenor.evelity.domain.usecase.poi

import com.nordenor.evelity.domain.model.PoiDistance
import com.nordenor.evelity.domain.model.PointOfInterest

private const val THRESHOLD_ACCESS_CLOSE_ENOUGH_IN_METERS = 20

private const val THRESHOLD_PLATFORM_CLOSE_ENOUGH_IN_METERS = 20

private const val THRESHOLD_SERVICE_CLOSE_ENOUGH_IN_METERS = 5

class GetClosestPoiByPoiDistancesUseCase {

    operator fun invoke(
        poiDistanceList: List<PoiDistance>,
        userCurrentLevel: Int
    ): PointOfInterest? =
        getClosestPoi(poiDistanceList, userCurrentLevel)

    private fun getClosestPoi(
        poiDistanceList: List<PoiDistance>,
        userCurrentLevel: Int
    ): PointOfInterest? =
        poiDistanceList
            .filter { isPoiCloseByPoiType(it, userCurrentLevel) }
            .minByOrNull { it.distance }
            ?.poi

    private fun isPoiCloseByPoiType(
        poiDistance: PoiDistance,
        userCurrentLevel: Int
    ): Boolean =
        when {
            // Access is tested first, so a category flagged as both access and platform follows
            // the access rule and skips the level check.
            poiDistance.poi.poiCategory.isAccess -> poiDistance.distance.isDistanceAcceptableInMeters(
                THRESHOLD_ACCESS_CLOSE_ENOUGH_IN_METERS
            )

            poiDistance.poi.poiCategory.isPlatform -> {
                poiDistance.distance.isDistanceAcceptableInMeters(
                    THRESHOLD_PLATFORM_CLOSE_ENOUGH_IN_METERS
                )
                        && userCurrentLevel.isSameLevel(poiDistance)
            }

            else -> poiDistance.distance.isDistanceAcceptableInMeters(
                THRESHOLD_SERVICE_CLOSE_ENOUGH_IN_METERS
            ) && userCurrentLevel.isSameLevel(poiDistance)
        }

    /**
     * The bound is inclusive: exactly 20 m passes a 20 m threshold.
     */
    private fun Int.isDistanceAcceptableInMeters(thresholdInMeters: Int) =
        this <= thresholdInMeters

    private fun Int.isSameLevel(poiDistance: PoiDistance) =
        this == poiDistance.poi.location.level
}

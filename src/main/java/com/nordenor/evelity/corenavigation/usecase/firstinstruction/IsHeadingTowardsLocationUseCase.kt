/*
 * Turns each location-with-heading update into a verdict on whether the user faces a fixed
 * destination. invoke maps the provider's flow through isHeadingTowardsLocation. That method asks
 * the repository for the bearing, wraps the difference from the current heading into -180..180,
 * logs it and compares it with a 30-degree threshold.
 */
package com.nordenor.evelity.corenavigation.usecase.firstinstruction

import com.nordenor.evelity.corenavigation.boundary.NavigationLogger
import com.nordenor.evelity.domain.boundary.LocationProvider
import com.nordenor.evelity.domain.boundary.LocationRepository
import com.nordenor.evelity.domain.model.Location
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map

/**
 * Class responsible to determine if the position is heading towards instruction location or not
 */
class IsHeadingTowardsLocationUseCase(
    private val locationRepository: LocationRepository,
    private val locationProvider: LocationProvider,
    private val navigationLogger: NavigationLogger
) {


    /**
     * Call use case will perform bearing comparison every time user value gets updated
     */
    operator fun invoke(destinationLocation: Location): Flow<HeadingTowardLocation> {
        // distinctUntilChanged drops equal consecutive results, so collectors see only a change in
        // the verdict or in the exact angle.
        return locationProvider.currentLocationWithHeading()
            .map { currentLocation ->
                isHeadingTowardsLocation(
                    currentLocation = currentLocation,
                    destinationLocation = destinationLocation
                )
            }
            .distinctUntilChanged()
    }

    internal fun isHeadingTowardsLocation(
        currentLocation: Location,
        destinationLocation: Location
    ): HeadingTowardLocation {
        val bearing = locationRepository.computeBearingBetweenLocations(
            currentLocation,
            destinationLocation
        )

        // Example: bearing 350 and heading 10 give 340, which wraps to -20 and falls within the
        // threshold.
        var angleToTurn = bearing - currentLocation.heading

        if (angleToTurn > 180) {
            angleToTurn -= 360
        }

        if (angleToTurn < -180) {
            angleToTurn += 360
        }

        navigationLogger.logAngleToTurn(angleToTurn)

        // The range is inclusive, so exactly ±30 degrees counts as right-headed.
        return if (angleToTurn in -HEADING_STRAIGHT_THRESHOLD..HEADING_STRAIGHT_THRESHOLD) {
            HeadingTowardLocation(isRightHeaded = true, heading = angleToTurn)
        } else {
            HeadingTowardLocation(isRightHeaded = false, heading = angleToTurn)
        }
    }

    /**
     * heading holds the wrapped signed turn angle, not the compass heading.
     */
    data class HeadingTowardLocation(val isRightHeaded: Boolean, val heading: Double)
}

private const val HEADING_STRAIGHT_THRESHOLD: Double = 30.0

/*
 * Decides whether the user is still near the current place by measuring from the place's
 * georeference point to the last known location. The result is true when that distance is at most
 * 10 km, and also when either point is unknown.
 */
package com.nordenor.evelity.domain.usecase.location

import com.nordenor.evelity.domain.boundary.LocationRepository
import com.nordenor.evelity.domain.computation.DistanceCalculator
import com.nordenor.evelity.domain.model.toLocation
import com.nordenor.evelity.domain.usecase.place.GetCurrentPlaceUseCase

/**
 * The limit is inclusive, so a user exactly 10 km away still counts as on site.
 */
private const val THRESHOLD_USER_STILL_ON_SITE_IN_KM = 10

class IsUserStillOnSiteUseCase(
    private val getCurrentPlaceUseCase: GetCurrentPlaceUseCase,
    private val locationRepository: LocationRepository,
    private val distanceCalculator: DistanceCalculator
) {

    suspend operator fun invoke(): Boolean {
        val lastPlace = getCurrentPlaceUseCase()

        // This is null when there is no current place or the place has no georeference point.
        // Either case falls through to the default true.
        val currentPlacePosition = lastPlace?.parameters?.georeferencePoint
        val userLocation = locationRepository.awaitLastLocation()

        if (currentPlacePosition != null && userLocation != null) {
            val distance =
                distanceCalculator.distanceBetweenInKilometers(
                    currentPlacePosition.toLocation(),
                    userLocation
                )

            return distance <= THRESHOLD_USER_STILL_ON_SITE_IN_KM
        }

        // By default, user is still on site if place or location are undetermined
        return true
    }
}

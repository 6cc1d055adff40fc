/*
 * Lists every place with its rounded distance from the user's last known location, nearest first
 * when a location exists.
 */
package com.nordenor.evelity.domain.usecase.place

import com.nordenor.evelity.domain.boundary.LocationRepository
import com.nordenor.evelity.domain.computation.DistanceCalculator
import com.nordenor.evelity.domain.model.toLocation
import kotlin.math.roundToInt

class GetAllPlacesByDistanceUseCase(
    private val getAllPlacesUseCase: GetAllPlacesUseCase,
    private val distanceCalculator: DistanceCalculator,
    private val locationRepository: LocationRepository,
) {
    suspend operator fun invoke(): List<PlaceDistance> {
        val places = getAllPlacesUseCase()
        val currentLocation = locationRepository.awaitLastLocation()
        // With no known location, each distance is null and the repository's order is kept
        // unsorted. Otherwise the two stable sorts leave the list ordered by distance with nulls
        // last, and equal distances ordered by label ignoring case. For example, A at 200 m, b at
        // 100 m and C with no point give b, A, C.
        return if (currentLocation == null)
            places.map { PlaceDistance(it, null) }
        else
            places.map {
                // A place without a georeference point gets a null distance. Otherwise metres are
                // rounded to the nearest whole number, so 12.5 becomes 13.
                PlaceDistance(it, it.parameters.georeferencePoint?.let { distanceCalculator.distanceBetweenInMeters(it.toLocation(), currentLocation).roundToInt() })
            }
                .sortedWith(compareBy(String.CASE_INSENSITIVE_ORDER) { it.place.label }) // Sort by label first
                .sortedWith(compareBy(nullsLast()) { it.distance }) // Then sort by distance
    }
}

package com.nordenor.evelity.domain.computation

import com.nordenor.evelity.domain.model.Location
import com.nordenor.evelity.domain.model.PointOfInterest

abstract class DistanceCalculator {
    /**
     * Returns the distance between 2 locations in meters, rounded to the nearest 10 meters
     *
     * @param start the start position
     * @param end   the end position
     * @return the calculated distance
     */
    abstract fun distanceBetweenInMetersRoundedToNearest10(start: Location, end: Location): Int

    abstract fun distanceBetweenInKilometers(start: Location, end: Location): Double

    /**
     * Scales kilometers by 1000 without rounding: 0.25 km gives 250.0 m.
     */
    fun distanceBetweenInMeters(start: Location, end: Location): Double {
        return distanceBetweenInKilometers(start, end) * 1000
    }

    /**
     * Return the PointOfInterest that is the closest from the given Location.
     */
    fun getClosestPoiToLocationFrom(
        pointsOfInterest: List<PointOfInterest>,
        location: Location,
        levelAware: Boolean = false
    ): PointOfInterest? {
        // With levelAware false every point is kept; the result is null for an empty or fully
        // filtered list.
        val poisOnLevel =
            pointsOfInterest.filter { !levelAware || it.location.level == location.level }
        return poisOnLevel
            .minByOrNull { distanceBetweenInKilometers(location, it.location) }
    }

    fun calculateTotalRouteDistance(
        instructionsToTriggerAt: List<Location>,
        currentLocation: Location
    ): Double {
        // Sums the leg from currentLocation to the first point, then each consecutive leg: legs
        // 10, 20 and 30 m give 60 m.
        var totalRouteDistanceInMeters = 0.0
        // first() throws NoSuchElementException on an empty list, so at least one location is
        // required.
        var previousLocation = instructionsToTriggerAt.first()
        instructionsToTriggerAt.forEach {
            if (it == instructionsToTriggerAt.first()) {
                // Handle first location of route (calculate from current location)
                totalRouteDistanceInMeters +=
                    distanceBetweenInMeters(currentLocation, it)
            } else {
                totalRouteDistanceInMeters +=
                    distanceBetweenInMeters(previousLocation, it)
            }
            // For next iterations
            previousLocation = it
        }
        return totalRouteDistanceInMeters
    }
}

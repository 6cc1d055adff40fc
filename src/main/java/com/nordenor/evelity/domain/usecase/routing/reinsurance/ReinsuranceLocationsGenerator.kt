/*
 * Produces intermediate locations on the straight line between two points. The distance between
 * them sets how many points there are, via the number generator. Each point interpolates latitude
 * and longitude separately at evenly spaced fractions of the segment. Level and site always come
 * from the start location.
 */
package com.nordenor.evelity.domain.usecase.routing.reinsurance

import com.nordenor.evelity.domain.computation.DistanceCalculator
import com.nordenor.evelity.domain.model.Location
import kotlin.math.max
import kotlin.math.min

class ReinsuranceLocationsGenerator(
    private val distanceCalculator: DistanceCalculator,
    private val reinsuranceNumberGenerator: ReinsuranceNumberGenerator
) {
    fun generateReassuringLocationsBetween(startLocation: Location, endLocation: Location) : List<Location> {
        val distanceInMeters =
            distanceCalculator.distanceBetweenInMeters(startLocation, endLocation)

        val reinsuranceNumber = reinsuranceNumberGenerator.getReinsuranceNumberFor(distanceInMeters)
        // Negative counts give an empty list; with a count of three, indices 0, 1 and 2 fall at
        // 1/4, 2/4 and 3/4 of the way.
        return List(max(0, reinsuranceNumber)) { reinsuranceLocationIndex ->
            generateReinsurranceLocationFrom(startLocation, endLocation, reinsuranceLocationIndex, reinsuranceNumber)
        }
    }

    /**
     * Builds the point for reinsuranceIndex, taking level and siteUuid from the start location
     * only; the end location's are never read.
     */
    private fun generateReinsurranceLocationFrom(
        startLocation: Location,
        endLocation: Location,
        reinsuranceIndex: Int,
        numberOfReinsurance: Int
    ): Location = Location(
        level = startLocation.level,
        latitude = getLatitudeBetween(startLocation, endLocation, reinsuranceIndex, numberOfReinsurance),
        longitude = getLongitudeBetween(startLocation, endLocation, reinsuranceIndex, numberOfReinsurance),
        siteUuid = startLocation.siteUuid,
    )

    private fun getLatitudeBetween(
        startLocation: Location,
        endLocation: Location,
        position: Int,
        numberOfReinsurance: Int
    ): Double {
        return getPointBetween(startLocation.latitude, endLocation.latitude, position, numberOfReinsurance)
    }

    private fun getLongitudeBetween(
        startLocation: Location,
        endLocation: Location,
        position: Int,
        numberOfReinsurance: Int
    ): Double {
        return getPointBetween(startLocation.longitude, endLocation.longitude, position, numberOfReinsurance)
    }

    private fun getPointBetween(first: Double, second: Double, position: Int, total: Int): Double {
        // The offset is computed from the absolute difference and then added or subtracted
        // depending on direction; for example, first 10.0, second 6.0, position 0 of 1 gives 10.0
        // - 2.0 = 8.0.
        val diff = max(first, second) - min(first, second)
        val somePoint = getPoint(diff, position, total)
        return if (first < second) first + somePoint else first - somePoint
    }

    // Evenly spaced offset: the points split the segment into (total + 1) equal parts
    private fun getPoint(diff: Double, position: Int, total: Int): Double {
        return diff * (position + 1) / (total + 1)
    }
}

package com.nordenor.evelity.domain.computation

import com.nordenor.evelity.domain.model.Location
import java.math.BigDecimal
import java.math.RoundingMode
import kotlin.math.acos
import kotlin.math.cos
import kotlin.math.sin

class HaversineDistanceCalculator : DistanceCalculator() {
    /**
     * Returns the distance between 2 locations in kilometers.
     * @param start the start position
     * @param end   the end position
     * @return the calculated distance
     */

    public override fun distanceBetweenInKilometers(start: Location, end: Location): Double {
        val lat1 = start.latitude
        val lon1 = start.longitude
        val lat2 = end.latitude
        val lon2 = end.longitude

        // Identical points return 0 early, since rounding can push the acos argument just above 1
        // and yield NaN.
        if ((lat1 == lat2) && (lon1 == lon2)) {
            return 0.0
        }
        // Spherical law of cosines gives the angle in degrees; 60 × 1.1515 × 1.609344 gives about
        // 111.19 km per degree.
        return Math.toDegrees(
            acos(
                (sin(Math.toRadians(lat1)) * sin(Math.toRadians(lat2)) +
                        cos(Math.toRadians(lat1)) * cos(Math.toRadians(lat2)) * cos(
                    Math.toRadians(lon1 - lon2)
                )).coerceIn(-1.0, 1.0)
            )
        ) * (60 * 1.1515 * 1.609344)
    }

    override fun distanceBetweenInMetersRoundedToNearest10(start: Location, end: Location): Int {
        // meters to tens of meters
        val distance: Double = distanceBetweenInMeters(start, end) / 10

        // round half up to the nearest integer
        return roundToInt(distance) * 10
    }

    private fun roundToInt(distance: Double): Int {
        // HALF_UP rounds 24.5 tens to 25, so 245 m returns 250.
        return BigDecimal(distance).setScale(0, RoundingMode.HALF_UP).toInt()
    }
}

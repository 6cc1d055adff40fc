/*
 * Holds one position fix: coordinates, floor level and site, plus optional accuracy, heading,
 * compass and acceleration readings. Every field except latitude, longitude, level and siteUuid
 * has a default, so callers can pass only what they know. Two fixes with different headings,
 * accuracies or sites still compare as the same location.
 */
package com.nordenor.evelity.domain.model

import java.io.Serializable

data class Location(
    val latitude: Double,
    val longitude: Double,
    val level: Int,
    val accuracy: Float = 0f,
    val heading: Double = 0.0,
    val headingAccuracy: HeadingAccuracy = HeadingAccuracy.HIGH,
    val headingAccuracyDegrees: Float = 0f,
    val locationType: LocationType = LocationType.INDOOR,
    val siteUuid: String,
    val compassHeading: Double = 0.0,
    val acceleration: Acceleration? = null,
) : Serializable {
    data class Acceleration(
        val x: Double,
        val y: Double,
        val z: Double,
    )

    enum class HeadingAccuracy {
        LOW,
        HIGH,
    }

    enum class LocationType {
        UNKNOWN,
        OUTDOOR,
        TRANSITION,
        INDOOR,
    }

    // Only the position and the level take part in equality
    override fun equals(other: Any?): Boolean = other is Location &&
        latitude == other.latitude &&
        longitude == other.longitude &&
        level == other.level

    /**
     * Uses the same three fields as equals, combined with the usual 31 multiplier, so equal
     * locations always hash alike.
     */
    override fun hashCode(): Int {
        var result = latitude.hashCode()
        result = 31 * result + longitude.hashCode()
        result = 31 * result + level
        return result
    }
}

package com.brabevel.core.positioning.model

// Stand-in for the com.brabevel positioning SDK's computed fix (not available). Heading and
// heading accuracy are in radians, accuracy in metres.

import com.brabevel.core.management.models.Level

data class CalculatedLocation(
    val lat: Double,
    val lon: Double,
    val level: Level?,
    val accuracy: Double,
    val heading: Double,
    val headingAccuracy: Double,
    val headingAccuracyClass: HeadingAccuracyClass,
    val type: LocationType,
) {
    enum class HeadingAccuracyClass {
        LOW,
        HIGH,
    }

    enum class LocationType {
        UNKNOWN,
        OUTDOOR,
        TRANSITION,
        INDOOR,
    }
}

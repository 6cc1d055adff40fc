/*
 * Builds a Location from bare coordinates and maps stored integer ordinals back to the Location
 * enums.
 */
@file:JvmName("LocationKt")

package com.nordenor.evelity.domain.model

/**
 * Sets level to 0 and siteUuid to an empty string, and leaves every other field at its default.
 */
fun Coordinates.toLocation(): Location = Location(
    latitude = latitude,
    longitude = longitude,
    level = 0,
    siteUuid = "",
)

/**
 * Any other value, such as -1 or 5, falls back to HIGH.
 */
fun Int.headingAccuracyFromOrdinal(): Location.HeadingAccuracy = when (this) {
    0 -> Location.HeadingAccuracy.LOW
    1 -> Location.HeadingAccuracy.HIGH
    else -> Location.HeadingAccuracy.HIGH
}

/**
 * Unmatched values, such as 7, map to INDOOR, the same as the Location default.
 */
fun Int.locationTypeFromOrdinal(): Location.LocationType = when (this) {
    0 -> Location.LocationType.UNKNOWN
    1 -> Location.LocationType.OUTDOOR
    2 -> Location.LocationType.TRANSITION
    3 -> Location.LocationType.INDOOR
    else -> Location.LocationType.INDOOR
}

/*
 * Builds Coordinates from a Location's latitude and longitude, passed in that order.
 */
package com.nordenor.evelity.domain.model

fun Location.toCoordinates(): Coordinates {
    return Coordinates(latitude, longitude)
}

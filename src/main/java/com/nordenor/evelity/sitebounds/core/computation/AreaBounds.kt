/*
 * Holds three corners of a site as coordinate pairs built from raw latitudes and longitudes. No
 * fourth corner is stored, so the area is described by the bottom-left corner and its two
 * neighbours.
 */
package com.nordenor.evelity.sitebounds.core.computation

import com.nordenor.evelity.domain.model.Coordinates

class AreaBounds(
    bottomLeftLatitude: Double, bottomLeftLongitude: Double,
    bottomRightLatitude: Double, bottomRightLongitude: Double,
    topLeftLatitude: Double, topLeftLongitude: Double,
) {
    val bottomLeft: Coordinates = Coordinates(bottomLeftLatitude, bottomLeftLongitude)
    val bottomRight: Coordinates = Coordinates(bottomRightLatitude, bottomRightLongitude)
    val topLeft: Coordinates = Coordinates(topLeftLatitude, topLeftLongitude)
}

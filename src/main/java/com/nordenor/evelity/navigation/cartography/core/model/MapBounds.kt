/*
 * Pairs the north-east and south-west corners of a rectangular map area.
 */
package com.nordenor.evelity.navigation.cartography.core.model

import com.mapbox.geojson.Point

data class MapBounds(
    val northEast: Point,
    val southWest: Point
)

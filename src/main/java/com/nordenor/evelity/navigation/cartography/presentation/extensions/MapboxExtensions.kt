/*
 * Converts a domain Location to a geojson Point, with longitude first.
 */
package com.nordenor.evelity.navigation.cartography.presentation.extensions

import com.mapbox.geojson.Point
import com.nordenor.evelity.domain.model.Location

internal fun Location.toPoint(): Point = Point.fromLngLat(longitude, latitude)

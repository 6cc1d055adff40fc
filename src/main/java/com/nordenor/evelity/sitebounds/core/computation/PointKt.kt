/*
 * Projects coordinates onto a plane by scaling longitude with the given cosine factor and leaving
 * latitude unscaled. Both axes are multiplied by the same radius.
 */
@file:JvmName("PointKt")

package com.nordenor.evelity.sitebounds.core.computation

import com.nordenor.evelity.domain.model.Coordinates

private const val EARTH_RADIUS_KM = 6371.0
fun Coordinates.toPoint(equirectangularProjectionConst : Double): Point = Point(
    EARTH_RADIUS_KM * longitude * equirectangularProjectionConst,
    EARTH_RADIUS_KM * latitude
)

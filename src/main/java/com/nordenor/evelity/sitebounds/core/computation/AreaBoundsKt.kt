/*
 * Converts site bounds into area bounds, passing each corner's latitude and longitude in the same
 * order.
 */
@file:JvmName("AreaBoundsKt")

package com.nordenor.evelity.sitebounds.core.computation

import com.nordenor.evelity.domain.model.SiteBounds

fun SiteBounds.toAreaBounds() = AreaBounds(
    bottomLeftLatitude, bottomLeftLongitude,
    bottomRightLatitude, bottomRightLongitude,
    topLeftLatitude, topLeftLongitude
)

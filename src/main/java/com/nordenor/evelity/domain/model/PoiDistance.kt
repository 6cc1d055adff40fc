/*
 * Pairs a point of interest with an integer distance value.
 */
package com.nordenor.evelity.domain.model

data class PoiDistance (
    val poi: PointOfInterest,
    val distance: Int,
) {
}

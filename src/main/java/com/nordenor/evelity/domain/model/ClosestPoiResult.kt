/*
 * Result type with one case holding a PointOfInterest and two singleton cases carrying no data.
 */
package com.nordenor.evelity.domain.model

sealed class ClosestPoiResult {
    data class PoiFound(val poi: PointOfInterest) : ClosestPoiResult()
    object ClosestPoiNotFound : ClosestPoiResult()
    object NoPoiOnSite : ClosestPoiResult()
}

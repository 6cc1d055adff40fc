/*
 * Measures the user's distance to each point of a tour and reports where the nearest one sits. The
 * user is either near the departure point, which is the first point, or there is a later point
 * that is closer.
 */
package com.nordenor.evelity.tour.core.usecase

import com.nordenor.evelity.domain.computation.DistanceCalculator
import com.nordenor.evelity.domain.model.Location
import com.nordenor.evelity.domain.model.PoiDistance
import com.nordenor.evelity.domain.model.PointOfInterest

class GetClosestPoiOnTourUseCase(private val distanceCalculator: DistanceCalculator) {
    operator fun invoke(userLocation: Location, tourPois: List<PointOfInterest>): ClosestPoiOnTourResult {
        // Distances are truncated to whole meters, so 12.9 m counts as 12.
        val calculatedDistances = tourPois.map { poi -> PoiDistance(poi, distanceCalculator.distanceBetweenInMeters(
            userLocation, poi.location).toInt()) }
        // minByOrNull keeps the first of equal distances, and indexOf finds the first equal point,
        // so ties and duplicate points resolve to the earliest position.
        val nearestPoiIndex = calculatedDistances.minByOrNull { it.distance }?.let { tourPois.indexOf(it.poi) }
        // The first POI of the tour is the departure; an empty tour also counts as being at the departure
        return if(nearestPoiIndex == 0 || nearestPoiIndex == null) ClosestPoiOnTourResult.NearDeparture else ClosestPoiOnTourResult.CloserPoiAvailable(
            tourPois[nearestPoiIndex])
    }
    sealed interface ClosestPoiOnTourResult {
        data class CloserPoiAvailable(val poi: PointOfInterest) : ClosestPoiOnTourResult
        object NearDeparture : ClosestPoiOnTourResult
    }
}

/*
 * Finds the POI the user is standing closest to on a site: each POI of the site and its children
 * are paired with their distance to the user, and GetClosestPoiByPoiDistancesUseCase chooses among
 * them using the user's level.
 */
package com.nordenor.evelity.domain.usecase.poi

import com.nordenor.evelity.domain.boundary.PoiRepository
import com.nordenor.evelity.domain.computation.DistanceCalculator
import com.nordenor.evelity.domain.model.ClosestPoiResult
import com.nordenor.evelity.domain.model.ClosestPoiResult.ClosestPoiNotFound
import com.nordenor.evelity.domain.model.ClosestPoiResult.NoPoiOnSite
import com.nordenor.evelity.domain.model.ClosestPoiResult.PoiFound
import com.nordenor.evelity.domain.model.Location
import com.nordenor.evelity.domain.model.PoiDistance

class FindClosestPoiOnSiteUseCase(
    private val poiRepository: PoiRepository,
    private val distanceCalculator: DistanceCalculator,
    private val getClosestPoiByPoiDistancesUseCase: GetClosestPoiByPoiDistancesUseCase
) {

    suspend operator fun invoke(location: Location, siteId: Int): ClosestPoiResult {

        val allPoisWithADistanceFromUser =
            calculateDistanceFromPoisToUserLocation(location, siteId)

        // An empty list means the site has no POIs at all (NoPoiOnSite); a non-empty list in which
        // no entry passes the closeness rules gives ClosestPoiNotFound instead.
        if (allPoisWithADistanceFromUser.isEmpty()) return NoPoiOnSite

        return getClosestPoiByPoiDistancesUseCase(allPoisWithADistanceFromUser, location.level)
            ?.let { PoiFound(it) }
            ?: ClosestPoiNotFound
    }

    /**
     * Each parent's child POIs come before the parent itself, so a parent with two children yields
     * three entries; any fraction in the distance is dropped by toInt before the thresholds are
     * compared.
     */
    private suspend fun calculateDistanceFromPoisToUserLocation(
        location: Location,
        siteId: Int
    ): List<PoiDistance> =
        poiRepository.getPoisBySiteId(siteId)
            .flatMap { it.poiChild.plus(it) }
            .map {
                PoiDistance(
                    poi = it,
                    distance = distanceCalculator.distanceBetweenInMeters(location, it.location)
                        .toInt()
                )
            }
}

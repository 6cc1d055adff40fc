/*
 * Finds the site whose bounds contain a departure location, then the closest POI on that site, and
 * stores that POI as the cached departure POI.
 */
package com.nordenor.evelity.domain.usecase.routing

import com.nordenor.evelity.domain.boundary.NavigationCache
import com.nordenor.evelity.domain.model.ClosestPoiResult
import com.nordenor.evelity.domain.model.Location
import com.nordenor.evelity.domain.usecase.poi.FindClosestPoiOnSiteUseCase
import com.nordenor.evelity.domain.usecase.site.FindSiteInsideBoundsUseCase

class UpdateDeparturePoiForLocationUseCase(
    private val findSiteInsideBoundsUseCase: FindSiteInsideBoundsUseCase,
    private val findClosestPoiOnSiteUseCase: FindClosestPoiOnSiteUseCase,
    private val navigationCache: NavigationCache,
) {
    suspend operator fun invoke(departure: Location) {
        // If no site covers the location, the method returns early and the cache is left as it
        // was.
        val site = findSiteInsideBoundsUseCase(departure) ?: return

        // Any result other than PoiFound is ignored, so the previously cached departure POI stays
        // in place.
        when(val departurePoi = findClosestPoiOnSiteUseCase(departure, site.id)){
            is ClosestPoiResult.PoiFound -> navigationCache.departurePoi = departurePoi.poi
            else -> {}
        }
    }
}

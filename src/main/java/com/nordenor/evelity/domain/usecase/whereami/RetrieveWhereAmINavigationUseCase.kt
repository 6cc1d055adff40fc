/*
 * Builds a "where am I" answer for the device's current location. It fetches the location and asks
 * RetrieveWhereAmIUseCase for a floor description. Only when that result has no description does
 * it fall back to the closest POI on the result's site. Each outcome maps to one
 * WhereAmINavigationResult case.
 */
package com.nordenor.evelity.domain.usecase.whereami

import com.nordenor.evelity.domain.model.ClosestPoiResult
import com.nordenor.evelity.domain.model.Location
import com.nordenor.evelity.domain.usecase.location.GetCurrentLocationUseCase
import com.nordenor.evelity.domain.usecase.poi.FindClosestPoiOnSiteUseCase
import com.nordenor.evelity.domain.usecase.whereami.RetrieveWhereAmIUseCase.WhereAmIResult

class RetrieveWhereAmINavigationUseCase (private val getCurrentLocationUseCase: GetCurrentLocationUseCase,
    private val retrieveWhereAmIUseCase: RetrieveWhereAmIUseCase,
    private val findClosestPoiOnSiteUseCase: FindClosestPoiOnSiteUseCase) {

    suspend operator fun invoke(): WhereAmINavigationResult {
        val location = getCurrentLocationUseCase()
        return onAcceptableLocation(location)
    }

    private suspend fun onAcceptableLocation(location: Location): WhereAmINavigationResult {
        // Any result other than these two cases yields PositionNotFound.
        return when (val result = retrieveWhereAmIUseCase(location)) {
            is WhereAmIResult.WhereAmI -> WhereAmINavigationResult.WithFloorDescription(location.level, result.floorDescription)
            is WhereAmIResult.WhereAmIWithoutDescription -> onFloorDescriptionEmpty(location, result)
            else -> WhereAmINavigationResult.PositionNotFound

        }
    }

    private suspend fun onFloorDescriptionEmpty(
        location: Location,
        whereAmIWithoutDescription: WhereAmIResult.WhereAmIWithoutDescription
    ):WhereAmINavigationResult {
       // The siteId from the description-less result limits the POI search to that site.
       return when (val result = findClosestPoiOnSiteUseCase(location, whereAmIWithoutDescription.siteId)){
            is ClosestPoiResult.PoiFound -> WhereAmINavigationResult.WithPoi(location.level, result.poi.label)
            // With no closest POI found, the level is still reported as a circulation zone, while
            // a site with no POI at all gives PositionNotFound.
            ClosestPoiResult.ClosestPoiNotFound -> WhereAmINavigationResult.CirculationZone(location.level)
            ClosestPoiResult.NoPoiOnSite -> WhereAmINavigationResult.PositionNotFound
        }
    }

    /**
     * Every case except PositionNotFound carries the floor level taken from the current location.
     */
    sealed class WhereAmINavigationResult {
        data class WithFloorDescription(
            val floorLevel: Int,
            val floorDescription: String
        ) : WhereAmINavigationResult()

        object PositionNotFound : WhereAmINavigationResult()

        data class WithPoi(
            val floorLevel: Int,
            val poiLabel: String
        ) : WhereAmINavigationResult()

        data class CirculationZone(val floorLevel: Int) : WhereAmINavigationResult()

    }
}

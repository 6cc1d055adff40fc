/*
 * Turns the device's current position into a home-screen "where am I" answer. It first asks for a
 * short, accurate location, and if none settles the result is PositionNotFound. A settled location
 * goes to RetrieveWhereAmIUseCase. A floor with a description is returned as is. A floor without
 * one leads to a search for the closest point of interest on that site. Any other answer means the
 * user is off site. Every branch ends in one case of the sealed WhereAmIHomeResult.
 */
package com.nordenor.evelity.domain.usecase.whereami

import com.nordenor.evelity.domain.model.ClosestPoiResult
import com.nordenor.evelity.domain.model.Location
import com.nordenor.evelity.domain.model.PointOfInterest
import com.nordenor.evelity.domain.model.StableLocation
import com.nordenor.evelity.domain.usecase.location.GetShortAccurateLocationOrTimeoutUseCase
import com.nordenor.evelity.domain.usecase.poi.FindClosestPoiOnSiteUseCase
import com.nordenor.evelity.domain.usecase.whereami.RetrieveWhereAmIHomeUseCase.WhereAmIHomeResult.WithFloorDescription
import com.nordenor.evelity.domain.usecase.whereami.RetrieveWhereAmIHomeUseCase.WhereAmIHomeResult.WithPoi
import com.nordenor.evelity.domain.usecase.whereami.RetrieveWhereAmIUseCase.WhereAmIResult
import com.nordenor.evelity.domain.usecase.whereami.RetrieveWhereAmIUseCase.WhereAmIResult.WhereAmIWithoutDescription

class RetrieveWhereAmIHomeUseCase(
    private val findClosestPoiOnSiteUseCase: FindClosestPoiOnSiteUseCase,
    private val getShortAccurateLocationOrTimeoutUseCase: GetShortAccurateLocationOrTimeoutUseCase,
    private val retrieveWhereAmIUseCase: RetrieveWhereAmIUseCase
) {
    suspend operator fun invoke(): WhereAmIHomeResult {

        // As a when expression without else, this compiles only because the two branches cover
        // every StableLocation case.
        return when (val stableLocation = getShortAccurateLocationOrTimeoutUseCase()) {
            is StableLocation.StableLocationFound -> {
                onAcceptableLocation(stableLocation.location)
            }
            is StableLocation.StableLocationNotFound -> {
                onUserStableLocationNotFound()
            }
        }
    }

    private suspend fun onAcceptableLocation(location: Location): WhereAmIHomeResult {

        // The else branch catches every WhereAmIResult other than the two subtypes matched here,
        // and all of them map to NotOnSite.
        return when (val whereAmIResult = retrieveWhereAmIUseCase(location)) {
            is RetrieveWhereAmIUseCase.WhereAmIResult.WhereAmI -> onFloorDescriptionFound(whereAmIResult)
            is RetrieveWhereAmIUseCase.WhereAmIResult.WhereAmIWithoutDescription -> onFloorDescriptionEmpty(location,whereAmIResult)
            else -> onUserNotOnSite()
        }

    }

    private suspend fun onFloorDescriptionEmpty(location: Location, whereAmIResult: WhereAmIWithoutDescription): WhereAmIHomeResult {
        // The site id comes from the located floor, so the POI search is limited to the site the
        // user was placed on.
        val siteId = whereAmIResult.siteId
        return when (val closestPoiResult = findClosestPoiOnSiteUseCase(location, siteId)) {
            is ClosestPoiResult.PoiFound -> {
                onUserClosestPoiFound(whereAmIResult, closestPoiResult.poi)
            }
            // Even without a POI, the floor and site labels are still known, so they are reported
            // as a CirculationZone.
            ClosestPoiResult.ClosestPoiNotFound -> {
                onUserClosestPoiNotFound(whereAmIResult)
            }
            // A site with no POIs at all is reported as PositionNotFound, like a missing stable
            // location, not as a circulation zone.
            ClosestPoiResult.NoPoiOnSite -> onUserStableLocationNotFound()
        }
    }

    private fun onFloorDescriptionFound(whereAmI: WhereAmIResult.WhereAmI): WithFloorDescription {
        return WithFloorDescription(whereAmI.floorLabel, whereAmI.siteLabel, whereAmI.floorDescription)
    }

    private fun onUserClosestPoiFound(whereAmIResult: WhereAmIWithoutDescription, closestPoi: PointOfInterest): WithPoi {
        return WithPoi(whereAmIResult.floorLabel, whereAmIResult.siteLabel, closestPoi.label)
    }

    private fun onUserStableLocationNotFound(): WhereAmIHomeResult.PositionNotFound {
        return WhereAmIHomeResult.PositionNotFound
    }

    private fun onUserClosestPoiNotFound(
        whereAmIResult: WhereAmIWithoutDescription
    ): WhereAmIHomeResult {
        return WhereAmIHomeResult.CirculationZone(whereAmIResult.floorLabel, whereAmIResult.siteLabel)
    }

    private fun onUserNotOnSite(): WhereAmIHomeResult {
        return WhereAmIHomeResult.NotOnSite
    }

    /**
     * Two cases are objects with no data. The three data classes all carry floor and site labels,
     * plus either a POI label, a floor description or nothing more.
     */
    sealed class WhereAmIHomeResult {
        object PositionNotFound: WhereAmIHomeResult()
        data class WithPoi(val floorLabel: String, val siteLabel: String, val poiLabel: String): WhereAmIHomeResult()
        data class CirculationZone(val floorLabel: String, val siteLabel: String): WhereAmIHomeResult()
        data class WithFloorDescription(val floorLabel: String, val siteLabel: String, val floorDescription: String): WhereAmIHomeResult()
        object NotOnSite: WhereAmIHomeResult()

    }
}

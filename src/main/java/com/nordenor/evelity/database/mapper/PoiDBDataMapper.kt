/*
 * Builds domain PointOfInterest objects from flat located-POI rows, nesting a Location and a
 * PoiCategory built from their columns. Each conversion suspends because the site uuid is looked
 * up through GetSiteByIdUseCase, so the list overload makes one lookup per POI. The closed flag is
 * worked out from the trouble fields against the current time.
 */
package com.nordenor.evelity.database.mapper

import com.nordenor.evelity.database.entity.LocatedPoi
import com.nordenor.evelity.database.utils.SystemTimeUtil
import com.nordenor.evelity.domain.model.Location
import com.nordenor.evelity.domain.model.PoiCategory
import com.nordenor.evelity.domain.model.PoiTrouble
import com.nordenor.evelity.domain.model.PointOfInterest
import com.nordenor.evelity.domain.usecase.site.GetSiteByIdUseCase

class PoiDBDataMapper(private val getSiteByIdUseCase: GetSiteByIdUseCase) {
    suspend fun transform(locatedPoi: List<LocatedPoi>): List<PointOfInterest> {
        return locatedPoi.map { currentLocatedPoi -> transform(currentLocatedPoi) }
    }

    suspend fun transform(currentLocatedPoi: LocatedPoi): PointOfInterest {
        return PointOfInterest(
            id = currentLocatedPoi.id,
            label = currentLocatedPoi.label,
            location = Location(
                latitude = currentLocatedPoi.latitude,
                longitude = currentLocatedPoi.longitude,
                level = currentLocatedPoi.level,
                siteUuid = convertPoiSiteIdToUuid(currentLocatedPoi)
            ),
            siteId = currentLocatedPoi.siteId,
            poiCategory = PoiCategory(
                uuid = currentLocatedPoi.categoryUuid,
                name = currentLocatedPoi.categoryName
            ),
            description = currentLocatedPoi.description,
            uuid = currentLocatedPoi.uuid,
            isClosed = isClosed(currentLocatedPoi),
        )
    }

    /**
     * The !! throws NullPointerException when no site is found for poi.siteId, which aborts the
     * whole list mapping.
     */
    private suspend fun convertPoiSiteIdToUuid(poi: LocatedPoi): String {
        return getSiteByIdUseCase(poi.siteId)!!.uuid
    }

    /**
     * A POI is closed only when its trouble is CLOSED and the current second falls inside the
     * optional window. A null bound leaves that side open, and both bounds are inclusive. Example:
     * with start 100 and end 200, now 200 gives closed and now 201 gives open.
     */
    private fun isClosed(poi: LocatedPoi): Boolean {
        val currentTimeSeconds = SystemTimeUtil.currentTimeSeconds()

        if (poi.trouble != PoiTrouble.CLOSED) {
            return false
        }
        if (poi.troubleStart != null) {
            if (poi.troubleStart > currentTimeSeconds) {
                return false
            }
        }
        if (poi.troubleEnd != null) {
            if (poi.troubleEnd < currentTimeSeconds) {
                return false
            }
        }
        return true
    }
}

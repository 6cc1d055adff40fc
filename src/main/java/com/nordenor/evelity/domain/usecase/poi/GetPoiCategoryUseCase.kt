/*
 * Lists the distinct categories of the POIs on a site. When a departure is being chosen, the POI
 * cached as the navigation arrival is dropped first, so a category held only by that POI is not
 * offered.
 */
package com.nordenor.evelity.domain.usecase.poi

import com.nordenor.evelity.domain.boundary.NavigationCache
import com.nordenor.evelity.domain.boundary.PoiRepository
import com.nordenor.evelity.domain.model.PoiCategory
import com.nordenor.evelity.domain.model.PointOfInterest

class GetPoiCategoryUseCase(
    private val poiRepository: PoiRepository,
    private val navigationCache: NavigationCache
) {
    suspend operator fun invoke(siteId: Int, isDeparture: Boolean): List<PoiCategory> {

        val arrivalPoiId = navigationCache.arrivalPoi?.id

        var poiList = poiRepository.getPoisBySiteId(siteId)

        if (isDeparture) {
            // With no cached arrival POI the compared id is null, so this filter keeps every POI.
            poiList = poiList.filter { it.id != arrivalPoiId }
        }

        return poiList
            .map(PointOfInterest::poiCategory)
            .distinct()

    }
}

/*
 * Fetches the geolocated content attached to one POI and returns it sorted ascending by
 * readingOrder.
 */
package com.nordenor.evelity.domain.usecase.geolocatedcontent

import com.nordenor.evelity.domain.boundary.GeoLocatedContentRepository
import com.nordenor.evelity.domain.model.GeoLocatedContent

class GetGeoLocatedContentForPoiUseCase(
    private val geoLocatedContentRepository: GeoLocatedContentRepository
) {
    /**
     * sortedBy is stable, so items that share a readingOrder keep the order the repository gave
     * them.
     */
    suspend operator fun invoke(poiUuid: String): List<GeoLocatedContent> =
        geoLocatedContentRepository.getGeoLocatedContentForPoi(poiUuid).sortedBy { it.readingOrder }
}

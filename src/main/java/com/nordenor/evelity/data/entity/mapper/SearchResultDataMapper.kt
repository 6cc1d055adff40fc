/*
 * Converts recent search results between their domain form and stored rows.
 */
package com.nordenor.evelity.data.entity.mapper

import com.nordenor.evelity.core.model.SearchResult
import com.nordenor.evelity.data.entity.db.SearchResultDbEntity
import com.nordenor.evelity.domain.model.PointOfInterest

class SearchResultDataMapper {

    /**
     * Title comes from the POI label and subtitle from siteLabel, which may be null; the row
     * itself contributes only placeUuid.
     */
    fun transform(
        searchResultDbEntity: SearchResultDbEntity,
        pointOfInterest: PointOfInterest,
        siteLabel: String?
    ): SearchResult {
        return SearchResult(
            title = pointOfInterest.label,
            subtitle = siteLabel,
            pointOfInterest = pointOfInterest,
            placeUuid = searchResultDbEntity.placeUuid
        )
    }

    /**
     * Stores just the POI uuid, the place uuid and the caller's timestamp; title and subtitle are
     * not kept and are rebuilt on read.
     */
    fun transform(
        searchResult: SearchResult,
        timestamp: Long
    ): SearchResultDbEntity {
        return SearchResultDbEntity(
            poiUuid = searchResult.pointOfInterest.uuid,
            placeUuid = searchResult.placeUuid,
            timestamp = timestamp
        )
    }
}

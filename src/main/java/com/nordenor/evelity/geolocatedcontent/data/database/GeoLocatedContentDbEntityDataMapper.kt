/*
 * Turns joined database rows into domain GeoLocatedContent objects, one per row, in the same
 * order, so the query's readingOrder sort is kept.
 */
package com.nordenor.evelity.geolocatedcontent.data.database

import com.nordenor.evelity.domain.model.GeoLocatedContent

class GeoLocatedContentDbEntityDataMapper {
    fun transform(geoLocatedContentDbEntity: List<GeoLocatedContentWithLocalizationDbEntity>): List<GeoLocatedContent> {
        // The arguments are positional, so their order must follow the GeoLocatedContent
        // constructor's parameters; the row id is dropped.
        return geoLocatedContentDbEntity.map { GeoLocatedContent(
            it.uuid,
            it.description,
            it.audioFileUrl,
            it.imageFileUrl,
            it.name,
            it.poiUuid,
            it.readingOrder
        ) }
    }
}

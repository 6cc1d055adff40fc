/*
 * Converts favorites between the domain model and the stored row, which keeps only keys: the
 * site's uuid, the point of interest's id and the place uuid.
 */
package com.nordenor.evelity.data.entity.mapper

import com.nordenor.evelity.data.entity.db.FavoriteDbEntity
import com.nordenor.evelity.domain.model.Favorite
import com.nordenor.evelity.domain.model.PointOfInterest
import com.nordenor.evelity.domain.model.Site

class FavoriteEntityDataMapper {

    /**
     * Reads only id and placeUuid from the row; the caller supplies the Site and PointOfInterest
     * already resolved.
     */
    fun transformFavoriteEntity(
        favoriteDbEntity: FavoriteDbEntity,
        site: Site,
        pointOfInterest: PointOfInterest
    ): Favorite {
        return Favorite(
            id = favoriteDbEntity.id,
            site = site,
            poi = pointOfInterest,
            placeUuid = favoriteDbEntity.placeUuid
        )
    }

    fun transformFavorite(item: Favorite): FavoriteDbEntity {
        return FavoriteDbEntity(
            id = item.id,
            siteUuid = item.site.uuid,
            poiId = item.poi.id,
            placeUuid = item.placeUuid
        )
    }
}

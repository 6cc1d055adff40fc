/*
 * Converts Room site bounds rows into domain SiteBounds objects, field by field, for the
 * repository's cache.
 */
package com.nordenor.evelity.sitebounds.data

import com.nordenor.evelity.domain.model.SiteBounds

internal class SiteBoundsDbDataMapper {

    /**
     * Keeps input order, so first-match lookups follow row order; an empty list maps to an empty
     * list.
     */
    fun transform(siteBoundsDbEntities: List<SiteBoundsDbEntity>): List<SiteBounds> =
        siteBoundsDbEntities.map(this::transform)

    /**
     * Copies three corners and the site id.
     */
    fun transform(siteBoundsDbEntity: SiteBoundsDbEntity): SiteBounds =
        SiteBounds(
            id = siteBoundsDbEntity.id,
            bottomLeftLatitude = siteBoundsDbEntity.bottomLeftLatitude,
            bottomLeftLongitude = siteBoundsDbEntity.bottomLeftLongitude,
            bottomRightLatitude = siteBoundsDbEntity.bottomRightLatitude,
            bottomRightLongitude = siteBoundsDbEntity.bottomRightLongitude,
            topLeftLatitude = siteBoundsDbEntity.topLeftLatitude,
            topLeftLongitude = siteBoundsDbEntity.topLeftLongitude,
            siteId = siteBoundsDbEntity.siteId
        )

}

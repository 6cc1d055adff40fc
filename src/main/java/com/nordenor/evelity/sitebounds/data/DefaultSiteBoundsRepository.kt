/*
 * Keeps site bounds in a lazily filled in-memory list: the first lookup reads every row through
 * the DAO and maps them, and later calls reuse that list. Both finders scan it in stored order and
 * return the first match or null.
 */
package com.nordenor.evelity.sitebounds.data

import com.nordenor.evelity.domain.boundary.SiteBoundsRepository
import com.nordenor.evelity.domain.model.Location
import com.nordenor.evelity.domain.model.SiteBounds
import com.nordenor.evelity.domain.model.toCoordinates
import com.nordenor.evelity.sitebounds.core.boundary.CoordinatesWithinAreaDetector

internal class DefaultSiteBoundsRepository(
    private val siteBoundsDao: SiteBoundsDao,
    private val siteBoundsDbDataMapper: SiteBoundsDbDataMapper,
    private val coordinatesWithinAreaDetector: CoordinatesWithinAreaDetector,
) : SiteBoundsRepository {

    /**
     * If the table has no rows, this stays empty, so every call queries the database again.
     */
    private var siteBounds: List<SiteBounds> = emptyList()

    override suspend fun getAllSiteBounds(): List<SiteBounds> {
        // Loaded from the database only while the in-memory cache is empty
        if (siteBounds.isEmpty()) {
            siteBounds = siteBoundsDbDataMapper.transform(siteBoundsDao.getAll())
        }
        return siteBounds
    }

    /**
     * Where areas overlap, the site listed earliest wins.
     */
    override suspend fun findCorrespondingSiteBoundsFor(location: Location): SiteBounds? =
        getAllSiteBounds().firstOrNull {
            coordinatesWithinAreaDetector.areCoordinatesWithinSite(location.toCoordinates(), it)
        }

    override suspend fun findCorrespondingSiteBoundsFor(siteId: Int): SiteBounds? =
        getAllSiteBounds().firstOrNull {
            it.siteId == siteId
        }

}

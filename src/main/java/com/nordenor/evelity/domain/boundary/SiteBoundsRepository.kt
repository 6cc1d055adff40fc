/*
 * Declares suspending access to site bounds: all of them, or a nullable match for a location or a
 * site id.
 */
package com.nordenor.evelity.domain.boundary

import com.nordenor.evelity.domain.model.Location
import com.nordenor.evelity.domain.model.SiteBounds

interface SiteBoundsRepository {
    suspend fun getAllSiteBounds(): List<SiteBounds>
    suspend fun findCorrespondingSiteBoundsFor(location: Location): SiteBounds?
    suspend fun findCorrespondingSiteBoundsFor(siteId: Int): SiteBounds?
}

/*
 * Contract for deciding whether a coordinate lies inside the area described by a site's bounds.
 */
package com.nordenor.evelity.sitebounds.core.boundary

import com.nordenor.evelity.domain.model.Coordinates
import com.nordenor.evelity.domain.model.SiteBounds

interface CoordinatesWithinAreaDetector {
    fun areCoordinatesWithinSite(coordinates: Coordinates, siteBounds: SiteBounds): Boolean
}

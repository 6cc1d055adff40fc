/*
 * Suspending lookup of all geolocated content attached to one point of interest UUID.
 */
package com.nordenor.evelity.domain.boundary

import com.nordenor.evelity.domain.model.GeoLocatedContent

interface GeoLocatedContentRepository {
    suspend fun getGeoLocatedContentForPoi(poiUuid: String): List<GeoLocatedContent>
}

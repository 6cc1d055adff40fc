/*
 * Finds a nullable level from an altitude and an optional site id, and loads a Floor by level and
 * site.
 */
package com.nordenor.evelity.domain.boundary

import com.nordenor.evelity.domain.model.Floor

interface FloorRepository {
    suspend fun getLevelOfAltitudeInSite(altitude: Int, sideId: Int?): Int?
    suspend fun getFloorBy(level: Int, siteId: Int): Floor
}

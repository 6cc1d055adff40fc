/*
 * Declares suspending queries that return points of interest in bulk, per site, per site and
 * category, or one at a time.
 */
package com.nordenor.evelity.domain.boundary

import com.nordenor.evelity.domain.model.PointOfInterest

interface PoiRepository {
    suspend fun getAllPoi(): List<PointOfInterest>
    suspend fun getAllHelpPoint(): List<PointOfInterest>

    /**
     * Single lookups by uuid or id may return null, which callers must handle.
     */
    suspend fun getPoiByUuid(poiUuid: String): PointOfInterest?
    suspend fun getPoiById(id: Int): PointOfInterest?
    suspend fun getPoiBySiteIdAndCategoryUuid(siteId: Int, categoryUuid: String): List<PointOfInterest>
    suspend fun getPoisBySiteId(siteId: Int): List<PointOfInterest>
    suspend fun getAllDefaultPois(): List<PointOfInterest>
}

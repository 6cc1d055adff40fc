package com.nordenor.evelity.data.provider.sites.dao

import com.nordenor.evelity.data.entity.db.SiteDbEntity

/**
 * Interface providing [SiteDbEntity] instances.
 */
interface SitesCacheProvider {

    /**
     * Retrieve all site of this place.
     */
    suspend fun getAllSitesOf(placeUuid: String): List<SiteDbEntity>

    /**
     * Insert sites to the database
     */
    suspend fun insertSites(siteDbEntity: List<SiteDbEntity>)

    /**
     * Replace all sites for a place
     */
    suspend fun replaceAllSitesForPlace(siteDbEntity: List<SiteDbEntity>, placeUuid: String)

    /**
     * Get site by id
     */
    suspend fun getSiteBy(id: Int): SiteDbEntity?

    /**
     * Get site by uuid
     */
    suspend fun getSiteByUuid(uuid: String): SiteDbEntity?
}

/*
 * Adapts SitesDao to the SitesCacheProvider interface by forwarding every call with its arguments
 * unchanged, so the DAO alone decides queries and conflict handling.
 */
package com.nordenor.evelity.data.provider.sites.dao

import com.nordenor.evelity.data.database.site.SitesDao
import com.nordenor.evelity.data.entity.db.SiteDbEntity

/**
 * Default sites Dao provider.
 */
class DefaultSitesCacheProvider(private val sitesDao: SitesDao) : SitesCacheProvider {
    override suspend fun getAllSitesOf(placeUuid: String): List<SiteDbEntity> =
        sitesDao.getSitesFromOnePlace(placeUuid)

    override suspend fun insertSites(siteDbEntity: List<SiteDbEntity>) =
        sitesDao.insertSites(siteDbEntity)

    /**
     * The list and place UUID go through as given, and SitesDao.replaceAllForPlace alone defines
     * what replacing means.
     */
    override suspend fun replaceAllSitesForPlace(siteDbEntity: List<SiteDbEntity>, placeUuid: String) =
        sitesDao.replaceAllForPlace(siteDbEntity, placeUuid)

    /**
     * The DAO's nullable result is returned as is.
     */
    override suspend fun getSiteBy(id: Int): SiteDbEntity? = sitesDao.getSiteBy(id)

    override suspend fun getSiteByUuid(uuid: String): SiteDbEntity? = sitesDao.getSiteByUuid(uuid)

}

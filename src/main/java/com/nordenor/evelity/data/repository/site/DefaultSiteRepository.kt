/*
 * Serves sites from the sites cache provider, converting each cached entry to the domain Site
 * through the site mapper. For the current place, it reads the stored current place uuid, loads
 * that place from the places cache, maps it, then lists its sites and sorts them with
 * sitesToAlphabetically.
 */
package com.nordenor.evelity.data.repository.site

import com.nordenor.evelity.data.entity.mapper.PlaceDbEntityDataMapper
import com.nordenor.evelity.data.entity.mapper.SiteDbDataMapper
import com.nordenor.evelity.data.provider.cache.PlacesCacheProvider
import com.nordenor.evelity.data.provider.sites.dao.SitesCacheProvider
import com.nordenor.evelity.domain.boundary.SiteRepository
import com.nordenor.evelity.domain.boundary.UserPreferenceRepository
import com.nordenor.evelity.domain.model.Site
import com.nordenor.evelity.utils.sitesToAlphabetically

/**
 * Default implementation of [SiteRepository]
 */
class DefaultSiteRepository(private val sitesProvider: SitesCacheProvider, private val siteDbDataMapper: SiteDbDataMapper,
                            private val userPreferenceRepository: UserPreferenceRepository,
                            private val placesCacheProvider: PlacesCacheProvider,
                            private val placeDbEntityDataMapper: PlaceDbEntityDataMapper
) : SiteRepository {
	override suspend fun getAllSitesOfCurrentPlace(): List<Site> {

		// If there is no current place, or that place is not in the cache, the result is an empty
		// list rather than an error.
		val placeUuidCurrent  = userPreferenceRepository.getCurrentPlace() ?: return emptyList()
		val place = placesCacheProvider.getPlaceByUid(placeUuidCurrent) ?: return emptyList()
		val placed = placeDbEntityDataMapper.transformPlaceEntity(place)

		// Only this path applies sitesToAlphabetically; getAllSitesOfPlace keeps the provider's
		// order.
		return getAllSitesOfPlace(placed.uuid).sitesToAlphabetically()
	}

	override suspend fun getAllSitesOfPlace(placeUuid: String): List<Site> {
		// Entries the mapper turns into null are dropped, so the list can be shorter than the
		// cached set.
		return sitesProvider.getAllSitesOf(placeUuid)
			.mapNotNull { site -> siteDbDataMapper.transformSite(site) }
	}

	override suspend fun getSiteWith(id: Int): Site? {
		return siteDbDataMapper.transformSite(sitesProvider.getSiteBy(id))
	}

	override suspend fun getSiteByUuid(uuid: String): Site? {
		return siteDbDataMapper.transformSite(sitesProvider.getSiteByUuid(uuid))
	}


}

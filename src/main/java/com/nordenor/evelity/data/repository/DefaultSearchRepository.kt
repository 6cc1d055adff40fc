/*
 * Saves search results stamped with the time of saving and rebuilds the last results for a place
 * from what the search provider stored. On save, the mapper turns a domain result into the stored
 * form. On retrieval, each stored entry's point of interest is looked up by its UUID, then that
 * point's site label is read from the sites cache, and the mapper combines the three into a domain
 * result.
 */
package com.nordenor.evelity.data.repository

import com.nordenor.evelity.core.boundary.SearchRepository
import com.nordenor.evelity.core.model.SearchResult
import com.nordenor.evelity.data.entity.mapper.SearchResultDataMapper
import com.nordenor.evelity.data.provider.search.SearchProvider
import com.nordenor.evelity.data.provider.sites.dao.SitesCacheProvider
import com.nordenor.evelity.domain.usecase.poi.GetPoiByUuidUseCase
import java.util.Date

class DefaultSearchRepository(
    private val searchProvider: SearchProvider,
    private val getPoiByUuidUseCase: GetPoiByUuidUseCase,
    private val searchResultDataMapper: SearchResultDataMapper,
    private val sitesProvider: SitesCacheProvider
) : SearchRepository {

    override suspend fun save(searchResult: SearchResult) {
        // Epoch milliseconds at the moment of saving; this is the timestamp that goes into the
        // stored record.
        val timestamp = Date().time
        searchProvider.saveSearchResult(searchResultDataMapper.transform(searchResult, timestamp))
    }

    // Results whose point of interest can no longer be found are skipped
    override suspend fun retrieveLastSearchResult(placeUuid: String): List<SearchResult> =
        searchProvider.retrieveLastSearchResult(placeUuid).mapNotNull {
            getPoiByUuidUseCase(it.poiUuid)?.let { poi ->
                val site = sitesProvider.getSiteBy(poi.siteId)
                // A site missing from the cache does not drop the result; the mapper just gets a
                // null label.
                searchResultDataMapper.transform(it, poi, site?.label)
            }
        }
}

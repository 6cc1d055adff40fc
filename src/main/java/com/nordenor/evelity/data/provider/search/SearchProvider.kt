package com.nordenor.evelity.data.provider.search

import com.nordenor.evelity.data.entity.db.SearchResultDbEntity

/**
 * Interface providing [SearchResultDbEntity] instances.
 */
interface SearchProvider {

    /**
     * Save a search to the database
     */
    suspend fun saveSearchResult(searchResultDbEntity: SearchResultDbEntity)

    /**
     * Retrieve last search result for a given place
     */
    suspend fun retrieveLastSearchResult(placeUuid: String): List<SearchResultDbEntity>
}

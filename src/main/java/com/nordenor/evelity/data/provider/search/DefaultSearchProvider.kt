/*
 * Implements SearchProvider as a thin pass-through: each call goes straight to SearchDao, with no
 * caching, mapping or error handling of its own.
 */
package com.nordenor.evelity.data.provider.search

import com.nordenor.evelity.data.database.SearchDao
import com.nordenor.evelity.data.entity.db.SearchResultDbEntity

/**
 * Default search provider. Stores and retrieves [SearchResultDbEntity]
 * through the [SearchDao].
 */
class DefaultSearchProvider(private val searchDao: SearchDao) : SearchProvider {
    override suspend fun saveSearchResult(searchResultDbEntity: SearchResultDbEntity) {
        searchDao.insert(searchResultDbEntity)
    }

    /**
     * The place UUID is passed through unchanged, and SearchDao.getLastSearch alone decides which
     * rows count as the last search.
     */
    override suspend fun retrieveLastSearchResult(placeUuid: String): List<SearchResultDbEntity> =
        searchDao.getLastSearch(placeUuid)

}

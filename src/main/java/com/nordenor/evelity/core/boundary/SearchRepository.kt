/*
 * Declares suspending storage that saves search results and reads them back by place UUID.
 */
package com.nordenor.evelity.core.boundary

import com.nordenor.evelity.core.model.SearchResult

interface SearchRepository {
    suspend fun retrieveLastSearchResult(placeUuid: String) : List<SearchResult>
    suspend fun save(searchResult: SearchResult)
}

/*
 * Saves one search result through the search repository. invoke delegates to a private helper that
 * makes the single save call without any checks.
 */
package com.nordenor.evelity.core.usecase.search

import com.nordenor.evelity.core.boundary.SearchRepository
import com.nordenor.evelity.core.model.SearchResult

class SaveSearchResultUseCase(
    private val searchRepository: SearchRepository
) {
    suspend operator fun invoke(searchResult: SearchResult) {
        saveSearchResult(searchResult)
    }

    private suspend fun saveSearchResult(searchResult: SearchResult) {
        searchRepository.save(searchResult)
    }
}

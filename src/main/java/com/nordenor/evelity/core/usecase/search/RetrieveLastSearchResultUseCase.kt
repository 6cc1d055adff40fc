/*
 * Loads the search results saved for the user's current place and returns them as SearchResult
 * values stamped with that place.
 */
package com.nordenor.evelity.core.usecase.search

import com.nordenor.evelity.core.boundary.SearchRepository
import com.nordenor.evelity.core.model.SearchResult
import com.nordenor.evelity.domain.boundary.UserPreferenceRepository

class RetrieveLastSearchResultUseCase(
    private val searchRepository: SearchRepository,
    private val userPreferenceRepository: UserPreferenceRepository
) {
    suspend operator fun invoke(): List<SearchResult> {
        return retrieveLastSearchResult()
    }


    private suspend fun retrieveLastSearchResult(): List<SearchResult> {
        // With no current place, an empty list is returned and the search repository is never
        // called.
        val currentPlace = userPreferenceRepository.getCurrentPlace() ?: return listOf()

        val results = searchRepository.retrieveLastSearchResult(currentPlace)
        // Each item is copied field by field into a new SearchResult whose placeUuid is the
        // current place.
        return results.map {
            SearchResult(
                title = it.title,
                subtitle = it.subtitle,
                pointOfInterest = it.pointOfInterest,
                placeUuid = currentPlace
            )
        }
    }
}

/*
 * Searches points of interest and sites for a query, returning site matches first and
 * point-of-interest matches after them. The current place is read once from user preferences and
 * passed to both searches. Each search scores labels with the matching-score use case, keeps only
 * positive scores, looks up sites by id, and sorts its own list with searchResultToAlphabetically.
 * When the current place is null, any search that finds a match returns an empty list.
 */
package com.nordenor.evelity.core.usecase.search

import com.nordenor.evelity.core.model.SearchResult
import com.nordenor.evelity.domain.boundary.UserPreferenceRepository
import com.nordenor.evelity.domain.model.PointOfInterest
import com.nordenor.evelity.domain.usecase.poi.GetAllDefaultPoisUseCase
import com.nordenor.evelity.domain.usecase.site.GetSiteByIdUseCase
import com.nordenor.evelity.utils.searchResultToAlphabetically
import com.nordenor.evelitymultiplatform.usecase.ComputeStringsMatchingScoreUseCase

class SearchPoiAndSiteUseCase(
    private val userPreferenceRepository: UserPreferenceRepository,
    private val getSiteByIdUseCase: GetSiteByIdUseCase,
    private val getAllDefaultPoisUseCase: GetAllDefaultPoisUseCase,
    private val computeStringsMatchingScoreUseCase: ComputeStringsMatchingScoreUseCase
) {

    suspend operator fun invoke(
        poiForNormalizedLabelMap: List<Pair<String, PointOfInterest>>,
        query: String
    ) = searchPoiAndSite(poiForNormalizedLabelMap, query)


    private suspend fun searchPoiAndSite(
        poiForNormalizedLabelMap: List<Pair<String, PointOfInterest>>,
        query: String
    ): List<SearchResult> {
        val currentPlace = userPreferenceRepository.getCurrentPlace()
        val siteResults = searchSiteWithDefaultPoi(query, currentPlace)
        val matchingResults = searchMatchingPois(poiForNormalizedLabelMap, query, currentPlace)

        // Site results always come before POI results, because each list is sorted on its own and
        // the two are joined, not merged.
        return siteResults + matchingResults
    }

    private suspend fun searchMatchingPois(
        poiForNormalizedLabelMap: List<Pair<String, PointOfInterest>>,
        query: String,
        currentPlace: String?
    ): List<SearchResult> {
        // The first value of each pair is the text that gets scored, while the result shows the
        // untouched poi.label.
        return poiForNormalizedLabelMap
            .mapNotNull { (normalizedLabel, poi) ->
                val score = computeStringsMatchingScoreUseCase(normalizedLabel, query)
                if (score > 0) {
                    // Sites are looked up only for positive scores. A missing site gives a null
                    // subtitle.
                    val site = getSiteByIdUseCase(poi.siteId)
                    SearchResult(
                        poi.label,
                        site?.label,
                        poi,
                        currentPlace ?: return emptyList(),
                        score
                    )
                } else {
                    null
                }
            }.toList().searchResultToAlphabetically()
    }

    private suspend fun searchSiteWithDefaultPoi(
        query: String,
        currentPlace: String?
    ): List<SearchResult> {
        val defaultPois = getAllDefaultPoisUseCase()
        val searchResults = mutableListOf<SearchResult>()

        defaultPois.forEach { poi ->
            val site = getSiteByIdUseCase(poi.siteId)
            // The site label is scored and also becomes the result title. A default POI without a
            // site is skipped.
            val normalizedLabel = site?.label

            if (normalizedLabel != null) {
                val score = computeStringsMatchingScoreUseCase(normalizedLabel, query)

                if (score > 0) {
                    val place = currentPlace ?: return emptyList()
                    searchResults.add(0, SearchResult(normalizedLabel, null, poi, place, score))
                }
            }
        }

        return searchResults.searchResultToAlphabetically()
    }
}

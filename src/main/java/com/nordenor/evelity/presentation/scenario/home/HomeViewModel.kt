/*
 * Drives a home screen that shows the current place, searches points of interest and sites, lists
 * past searches and offers to resume a stored route. Each entry point launches a coroutine in
 * viewModelScope. Each one either replaces the immutable HomeViewState through copy or posts a
 * one-shot HomeEvent. Before NavigateToDeparture is posted, the arrival point is written into the
 * shared NavigationCache so the next step can read it. onStart starts independent coroutines, so
 * their results can arrive in any order.
 */
package com.nordenor.evelity.presentation.scenario.home

import androidx.lifecycle.viewModelScope
import com.nordenor.evelity.core.model.SearchResult
import com.nordenor.evelity.core.usecase.search.RetrieveLastSearchResultUseCase
import com.nordenor.evelity.core.usecase.search.SaveSearchResultUseCase
import com.nordenor.evelity.core.usecase.search.SearchPoiAndSiteUseCase
import com.nordenor.evelity.coreui.base.BaseStartViewModel
import com.nordenor.evelity.domain.boundary.NavigationCache
import com.nordenor.evelity.domain.model.PointOfInterest
import com.nordenor.evelity.domain.model.Site
import com.nordenor.evelity.domain.usecase.place.GetCurrentPlaceUseCase
import com.nordenor.evelity.domain.usecase.poi.GetAllPoisUseCase
import com.nordenor.evelity.domain.usecase.roadmaphistory.CleanCurrentPlaceRoadmapHistoryUseCase
import com.nordenor.evelity.domain.usecase.roadmaphistory.GetCurrentPlaceRoadmapHistoryUseCase
import com.nordenor.evelity.domain.usecase.site.GetSiteByIdUseCase
import com.nordenor.evelity.presentation.wrapper.PlaceViewDataWrapper
import com.nordenor.evelity.utils.stripAccents
import kotlinx.coroutines.launch

class HomeViewModel(
    private val getCurrentPlaceUseCase: GetCurrentPlaceUseCase,
    private val getCurrentPlaceRoadmapHistoryUseCase : GetCurrentPlaceRoadmapHistoryUseCase,
    private val cleanCurrentPlaceRoadmapHistoryUseCase: CleanCurrentPlaceRoadmapHistoryUseCase,
    private val navigationCache: NavigationCache,
    private val getSiteByIdUseCase: GetSiteByIdUseCase,
    private val getAllPoisUseCase: GetAllPoisUseCase,
    private val saveSearchResultUseCase: SaveSearchResultUseCase,
    private val retrieveLastSearchResultUseCase: RetrieveLastSearchResultUseCase,
    private val searchPoiAndSiteUseCase: SearchPoiAndSiteUseCase
) : BaseStartViewModel<HomeViewModel.HomeViewState, HomeViewModel.HomeEvent>(HomeViewState()) {

    /**
     * Pairs each accent-stripped POI label with its POI, and searches run against this list. It is
     * filled in onStart, so a query made before loading finishes sees an empty or partial list.
     */
    private val poiForNormalizedLabelMap = mutableListOf<Pair<String, PointOfInterest>>()

    init {
        // Offers to resume the route stored in the roadmap history, if any.
        viewModelScope.launch {
            // The coroutine stops without posting anything unless both the history entry and its
            // site exist.
            val roadmapHistoryData = getCurrentPlaceRoadmapHistoryUseCase() ?: return@launch

            val site = getSiteByIdUseCase(roadmapHistoryData.siteId) ?: return@launch
            postEvent(HomeEvent.ResumeRoute(roadmapHistoryData, site))
        }
    }

    /**
     * The place, the history results and the POI list load in parallel, and none of them waits for
     * another.
     */
    override fun onStart() {
        retrieveCurrentPlace()
        retrieveSearchResultFromHistory()
        viewModelScope.launch {
            retrieveAllPoisIfEmpty()
        }
    }

    private fun retrieveCurrentPlace() {
        viewModelScope.launch {
            // A null place leaves the previous place in the state unchanged.
            getCurrentPlaceUseCase()?.let {
                updateState { state -> state.copy(place = PlaceViewDataWrapper(it)) }
            }
        }
    }

    fun startRoadmapForPoi(poi: PointOfInterest) {
        viewModelScope.launch {
            // The cache is written before the event is posted, so the departure step finds the
            // chosen arrival point already set.
            navigationCache.arrivalPoi = poi
            navigationCache.isManuallySet = false
            postEvent(HomeEvent.NavigateToDeparture)
        }
    }

    fun cleanRoadmapHistory() {
        viewModelScope.launch {
            cleanCurrentPlaceRoadmapHistoryUseCase()
        }
    }

    fun retrievePoiAccordingQuery(query: String) {

        // A cleared query shows the saved history again instead of running a search on an empty
        // string.
        if (query.isEmpty()) {
            retrieveSearchResultFromHistory()
            return
        }

        viewModelScope.launch {
            val searchResultList =
                searchPoiAndSiteUseCase(poiForNormalizedLabelMap, query)

            // Live results use SearchResults, which lets the view tell them apart from history
            // entries.
            updateState {
                it.copy(
                    searchResultState = SearchResultState.SearchResults(
                        searchResultList
                    )
                )
            }
        }
    }

    private fun retrieveSearchResultFromHistory() {
        viewModelScope.launch {
            retrieveLastSearchResultUseCase().let { searchResultList ->
                updateState {
                    it.copy(
                        searchResultState = SearchResultState.SearchResultsFromHistory(
                            searchResultList
                        )
                    )
                }
            }
        }
    }

    private suspend fun retrieveAllPoisIfEmpty() {
        // Labels are stored without accents, for example "Café" as "Cafe".
        getAllPoisUseCase().forEach { poi ->
            poiForNormalizedLabelMap.add(poi.label.stripAccents() to poi)
        }
    }

    fun onDestinationClicked(searchResult : SearchResult) {
        viewModelScope.launch {
            navigationCache.arrivalPoi = searchResult.pointOfInterest
            navigationCache.isManuallySet = false
            postEvent(HomeEvent.NavigateToDeparture)
            // The search is saved only after navigation is requested, so the event does not wait
            // on storage.
            saveSearchResultUseCase(searchResult)
        }
    }

    sealed class HomeEvent {
        data class ResumeRoute(val poi: PointOfInterest, val site: Site) :
            HomeEvent()
        object NavigateToDeparture : HomeEvent()
    }

    data class HomeViewState(
        val place: PlaceViewDataWrapper? = null,
        val searchResultState: SearchResultState = SearchResultState.SearchResults(emptyList()),
    )

    /**
     * Both variants carry the same list, and only the type tells whether it came from a search or
     * from saved history.
     */
    sealed class SearchResultState{
        data class SearchResults(val searchResults: List<SearchResult>) : SearchResultState()
        data class SearchResultsFromHistory(val searchResults: List<SearchResult>) : SearchResultState()
    }
}

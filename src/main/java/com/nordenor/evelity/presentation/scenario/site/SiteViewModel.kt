package com.nordenor.evelity.presentation.scenario.site

import androidx.lifecycle.viewModelScope
import com.nordenor.evelity.coreui.base.BaseViewModel
import com.nordenor.evelity.domain.model.Site
import com.nordenor.evelity.domain.model.StableLocation
import com.nordenor.evelity.domain.usecase.location.GetMostAccurateLocationOrTimeoutUseCase
import com.nordenor.evelity.domain.usecase.site.FindSiteInsideBoundsUseCase
import com.nordenor.evelity.domain.usecase.site.GetAllSiteOfCurrentPlaceUseCase
import kotlinx.coroutines.launch

/**
 * ViewModel for the site fragment, manages site state and retrieves site data.
 *
 * @param getAllSiteOfCurrentPlaceUseCase Usecase for retrieving sites of current place
 * @param getMostAccurateLocationOrTimeoutUseCase Usecase for getting lat & lng location of the user
 */
class SiteViewModel(
    private val getAllSiteOfCurrentPlaceUseCase: GetAllSiteOfCurrentPlaceUseCase,
    private val getMostAccurateLocationOrTimeoutUseCase: GetMostAccurateLocationOrTimeoutUseCase,
    private val findSiteInsideBoundsUseCase: FindSiteInsideBoundsUseCase
) : BaseViewModel<SiteViewModel.SiteViewState, Unit>(SiteViewState.SitesFound(emptyList(), null)) {
    /**
     * Sealed class representing possible states of the site screen UI.
     */
    sealed class SiteViewState {
        /**
         * A null currentSiteId means no site has been matched to the user's position yet, or the
         * position fell inside no site.
         */
        data class SitesFound(val sites: List<Site>, val currentSiteId: Int?) : SiteViewState()
        data class OneSiteFound(val site: Site) : SiteViewState()
    }

    /**
     * Loading starts as soon as the ViewModel is created. Until it finishes, the state is an empty
     * SitesFound.
     */
    init {
        retrieveSites()
    }

    /**
     * Retrieves list of sites for the current place asynchronously.
     */
    private fun retrieveSites() {
        viewModelScope.launch {
            val currentSitesOfPlace = getAllSiteOfCurrentPlaceUseCase.invoke()
            // Only exactly one site gives OneSiteFound. An empty list or several sites give
            // SitesFound, with currentSiteId cleared.
            if (currentSitesOfPlace.size == 1){
                updateState {
                    SiteViewState.OneSiteFound(currentSitesOfPlace[0])
                }
            }
            else {
                updateState {
                    SiteViewState.SitesFound(currentSitesOfPlace, null)
                }
            }
        }
    }

    fun getCurrentSite() {
        viewModelScope.launch {
            val currentUserLocation = getMostAccurateLocationOrTimeoutUseCase()

            // If no stable location is found, the state is left unchanged.
            if (currentUserLocation is StableLocation.StableLocationFound) {
                val currentSite = findSiteInsideBoundsUseCase(currentUserLocation.location)
                (viewState.value as? SiteViewState.SitesFound)?.let { state ->
                    updateState {
                        // The match is applied only while the state is SitesFound, and is dropped
                        // under OneSiteFound. A null result clears currentSiteId.
                        state.copy(currentSiteId = currentSite?.id)
                    }
                }
            }
            else if (currentUserLocation == StableLocation.StableLocationNotFound) {

            }
        }
    }
}

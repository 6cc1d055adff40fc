/*
 * Drives the departure screen by finding the user's position, checking whether it lies inside a
 * site, and then either navigating or showing a failure state. startSearchingForPosition resets to
 * loading and awaits a location result. A found location leads to a site lookup, and a missing one
 * ends in PositionNotFound. Both failure states say whether to offer the favorite button.
 * NavigationCache is shared state: it is read for the arrival point and written with the departure
 * location before navigation.
 */
package com.nordenor.evelity.presentation.scenario.departure

import androidx.lifecycle.viewModelScope

import com.nordenor.evelity.core.usecase.favorite.GetFavoriteUseCase
import com.nordenor.evelity.coreui.base.BaseViewModel
import com.nordenor.evelity.domain.boundary.NavigationCache
import com.nordenor.evelity.domain.model.Location
import com.nordenor.evelity.domain.model.StableLocation
import com.nordenor.evelity.domain.usecase.location.GetShortAccurateLocationOrTimeoutUseCase
import com.nordenor.evelity.domain.usecase.site.FindSiteInsideBoundsUseCase

import kotlinx.coroutines.launch

class DepartureViewModel(
    private val navigationCache: NavigationCache,
    private val getShortAccurateLocationOrTimeoutUseCase: GetShortAccurateLocationOrTimeoutUseCase,
    private val getFavoriteUseCase: GetFavoriteUseCase,
    private val findSiteInsideBoundsUseCase: FindSiteInsideBoundsUseCase,
) : BaseViewModel<DepartureViewModel.DepartureViewState, DepartureViewModel.DepartureEvent>(
    initialViewState = DepartureViewState.PositionLoading
) {

    fun startSearchingForPosition() {

        viewModelScope.launch {

            // Resetting to loading means a retry from a failure state shows loading again while
            // the location is awaited.
            updateState {
                DepartureViewState.PositionLoading
            }

            when (val result = getShortAccurateLocationOrTimeoutUseCase()) {

                is StableLocation.StableLocationFound -> locationFound(result.location)

                StableLocation.StableLocationNotFound -> {
                    val shouldShowFavoriteButton = shouldShowFavoriteButton()
                    updateState {
                        DepartureViewState.PositionNotFound(shouldShowFavoriteButton)
                    }
                }
            }
        }
    }

    // True when at least one favorite differs from the current arrival point.
    private suspend fun shouldShowFavoriteButton(): Boolean =
        getFavoriteUseCase()
            .filter { favorite ->
                navigationCache.arrivalPoi?.let { arrivalPoi -> favorite.poi.id != arrivalPoi.id }
                    ?: true
            }
            .isNotEmpty()

    private fun locationFound(location: Location) {

        // The site lookup runs in a second coroutine, so the state stays PositionLoading until it
        // finishes.
        viewModelScope.launch {

            val foundSite = findSiteInsideBoundsUseCase(location)

            if (foundSite != null) {
                // The departure location is written before the event is posted, so the cache
                // already holds it when navigation is requested.
                navigationCache.departureLocation = location
                postEvent(DepartureEvent.NavigateToRoadMap)
            } else {
                // If the only favorite's poi id equals the arrival id, the filter leaves it out
                // and the button is hidden. With no arrival point, any favorite shows the button.
                val shouldShowFavoriteButton = shouldShowFavoriteButton()
                updateState {
                    DepartureViewState.NotOnSite(shouldShowFavoriteButton)
                }
            }
        }
    }

    sealed class DepartureViewState {

        object PositionLoading : DepartureViewState()

        data class PositionNotFound(
            val showFavoriteButton: Boolean
        ) : DepartureViewState()

        data class NotOnSite(
            val showFavoriteButton: Boolean
        ) : DepartureViewState()
    }

    sealed class DepartureEvent {

        object NavigateToRoadMap : DepartureEvent()
    }
}

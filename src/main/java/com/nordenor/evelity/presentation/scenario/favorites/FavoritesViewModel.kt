/*
 * Backs the favorites screen. It loads favorites into a view state and, on a click, writes the
 * chosen place into the shared NavigationCache before posting a one-shot navigation event. Within
 * each coroutine the cache writes come before postEvent, so the cache is already updated when the
 * event goes out.
 */
package com.nordenor.evelity.presentation.scenario.favorites

import androidx.lifecycle.viewModelScope
import com.nordenor.evelity.core.usecase.favorite.DeleteFavoriteUseCase
import com.nordenor.evelity.core.usecase.favorite.GetFavoriteUseCase
import com.nordenor.evelity.coreui.base.BaseLiveDataViewModel
import com.nordenor.evelity.domain.boundary.NavigationCache
import com.nordenor.evelity.domain.model.Favorite
import com.nordenor.evelity.domain.model.PointOfInterest
import kotlinx.coroutines.launch

class FavoritesViewModel(
    private val getFavoriteUseCase: GetFavoriteUseCase,
    private val navigationCache: NavigationCache,
    private val deleteFavoriteUseCase: DeleteFavoriteUseCase
) :
    BaseLiveDataViewModel<FavoritesViewModel.FavoriteViewState, FavoritesViewModel.FavoriteEvent>() {
    sealed class FavoriteEvent {
        object NavigateToRoadmap : FavoriteEvent()
        object NavigateToDeparture : FavoriteEvent()
    }

    data class FavoriteViewState(val favorites: List<Favorite>)

    /**
     * A favorite chosen as the destination becomes the arrival with isManuallySet false, and the
     * user is sent on to pick a departure.
     */
    fun onDestinationClicked(selectedPoi: PointOfInterest) {
        viewModelScope.launch {
            navigationCache.arrivalPoi = selectedPoi
            navigationCache.isManuallySet = false
            postEvent(FavoriteEvent.NavigateToDeparture)
        }
    }

    /**
     * A favorite chosen as the departure sets both departurePoi and departureLocation from the
     * same POI and marks isManuallySet true before the roadmap event.
     */
    fun onDepartureClicked(selectedPoi: PointOfInterest) {
        viewModelScope.launch {
            navigationCache.departurePoi = selectedPoi
            navigationCache.isManuallySet = true
            navigationCache.departureLocation = selectedPoi.location
            postEvent(FavoriteEvent.NavigateToRoadmap)
        }
    }

    /**
     * For example, with an arrival POI id of 7 and favorites with POI ids 3 and 7, a departure
     * selection shows only 3, while any other selection shows both.
     */
    fun getFavoritesList(isDeparturePoiSelection: Boolean) {
        viewModelScope.launch {
            postViewState(
                FavoriteViewState(
                    getFavoriteUseCase()
                        .run {
                            // When picking a departure, hide the favorite that is already the arrival
                            if (isDeparturePoiSelection) this.filter {
                                // When no arrival is set, this condition is false for every item,
                                // so all favorites are kept.
                                !(navigationCache.arrivalPoi != null && it.poi.id == navigationCache.arrivalPoi?.id)
                            }
                            else this
                        }
                )
            )
        }
    }

    /**
     * The reload runs only after the delete call returns, and it reuses the same flag, so the
     * arrival filter stays as it was.
     */
    fun deleteFavorites(favorite: Favorite, isDeparturePoiSelection: Boolean) {
        viewModelScope.launch {
            deleteFavoriteUseCase(favorite)
            getFavoritesList(isDeparturePoiSelection)
        }
    }
}

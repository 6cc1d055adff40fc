/*
 * Works out whether a tour can start from the user's position, and which kind of navigation to
 * launch for it. checkRouteAvailabilityWith waits for a stable location and requires it to fall
 * inside a site. It then stores the departure and the first poi in the shared NavigationCache,
 * initializes the tour and publishes reachability as view state. checkForCloserPoi reads that
 * cached departure, so it must run only after an availability check has stored one.
 * updateTourDeparture moves the tour to a chosen poi, and both it and checkForCloserPoi can end in
 * startNavigation.
 */
package com.nordenor.evelity.tour.presentation.tourdetail

import androidx.lifecycle.viewModelScope
import com.nordenor.evelity.coreui.base.BaseViewModel
import com.nordenor.evelity.domain.boundary.NavigationCache
import com.nordenor.evelity.domain.model.PointOfInterest
import com.nordenor.evelity.domain.model.StableLocation.StableLocationFound
import com.nordenor.evelity.domain.model.StableLocation.StableLocationNotFound
import com.nordenor.evelity.domain.usecase.location.GetMostAccurateLocationOrTimeoutUseCase
import com.nordenor.evelity.domain.usecase.routing.IsNavigationPossibleBetweenUseCase
import com.nordenor.evelity.domain.usecase.site.FindSiteInsideBoundsUseCase
import com.nordenor.evelity.domain.usecase.userpreferences.IsNavigationMapEnabledUseCase
import com.nordenor.evelity.tour.core.model.Tour
import com.nordenor.evelity.tour.core.usecase.GetClosestPoiOnTourUseCase
import com.nordenor.evelity.tour.core.usecase.GetClosestPoiOnTourUseCase.ClosestPoiOnTourResult.CloserPoiAvailable
import com.nordenor.evelity.tour.core.usecase.GetClosestPoiOnTourUseCase.ClosestPoiOnTourResult.NearDeparture
import com.nordenor.evelity.tour.core.usecase.IncrementTourPositionUseCase
import com.nordenor.evelity.tour.core.usecase.InitializeTourUseCase
import com.nordenor.evelity.tour.presentation.tourdetail.TourDetailViewModel.TourDetailEvent
import com.nordenor.evelity.tour.presentation.tourdetail.TourDetailViewModel.TourDetailEvent.CloserPoi
import com.nordenor.evelity.tour.presentation.tourdetail.TourDetailViewModel.TourDetailEvent.StartMapNavigation
import com.nordenor.evelity.tour.presentation.tourdetail.TourDetailViewModel.TourDetailEvent.StartNavigation
import com.nordenor.evelity.tour.presentation.tourdetail.TourDetailViewModel.TourDetailViewState
import com.nordenor.evelity.tour.presentation.tourdetail.TourDetailViewModel.TourDetailViewState.TourDetail
import kotlinx.coroutines.launch

class TourDetailViewModel(
    private val getMostAccurateLocationOrTimeoutUseCase: GetMostAccurateLocationOrTimeoutUseCase,
    private val isNavigationPossibleBetweenUseCase: IsNavigationPossibleBetweenUseCase,
    private val findSiteInsideBoundsUseCase: FindSiteInsideBoundsUseCase,
    private val navigationCache: NavigationCache,
    private val initializeTourUseCase: InitializeTourUseCase,
    private val getClosestPoiOnTourUseCase: GetClosestPoiOnTourUseCase,
    private val incrementTourPositionUseCase: IncrementTourPositionUseCase,
    private val isNavigationMapEnabledUseCase: IsNavigationMapEnabledUseCase
) : BaseViewModel<TourDetailViewState, TourDetailEvent>(initialViewState = TourDetailViewState.Loading) {

    fun checkRouteAvailabilityWith(tour: Tour) {
        // first() throws on an empty poi list, and it does so before any coroutine is launched.
        val poiToAttain = tour.pois.first()
        viewModelScope.launch {
            val mostAccurateLocationOrTimeout = getMostAccurateLocationOrTimeoutUseCase()
            if (mostAccurateLocationOrTimeout is StableLocationFound) {
                val siteInsideBounds =
                    findSiteInsideBoundsUseCase(mostAccurateLocationOrTimeout.location)
                // When no site contains the location, reachability is reported as false and the
                // cache and tour are left untouched.
                if (siteInsideBounds == null) {
                    hideStartTourButton()
                    return@launch
                }
                // The cache is written before routing is checked, so departure and arrival stay
                // set even when the route turns out to be impossible.
                navigationCache.departureLocation = mostAccurateLocationOrTimeout.location
                navigationCache.arrivalPoi = poiToAttain
                initializeTourUseCase(tour)
                val computeNavigationResult =
                    isNavigationPossibleBetweenUseCase(
                        mostAccurateLocationOrTimeout.location,
                        poiToAttain
                    )
                updateState { TourDetail(isReachable = computeNavigationResult) }
            } else if (mostAccurateLocationOrTimeout == StableLocationNotFound) {
                hideStartTourButton()
            }
        }
    }

    private fun hideStartTourButton() {
        // This launches its own coroutine, so the state update may land after the calling
        // coroutine has already returned.
        viewModelScope.launch {
            updateState { TourDetail(isReachable = false) }
        }
    }

    fun checkForCloserPoi(tour: Tour) {
        viewModelScope.launch {
            val departureLocation = navigationCache.departureLocation
            val closestPoiOnTourResult =
                getClosestPoiOnTourUseCase(departureLocation!!, tour.pois)
            when (closestPoiOnTourResult) {
                is CloserPoiAvailable -> postEvent(
                    CloserPoi(
                        poi = closestPoiOnTourResult.poi,
                        step = "${tour.pois.indexOf(closestPoiOnTourResult.poi) + 1}/${tour.pois.size}"
                    )
                )

                // A result near the departure skips the prompt and starts navigation directly; any
                // other result posts nothing.
                NearDeparture -> startNavigation()
                else -> {}
            }
        }
    }

    fun updateTourDeparture(poi: PointOfInterest, tour: Tour) {
        viewModelScope.launch {
            // newPos is zero-based, so a poi at index 2 triggers two increments. A poi missing
            // from the list gives -1, and repeat then runs zero times.
            val newPos = tour.pois.indexOf(poi)
            navigationCache.arrivalPoi = poi
            // Advance the tour position up to the chosen poi
            repeat(newPos) {
                incrementTourPositionUseCase()
            }
            startNavigation()
        }
    }

    private suspend fun startNavigation() {
        // The user preference picks between map navigation and plain navigation, and exactly one
        // of the two events is posted.
        if (isNavigationMapEnabledUseCase()) {
            postEvent(StartMapNavigation)
        } else {
            postEvent(StartNavigation)
        }
    }

    sealed interface TourDetailViewState {
        /**
         * isReachable false doubles as the signal that hides the start button.
         */
        data class TourDetail(val isReachable: Boolean) : TourDetailViewState
        object Loading : TourDetailViewState
    }

    sealed interface TourDetailEvent {
        /**
         * step is a preformatted "position/total" label built in checkForCloserPoi.
         */
        data class CloserPoi(val poi: PointOfInterest, val step: String) : TourDetailEvent
        object StartNavigation : TourDetailEvent
        object StartMapNavigation : TourDetailEvent
    }

}

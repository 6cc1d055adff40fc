/*
 * Finds the user's position once and turns the outcome into a help-point view state.
 * PositionLoading is posted first. A missing location then ends in LocationNotFound. When a
 * location is found, the code checks that it lies inside a site before it asks for the closest
 * help-point POI. Every result reaches the UI through the base class's postViewState. A help point
 * the user picks is passed on by storing it in the navigation cache as the arrival POI.
 */
package com.nordenor.evelity.presentation.scenario.helppoint

import androidx.lifecycle.viewModelScope
import com.nordenor.evelity.coreui.base.BaseLiveDataViewModel
import com.nordenor.evelity.domain.boundary.NavigationCache
import com.nordenor.evelity.domain.model.ClosestPoiResult
import com.nordenor.evelity.domain.model.Location
import com.nordenor.evelity.domain.model.PointOfInterest
import com.nordenor.evelity.domain.model.StableLocation
import com.nordenor.evelity.domain.usecase.location.GetMostAccurateLocationOrTimeoutUseCase
import com.nordenor.evelity.domain.usecase.poi.FindClosestHelpPointPoiUseCase
import com.nordenor.evelity.domain.usecase.site.FindSiteInsideBoundsUseCase
import kotlinx.coroutines.launch

class HelpPointViewModel(
    private val findSiteInsideBoundsUseCase: FindSiteInsideBoundsUseCase,
    private val findClosestHelpPointPoiUseCase: FindClosestHelpPointPoiUseCase,
    private val navigationCache: NavigationCache,
    private val getMostAccurateLocationOrTimeoutUseCase: GetMostAccurateLocationOrTimeoutUseCase
) : BaseLiveDataViewModel<HelpPointViewModel.HelpPointViewState, Unit>() {

    fun observeLocation() {
        // This state is posted before the coroutine starts, so loading is the first state
        // observers get on each call.
        postViewState(HelpPointViewState.PositionLoading)
        viewModelScope.launch {
            when (val location = getMostAccurateLocationOrTimeoutUseCase()) {
                is StableLocation.StableLocationFound -> locationFound(location.location)
                StableLocation.StableLocationNotFound -> locationNotFound()
            }
        }
    }

    fun saveArrivalPoiAsHelpPoint(helpPoint: PointOfInterest) {
        // This only stores the POI and posts no state, so the screen keeps its current view state.
        navigationCache.arrivalPoi = helpPoint
    }

    private fun locationFound(location: Location) {
        // This runs in a second coroutine. A location outside every site skips the help-point
        // query and goes straight to HelpPointNotFound.
        viewModelScope.launch {
            val site = findSiteInsideBoundsUseCase(location = location)
            if (site == null) {
                helpPointNotFound()
                return@launch
            }
            // Any result other than PoiFound is shown as HelpPointNotFound.
            when (val result = findClosestHelpPointPoiUseCase(location = location)) {
                is ClosestPoiResult.PoiFound -> helpPointFound(result.poi)
                else -> helpPointNotFound()
            }
        }
    }

    private fun locationNotFound() {
        postViewState(HelpPointViewState.LocationNotFound)
    }

    private fun helpPointNotFound() {
        postViewState(HelpPointViewState.HelpPointNotFound)
    }

    private fun helpPointFound(helpPoint: PointOfInterest) {
        postViewState(HelpPointViewState.HelpPointFound(helpPoint))
    }

    /**
     * These are the four states the screen renders. Only HelpPointFound carries data, the POI to
     * show.
     */
    sealed class HelpPointViewState {
        object PositionLoading : HelpPointViewState()
        data class HelpPointFound(val helpPoint: PointOfInterest) : HelpPointViewState()
        object HelpPointNotFound : HelpPointViewState()
        object LocationNotFound : HelpPointViewState()
    }
}

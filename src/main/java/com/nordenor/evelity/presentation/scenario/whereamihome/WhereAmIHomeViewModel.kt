/*
 * Loads the user's current location for the home screen and turns it into a view state for the UI.
 * onStart first posts a loading state, then calls the use case in a coroutine and maps each result
 * variant to a matching state. Three of those states carry a wrapper of floor, site and a third
 * label, and the other three carry no data. refresh reruns the same flow.
 */
package com.nordenor.evelity.presentation.scenario.whereamihome

import androidx.lifecycle.viewModelScope
import com.nordenor.evelity.coreui.base.BaseLiveDataViewModel
import com.nordenor.evelity.domain.usecase.whereami.RetrieveWhereAmIHomeUseCase
import com.nordenor.evelity.presentation.wrapper.WhereAmIViewDataWrapper
import kotlinx.coroutines.launch

class WhereAmIHomeViewModel(
    private val retrieveWhereAmIHomeUseCase: RetrieveWhereAmIHomeUseCase,
) : BaseLiveDataViewModel<WhereAmIHomeViewModel.WhereAmIViewState, Unit>() {

    fun onStart() {
        postViewState(WhereAmIViewState.PositionLoading)
        // Each call launches a fresh coroutine, and nothing here cancels an earlier run, so
        // repeated calls can overlap.
        viewModelScope.launch {
            when (val result = retrieveWhereAmIHomeUseCase()) {
                RetrieveWhereAmIHomeUseCase.WhereAmIHomeResult.NotOnSite -> {
                    postViewState(WhereAmIViewState.NotOnSite)
                }
                is RetrieveWhereAmIHomeUseCase.WhereAmIHomeResult.WithPoi -> {
                    postViewState(
                        WhereAmIViewState.ClosestPoiFound(
                            WhereAmIViewDataWrapper(
                                result.floorLabel,
                                result.siteLabel,
                                result.poiLabel
                            )
                        )
                    )
                }
                is RetrieveWhereAmIHomeUseCase.WhereAmIHomeResult.CirculationZone -> {
                    // A circulation zone has no point of interest, so the third wrapper slot is
                    // null here, while WithPoi fills it with the POI label.
                    postViewState(
                        WhereAmIViewState.ClosestPoiNotFound(
                            WhereAmIViewDataWrapper(
                                result.floorLabel,
                                result.siteLabel,
                                null
                            )
                        )
                    )
                }
                RetrieveWhereAmIHomeUseCase.WhereAmIHomeResult.PositionNotFound -> {
                    postViewState(WhereAmIViewState.PositionNotFound)
                }
                is RetrieveWhereAmIHomeUseCase.WhereAmIHomeResult.WithFloorDescription -> {
                    // The floor description reuses the third wrapper slot, which holds the POI
                    // label in the WithPoi case.
                    postViewState(
                        WhereAmIViewState.DetailedFloorFound(
                            WhereAmIViewDataWrapper(result.floorLabel, result.siteLabel, result.floorDescription)
                        )
                    )
                }
            }
        }
    }

    /**
     * Goes back through PositionLoading before the new result arrives.
     */
    fun refresh() {
        onStart()
    }

    /**
     * ClosestPoiFound, ClosestPoiNotFound and DetailedFloorFound all hold the same wrapper type,
     * so only the subclass tells the UI how to read its third label.
     */
    sealed class WhereAmIViewState {

        object PositionLoading : WhereAmIViewState()

        data class ClosestPoiFound(val whereAmIViewDataWrapper: WhereAmIViewDataWrapper) :
            WhereAmIViewState()

        data class ClosestPoiNotFound(val whereAmIViewDataWrapper: WhereAmIViewDataWrapper) :
            WhereAmIViewState()

        data class DetailedFloorFound(val whereAmIViewDataWrapper: WhereAmIViewDataWrapper) :
            WhereAmIViewState()

        object NotOnSite : WhereAmIViewState()

        object PositionNotFound : WhereAmIViewState()
    }
}

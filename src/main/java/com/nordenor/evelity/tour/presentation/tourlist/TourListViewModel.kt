/*
 * Loads the current place's tours once at creation and publishes them as view state, starting from
 * an empty list.
 */
package com.nordenor.evelity.tour.presentation.tourlist

import androidx.lifecycle.viewModelScope
import com.nordenor.evelity.coreui.base.BaseViewModel
import com.nordenor.evelity.tour.core.usecase.GetAllToursForCurrentPlaceUseCase
import kotlinx.coroutines.launch

class TourListViewModel(
    private val getAllToursForCurrentPlaceUseCase: GetAllToursForCurrentPlaceUseCase
) : BaseViewModel<TourListViewState, Unit>(
    TourListViewState(emptyList())
) {
    init {
        // viewModelScope cancels this load if the view model is cleared before it finishes.
        viewModelScope.launch {
            val toursForCurrentPlace = getAllToursForCurrentPlaceUseCase()
            updateState {
                TourListViewState(toursForCurrentPlace)
            }
        }
    }
}

/*
 * Drives a settings screen that shows the current place together with the list from
 * getAllPlacesByDistanceUseCase, and lets the user pick another place. getPlace moves the state
 * from PlaceLoading to PlaceFound or NoPlaceFound, and a shared exception handler turns a failure
 * into ServerError or NoPlaceFound. onPlaceClicked stores the chosen place and then posts a
 * Restart event.
 */
package com.nordenor.evelity.presentation.scenario.settings.place

import androidx.lifecycle.viewModelScope
import com.nordenor.evelity.coreui.base.BaseViewModel
import com.nordenor.evelity.domain.model.Place
import com.nordenor.evelity.domain.usecase.location.StopLocationUseCase
import com.nordenor.evelity.domain.usecase.place.GetAllPlacesByDistanceUseCase
import com.nordenor.evelity.domain.usecase.place.GetCurrentPlaceUseCase
import com.nordenor.evelity.domain.usecase.place.PlaceDistance
import com.nordenor.evelity.domain.usecase.place.SetCurrentPlaceUseCase
import com.nordenor.evelity.domain.usecase.userpreferences.SetCheckUserStillOnSiteOnStartupUseCase
import com.nordenor.evelity.utils.isServerError
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.launch

class SettingsPlaceViewModel(
    private val getAllPlacesByDistanceUseCase: GetAllPlacesByDistanceUseCase,
    private val getCurrentPlaceUseCase: GetCurrentPlaceUseCase,
    private val setCurrentPlaceUseCase: SetCurrentPlaceUseCase,
    private val stopLocationUseCase: StopLocationUseCase,
    private val setCheckUserStillOnSiteOnStartupUseCase: SetCheckUserStillOnSiteOnStartupUseCase,
) : BaseViewModel<SettingsPlaceViewModel.SettingsPlaceViewState, SettingsPlaceViewModel.SettingsPlaceEvent>(
    SettingsPlaceViewState.PlaceLoading
) {
    sealed class SettingsPlaceViewState {
        object PlaceLoading : SettingsPlaceViewState()
        object NoPlaceFound : SettingsPlaceViewState()
        object ServerError : SettingsPlaceViewState()

        data class PlaceFound(
            val selectedPlaceAndPlaceList: Pair<Place, List<PlaceDistance>>,
        ) : SettingsPlaceViewState()
    }

    sealed class SettingsPlaceEvent {
        object Restart : SettingsPlaceEvent()
    }

    /**
     * Only getPlace's coroutine uses this handler, so any exception thrown while loading replaces
     * PlaceLoading. Errors for which isServerError returns true show ServerError; all others show
     * NoPlaceFound.
     */
    private val timeoutExceptionHandler = CoroutineExceptionHandler { _, exception ->
        if (exception.isServerError()) {
            updateState { SettingsPlaceViewState.ServerError }
        } else {
            updateState { SettingsPlaceViewState.NoPlaceFound }
        }
    }

    fun getPlace() {
        updateState { SettingsPlaceViewState.PlaceLoading }
        viewModelScope.launch(timeoutExceptionHandler) {
            // With no current place the coroutine ends without setting a new state, so the screen
            // stays in PlaceLoading.
            val selectedPlace = getCurrentPlaceUseCase.invoke() ?: return@launch
            val allPlacesList = getAllPlacesByDistanceUseCase.invoke()
            if (allPlacesList.isEmpty()) {
                updateState { SettingsPlaceViewState.NoPlaceFound }
            } else {
                // The selected place and the whole list go into one state, so the view receives
                // both together.
                updateState { SettingsPlaceViewState.PlaceFound(selectedPlace to allPlacesList) }
            }
        }
    }

    fun onPlaceClicked(place: Place) {
        // This coroutine has no exception handler, so if any step throws, the later steps are
        // skipped and Restart is never posted.
        viewModelScope.launch {
            stopLocationUseCase.invoke()
            setCurrentPlaceUseCase.invoke(place.uuid)
            setCheckUserStillOnSiteOnStartupUseCase.invoke(false)
            // Restart is posted last, only after the place uuid is stored and the startup check is
            // set to false.
            postEvent(SettingsPlaceEvent.Restart)
        }
    }
}

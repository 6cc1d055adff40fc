/*
 * Loads the current place once, when the view model is created, and posts its label and version as
 * the view state. It also lets the screen switch developer mode on.
 */
package com.nordenor.evelity.presentation.scenario.settings.appinformation

import androidx.lifecycle.viewModelScope
import com.nordenor.evelity.coreui.base.BaseLiveDataViewModel
import com.nordenor.evelity.domain.usecase.place.GetCurrentPlaceUseCase
import com.nordenor.evelity.domain.usecase.userpreferences.SetDeveloperModeEnabledUseCase
import kotlinx.coroutines.launch

class AppInformationViewModel(
    private val getCurrentPlaceUseCase: GetCurrentPlaceUseCase,
    private val setDeveloperModeEnabledUseCase: SetDeveloperModeEnabledUseCase
) : BaseLiveDataViewModel<AppInformationViewModel.AppInformationViewState, Unit>() {

    init {
        viewModelScope.launch {
            // A null place still posts a state, with an empty name and version 0.
            val place = getCurrentPlaceUseCase()

            postViewState(
                AppInformationViewState(
                    placeName = place?.label.orEmpty(),
                    dbVersion = place?.placeVersion ?: 0
                )
            )
        }
    }

    fun enableDeveloperMode() {
        viewModelScope.launch {
            // Always passes true, so this view model gives no way to turn developer mode off
            // again.
            setDeveloperModeEnabledUseCase(true)
        }
    }

    data class AppInformationViewState(
        val placeName: String,
        val dbVersion: Int,
    )
}

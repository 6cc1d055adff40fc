/*
 * Drives a screen that checks whether the user is still at the saved current place. State starts
 * as Loading; start() asks the location use case and moves to StillOnSite, or to NoLongerOnSite
 * with the current place's label. changePlace() turns off the startup check, deletes the current
 * place, then posts ChangePlace.
 */
package com.nordenor.evelity.presentation.scenario.checkuserstillonsite

import androidx.lifecycle.viewModelScope
import com.nordenor.evelity.coreui.base.BaseViewModel
import com.nordenor.evelity.domain.usecase.location.IsUserStillOnSiteUseCase
import com.nordenor.evelity.domain.usecase.place.DeleteCurrentPlaceUseCase
import com.nordenor.evelity.domain.usecase.place.GetCurrentPlaceUseCase
import com.nordenor.evelity.domain.usecase.userpreferences.SetCheckUserStillOnSiteOnStartupUseCase
import kotlinx.coroutines.launch

class CheckUserStillOnSiteViewModel(
    private val isUserStillOnSiteUseCase: IsUserStillOnSiteUseCase,
    private val getCurrentPlaceUseCase: GetCurrentPlaceUseCase,
    private val setCheckUserStillOnSiteOnStartupUseCase: SetCheckUserStillOnSiteOnStartupUseCase,
    private val deleteCurrentPlaceUseCase: DeleteCurrentPlaceUseCase
) : BaseViewModel<CheckUserStillOnSiteViewModel.CheckUserStillOnSiteViewState, CheckUserStillOnSiteViewModel.CheckUserStillOnSiteEvent>(initialViewState = CheckUserStillOnSiteViewModel.CheckUserStillOnSiteViewState.Loading) {


    fun start() {

        viewModelScope.launch {
            val isStillOnSite = isUserStillOnSiteUseCase.invoke()
            if (isStillOnSite) {
                updateState { CheckUserStillOnSiteViewState.StillOnSite }
                // Leaving the coroutine here skips the place lookup, so StillOnSite is final for
                // this call.
                return@launch
            }

            // Requires a stored current place; if the lookup returns null, the !! throws and no
            // state update happens.
            val place = getCurrentPlaceUseCase.invoke()!!
            updateState { CheckUserStillOnSiteViewState.NoLongerOnSite(placeName = place.label) }
        }
    }

    fun changePlace() {
        viewModelScope.launch {
            setCheckUserStillOnSiteOnStartupUseCase(false)
            deleteCurrentPlaceUseCase.invoke()
            // Posted only after both calls above return, so whoever handles ChangePlace finds the
            // startup check off and no current place.
            postEvent(CheckUserStillOnSiteEvent.ChangePlace)
        }
    }

    sealed class CheckUserStillOnSiteEvent {
        object ChangePlace : CheckUserStillOnSiteEvent()
    }

    sealed class CheckUserStillOnSiteViewState {
        object Loading : CheckUserStillOnSiteViewState()
        object StillOnSite : CheckUserStillOnSiteViewState()
        data class NoLongerOnSite(val placeName: String) : CheckUserStillOnSiteViewState()
    }
}

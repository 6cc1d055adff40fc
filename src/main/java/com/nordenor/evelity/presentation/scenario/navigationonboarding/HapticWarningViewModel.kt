/*
 * Decides whether the haptic-feedback warning should be shown. The state starts as
 * HapticsDisabled, so the warning is the default. checkHapticSettings asks the use case inside
 * viewModelScope and replaces the state with the matching value. Because the event type is Unit,
 * this view model sends no one-off events.
 */
package com.nordenor.evelity.presentation.scenario.navigationonboarding

import androidx.lifecycle.viewModelScope
import com.nordenor.evelity.coreui.base.BaseViewModel
import com.nordenor.evelity.domain.usecase.onboarding.ShouldDisplayHapticFeedbackWarningUseCase
import kotlinx.coroutines.launch

class HapticWarningViewModel(
    private val shouldDisplayHapticFeedbackWarningUseCase: ShouldDisplayHapticFeedbackWarningUseCase
    ) : BaseViewModel<HapticWarningViewModel.HapticWarningViewState, Unit>(initialViewState = HapticWarningViewState.HapticsDisabled) {

    /**
     * The use case answers asynchronously, so observers see the initial HapticsDisabled state
     * until the coroutine finishes. Calling this again simply overwrites the state with the latest
     * answer.
     */
    fun checkHapticSettings() {
        viewModelScope.launch {
            // A warning is needed when haptic feedback is turned off
            if (shouldDisplayHapticFeedbackWarningUseCase()) {
                updateState { HapticWarningViewState.HapticsDisabled }
            } else {
                updateState { HapticWarningViewState.HapticsEnabled }
            }
        }
    }

    sealed interface HapticWarningViewState {
        object HapticsEnabled : HapticWarningViewState
        object HapticsDisabled : HapticWarningViewState
    }
}

/*
 * Handles the user's acknowledgement of the onboarding heading. It records that the heading was
 * shown, then posts one event that tells the screen to move on to navigation. The view model keeps
 * no screen state, so its state type is Unit.
 */
package com.nordenor.evelity.presentation.scenario.navigationonboarding

import androidx.lifecycle.viewModelScope
import com.nordenor.evelity.coreui.base.BaseViewModel
import com.nordenor.evelity.domain.usecase.onboarding.SetOnboardingHeadingAlreadyDisplayedUseCase
import kotlinx.coroutines.launch

class NavigationOnboardingHeadingViewModel(
    private val setHeadingAlreadyDisplayedUseCase: SetOnboardingHeadingAlreadyDisplayedUseCase
) : BaseViewModel<Unit, NavigationOnboardingHeadingViewModel.NavigationOnboardingHeadingEvent>(Unit) {
    fun acknowledgeOnboarding() {
        viewModelScope.launch {
            // Runs before the event is posted, so the flag is already saved when the screen moves
            // on. If this call throws, no event is sent.
            setHeadingAlreadyDisplayedUseCase.invoke()
            postEvent(NavigationOnboardingHeadingEvent.GoToNavigation)
        }
    }

    sealed class NavigationOnboardingHeadingEvent {
        object GoToNavigation : NavigationOnboardingHeadingEvent()
    }
}

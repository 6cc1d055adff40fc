/*
 * Holds no screen state (Unit) and exists to record that the infrastructure onboarding was seen.
 * It then emits a single GoToNavigation event.
 */
package com.nordenor.evelity.presentation.scenario.navigationonboarding

import androidx.lifecycle.viewModelScope
import com.nordenor.evelity.coreui.base.BaseViewModel
import com.nordenor.evelity.domain.usecase.onboarding.SetOnboardingInfrastructureAlreadyDisplayedUseCase
import kotlinx.coroutines.launch

class NavigationOnboardingInfrastructureViewModel(
    private val setInfraAlreadyDisplayedUseCase : SetOnboardingInfrastructureAlreadyDisplayedUseCase
) : BaseViewModel<Unit, NavigationOnboardingInfrastructureViewModel.NavigationOnboardingInfrastructureEvent>(Unit) {


    /**
     * Marks the infrastructure onboarding as displayed, then asks to go to the navigation.
     */
    fun acknowledgeOnboarding() {
        // The event is posted only after the use case call returns, so if that call throws, no
        // navigation event is sent.
        viewModelScope.launch {
            setInfraAlreadyDisplayedUseCase.invoke()
            postEvent(NavigationOnboardingInfrastructureEvent.GoToNavigation)
        }
    }

    sealed class NavigationOnboardingInfrastructureEvent {
        object GoToNavigation : NavigationOnboardingInfrastructureEvent()
    }
}

/*
 * Chooses between the onboarding flow and home, based on whether the use case reports that
 * onboarding was already displayed. BaseViewModel starts in the Onboarding state.
 */
package com.nordenor.evelity.onboarding.presentation.welcome

import com.nordenor.evelity.coreui.base.BaseViewModel
import com.nordenor.evelity.domain.usecase.onboarding.HasOnboardingAlreadyBeenDisplayedUseCase

class OnboardingWelcomeLegacyViewModel(
    private val hasOnboardingAlreadyBeenDisplayedUseCase: HasOnboardingAlreadyBeenDisplayedUseCase,
) : BaseViewModel<OnboardingWelcomeLegacyViewModel.OnboardingWelcomeViewState, Unit>(OnboardingWelcomeViewState.Onboarding) {

    sealed interface OnboardingWelcomeViewState {
        object Home: OnboardingWelcomeViewState
        object Onboarding: OnboardingWelcomeViewState
    }

    /**
     * Returns Home when the use case returns true and Onboarding otherwise, and does not store the
     * result in view model state.
     */
    suspend fun start(): OnboardingWelcomeViewState {
        return if (hasOnboardingAlreadyBeenDisplayedUseCase()) {
            OnboardingWelcomeViewState.Home
        } else {
            OnboardingWelcomeViewState.Onboarding
        }
    }
}

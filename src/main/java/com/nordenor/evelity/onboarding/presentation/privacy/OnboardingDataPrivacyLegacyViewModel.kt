/*
 * Records the user's data collection choice during onboarding, marks onboarding as already
 * displayed, then emits an event to navigate to the EULA. Accept and decline each launch the same
 * three steps in viewModelScope and differ only in which use case runs first. The view state holds
 * no data, so the event is the only output.
 */
package com.nordenor.evelity.onboarding.presentation.privacy

import androidx.lifecycle.viewModelScope

import com.nordenor.evelity.coreui.base.BaseViewModel
import com.nordenor.evelity.domain.usecase.onboarding.SetOnboardingAlreadyDisplayedUseCase
import com.nordenor.evelity.domain.usecase.privacy.AcceptDataCollectionUseCase
import com.nordenor.evelity.domain.usecase.privacy.DeclineDataCollectionUseCase

import kotlinx.coroutines.launch

class OnboardingDataPrivacyLegacyViewModel(
    private val acceptDataCollectionUseCase: AcceptDataCollectionUseCase,
    private val declineDataCollectionUseCase: DeclineDataCollectionUseCase,
    private val setOnboardingAlreadyDisplayedUseCase: SetOnboardingAlreadyDisplayedUseCase
) : BaseViewModel<OnboardingDataPrivacyLegacyViewModel.OnboardingDataPrivacyViewState, OnboardingDataPrivacyLegacyViewModel.OnboardingDataPrivacyEvent>(OnboardingDataPrivacyLegacyViewModel.OnboardingDataPrivacyViewState()) {
    fun acceptDataCollection() {
        viewModelScope.launch {
            acceptDataCollectionUseCase()
            setOnboardingAlreadyDisplayed()
            // The event is posted only after both suspend calls return, so navigation waits until
            // the choice and the displayed flag have been handled.
            postEvent(OnboardingDataPrivacyEvent.NavigateToEula)
        }
    }

    fun declineDataCollection() {
        viewModelScope.launch {
            declineDataCollectionUseCase()
            setOnboardingAlreadyDisplayed()
            // Declining still leads to the EULA, the same as accepting.
            postEvent(OnboardingDataPrivacyEvent.NavigateToEula)
        }
    }

    private suspend fun setOnboardingAlreadyDisplayed() {
        setOnboardingAlreadyDisplayedUseCase()
    }

    class OnboardingDataPrivacyViewState

    /**
     * NavigateToEula is the only event, and both choices post it.
     */
    sealed class OnboardingDataPrivacyEvent {
        object NavigateToEula: OnboardingDataPrivacyEvent()
    }
}

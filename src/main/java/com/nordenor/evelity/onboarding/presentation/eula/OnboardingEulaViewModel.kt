/*
 * Copies the answers gathered in OnboardingState into stored user preferences at the EULA step,
 * then reports completion through the view state. saveUserPreferences starts one coroutine that
 * calls each setter use case in a fixed order and moves the state from Idle to PreferencesSaved
 * only after the last call returns. If any call throws, the update is never reached and the state
 * stays Idle.
 */
package com.nordenor.evelity.onboarding.presentation.eula

import androidx.lifecycle.viewModelScope
import com.nordenor.evelity.coreui.base.BaseViewModel
import com.nordenor.evelity.domain.model.userpreferences.SoundMode
import com.nordenor.evelity.domain.usecase.onboarding.SetOnboardingAlreadyDisplayedUseCase
import com.nordenor.evelity.domain.usecase.userpreferences.SetAppThemeUseCase
import com.nordenor.evelity.domain.usecase.userpreferences.SetGuidingModeUseCase
import com.nordenor.evelity.domain.usecase.userpreferences.SetInfrastructureElevatorUseCase
import com.nordenor.evelity.domain.usecase.userpreferences.SetInfrastructureStairsUseCase
import com.nordenor.evelity.domain.usecase.userpreferences.SetInfrastructuresEscalatorUseCase
import com.nordenor.evelity.domain.usecase.userpreferences.SetNavigationMapEnabledUseCase
import com.nordenor.evelity.domain.usecase.userpreferences.SetSoundModeUseCase
import com.nordenor.evelity.domain.usecase.userpreferences.SetSpeechRateUseCase
import com.nordenor.evelity.onboarding.core.model.OnboardingState
import kotlinx.coroutines.launch

class OnboardingEulaViewModel(
    private val onboardingState: OnboardingState,
    private val setOnboardingAlreadyDisplayedUseCase: SetOnboardingAlreadyDisplayedUseCase,
    private val setAppThemeUseCase: SetAppThemeUseCase,
    private val setNavigationMapEnabledUseCase: SetNavigationMapEnabledUseCase,
    private val setGuidingModeUseCase: SetGuidingModeUseCase,
    private val setSoundModeUseCase: SetSoundModeUseCase,
    private val setInfrastructureElevatorUseCase: SetInfrastructureElevatorUseCase,
    private val setInfrastructuresEscalatorUseCase: SetInfrastructuresEscalatorUseCase,
    private val setInfrastructureStairsUseCase: SetInfrastructureStairsUseCase,
    private val setSpeechRateUseCase: SetSpeechRateUseCase,
) : BaseViewModel<OnboardingEulaViewModel.OnboardingEulaViewState, Unit>(OnboardingEulaViewState.Idle) {
    /**
     * Idle is the initial state; PreferencesSaved is set once, when the save finishes.
     */
    sealed interface OnboardingEulaViewState {
        data object Idle : OnboardingEulaViewState

        data object PreferencesSaved : OnboardingEulaViewState
    }

    /**
     * Each call launches a new coroutine in viewModelScope, so calling it twice writes every value
     * twice, and clearing the ViewModel cancels a save that is still running.
     */
    fun saveUserPreferences() {
        viewModelScope.launch {
            setOnboardingAlreadyDisplayedUseCase()
            setAppThemeUseCase(onboardingState.getTheme())
            setNavigationMapEnabledUseCase(onboardingState.getMapEnabled())
            setGuidingModeUseCase(onboardingState.guidingMode)

            // The mute flag picks one of two modes only: true gives MUTED and false gives ALL, so
            // no other SoundMode value is ever written here.
            setSoundModeUseCase(
                when (onboardingState.getSoundMuted()) {
                    true -> SoundMode.MUTED
                    false -> SoundMode.ALL
                },
            )
            // Infrastructure settings are saved as the inverse of the onboarding answers
            setInfrastructureElevatorUseCase(!onboardingState.getElevatorsPreference())
            setInfrastructuresEscalatorUseCase(!onboardingState.getEscalatorPreference())
            setInfrastructureStairsUseCase(!onboardingState.getStairPreference())
            // The high-rate flag is checked first. Both flags true gives 2.0f, and neither true
            // gives 1.5f.
            val speechSpeed =
                when {
                    onboardingState.getHighSpeechRate() -> 2.0f
                    onboardingState.getLowSpeechRate() -> 1.0f
                    else -> 1.5f
                }
            setSpeechRateUseCase(speechSpeed)
            updateState { OnboardingEulaViewState.PreferencesSaved }
        }
    }
}

/*
 * Wires an OnboardingEulaViewModel with the onboarding state and the setter use cases for theme,
 * map, guiding, sound, infrastructure and speech-rate settings, all resolved from the Koin scope.
 */
package com.nordenor.evelity.di.presentation

import com.nordenor.evelity.onboarding.presentation.eula.OnboardingEulaViewModel

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object OnboardingEulaViewModelFactory : (Scope, ParametersHolder) -> OnboardingEulaViewModel {
    /**
     * The object holds no state, so every call resolves all ten dependencies afresh and ignores
     * the parameters.
     */
    override fun invoke(scope: Scope, parameters: ParametersHolder) =
        OnboardingEulaViewModel(
            onboardingState = scope.get(),
            setOnboardingAlreadyDisplayedUseCase = scope.get(),
            setAppThemeUseCase = scope.get(),
            setNavigationMapEnabledUseCase = scope.get(),
            setGuidingModeUseCase = scope.get(),
            setSoundModeUseCase = scope.get(),
            setInfrastructureElevatorUseCase = scope.get(),
            setInfrastructuresEscalatorUseCase = scope.get(),
            setInfrastructureStairsUseCase = scope.get(),
            setSpeechRateUseCase = scope.get(),
        )
}

/*
 * Builds OnboardingThemeViewModel with the OnboardingState held in the Koin scope.
 */
package com.nordenor.evelity.di.presentation

import com.nordenor.evelity.onboarding.core.model.OnboardingState
import com.nordenor.evelity.onboarding.presentation.theme.OnboardingThemeViewModel

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object OnboardingThemeViewModelFactory : (Scope, ParametersHolder) -> OnboardingThemeViewModel {
    /**
     * This is the same state type given to OnboardingInfrastructurePreferenceViewModel. Whether
     * both get one instance depends on how the scope defines it.
     */
    override fun invoke(scope: Scope, parametersHolder: ParametersHolder) = OnboardingThemeViewModel(
        onboardingState = scope.get<OnboardingState>(),
    )
}

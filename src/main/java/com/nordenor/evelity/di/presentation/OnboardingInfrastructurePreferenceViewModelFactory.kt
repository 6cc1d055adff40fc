/*
 * Builds OnboardingInfrastructurePreferenceViewModel from a Koin scope, handing it the
 * OnboardingState found there.
 */
package com.nordenor.evelity.di.presentation

import com.nordenor.evelity.onboarding.core.model.OnboardingState
import com.nordenor.evelity.onboarding.presentation.infrastructure.OnboardingInfrastructurePreferenceViewModel

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object OnboardingInfrastructurePreferenceViewModelFactory : (Scope, ParametersHolder) -> OnboardingInfrastructurePreferenceViewModel {
    /**
     * OnboardingThemeViewModelFactory resolves the same OnboardingState type. The two view models
     * share one state only if the scope serves a single instance of it.
     */
    override fun invoke(scope: Scope, parametersHolder: ParametersHolder) = OnboardingInfrastructurePreferenceViewModel(
        onboardingState = scope.get<OnboardingState>(),
    )
}

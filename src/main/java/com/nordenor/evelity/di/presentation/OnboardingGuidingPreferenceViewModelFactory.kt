/*
 * Creates an OnboardingGuidingPreferenceViewModel whose only dependency, the onboarding state, is
 * obtained from the Koin scope; the parameters holder is ignored.
 */
package com.nordenor.evelity.di.presentation

import com.nordenor.evelity.onboarding.presentation.guiding.OnboardingGuidingPreferenceViewModel

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object OnboardingGuidingPreferenceViewModelFactory :
    (Scope, ParametersHolder) -> OnboardingGuidingPreferenceViewModel {
    override fun invoke(scope: Scope, parameters: ParametersHolder) =
        OnboardingGuidingPreferenceViewModel(
            onboardingState = scope.get(),
        )
}

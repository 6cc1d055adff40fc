/*
 * Builds an OnboardingWelcomeLegacyViewModel around the use case that reports whether onboarding
 * was already shown, fetched from the Koin scope; parameters are not read.
 */
package com.nordenor.evelity.di.presentation

import com.nordenor.evelity.onboarding.presentation.welcome.OnboardingWelcomeLegacyViewModel

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object OnboardingWelcomeLegacyViewModelFactory :
    (Scope, ParametersHolder) -> OnboardingWelcomeLegacyViewModel {
    override fun invoke(scope: Scope, parameters: ParametersHolder) =
        OnboardingWelcomeLegacyViewModel(
            hasOnboardingAlreadyBeenDisplayedUseCase = scope.get()
        )
}

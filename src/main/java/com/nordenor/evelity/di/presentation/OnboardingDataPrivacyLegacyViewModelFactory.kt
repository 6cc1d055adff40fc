/*
 * Supplies an OnboardingDataPrivacyLegacyViewModel with its accept, decline and
 * onboarding-displayed use cases, each fetched from the Koin scope; the parameters holder is not
 * read.
 */
package com.nordenor.evelity.di.presentation

import com.nordenor.evelity.onboarding.presentation.privacy.OnboardingDataPrivacyLegacyViewModel

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object OnboardingDataPrivacyLegacyViewModelFactory :
    (Scope, ParametersHolder) -> OnboardingDataPrivacyLegacyViewModel {
    /**
     * Resolution happens on each call, not once for the object.
     */
    override fun invoke(scope: Scope, parameters: ParametersHolder) =
        OnboardingDataPrivacyLegacyViewModel(
            acceptDataCollectionUseCase = scope.get(),
            declineDataCollectionUseCase = scope.get(),
            setOnboardingAlreadyDisplayedUseCase = scope.get(),
        )
}
